/*
 * Lists ImageTxtObj entries by their txt, reusing the adapter_chose_city_unit row layout.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ChoseCityUnitHolder;
import com.velneria.yapartywork.bean.ImageTxtObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class DataTypeAdapter extends LKBaseAdapter<ImageTxtObj> {
    public DataTypeAdapter(ArrayList<ImageTxtObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_chose_city_unit, null);
        }
        ImageTxtObj obj = mObjList.get(position);
        ChoseCityUnitHolder holder = ChoseCityUnitHolder.getHolder(convertView);
        // Only txt is bound, into tv_city_name; no other field of ImageTxtObj reaches the row.
        holder.tv_city_name.setText(obj.txt);
        return convertView;
    }
}
