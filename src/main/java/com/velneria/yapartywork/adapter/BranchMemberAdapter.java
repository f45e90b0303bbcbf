/*
 * Shows branch members as avatar-and-name rows, reusing the adapter_branch_head layout and
 * BranchHeadHolder that BranchHeadAdater also uses, but for BranchMemberDataBean items.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.BranchHeadHolder;
import com.velneria.yapartywork.bean.BranchMemberBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class BranchMemberAdapter extends LKBaseAdapter<BranchMemberBean.BranchMemberDataBean> {
    public BranchMemberAdapter(ArrayList<BranchMemberBean.BranchMemberDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView= View.inflate(mActivity, R.layout.adapter_branch_head,null);
        }
        BranchMemberBean.BranchMemberDataBean bean=mObjList.get(position);
        BranchHeadHolder holder=BranchHeadHolder.getHolder(convertView);
        // Avatars come from HttpUtils.RESOURCE_URL plus photoPath, with the_default_head as the
        // image option's drawable, unlike BranchHeadAdater's fixed prefix and missing options.
        LK.image().bind(holder.civ_userHead,HttpUtils.RESOURCE_URL+bean.photoPath,LKImageOptions.getOptions(R.mipmap.the_default_head));
        holder.tv_member_name.setText(bean.name);
        return convertView;
    }
}
