/*
 * Shows one branch name per row of a loaded search result, using PMSearchHolder to reach the row's
 * text view.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PMSearchHolder;
import com.velneria.yapartywork.bean.BranchDataObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 载入式 搜索结果adapter
 */

public class PMSearchAdapter extends LKBaseAdapter<BranchDataObj.BranchDataList> {
    public PMSearchAdapter(ArrayList<BranchDataObj.BranchDataList> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_pm_search, null);
        }
        // Both recycled and newly inflated rows get their text reset here, so no earlier row's
        // name survives a rebind.
        BranchDataObj.BranchDataList data = mObjList.get(position);
        PMSearchHolder holder = PMSearchHolder.getHolder(convertView);
        holder.tv_search_pm_content.setText(data.name);
        return convertView;
    }
}
