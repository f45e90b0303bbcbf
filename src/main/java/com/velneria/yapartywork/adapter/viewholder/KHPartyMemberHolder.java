/*
 * Holds one member row's views: a circular head image, name, title, state and submit time text
 * views, the two score text views and the layout around the end score. getHolder stores it on the
 * row's tag on first use and returns it on each later call with that view.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class KHPartyMemberHolder {
    @LKViewInject(R.id.iv_pm_head)
    public LKCircleImageView iv_pm_head;
    @LKViewInject(R.id.tv_party_name)
    public TextView tv_party_name;
    @LKViewInject(R.id.tv_assessment_title)
    public TextView tv_assessment_title;
    @LKViewInject(R.id.tv_state_assessment)
    public TextView tv_state_assessment;
    @LKViewInject(R.id.tv_submit_time)
    public TextView tv_submit_time;
    @LKViewInject(R.id.tv_self_appraisal_score)
    public TextView tv_self_appraisal_score;
    @LKViewInject(R.id.tv_end_appraisal_score)
    public TextView tv_end_appraisal_score;
    /**
     * The container of the end score, kept apart from the score text view itself.
     */
    @LKViewInject(R.id.ll_end_appraisal)
    public LinearLayout ll_end_appraisal;
    private KHPartyMemberHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * Cast throws if the tag holds another type.
     */
    public static KHPartyMemberHolder getHolder(View v){
        KHPartyMemberHolder holder = (KHPartyMemberHolder) v.getTag();
        if (holder == null){
            holder = new KHPartyMemberHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
