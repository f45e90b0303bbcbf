/*
 * Shows each DisRegionsObj from a ChoseCountryObj result as one name row, using the same city-unit
 * row layout as the other chooser lists.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ChoseCityUnitHolder;
import com.velneria.yapartywork.bean.ChoseCountryObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class ChoseCountryAdapter extends LKBaseAdapter<ChoseCountryObj.DisRegionsObj> {


    public ChoseCountryAdapter(ArrayList<ChoseCountryObj.DisRegionsObj> objList, Activity activity) {
        super(objList, activity);
    }

    /**
     * Reuses a recycled row when one is given and inflates one otherwise; setting the name on each
     * call keeps a reused row in step with its position.
     */
    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {

        ChoseCountryObj.DisRegionsObj obj = mObjList.get(position);

        if (convertView == null){
            convertView = View.inflate(mActivity, R.layout.adapter_chose_city_unit, null);
        }
        ChoseCityUnitHolder holder = ChoseCityUnitHolder.getHolder(convertView);
        holder.tv_city_name.setText(obj.name);
        return convertView;
    }
}
