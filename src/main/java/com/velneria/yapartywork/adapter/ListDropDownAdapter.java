/*
 * Lists years, months or days as numbers, marking the row at checkItemPosition with the highlight
 * color.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * The drop-down list of years, months or days; the chosen row is shown in red.
 */
public class ListDropDownAdapter extends LKBaseAdapter<Integer> {

    /**
     * Starts at 0, so the first row is highlighted until setCheckItem is called.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Activity activity, ArrayList<Integer> data) {
        super(data, activity);
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        // Redraws every visible row so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(String.valueOf(mObjList.get(position)));
        // Colors are opaque ARGB ints. Every row is recolored on each bind, because a reused view
        // may still carry the highlight from another position.
        text.setTextColor(position == checkItemPosition ? 0xFFEE4E19 : 0xFF323232);
        return convertView;
    }
}
