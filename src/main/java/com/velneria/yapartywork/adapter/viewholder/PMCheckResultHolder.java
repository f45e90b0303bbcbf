/*
 * Caches the circular head image and three text views of one result row on the row's tag.
 * getHolder hands back the same holder for every later call with that view.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

/**
 * 党员信息核查 查询结果
 */

public class PMCheckResultHolder {
    @LKViewInject(R.id.iv_pm_item_head)
    public LKCircleImageView iv_pm_item_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_is_manager)
    public TextView tv_is_manager;
    @LKViewInject(R.id.tv_pm_branch)
    public TextView tv_pm_branch;

    private PMCheckResultHolder(View rootView) {
        LK.view().inject(this,rootView);
    }

    public static PMCheckResultHolder getHolder(View rootView){
        PMCheckResultHolder holder= (PMCheckResultHolder) rootView.getTag();
        // Only an untagged view reaches this point. The tag is set right after the holder is
        // created, so the constructor's inject runs once per view.
        if (holder==null){
            holder =new PMCheckResultHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
