/*
 * Shows selectable branches: each row displays the branch name, and its icon's selected state
 * follows the item's isChose flag, which this adapter only reads.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.BranchChoseHolder;
import com.velneria.yapartywork.bean.BranchDataObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class BranchChoseAdapter extends LKBaseAdapter<BranchDataObj.BranchDataList> {
    public BranchChoseAdapter(ArrayList<BranchDataObj.BranchDataList> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_branch_chose,null);
        }
        BranchDataObj.BranchDataList list=mObjList.get(position);

        BranchChoseHolder holder= BranchChoseHolder.getHolder(convertView);
        // Logs each branch name as its row is bound.
        LKLogUtils.e("支部名字"+list.name);
        holder.tv_branch_name.setText(list.name);
        // Both branches set the state explicitly, so a recycled row never carries the previous
        // item's selection.
        if (list.isChose){
            holder.iv_branch.setSelected(true);
        }else {
            holder.iv_branch.setSelected(false);
        }
        return convertView;
    }
}
