/*
 * Binds each tip entry to a row showing its content, the author's avatar, name and branch, and a
 * relative creation time. The avatar loads through LK.image with the default head image set in its
 * options. LKTimeUtils.getInterval derives the time text from showCreateTime.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.FeelingHolder;
import com.velneria.yapartywork.bean.TipBean;
import com.velneria.yapartywork.utils.LKTimeUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class FeelingAdapter extends LKBaseAdapter<TipBean.TipDataBean> {
    public FeelingAdapter(ArrayList<TipBean.TipDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_feeling, null);
        }
        TipBean.TipDataBean bean = mObjList.get(position);
        FeelingHolder holder = FeelingHolder.getHolder(convertView);
        holder.tv_desc.setText(bean.content);
        // The photo path is appended to a fixed service prefix. partyMember and belongBranch are
        // both dereferenced directly, so every entry must carry both objects.
        LK.image().bind(holder.iv_head, "http://service.example/pmc" +bean.partyMember.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        holder.tv_name.setText(bean.partyMember.name);
        holder.tv_branch_name.setText(bean.belongBranch.name);
        holder.tv_date.setText(LKTimeUtils.getInterval(bean.showCreateTime));
        return convertView;
    }
}
