/*
 * Lists party members found under one branch. Each row shows the member's photo, name and a
 * manager or member badge, along with the branch name given at construction, which is the same on
 * every row.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PMCheckResultHolder;
import com.velneria.yapartywork.bean.PMCheackPartyMember;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 党员查询结果adapter
 */

public class PMCheckResultAdapter extends LKBaseAdapter<PMCheackPartyMember.PartyMemberDataListBean> {

    private String branchName;
    public PMCheckResultAdapter(ArrayList<PMCheackPartyMember.PartyMemberDataListBean> objList, Activity activity, String branchName) {
        super(objList, activity);
        this.branchName = branchName;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_pm_check_result, null);
        }
        PMCheackPartyMember.PartyMemberDataListBean data = mObjList.get(position);
        PMCheckResultHolder holder = PMCheckResultHolder.getHolder(convertView);
        // The constant comes first, so a null isManager falls to the ordinary-member badge instead
        // of throwing. Only the exact string Y marks a manager.
        if ("Y".equals(data.isManager)) {
            holder.tv_is_manager.setBackgroundResource(R.drawable.shape_org_member);
            holder.tv_is_manager.setText("支部管理员");

        } else {
            holder.tv_is_manager.setBackgroundResource(R.drawable.shape_org_member_grl);
            holder.tv_is_manager.setText("支部成员");
        }
        holder.tv_pm_branch.setText(branchName);

        // The photo address is RESOURCE_URL followed by the member's relative photoPath, with
        // the_default_head given to LKImageOptions.
        LK.image().bind(holder.iv_pm_item_head,HttpUtils.RESOURCE_URL + data.photoPath,LKImageOptions.getOptions( R.mipmap.the_default_head));
        holder.tv_name.setText(data.name);
        return convertView;
    }
}
