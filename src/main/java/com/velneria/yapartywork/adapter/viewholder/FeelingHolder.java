/*
 * Caches the six child views of one list row on that row's tag, so an adapter can reuse a recycled
 * row without looking its children up again; getHolder is the only way to get a holder, and it
 * reuses whatever holder the tag already carries.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class FeelingHolder {
    @LKViewInject(R.id.iv_head)
    public LKCircleImageView iv_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_date)
    public TextView tv_date;
    @LKViewInject(R.id.tv_branch_name)
    public TextView tv_branch_name;
    @LKViewInject(R.id.tv_tips_title)
    public TextView tv_tips_title;
    @LKViewInject(R.id.tv_desc)
    public TextView tv_desc;
    private FeelingHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * A tag of any other type makes the cast throw ClassCastException.
     */
    public static FeelingHolder getHolder(View v){
        FeelingHolder holder = (FeelingHolder) v.getTag();
        if (holder == null){
            holder = new FeelingHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
