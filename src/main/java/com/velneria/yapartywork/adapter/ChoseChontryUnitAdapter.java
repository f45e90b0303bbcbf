/*
 * Shows each CompanysObj from a ChoseTownOrUCObj result as one name row in the shared city-unit
 * row layout.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ChoseCityUnitHolder;
import com.velneria.yapartywork.bean.ChoseTownOrUCObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class ChoseChontryUnitAdapter extends LKBaseAdapter<ChoseTownOrUCObj.CompanysObj>{

    public ChoseChontryUnitAdapter(ArrayList<ChoseTownOrUCObj.CompanysObj> objList, Activity activity) {
        super(objList, activity);
    }

    /**
     * A row is inflated only when none is recycled; the name is set on every call, so a reused
     * view never keeps an old item's text.
     */
    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {

        ChoseTownOrUCObj.CompanysObj obj = mObjList.get(position);

        if (convertView == null){
            convertView = View.inflate(mActivity, R.layout.adapter_chose_city_unit, null);
        }
        ChoseCityUnitHolder holder = ChoseCityUnitHolder.getHolder(convertView);
        holder.tv_city_name.setText(obj.name);
        return convertView;
    }
}
