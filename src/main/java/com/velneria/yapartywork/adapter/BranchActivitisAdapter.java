/*
 * Renders branch activity items as rows with title, member name, display creation time and an
 * activity-type image loaded from HttpUtils.RESOURCE_URL plus the type's imgPath, with icon_defout
 * as the image option's drawable.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.BranchActivitisHodler;
import com.velneria.yapartywork.bean.BranchActivitisListBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class BranchActivitisAdapter extends LKBaseAdapter<BranchActivitisListBean.BranchActivitisDataBean> {
    public BranchActivitisAdapter(ArrayList<BranchActivitisListBean.BranchActivitisDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_branch_activitis,null);
        }
        BranchActivitisListBean.BranchActivitisDataBean bean = mObjList.get(position);
        BranchActivitisHodler holder=BranchActivitisHodler.getHolder(convertView);
        holder.tv_activits_title.setText(bean.title);
        holder.tv_name.setText(bean.partyMemberName);
        // Prefixing an empty string turns showCreateTime into text, so a null value shows as the
        // word null instead of being passed as null.
        holder.tv_send_time.setText(""+bean.showCreateTime);
        // The image is bound only when the activity type and its image path both exist; otherwise
        // no image call is made for this row.
        if (bean.activitieType!=null&&bean.activitieType.imgPath!=null){
            LK.image().bind(holder.iv_activits, HttpUtils.RESOURCE_URL+bean.activitieType.imgPath,
                    LKImageOptions.getOptions(R.mipmap.icon_defout));
        }

        return convertView;
    }
}
