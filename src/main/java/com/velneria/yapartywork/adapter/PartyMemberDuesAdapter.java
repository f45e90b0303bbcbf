/*
 * Lists party members with their dues status. Each row shows the member's name, a head photo
 * loaded from HttpUtils.RESOURCE_URL plus photoPath, a badge marking branch members, and a dues
 * end date. The manager look of the badge is not set in code: it is copied from the defaults of
 * the first inflated row and reapplied to manager rows. Recycled rows can therefore switch between
 * the two looks.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PartyMemberDuesHolder;
import com.velneria.yapartywork.bean.PartyMemberInfoBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * Description: 组织生活--党费缴纳明细
 */
public class PartyMemberDuesAdapter extends LKBaseAdapter<PartyMemberInfoBean> {

    /**
     * Constant state of the layout's default badge background, captured once; newDrawable gives
     * each manager row its own drawable instead of sharing one instance across views.
     */
    private Drawable.ConstantState mManagerBackground;
    /**
     * The layout's default badge text; while it is null, the defaults have not been captured yet.
     */
    private CharSequence mManagerText;

    public PartyMemberDuesAdapter(ArrayList<PartyMemberInfoBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_party_member_dues, null);
        }
        PartyMemberInfoBean partyMemberInfoBean = mObjList.get(position);
        PartyMemberDuesHolder holder = PartyMemberDuesHolder.getHolder(convertView);
        // Runs on the first bind, before this method changes the badge, so the text and background
        // saved are the layout's own.
        if (mManagerText == null) {
            mManagerText = holder.tv_is_manager.getText();
            Drawable bg = holder.tv_is_manager.getBackground();
            mManagerBackground = bg == null ? null : bg.getConstantState();
        }
        holder.tv_name.setText(partyMemberInfoBean.name);
        LK.image().bind(holder.iv_pm_dues_head, HttpUtils.RESOURCE_URL + partyMemberInfoBean.photoPath, LKImageOptions.getOptions( R.mipmap.the_default_head));
        // Badge is changed only for non-managers (isManager not "Y"). Manager rows keep the
        // layout's default, restored from the first inflated view so recycled views are reset.
        if (TextUtils.isEmpty(partyMemberInfoBean.isManager) || !partyMemberInfoBean.isManager.equals("Y")){
            holder.tv_is_manager.setBackgroundResource(R.drawable.shape_round_gray_background);
            holder.tv_is_manager.setText("支部成员");
        } else {
            holder.tv_is_manager.setBackgroundDrawable(mManagerBackground == null ? null : mManagerBackground.newDrawable());
            holder.tv_is_manager.setText(mManagerText);
        }
        // With no end date, the date falls back to showCreateTime. When the part before the first
        // space is non-empty, the value is split on "-" and its first two pieces are shown joined
        // by "-", so a value shaped like year-month-day time displays as year-month.
        if(TextUtils.isEmpty(partyMemberInfoBean.showPartyDuesEndDate)){
            if (!TextUtils.isEmpty(partyMemberInfoBean.showCreateTime.split(" ")[0])){
                String[] date = partyMemberInfoBean.showCreateTime.split("-");
                holder.tv_dues_abort_date.setText(date[0]+"-"+date[1]);
            }
        }else{
            holder.tv_dues_abort_date.setText(partyMemberInfoBean.showPartyDuesEndDate);
        }
        return convertView;
    }
}
