/*
 * Caches the six text views of one dues row on the row's tag, so a recycled row skips the view
 * lookup. getHolder is the single entry point, and it creates the holder only for a view that has
 * none yet.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PartyDuesNoPayHolder {
    // 姓名
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    // 党费日期
    @LKViewInject(R.id.tv_dues_date)
    public TextView tv_dues_date;
    // 党费到期时间
    @LKViewInject(R.id.tv_pay_time)
    public TextView tv_pay_time;
    // 到期党费金额
    @LKViewInject(R.id.tv_dues_money)
    public TextView tv_dues_money;
    // 线上缴费
    @LKViewInject(R.id.tv_online_pay)
    public TextView tv_online_pay;
    // 线下缴费
    @LKViewInject(R.id.tv_offline_pay)
    public TextView tv_offline_pay;

    private PartyDuesNoPayHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PartyDuesNoPayHolder getHolder(View rootView) {
        PartyDuesNoPayHolder holder = (PartyDuesNoPayHolder) rootView.getTag();
        // On the first use of a view, the holder is built and all six fields are injected. It is
        // then stored so later calls return it directly.
        if (holder == null) {
            holder = new PartyDuesNoPayHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
