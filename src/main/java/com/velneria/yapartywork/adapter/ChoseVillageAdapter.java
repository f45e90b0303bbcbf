/*
 * Lists ChoseBranchObj.DataListObj entries by name, reusing the adapter_chose_city_unit row layout
 * that ChoseTownAdapter also uses.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ChoseCityUnitHolder;
import com.velneria.yapartywork.bean.ChoseBranchObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 选择城市
 */

public class ChoseVillageAdapter extends LKBaseAdapter<ChoseBranchObj.DataListObj> {

    public ChoseVillageAdapter(ArrayList<ChoseBranchObj.DataListObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        ChoseBranchObj.DataListObj obj = mObjList.get(position);
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_chose_city_unit, null);
        }
        // Only tv_city_name is set from the item, so a reused row's other views keep what they
        // held before.
        ChoseCityUnitHolder holder = ChoseCityUnitHolder.getHolder(convertView);
        holder.tv_city_name.setText(obj.name);
        return convertView;
    }
}
