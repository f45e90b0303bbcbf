/*
 * Shows image-and-text tiles, all sized from the screen width by one layout object built in the
 * constructor.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.DialyOfficeHolder;
import com.velneria.yapartywork.bean.ImageTxtObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class DialyOfficeAdapter extends LKBaseAdapter<ImageTxtObj> {
    private AbsListView.LayoutParams params;
    public DialyOfficeAdapter(ArrayList<ImageTxtObj> objList, Activity activity) {
        super(objList, activity);
        // Each tile is half the screen width less 23dp wide, and half the screen width less 53dp
        // tall. On a 1080px-wide screen at 3x density that is about 540-69=471 by 540-159=381
        // pixels.
        params = new AbsListView.LayoutParams(LKCommonUtils.getScreenWidth(activity) * 1 / 2 - LKCommonUtils.dip2px(activity, 23.0f), LKCommonUtils.getScreenWidth(activity) * 1 / 2 - LKCommonUtils.dip2px(activity, 53.0f));
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_dialy_office, null);
            // The shared params are applied only when a row is first inflated; recycled rows keep
            // them.
            convertView.setLayoutParams(params);
        }
        ImageTxtObj data = mObjList.get(position);
        DialyOfficeHolder holder = DialyOfficeHolder.getHolder(convertView);
        holder.iv_daily_name.setImageResource(data.image);
        holder.iv_daily_name_text.setText(data.txt);
        return convertView;
    }
}
