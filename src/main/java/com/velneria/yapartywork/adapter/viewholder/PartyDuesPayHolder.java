/*
 * Caches the six text views of one paid-dues row on the row's tag. getHolder creates the holder
 * the first time it sees a view and returns that same object afterwards, so the view lookups
 * happen once per row view.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PartyDuesPayHolder {
    // 姓名
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    // 党费日期
    @LKViewInject(R.id.tv_dues_date)
    public TextView tv_dues_date;
    // 缴费方式
    @LKViewInject(R.id.tv_dues_type)
    public TextView tv_dues_type;
    // 党费缴纳时间
    @LKViewInject(R.id.tv_pay_time)
    public TextView tv_pay_time;
    // 缴费状态
    @LKViewInject(R.id.tv_dues_state)
    public TextView tv_dues_state;
    // 党费金额
    @LKViewInject(R.id.tv_dues_money)
    public TextView tv_dues_money;

    private PartyDuesPayHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PartyDuesPayHolder getHolder(View rootView) {
        PartyDuesPayHolder holder = (PartyDuesPayHolder) rootView.getTag();
        // Building and tagging happen together, so a view never carries a half-made holder between
        // calls.
        if (holder == null) {
            holder = new PartyDuesPayHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
