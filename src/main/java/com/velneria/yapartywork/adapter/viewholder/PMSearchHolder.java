/*
 * Caches one text view of a search row on the row's tag, so the row can be bound again after
 * recycling without a new lookup.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 党员服务--》人员搜索
 */

public class PMSearchHolder {
    @LKViewInject(R.id.tv_search_pm_content)
    public TextView tv_search_pm_content;

    private PMSearchHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PMSearchHolder getHolder(View rootView) {
        PMSearchHolder holder = (PMSearchHolder) rootView.getTag();
        // A view whose tag is some other object fails the cast above with ClassCastException and
        // never reaches this check.
        if (holder == null) {
            holder = new PMSearchHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
