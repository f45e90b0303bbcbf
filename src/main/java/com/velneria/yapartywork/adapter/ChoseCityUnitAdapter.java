/*
 * Shows each CompanysObj from a ChoseUnitObj result as a single name row, built from the shared
 * city-unit layout and holder.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ChoseCityUnitHolder;
import com.velneria.yapartywork.bean.ChoseUnitObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class ChoseCityUnitAdapter extends LKBaseAdapter<ChoseUnitObj.CompanysObj> {

    public ChoseCityUnitAdapter(ArrayList<ChoseUnitObj.CompanysObj> objList, Activity activity) {
        super(objList, activity);
    }

    /**
     * A new row is inflated only when convertView is null; the name is rebound each time, so
     * recycled rows show the item at this position.
     */
    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {

        ChoseUnitObj.CompanysObj obj = mObjList.get(position);

        if (convertView == null){
            convertView = View.inflate(mActivity, R.layout.adapter_chose_city_unit, null);
        }
        ChoseCityUnitHolder holder = ChoseCityUnitHolder.getHolder(convertView);
        holder.tv_city_name.setText(obj.name);
        return convertView;
    }
}
