/*
 * Lists branches in a popup, one row per entry showing only the branch name.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PopuwindowHolder;
import com.velneria.yapartywork.bean.BranchInfoBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class PopuWindowAdapter extends LKBaseAdapter<BranchInfoBean.BranchDataList>{
    public PopuWindowAdapter(ArrayList<BranchInfoBean.BranchDataList> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_popupwindow, null);
        }
        // Every field of the row is rewritten on each bind, so nothing is left over from a
        // recycled view.
        BranchInfoBean.BranchDataList data = mObjList.get(position);
        PopuwindowHolder holder = PopuwindowHolder.getHolder(convertView);
        holder.tv_branch.setText(data.name);
        return convertView;
    }
}
