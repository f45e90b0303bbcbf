/*
 * Caches a row's circular head image and its name and branch text views on the row's tag.
 * getHolder returns the stored holder, or creates and tags one.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

/**
 * 学习详情右滑》学习统计
 */

public class PartyLearnStaticalHolder {

    @LKViewInject(R.id.iv_pm_dues_head)
    public LKCircleImageView iv_pm_dues_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_branch)
    public TextView tv_branch;

    private PartyLearnStaticalHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PartyLearnStaticalHolder getHolder(View rootView) {
        PartyLearnStaticalHolder holder = (PartyLearnStaticalHolder) rootView.getTag();
        // An empty tag marks a view that has not been bound yet. A view tagged with another class
        // fails the cast above with ClassCastException.
        if (holder == null) {
            holder = new PartyLearnStaticalHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }

}
