/*
 * Shows one branch name per row of a branch search result list, reusing recycled rows and reaching
 * their views through OrganizeQueryHolder.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.OrganizeQueryHolder;
import com.velneria.yapartywork.bean.BranchDataObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 载入式 组织搜索adpter
 */

public class OrganizeQueryAdapter extends LKBaseAdapter<BranchDataObj.BranchDataList> {
    public OrganizeQueryAdapter(ArrayList<BranchDataObj.BranchDataList> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_organize_query, null);
        }
        // Rows map one-to-one onto mObjList, so position must fall within the list the adapter was
        // built with.
        BranchDataObj.BranchDataList data = mObjList.get(position);
        OrganizeQueryHolder holder = OrganizeQueryHolder.getHolder(convertView);
        holder.tv_search_content.setText(data.name);
        return convertView;
    }
}
