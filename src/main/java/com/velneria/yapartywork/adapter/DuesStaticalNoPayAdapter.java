/*
 * Lists party members who have not paid dues, using the same row layout and holder as the dated
 * dues list. Every row is marked unpaid with proxy pay hidden. The branch label is a single string
 * given to the constructor and shared by all rows. The date shows the year and month taken from
 * the member's creation time.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.DateDuesHolder;
import com.velneria.yapartywork.bean.PartyMemberInfoBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class DuesStaticalNoPayAdapter extends LKBaseAdapter<PartyMemberInfoBean> {
    /**
     * One label for every row, set from the constructor.
     */
    String partyBranch;

    public DuesStaticalNoPayAdapter(ArrayList<PartyMemberInfoBean> objList, Activity activity,String mPartyCommit) {
        super(objList, activity);
        this.partyBranch =  mPartyCommit;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_date_dues, null);
        }
        PartyMemberInfoBean item = mObjList.get(position);
        DateDuesHolder holder = DateDuesHolder.getHolder(convertView);
        holder.tv_instead_pay.setVisibility(View.GONE);
        holder.tv_dues_state.setText("未缴费");
        holder.tv_dues_state.setTextColor(ContextCompat.getColor(mActivity,R.color.color_FFA664));
        // showCreateTime must be non-null. When its part before the first space is non-empty, it
        // is split on "-" and the first two pieces are joined: "year-month-day time" becomes
        // "year-month". There must be at least one "-" or index 1 throws.
        if(!TextUtils.isEmpty(item.showCreateTime.split(" ")[0])){
            String [] _strData = item.showCreateTime.split("-");
            holder.tv_pay_date.setText(_strData[0] + "-" + _strData[1]);
        }
        holder.tv_branch.setText(partyBranch);
        holder.tv_name.setText(item.name);
        LK.image().bind(holder.iv_date_dues_head, HttpUtils.RESOURCE_URL+item.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        // Same amount formatting as the dated dues list: 0.5 gives "￥0.50", and zero or less gives
        // "￥0.00". Empty dues clear the amount text.
        if (!TextUtils.isEmpty(item.partyDues)) {
            // Double.parseDouble throws on non-numeric partyDues.
            double duesPrice = Double.parseDouble(item.partyDues);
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
        return convertView;
    }
}
