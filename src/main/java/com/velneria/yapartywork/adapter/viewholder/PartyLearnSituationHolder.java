/*
 * Caches a row's circular head image and its name, learn-time and branch text views on the row's
 * tag. It builds the holder only for a view that does not carry one yet.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

/**
 * 学习详情右滑》学习情况 党员信息
 */

public class PartyLearnSituationHolder {
    @LKViewInject(R.id.iv_pm_dues_head)
    public LKCircleImageView iv_pm_dues_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_learn_time)
    public TextView tv_learn_time;
    @LKViewInject(R.id.tv_branch)
    public TextView tv_branch;

    private PartyLearnSituationHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PartyLearnSituationHolder getHolder(View rootView) {
        PartyLearnSituationHolder holder = (PartyLearnSituationHolder) rootView.getTag();
        // The first call for a view creates and tags the holder. Later calls return the stored
        // one, so inject never runs twice for the same view.
        if (holder == null) {
            holder = new PartyLearnSituationHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
