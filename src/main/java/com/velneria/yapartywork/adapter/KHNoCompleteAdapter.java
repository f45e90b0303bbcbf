package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.AssessmentListHolder;
import com.velneria.yapartywork.bean.KHNoCompleteBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class KHNoCompleteAdapter extends LKBaseAdapter<KHNoCompleteBean.KHNoCompleteDataBean> {
    public KHNoCompleteAdapter(ArrayList<KHNoCompleteBean.KHNoCompleteDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        KHNoCompleteBean.KHNoCompleteDataBean bean = mObjList.get(position);
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_assessment_list, null);
        }

        AssessmentListHolder holder = AssessmentListHolder.getHolder(convertView);
        setClassType(holder.iv_kaohe_logo,bean.classType);
        holder.tv_assessment_title.setText(bean.name);
        holder.tv_by_time.setText(bean.showCreateTime);
        // Same layout as the completed list; only the state badge differs.
        holder.tv_state_assessment.setBackgroundResource(R.mipmap.icon_no_complete);

        return convertView;
    }
    private void setClassType(ImageView classType,String type) {
        // A null or empty type is skipped here; an unknown type also leaves the previous icon on a
        // recycled row.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (type.equals("YEAR")) {
            LKLogUtils.e("年度考核");
            classType.setImageResource(R.mipmap.icon_year_kao);
        } else if (type.equals("MONTH")) {
            classType.setImageResource(R.mipmap.icon_mounth_kao);
        } else if (type.equals("QUARTER")) {
            classType.setImageResource(R.mipmap.icon_ji_kao);
        }
    }
}
