/*
 * Caches a row's single join-time text view on the row's tag, and creates the holder only the
 * first time a view is seen.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PoliticalBirthdayHolder {
    @LKViewInject(R.id.tv_apb_join_time)
    public TextView tv_apb_join_time;
    private PoliticalBirthdayHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PoliticalBirthdayHolder getHolder(View rootView) {
        PoliticalBirthdayHolder holder = (PoliticalBirthdayHolder) rootView.getTag();
        if (holder == null) {
            // The holder is stored on the view right away, so later calls return it without
            // running inject again.
            holder = new PoliticalBirthdayHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
