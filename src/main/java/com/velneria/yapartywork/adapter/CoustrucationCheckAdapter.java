/*
 * Read-only rows for assessment items, each showing the base score, the self-appraisal score and
 * the item name in adapter_check_construction.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ConstrucationCheckHolder;
import com.velneria.yapartywork.bean.AchievementsItemsBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class CoustrucationCheckAdapter extends LKBaseAdapter<AchievementsItemsBean.AchievementsItemsDataBean> {
    public CoustrucationCheckAdapter(ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_check_construction, null);
        }
        ConstrucationCheckHolder holder = ConstrucationCheckHolder.getHolder(convertView);
        AchievementsItemsBean.AchievementsItemsDataBean data = mObjList.get(position);
        // Adding "" makes each value a String, so a number never goes to setText(int), which reads
        // an int as a resource id; a null name shows as "null".
        holder.tv_base_score.setText("" + data.score);
        holder.tv_self_appraisal_score.setText("" + data.selfScore);
        holder.tv_ll_name.setText("" + data.name);
        return convertView;
    }
}
