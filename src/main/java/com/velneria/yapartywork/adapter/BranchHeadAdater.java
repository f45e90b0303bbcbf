/*
 * Shows party members as avatar-and-name rows in the adapter_branch_head layout, one row per
 * PartyMemberInfoBean in mObjList.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.BranchHeadHolder;
import com.velneria.yapartywork.bean.PartyMemberInfoBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class BranchHeadAdater extends LKBaseAdapter<PartyMemberInfoBean> {
    public BranchHeadAdater(ArrayList<PartyMemberInfoBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_branch_head,null);
        }
        PartyMemberInfoBean bean= mObjList.get(position);
        BranchHeadHolder holder= BranchHeadHolder.getHolder(convertView);
        // The photo URL is a fixed prefix written here plus photoPath rather than
        // HttpUtils.RESOURCE_URL, and the call passes no image options such as a placeholder.
        LK.image().bind(holder.civ_userHead, "http://dja.party.example/pmc"+bean.photoPath);
        holder.tv_member_name.setText(bean.name);
        return convertView;
    }
}
