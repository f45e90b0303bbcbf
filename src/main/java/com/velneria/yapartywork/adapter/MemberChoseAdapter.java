/*
 * Lists branch entries for picking, showing each BranchPartyDataBean's name. Its icon is marked
 * selected from the bean's isChose flag, so the selection state lives in the data list and not in
 * the views.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.BranchChoseHolder;
import com.velneria.yapartywork.bean.BranchPartyBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class MemberChoseAdapter extends LKBaseAdapter<BranchPartyBean.BranchPartyDataBean> {

    public MemberChoseAdapter(ArrayList<BranchPartyBean.BranchPartyDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            convertView=View.inflate(mActivity, R.layout.adapter_branch_chose, null);

        }

        BranchPartyBean.BranchPartyDataBean baseBean = mObjList.get(position);
        BranchChoseHolder holder = BranchChoseHolder.getHolder(convertView);
        // Logs the name at error level on every row bind, so scrolling logs repeatedly.
        LKLogUtils.e("支部名字" + baseBean.name);
        holder.tv_branch_name.setText(baseBean.name);
        // Both branches are needed because a recycled row may still carry the selected state of
        // the item it showed before.
        if(baseBean.isChose){
            holder.iv_branch.setSelected(true);
        }else{
            holder.iv_branch.setSelected(false);
        }
        return convertView;
    }
}
