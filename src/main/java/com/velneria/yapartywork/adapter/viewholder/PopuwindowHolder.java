/*
 * Caches one holder per item view in that view's tag, so the tv_branch field is bound once by
 * LK.view().inject and reused each time the same view is recycled.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PopuwindowHolder {

    @LKViewInject(R.id.tv_branch)
    public TextView tv_branch;

    private PopuwindowHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * The tag must be unset or already hold a PopuwindowHolder, since any other tag object makes
     * the cast throw.
     */
    public static PopuwindowHolder getHolder(View itemView) {
        PopuwindowHolder holder = (PopuwindowHolder) itemView.getTag();
        if (holder == null) {
            holder = new PopuwindowHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }
}
