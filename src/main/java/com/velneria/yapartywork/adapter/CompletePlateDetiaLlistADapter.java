/*
 * Read-only rows for the items of one plate, each showing base, self and final scores with the
 * item name; CompleteAssessmentDetialAdapter builds one of these for each plate's nested list.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.CoustrucationCheckEndHolder;
import com.velneria.yapartywork.bean.AchievementsItemsBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class CompletePlateDetiaLlistADapter extends LKBaseAdapter<AchievementsItemsBean.AchievementsItemsDataBean> {
    public CompletePlateDetiaLlistADapter(ArrayList<AchievementsItemsBean.AchievementsItemsDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_check_end_construction, null);
        }
        CoustrucationCheckEndHolder holder = CoustrucationCheckEndHolder.getHolder(convertView);
        AchievementsItemsBean.AchievementsItemsDataBean data = mObjList.get(position);
        // Prefixing "" makes each value a String, so a number never reaches setText(int), which
        // reads an int as a resource id; a null name shows as the text "null".
        holder.tv_base_score.setText("" + data.score);
        holder.tv_self_appraisal_score.setText("" + data.selfScore);
        holder.tv_end_appraisal_score.setText("" + data.finalScore);
        holder.tv_name.setText(data.name + "");

        return convertView;
    }
}
