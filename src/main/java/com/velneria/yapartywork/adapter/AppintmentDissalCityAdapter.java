/*
 * Binds each appointment bean to a row of the shared public-class list layout, showing its title
 * and display creation time; the list and host activity come in through the constructor and are
 * read back as mObjList and mActivity.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PublicClassListHolder;
import com.velneria.yapartywork.bean.AppoinmentDataBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class AppintmentDissalCityAdapter extends LKBaseAdapter<AppoinmentDataBean> {
    public AppintmentDissalCityAdapter(ArrayList<AppoinmentDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
       AppoinmentDataBean bean= mObjList.get(position);
        // A row is inflated only when no recycled view is offered, and both texts are set on every
        // call so a reused row never keeps an earlier item's text.
        if (convertView==null){
           convertView=View.inflate(mActivity, R.layout.adapter_public_class_list,null);
        }
        PublicClassListHolder holder= PublicClassListHolder.getHolder(convertView);
        holder.tv_public_title.setText(bean.title);
        holder.tv_public_time.setText(bean.showCreateTime);
        return convertView;
    }
}
