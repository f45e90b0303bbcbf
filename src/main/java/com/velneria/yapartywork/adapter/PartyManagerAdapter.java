/*
 * Builds the home screen's top-level sections: each list row shows a section title and a grid
 * whose cells come from that section's items, bound by a fresh PartyManagerItemAdapter. Each row
 * also gets its own click listener that remembers the row position, and on a click that listener
 * chooses which screen to start. Only the first section reacts to clicks. Its three cells open the
 * party-member, development and floating-party screens, and the first cell picks between two
 * activities by the role id stored in preferences under "CUROLEDID".
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ManagerTxtObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.ui.activity.manager.FloatPartyActivity;
import com.velneria.yapartywork.ui.activity.manager.LimitsPartyPMActivity;
import com.velneria.yapartywork.ui.activity.manager.PartyDeveolpmentNewActivity;
import com.velneria.yapartywork.ui.activity.manager.PartyPMActivity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * Description: 主页一级
 * 三大块
 */
public class PartyManagerAdapter extends LKBaseAdapter<ManagerTxtObj> {
    public PartyManagerAdapter(ArrayList<ManagerTxtObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_party_manager, null);
        }
        ManagerTxtObj managerTxtObj = mObjList.get(position);
        // The fully qualified name picks the holder from the viewholder package; an unqualified
        // PartyManagerHolder would resolve to the same-package class, which has different fields.
        com.velneria.yapartywork.adapter.viewholder.PartyManagerHolder holder = com.velneria.yapartywork.adapter.viewholder.PartyManagerHolder.getHolder(convertView);
        holder.tv_manager_title.setText(managerTxtObj.title);
        // A new item adapter and a new listener are built on every bind, so a recycled row always
        // reflects the items of the current position. Passing position lets the item adapter know
        // which section it belongs to.
        PartyManagerItemAdapter itemAdapter = new PartyManagerItemAdapter(managerTxtObj.it, mActivity,position);
        holder.gv_manager_im.setAdapter(itemAdapter);
        holder.gv_manager_im.setOnItemClickListener(new PartyManagerItemOnclick(position));
        return convertView;
    }

    /**
     * Click handler for one section's grid. mPosition is the outer section index, while the
     * position argument of onItemClick is the cell index inside that grid.
     */
    class PartyManagerItemOnclick implements AdapterView.OnItemClickListener {
        int mPosition;
        String isPublic = LKPrefUtils.getString("ISPUBLIC_USER","");

        PartyManagerItemOnclick(int position) {
            mPosition = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Sections other than index 0, and cells other than 0 to 2, fall through and do
            // nothing.
            if (mPosition == 0) {
                switch (position) {
                    case 0:
                        // The role is read from preferences on every click, so a role change takes
                        // effect without rebuilding the adapter. A role equal to
                        // LKOtherFinalList.RMN opens PartyPMActivity, and any other value opens
                        // LimitsPartyPMActivity.
                        if (LKPrefUtils.getString("CUROLEDID","").equals(LKOtherFinalList.RMN)){
                            mActivity.startActivity(new Intent(mActivity, PartyPMActivity.class));
                        }else {
                            mActivity.startActivity(new Intent(mActivity, LimitsPartyPMActivity.class));
                        }
                        break;
                    case 1:
                        mActivity.startActivity(new Intent(mActivity, PartyDeveolpmentNewActivity.class));
                        break;
                    case 2:
                        mActivity.startActivity(new Intent(mActivity, FloatPartyActivity.class));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private boolean setOrgTransferPermissions() {
        return !LKPrefUtils.getString("CUROLEDID", "").equals(LKOtherFinalList.RMN);
    }

    private boolean ISBranchManagerPermissions() {
        String curRoleId = LKPrefUtils.getString("CUROLEDID", "");
        if (curRoleId.equals(LKOtherFinalList.RPOME)){
            return true;
        }else {
            return false;
        }
    }

    private boolean setCityPermissions() {
        return !LKPrefUtils.getString("CUROLEDID", "").equals(LKOtherFinalList.RMN);
    }

    private boolean setSupervisionPermissions() {
        return !LKPrefUtils.getString("CUROLEDID", "").equals(LKOtherFinalList.RMN);
    }

    private boolean setQStaticalPermissions() {
        String curRoleId = LKPrefUtils.getString("CUROLEDID", "");
        if (curRoleId.equals(LKOtherFinalList.RCOMF) || curRoleId.equals(LKOtherFinalList.RPOMG) || curRoleId.equals(LKOtherFinalList.RTME) || curRoleId.equals(LKOtherFinalList.RJME) || curRoleId.equals(LKOtherFinalList.RPOME) || curRoleId.equals(LKOtherFinalList.RMN)) {
            LKToastUtil.showToastShort(mActivity, "您没有权限！");
            return false;
        } else {
            return true;
        }
    }

}
