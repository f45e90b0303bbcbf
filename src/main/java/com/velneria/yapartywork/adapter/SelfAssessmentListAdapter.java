/*
 * Lists appraisal items with a type icon, title and end date; every row gets the same
 * icon_stay_self state background.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.AssessmentListHolder;
import com.velneria.yapartywork.bean.JXSelfAssessmentVBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class SelfAssessmentListAdapter extends LKBaseAdapter<JXSelfAssessmentVBean.JXAppraisalDataBean> {
    public SelfAssessmentListAdapter(ArrayList<JXSelfAssessmentVBean.JXAppraisalDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        JXSelfAssessmentVBean.JXAppraisalDataBean  bean = mObjList.get(position);
        if (convertView == null){
            convertView = View.inflate(mActivity, R.layout.adapter_assessment_list,null);
        }
        AssessmentListHolder holder = AssessmentListHolder.getHolder(convertView);
        //考核样式
        setClassType(holder.iv_kaohe_logo,bean.classType);
        //标题
        holder.tv_assessment_title.setText(bean.name);
        //截止日期
        holder.tv_by_time.setText(bean.showEndDate);
        //状态
        holder.tv_state_assessment.setBackgroundResource(R.mipmap.icon_stay_self);

        return convertView;
    }


    /**
     * Maps "YEAR", "MONTH" and "QUARTER" to their icons. Each equals puts the literal first, so a
     * null type is allowed, and any other value leaves the image unchanged.
     */
    private void setClassType(ImageView classType, String type) {
        if ("YEAR".equals(type)){
            // Only the yearly branch logs, through LKLogUtils.e.
            LKLogUtils.e("年度考核");
            classType.setImageResource(R.mipmap.icon_year_kao);
        }else if ("MONTH".equals(type)){
            classType.setImageResource(R.mipmap.icon_mounth_kao);

        }else if ("QUARTER".equals(type)){
            classType.setImageResource(R.mipmap.icon_ji_kao);
        }
    }
}
