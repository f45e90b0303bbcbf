/*
 * Holds a result row's circular head image, its name and branch text views and its two score text
 * views, kept on the row's tag so a recycled row reuses them.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class KHCheckResultHolder {
    @LKViewInject(R.id.iv_pm_head)
    public LKCircleImageView iv_pm_head;
    @LKViewInject(R.id.tv_party_name)
    public TextView tv_party_name;
    @LKViewInject(R.id.tv_branch_name)
    public TextView tv_branch_name;
    /**
     * Two separate score views, tied to the self appraisal and end appraisal ids.
     */
    @LKViewInject(R.id.tv_self_appraisal_score)
    public TextView tv_self_appraisal_score;
    @LKViewInject(R.id.tv_end_appraisal_score)
    public TextView tv_end_appraisal_score;
    private KHCheckResultHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * Shares the tag with nothing else: a tag of another type makes the cast throw.
     */
    public static KHCheckResultHolder getHolder(View v){
        KHCheckResultHolder holder = (KHCheckResultHolder) v.getTag();
        if (holder == null){
            holder = new KHCheckResultHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
