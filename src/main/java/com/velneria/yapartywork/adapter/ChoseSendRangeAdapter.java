/*
 * Shows the regions as an expandable list: each region is a group row and its children are
 * single-choice rows. Group and child rows are read straight from the caller's list on every bind,
 * so the caller changes a child's isCheck and then calls notifyDataSetChanged to move the tick.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velneria.yapartywork.bean.AreaNodeObj;

import java.util.ArrayList;

/**
 * The regions to send a notice to, each with its sub-regions; a sub-region is ticked when its
 * isCheck is set.
 */
public class ChoseSendRangeAdapter extends BaseExpandableListAdapter {

    private final Activity mActivity;
    private final ArrayList<AreaNodeObj.AreaNodeListBean> mData;

    public ChoseSendRangeAdapter(Activity activity, ArrayList<AreaNodeObj.AreaNodeListBean> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A region whose children list is null reports zero children, so it expands to nothing
        // instead of failing.
        ArrayList<AreaNodeObj.AreaNodeListBean> children = mData.get(groupPosition).children;
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so the list does not try to keep rows
        // matched to items after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused rows are only re-labelled, so any row state set elsewhere must also be set
            // here.
            convertView = LayoutInflater.from(mActivity).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mData.get(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's single-choice row holds a CheckedTextView under text1, which the cast
            // below relies on.
            convertView = LayoutInflater.from(mActivity).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        AreaNodeObj.AreaNodeListBean child = mData.get(groupPosition).children.get(childPosition);
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        text.setText(child.name);
        // The tick comes only from the bean; tapping a row does not flip isCheck, so the click
        // handler must update the bean and notify.
        text.setChecked(child.isCheck);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the list's child-click listener.
        return true;
    }
}
