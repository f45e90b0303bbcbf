/*
 * Lists party-dues payment records for one branch. Each row shows the payer's photo and name,
 * whether the dues are paid, how they were paid, a date and the amount. A record counts as paid
 * when its mode text is non-empty, which decides the status label, its color and which date fills
 * the date field. The branch name comes from the constructor and is the same on every row.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.DateDuesHolder;
import com.velneria.yapartywork.bean.DuesStatisalListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 日期缴纳
 * 年份选择
 * 支部
 */

public class PartyDuesPayAdapter extends LKBaseAdapter<DuesStatisalListBean.FinalRecordsBean> {


    String partyBranch;
    public PartyDuesPayAdapter(ArrayList<DuesStatisalListBean.FinalRecordsBean> objList, Activity activity,String partyBranch) {
        super(objList, activity);
        this.partyBranch=partyBranch;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_date_dues, null);
        }
        DuesStatisalListBean.FinalRecordsBean data = mObjList.get(position);

        DateDuesHolder dateDuesHolder = DateDuesHolder.getHolder(convertView);

        // Hidden on every row, including recycled ones.
        dateDuesHolder.tv_instead_pay.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(data.mode)) {

            dateDuesHolder.tv_dues_state.setTextColor(ContextCompat.getColor(mActivity, R.color.color_7AC3759));
            dateDuesHolder.tv_dues_state.setText("已缴费");
            dateDuesHolder.tv_pay_date.setVisibility(View.VISIBLE);

            dateDuesHolder.tv_pay_date.setText(data.showPaymentDate);

            // Only the exact mode UP is shown as 线上; any other non-empty mode is shown as 线下.
            if (data.mode.equals("UP")) {
                dateDuesHolder.tv_dues_type.setText("线上");

            } else {
                dateDuesHolder.tv_dues_type.setText("线下");

            }

        }else {

            dateDuesHolder.tv_dues_state.setText("未缴费");
            dateDuesHolder.tv_dues_type.setText("");

            dateDuesHolder.tv_dues_state.setTextColor(ContextCompat.getColor(mActivity, R.color.color_FFA664));

            // Unpaid: when a year-month is present, the showPaymentDate text is shown; otherwise
            // the date is cut from showCreateTime.
            if (!TextUtils.isEmpty(data.showPaymentYearAndMonth)) {

                dateDuesHolder.tv_pay_date.setText(data.showPaymentDate );

            } else {
                if (!TextUtils.isEmpty(data.showCreateTime.split(" ")[0])) {
                    // Keeps the year and month parts of the creation time, so text of the form
                    // yyyy-MM-dd HH:mm:ss becomes yyyy-MM.
                    String[] showCreateTime = data.showCreateTime.split("-");
                    dateDuesHolder.tv_pay_date.setText(showCreateTime[0]+"-"+showCreateTime[1]);
                }

            }

        }

        dateDuesHolder.tv_branch.setText(partyBranch);

        dateDuesHolder.tv_name.setText(data.paymentMember.name);

        LK.image().bind(dateDuesHolder.iv_date_dues_head,"http://party.example/pmc" + data.paymentMember.photoPath,LKImageOptions.getOptions(R.mipmap.the_default_head));

        // Empty money clears the amount text.
        if (!TextUtils.isEmpty(data.money)) {

            // Double.parseDouble throws NumberFormatException on text that is not a number.
            double money = Double.parseDouble(data.money);

            DecimalFormat df = new DecimalFormat("#.00");
            df.format(money);

            // The pattern #.00 drops the leading zero, so 12.5 formats as 12.50 but 0.5 formats as
            // .50. The middle branch adds the 0 back to give ￥0.50, and zero or negative amounts
            // show ￥0.00.
            if (money>= 1) {

                    dateDuesHolder.tv_dues_money.setText("￥"+df.format(money));

            } else if (money> 0 && money< 1) {

                dateDuesHolder.tv_dues_money.setText("￥0"+df.format(money));


            }else {
                dateDuesHolder.tv_dues_money.setText("￥0.00");

            }
        } else {
            dateDuesHolder.tv_dues_money.setText("");
        }

        return convertView;
    }

}
