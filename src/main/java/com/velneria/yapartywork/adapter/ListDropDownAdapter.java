package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The drop-down list of years, months or days; the chosen row is shown in red.
 */
public class ListDropDownAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final ArrayList<Integer> mData;
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Activity activity, ArrayList<Integer> data) {
        this.mActivity = activity;
        this.mData = data;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(String.valueOf(mData.get(position)));
        text.setTextColor(position == checkItemPosition ? 0xFFEE4E19 : 0xFF323232);
        return convertView;
    }
}
