/*
 * Binds each appraisal item to a row built from adapter_assessment_list, showing name, end-date
 * text and a class icon, plus a state background chosen for the whole list by the flag given to
 * the constructor. The base adapter holds the items and activity; lpgetView reuses or inflates a
 * row, fills its holder and returns it.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.AssessmentListHolder;
import com.velneria.yapartywork.bean.JXAppraisalBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class AssessmentListAdapter extends LKBaseAdapter<JXAppraisalBean.JXAppraisalDataBean> {
    /**
     * Compared only with "SELF_ASSESSMENT"; it must be non-null because equals is called on it for
     * every row.
     */
    private String completeLogo;
    public AssessmentListAdapter(ArrayList<JXAppraisalBean.JXAppraisalDataBean> objList, Activity activity,String isComplete) {
        super(objList, activity);
        this.completeLogo = isComplete;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        JXAppraisalBean.JXAppraisalDataBean bean=mObjList.get(position);
        if (convertView==null){
           convertView=View.inflate(mActivity, R.layout.adapter_assessment_list,null);
        }

        AssessmentListHolder holder= AssessmentListHolder.getHolder(convertView);
        setClassType(holder.iv_kaohe_logo,bean.formClassType);
        holder.tv_assessment_title.setText(bean.formName);
        holder.tv_by_time.setText(bean.showFormEndDate);

        // Any value other than "SELF_ASSESSMENT" selects icon_stay_end, and since the flag is
        // fixed per adapter, every row shows the same state background.
        if (completeLogo.equals("SELF_ASSESSMENT")){
            holder.tv_state_assessment.setBackgroundResource(R.mipmap.icon_stay_self);
        }else{
            holder.tv_state_assessment.setBackgroundResource(R.mipmap.icon_stay_end);
        }
        return convertView;
    }

    /**
     * Same mapping as the appraisal list: a null or unknown type sets no image, leaving a reused
     * row's prior icon in place.
     */
    private void setClassType(ImageView classType, String type) {
        if ("YEAR".equals(type)){
            LKLogUtils.e("年度考核");
            classType.setImageResource(R.mipmap.icon_year_kao);
        }else if ("MONTH".equals(type)){
            classType.setImageResource(R.mipmap.icon_mounth_kao);
        }else if ("QUARTER".equals(type)){
            classType.setImageResource(R.mipmap.icon_ji_kao);
        }
    }
}
