/*
 * Fills a GridView with square image-and-text tiles from a list of ImageTxtObj items, each tile a
 * third of the screen wide and tall.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.LEGridHolder;
import com.velneria.yapartywork.bean.ImageTxtObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * GridView 适配器, 每格宽高为屏幕宽度的三分之一
 */

public class PartyAffrisManagerAdapter extends LKBaseAdapter<ImageTxtObj> {

    private AbsListView.LayoutParams params;

    public PartyAffrisManagerAdapter(ArrayList<ImageTxtObj> objList, Activity activity) {
        super(objList, activity);
        // Integer division: a 1080-pixel-wide screen gives 360 by 360 tiles, and a 1081-pixel
        // screen still gives 360. AbsListView.LayoutParams is the params type for GridView
        // children.
        params=new AbsListView.LayoutParams(LKCommonUtils.getScreenWidth(activity)/3,LKCommonUtils.getScreenWidth(activity)/3);

    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_part_work, null);
            // Set only when the tile is inflated; a recycled tile already carries the same params.
            convertView.setLayoutParams(params);
        }

        ImageTxtObj data = mObjList.get(position);

        LEGridHolder holder= LEGridHolder.getHolder(convertView);

        holder.item_part_work_tv.setText(data.txt);
        holder.item_part_work_img.setImageResource(data.image);

        return convertView;
    }
}
