/*
 * Caches a row's title text and its NoScrollGridView on the row's tag, so recycled rows skip the
 * view lookup.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.view.NoScrollGridView;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PartyManagerHolder {

    @LKViewInject(R.id.tv_manager_title)
    public TextView tv_manager_title;
    @LKViewInject(R.id.gv_manager_im)
    public NoScrollGridView gv_manager_im;

    private PartyManagerHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PartyManagerHolder getHolder(View rootView) {
        PartyManagerHolder holder = (PartyManagerHolder) rootView.getTag();
        // Created and tagged only once per view; every later call returns the same holder, grid
        // included.
        if (holder == null) {
            holder = new PartyManagerHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
