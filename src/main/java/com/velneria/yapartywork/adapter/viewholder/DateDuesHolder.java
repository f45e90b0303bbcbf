/*
 * Caches the injected child views of one item view (an LKCircleImageView and seven text fields) in
 * a holder stored as that view's tag. getHolder returns the stored holder when present; otherwise
 * it constructs one, which runs injection, and tags the view with it.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class DateDuesHolder {
    @LKViewInject(R.id.iv_date_dues_head)
    public LKCircleImageView iv_date_dues_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_dues_state)
    public TextView tv_dues_state;
    @LKViewInject(R.id.tv_pay_date)
    public TextView tv_pay_date;
    @LKViewInject(R.id.tv_branch)
    public TextView tv_branch;
    @LKViewInject(R.id.tv_dues_money)
    public TextView tv_dues_money;
    @LKViewInject(R.id.tv_dues_type)
    public TextView tv_dues_type;
    @LKViewInject(R.id.tv_instead_pay)
    public TextView tv_instead_pay;


    /**
     * Private, so holders only come from getHolder and always end up tagged on the view they were
     * built from.
     */
    private DateDuesHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static DateDuesHolder getHolder(View convertView) {
        // The cast assumes nothing else uses this view's tag.
        DateDuesHolder holder = (DateDuesHolder) convertView.getTag();
        if (holder == null) {
            holder = new DateDuesHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
