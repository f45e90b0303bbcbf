/*
 * Lists organization-relation transfer records. Each row shows the transferred member, the
 * branches before and after, the submit time, the submitter and a status. The isOut value given at
 * construction picks one row layout for the whole adapter: adapter_org_relation_out for 1 and
 * adapter_org_relation_into for 2. Both cases fill the same holder fields, and setState turns the
 * record's status code into a label and color.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.OrgRelationHolder;
import com.velneria.yapartywork.bean.OrgRelationBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 组织关系
 */

public class OrgRelationAdapter extends LKBaseAdapter<OrgRelationBean.OrgRelationDataBean> {


    /**
     * Fixed for the adapter's lifetime, so a recycled convertView always comes from the same
     * layout as the row being bound.
     */
    private int isOut;

    public OrgRelationAdapter(ArrayList<OrgRelationBean.OrgRelationDataBean> objList, Activity activity, int isOut) {
        super(objList, activity);
        this.isOut = isOut;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        // Any value other than 1 or 2 matches no case, and the incoming convertView, which is null
        // on first use, is returned unchanged.
        switch (isOut) {
            case 1:
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.adapter_org_relation_out, null);
                }
                OrgRelationBean.OrgRelationDataBean outDate = mObjList.get(position);
                OrgRelationHolder out = OrgRelationHolder.getHolder(convertView);
                out.tv_through_people.setText(outDate.transferMemberName);
                out.tv_into_org.setText(outDate.transferAfterBranchName);
                out.tv_out_org.setText(outDate.transferBeforeBranchName);
                out.tv_submit_time.setText(outDate.showCreateTime);
                out.tv_submit_people.setText(outDate.submitMemberName);
                setState(out.tv_status, outDate.state);
                break;


            case 2:
                if (convertView == null) {
                    convertView = View.inflate(mActivity, R.layout.adapter_org_relation_into, null);
                }
                OrgRelationBean.OrgRelationDataBean intoDate = mObjList.get(position);
                OrgRelationHolder into = OrgRelationHolder.getHolder(convertView);
                into.tv_through_people.setText(intoDate.transferMemberName);
                into.tv_into_org.setText(intoDate.transferAfterBranchName);
                into.tv_out_org.setText(intoDate.transferBeforeBranchName);
                into.tv_submit_time.setText(intoDate.showCreateTime);
                into.tv_submit_people.setText(intoDate.submitMemberName);
                setState(into.tv_status, intoDate.state);
                break;

        }
        return convertView;
    }

    /**
     * Maps AP to 待确认 and NAD to 已拒绝, both in color_EE4E19, and AD to 已接收 in color_7AC3759. An
     * empty, null or unknown code leaves the TextView's current text and color as they were; on a
     * recycled row those belong to the previous record.
     */
    private void setState(TextView stateTxt, String state) {
        if (!TextUtils.isEmpty(state)) {
            if (state.equals("AP")) {
                stateTxt.setText("待确认");
                stateTxt.setTextColor(ContextCompat.getColor(mActivity, R.color.color_EE4E19));
            } else if (state.equals("AD")) {
                stateTxt.setText("已接收");
                stateTxt.setTextColor(ContextCompat.getColor(mActivity, R.color.color_7AC3759));

            } else if (state.equals("NAD")) {
                stateTxt.setText("已拒绝");
                stateTxt.setTextColor(ContextCompat.getColor(mActivity, R.color.color_EE4E19));
            }
        }
    }
}
