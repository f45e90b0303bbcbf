/*
 * Binds one comment per row from GoodVoiceComnetsDataBean: the author's photo, the name, the post
 * time, the branch name and the comment text. Each row dereferences the nested partyMember and
 * partyBranch objects, so both must be non-null in every item.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.MienCommentsListaHolder;
import com.velneria.yapartywork.bean.GoodVoiceComnetsBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class MienCommentsListAdapter extends LKBaseAdapter<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> {

    public MienCommentsListAdapter(ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            convertView=View.inflate(mActivity, R.layout.adapter_comments_list, null);

        }
        GoodVoiceComnetsBean.GoodVoiceComnetsDataBean baseBean = mObjList.get(position);
        MienCommentsListaHolder holder = MienCommentsListaHolder.getHolder(convertView);
        // The photo path is appended to a fixed base address, not to HttpUtils.RESOURCE_URL.
        // R.mipmap.the_default_head is passed to LKImageOptions.getOptions.
        LK.image().bind(holder.iv_head, "http://dja.example/pmc" + baseBean.partyMember.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        holder.tv_name.setText(baseBean.partyMember.name);
        // showCreateTime is shown as received, not passed through LKTimeUtils as the other lists
        // here do.
        holder.tv_date.setText(baseBean.showCreateTime);
        holder.tv_branch_name.setText(baseBean.partyBranch.name);
        holder.tv_comments_content.setText(baseBean.content);
        return convertView;
    }
}
