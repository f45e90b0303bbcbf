/*
 * Fills each task row from an ImageTxtObj, showing its text and setting its image from the
 * resource id held in obj.image. The item_frist_mytask layout is inflated only when no recycled
 * view is supplied.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.FMyTaskHolder;
import com.velneria.yapartywork.bean.ImageTxtObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class FMyTaskAdapter extends LKBaseAdapter<ImageTxtObj> {
    public FMyTaskAdapter(ArrayList<ImageTxtObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_frist_mytask, null);
        }
        ImageTxtObj obj = mObjList.get(position);
        FMyTaskHolder holder = FMyTaskHolder.getHolder(convertView);
        // Logs each row's text at error level on every bind, so scrolling writes one log line per
        // displayed row.
        LKLogUtils.e("文本" + obj.txt);
        holder.tv_item_home.setText(obj.txt);
        holder.iv_item_home.setImageResource(obj.image);
        return convertView;
    }

}
