/*
 * Fills the grid cells of one home-screen section; each cell shows an item's text and image
 * resource. The constructor records which outer section the grid belongs to, logs that index, and
 * reads the current role id from preferences once.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.global.LKOtherFinalList;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 描述：检查工作一级item
 */

public class PartyManagerItemAdapter extends LKBaseAdapter<ImageTxtObj> {
    /**
     * Snapshot of the role id, taken when the adapter is built. It does not follow later
     * preference changes, but PartyManagerAdapter builds a new instance on every row bind.
     */
    private final String curRoleId;
    /**
     * Index of the enclosing section in PartyManagerAdapter, not a cell index.
     */
    private int mPosition;

    public PartyManagerItemAdapter(ArrayList<ImageTxtObj> objList, Activity activity, int position) {
        super(objList, activity);
        mPosition = position;
        LKLogUtils.e("显示的位置+" + mPosition);
         curRoleId = LKPrefUtils.getString("CUROLEDID","");
    }

    @Override
    protected View lpgetView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_part_work, null);
        }
        ImageTxtObj imageTxtObj = mObjList.get(i);
        // Uses the same-package PartyManagerHolder, whose fields match the item_part_work layout
        // inflated above.
        PartyManagerHolder holder = PartyManagerHolder.getHolder(convertView);
        holder.item_part_work_tv.setText(imageTxtObj.txt);
        // image is used as a resource id, so each ImageTxtObj must carry a valid drawable resource
        // id rather than a path.
        holder.item_part_work_img.setImageResource(imageTxtObj.image);
        return convertView;
    }

    private void setOrgThoughMsgNum(int i,TextView red_ponit) {
        int msgNum = LKPrefUtils.getInt(LKOtherFinalList.MY_TASK_MSG_NUM,0);
        int pda = LKPrefUtils.getInt(LKOtherFinalList.SELF_ASSESSMENT_MSG_NUM,0);
        int msgOrgNum;
        if (!curRoleId.equals(LKOtherFinalList.RMN)){
            msgOrgNum = LKPrefUtils.getInt(LKOtherFinalList.ORG_THOUGH_MSG_NUM,0);
        }else {
            msgOrgNum = 0;
        }
        if (msgOrgNum > 0 && i == 1 && mPosition == 3){
            red_ponit.setVisibility(View.VISIBLE);
            red_ponit.setText(""+msgOrgNum);
        }else if (msgNum > 0 && i == 0 && mPosition == 0){
            red_ponit.setVisibility(View.VISIBLE);
            red_ponit.setText(""+msgNum);
        }else if (pda > 0 && i == 0 && mPosition == 1){
            red_ponit.setVisibility(View.VISIBLE);
            red_ponit.setText(""+pda);
        } else {
            red_ponit.setVisibility(View.GONE);
        }
    }
}
