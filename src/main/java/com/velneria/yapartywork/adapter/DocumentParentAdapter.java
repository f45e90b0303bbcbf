/*
 * Shows groups of office items, one row per group. Each row has a heading taken from a parallel
 * list of time strings and a non-scrolling inner list of that group's items. On every bind the row
 * gets a new inner-list click listener and a new DocumentChildAdapter. Tapping an inner item of
 * type TASKASSIGNED or SUPERVISE opens the office detail screen with that item.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.DocumentParentHolder;
import com.velneria.yapartywork.bean.TodoOfficeDataObj;
import com.velneria.yapartywork.ui.activity.daily.OfficeDetialActivity;
import com.velneria.yapartywork.view.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 父 条目  事由 和时间
 */

public class DocumentParentAdapter extends LKBaseAdapter<ArrayList<TodoOfficeDataObj>> {
    /**
     * Indexed by the same position as the outer list, so it must hold at least as many entries as
     * there are groups.
     */
    private ArrayList<String> mTime;
    public DocumentParentAdapter(ArrayList<ArrayList<TodoOfficeDataObj>> objList, Activity activity,ArrayList<String> time) {
        super(objList, activity);
        mTime = time;
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_document_parent, null);
        }
        ArrayList<TodoOfficeDataObj> mData = mObjList.get(position);
        DocumentParentHolder holder = DocumentParentHolder.getHolder(convertView);
        holder.tv_date.setText(mTime.get(position));
        // An empty group hides its heading, but it still gets an inner adapter, one with no rows.
        if (mData.size() > 0) {
            holder.tv_date.setVisibility(View.VISIBLE);
        } else {
            holder.tv_date.setVisibility(View.GONE);
        }
        /**
         * 二级条目的点击事件
         */
        clickItem(holder.lv_document_content,mData);
        // A new inner adapter on each bind makes a recycled row show the current group rather than
        // the old one.
        DocumentChildAdapter mAdapter = new DocumentChildAdapter(mData, mActivity);
        holder.lv_document_content.setAdapter(mAdapter);
        return convertView;
    }

    private void clickItem(NoScrollListView listView, final ArrayList<TodoOfficeDataObj> mData) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items with an empty type are ignored.
                if(TextUtils.isEmpty(mData.get(position).type)){
                    return;
                }
                // Only TASKASSIGNED and SUPERVISE items open details; the item is passed as a
                // Serializable extra along with a flag marking that the screen was opened from the
                // document list.
                if("TASKASSIGNED".equals(mData.get(position).type)||"SUPERVISE".equals(mData.get(position).type)) {
                    Intent intent = new Intent(mActivity, OfficeDetialActivity.class);
                    intent.putExtra("IS_FROM_DOUCMENT", true);
                    intent.putExtra("DIALY_TODO_DATA", (Serializable) mData.get(position));
                    mActivity.startActivity(intent);
                }
            }
        });
    }
}
