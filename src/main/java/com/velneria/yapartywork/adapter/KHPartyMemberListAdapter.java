package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.KHPartyMemberHolder;
import com.velneria.yapartywork.bean.KHPartyMemberBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class KHPartyMemberListAdapter extends LKBaseAdapter<KHPartyMemberBean.KHPartyMemberDataBean> {
    private boolean mIsComplete;
    public KHPartyMemberListAdapter(ArrayList<KHPartyMemberBean.KHPartyMemberDataBean> objList, Activity activity,boolean isComplete) {
        super(objList, activity);
        mIsComplete=isComplete;
    }


    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        KHPartyMemberBean.KHPartyMemberDataBean bean = mObjList.get(position);
        if(convertView==null){
            convertView = View.inflate(mActivity, R.layout.adapter_kh_member_list,null);
        }
        KHPartyMemberHolder holder = KHPartyMemberHolder.getHolder(convertView);
        LK.image().bind(holder.iv_pm_head,
                HttpUtils.RESOURCE_URL + bean.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        holder.tv_party_name.setText(bean.partyMemberName);

        holder.tv_assessment_title.setText(bean.formName);

        if(!TextUtils.isEmpty(bean.showCreateTime)){
            // Only the part before the first space is shown, so "2020-01-01 10:00" becomes
            // "2020-01-01". A value that starts with a space gives an empty first part, and no
            // date is set.
            String[] ss=bean.showCreateTime.split(" ");
            if(!TextUtils.isEmpty(ss[0])){
                holder.tv_submit_time.setText("提交日期:"+ss[0]);
            }
        }
        // Prepending an empty string turns the numeric score into text, so it cannot be taken as a
        // resource id.
        holder.tv_self_appraisal_score.setText(""+bean.selfScore);
        // A completed list shows the final score. An incomplete one hides the score row and shows
        // the state mark, and neither branch restores the other state on a recycled row.
        if(mIsComplete){
            holder.tv_end_appraisal_score.setText(""+bean.finalScore);
        }else{
            holder.ll_end_appraisal.setVisibility(View.GONE);
            holder.tv_state_assessment.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
