/*
 * Renders supervision results as list rows, each showing the result text, the display creation
 * time and a line naming the supervisor and branch.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.SupervisionResultHolder;
import com.velneria.yapartywork.bean.SuperVisionResultBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class SupervisionResultAdapter extends LKBaseAdapter<SuperVisionResultBean.SuperVisionResultDataBean> {

    public SupervisionResultAdapter(ArrayList<SuperVisionResultBean.SuperVisionResultDataBean> mb, Activity activity) {
        super(mb, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when none is offered for reuse; otherwise the recycled view
        // is rebound to the new item.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_supervision_result_list, null);
        }
        SuperVisionResultBean.SuperVisionResultDataBean bean = mObjList.get(position);
        SupervisionResultHolder holder = SupervisionResultHolder.getHolder(convertView);
        holder.tv_content.setText(bean.result);
        holder.tv_date.setText(bean.showCreateTime);
        // The line is the prefix, the member name, one space and the branch name, and a null name
        // appears as the text null.
        holder.tv_name.setText("督查人：" + bean.superviseMemberName + " " + bean.superviseBranchName);
        return convertView;
    }
}
