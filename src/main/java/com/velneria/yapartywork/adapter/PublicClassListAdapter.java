/*
 * Lists public classes as text rows showing title, the text LKTimeUtils.getInterval returns for
 * showCreateTime, and a count label.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PublicClassListHolder;
import com.velneria.yapartywork.bean.PublicClassBean;
import com.velneria.yapartywork.utils.LKTimeUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class PublicClassListAdapter extends LKBaseAdapter<PublicClassBean.PublicClassDataBean>{
    public PublicClassListAdapter(ArrayList<PublicClassBean.PublicClassDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_public_class_list,null);
        }
        PublicClassBean.PublicClassDataBean data = mObjList.get(position);
        PublicClassListHolder holder = PublicClassListHolder.getHolder(convertView);
        holder.tv_public_title.setText(data.title);
        holder.tv_public_time.setText(LKTimeUtils.getInterval(data.showCreateTime));
        // The label is the string_degreeCount resource followed directly by degreeCount, with no
        // separator added.
        holder.tv_public_degree.setText(mActivity.getResources().getString(R.string.string_degreeCount)+data.degreeCount);
        return convertView;
    }
}
