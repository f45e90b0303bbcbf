/*
 * Binds each appraisal item to a row built from adapter_appraisal_complete, showing its form name,
 * end-date text, self and final scores and a class icon. The base adapter supplies the items and
 * activity as mObjList and mActivity; lpgetView reuses or inflates a row, fills its holder and
 * returns it.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.AppraisalCommleteHolder;
import com.velneria.yapartywork.bean.JXAppraisalBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class AppraisalListAdapter extends LKBaseAdapter<JXAppraisalBean.JXAppraisalDataBean> {
    public AppraisalListAdapter(ArrayList<JXAppraisalBean.JXAppraisalDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        JXAppraisalBean.JXAppraisalDataBean bean=mObjList.get(position);
        // A row is inflated only when convertView is null; a recycled row keeps whatever its
        // previous item set, which matters in setClassType.
        if (convertView==null){
          convertView= View.inflate(mActivity, R.layout.adapter_appraisal_complete,null);
        }

        AppraisalCommleteHolder holder= AppraisalCommleteHolder.getHolder(convertView);
        holder.tv_appraisal_title.setText(bean.formName);
        holder.tv_by_time.setText(bean.showFormEndDate);
        // Concatenation hands setText text, so a numeric score never reaches the setText(int)
        // resource-id overload.
        holder.tv_self_appraisal_score.setText(""+bean.selfScore);
        holder.tv_end_appraisal_score.setText(""+bean.finalScore);
        setClassType(holder.iv_kaohe_logo,bean.formClassType);
        return convertView;
    }



    /**
     * Constant-first equals lets a null type fall through without error; an unmatched type sets no
     * image, so a recycled row keeps its previous icon.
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
