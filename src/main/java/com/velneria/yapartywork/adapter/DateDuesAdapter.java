/*
 * Shows each dated dues record as one list row: its paid or unpaid state, payer, branch, avatar,
 * pay date and amount. lpgetView reuses a recycled row if one is given and takes its holder from
 * it. It then sets the label text, colour, focus and visibility in both the paid and unpaid
 * branches, so a reused row never keeps the previous record's state. setClick adds a listener to
 * the proxy-pay view. On a tap, the listener packs the record's member, branch or committee, payee
 * and month into an Intent. It then starts the offline payment screen for a result.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.DateDuesHolder;
import com.velneria.yapartywork.bean.DuesDateCheckBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.ui.activity.dues.OfflinePayActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class DateDuesAdapter extends LKBaseAdapter<DuesDateCheckBean.FinalRecordsBean> {
    public DateDuesAdapter(ArrayList<DuesDateCheckBean.FinalRecordsBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        // Inflate only when the list has no row to recycle. A reused view keeps whatever the last
        // bind left, which is why every field below is written on each call.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_date_dues, null);
        }
        DuesDateCheckBean.FinalRecordsBean item = mObjList.get(position);
        DateDuesHolder holder = DateDuesHolder.getHolder(convertView);
        // "DO" marks a paid record, and item.state must be non-null or equals throws. A paid row
        // shows its pay date and a type label: "UP" mode shows online, and any other non-null mode
        // shows offline.
        if(item.state.equals("DO")){
            holder.tv_dues_state.setTextColor(ContextCompat.getColor(mActivity,R.color.color_7AC3759));
            holder.tv_dues_state.setText("已缴费");
            holder.tv_pay_date.setVisibility(View.VISIBLE);
            holder.tv_instead_pay.setVisibility(View.GONE);
            if(item.mode.equals("UP")){
                holder.tv_dues_type.setText("线上");
            }else {
                holder.tv_dues_type.setText("线下");
            }
            // The paid branch turns focus off and the unpaid branch turns it back on, so a
            // recycled row always matches its current record.
            holder.tv_dues_state.setFocusable(false);
            holder.tv_dues_state.setFocusableInTouchMode(false);
        }else{
            holder.tv_dues_state.setFocusable(true);
            holder.tv_dues_state.setFocusableInTouchMode(true);
            holder.tv_dues_state.setText("未缴费");
            // Clears a type label that a recycled paid row may still hold.
            holder.tv_dues_type.setText("");
            holder.tv_dues_state.setTextColor(ContextCompat.getColor(mActivity,R.color.color_FFA664));
            holder.tv_pay_date.setVisibility(View.GONE);
            holder.tv_instead_pay.setVisibility(View.GONE);
        }
        // paymentBranch and paymentMember are read without null checks, so every record must carry
        // both.
        holder.tv_branch.setText(item.paymentBranch.name);
        holder.tv_pay_date.setText(item.showPaymentDate);
        holder.tv_name.setText(item.paymentMember.name);
        // The avatar address is the resource base URL joined with photoPath; the default head
        // image is passed in the load options.
        LK.image().bind(holder.iv_date_dues_head, HttpUtils.RESOURCE_URL+item.paymentMember.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        // Empty money clears the amount text.
        if (!TextUtils.isEmpty(item.money)) {
            // Double.parseDouble throws on a non-numeric money string.
            double duesPrice = Double.parseDouble(item.money);
            // The "#.00" pattern drops the leading zero below 1, so 0.5 formats as ".50" and the
            // middle branch adds "0" to make "￥0.50". A value of 12.3 gives "￥12.30", and zero or
            // less gives "￥0.00".
            DecimalFormat df = new DecimalFormat("#.00");
            df.format(duesPrice);
            if (duesPrice >= 1) {
                holder.tv_dues_money.setText("￥" + df.format(duesPrice));
            } else if (duesPrice > 0 && duesPrice < 1) {
                holder.tv_dues_money.setText("￥" + "0" + df.format(duesPrice));
            } else {
                holder.tv_dues_money.setText("￥" + "0.00");
            }
        } else {
            holder.tv_dues_money.setText("");
        }
        // A listener is attached on every bind, replacing the one a recycled row had.
        setClick(holder.tv_instead_pay,item);
        return convertView;
    }

    /**
     * With null data the method returns before setting a listener.
     */
    private void setClick(TextView tv,final DuesDateCheckBean.FinalRecordsBean data) {
        if(data==null){
            return;
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, OfflinePayActivity.class);
                intent.putExtra("PATY_MONEY", data.money);
                intent.putExtra("PATY_MEMBER_NAME", data.paymentMember.name);
                // A branch under a party committee sends a working name: the work commit's name if
                // there is one, otherwise the committee's name. A branch without a committee sends
                // its own name and id instead.
                if (data.paymentBranch.partyCommittee != null) {
                    if (data.paymentBranch.partyCommittee.partyWorkCommit != null) {
                        intent.putExtra("PATY_WORKING_NAME", data.paymentBranch.partyCommittee.partyWorkCommit.name);
                    } else {
                        intent.putExtra("PATY_WORKING_NAME", data.paymentBranch.partyCommittee.name);
                    }
                } else {
                    intent.putExtra("PATY_BRANCH_NAME", data.paymentBranch.name);
                    intent.putExtra("PATY_BRANCH_ID", data.paymentBranch.id);
                }
                intent.putExtra("PAYEE_PAYMENTMONTH", data.showPaymentYearAndMonth);
                // The payee is the record's receiving member only when both id and name are
                // non-empty. Otherwise it falls back to the nickname and user id kept in
                // preferences, which default to empty strings.
                if (!TextUtils.isEmpty(data.receiveMemberId) && !TextUtils.isEmpty(data.receiveMemberName)) {
                    intent.putExtra("PAYEE_NAME", data.receiveMemberName);
                    intent.putExtra("PAYEE_ID", data.receiveMemberId);
                } else {
                    intent.putExtra("PAYEE_NAME", LKPrefUtils.getString("NICK", ""));
                    intent.putExtra("PAYEE_ID", LKPrefUtils.getString("userId", ""));
                }
                LKLogUtils.e("党员的id+" + data.paymentMember.id);
                intent.putExtra("PARTY_MEMBER_ID", data.paymentMember.id);
                // Request code 55 tags this launch when the result comes back to mActivity.
                mActivity.startActivityForResult(intent, 55);
            }
        });
    }
}
