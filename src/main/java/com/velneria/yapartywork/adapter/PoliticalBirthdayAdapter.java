/*
 * Shows one date per row, turning a dash-separated showBirthday into a dot-separated one. For
 * example, "1990-07-01" becomes "1990.07.01", and a value with fewer than three parts is shown as
 * is.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PoliticalBirthdayHolder;
import com.velneria.yapartywork.bean.PoliticalBirthdayEntity;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class PoliticalBirthdayAdapter extends LKBaseAdapter<PoliticalBirthdayEntity>{
    public PoliticalBirthdayAdapter(ArrayList<PoliticalBirthdayEntity> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_political_birthday,null);
        }
        PoliticalBirthdayEntity data = mObjList.get(position);
        PoliticalBirthdayHolder holder = PoliticalBirthdayHolder.getHolder(convertView);
        String showBirthday = data.showBirthday;
        // An empty or null value leaves the label untouched, so a recycled row keeps its previous
        // text.
        if(!TextUtils.isEmpty(showBirthday)){

            String[] split = showBirthday.split("-");
            // Only the first three parts are used: "1990-07-01-x" shows "1990.07.01".
            if(split.length>2){
                holder.tv_apb_join_time.setText(split[0]+"."+split[1]+"."+split[2]);
            }else{
                holder.tv_apb_join_time.setText(""+showBirthday);
            }
        }

        return convertView;
    }
}
