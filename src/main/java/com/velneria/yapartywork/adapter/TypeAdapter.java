/*
 * Renders each type as a row whose look follows the bean's isChose flag. The list and activity are
 * handed to LKBaseAdapter, and lpgetView reads mObjList and mActivity from that base class. It
 * reuses a recycled row and its cached TypeHolder before styling it.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.TypeHolder;
import com.velneria.yapartywork.bean.TypeBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class TypeAdapter extends LKBaseAdapter<TypeBean> {
    public TypeAdapter(ArrayList<TypeBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        // Only a fresh row is inflated; a recycled one keeps its tagged holder and its old
        // styling, so every property below must be set again on each call.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_pm_statist_type, null);
        }
        TypeBean typeBean = mObjList.get(position);
        TypeHolder holder = TypeHolder.getHolder(convertView);
        holder.tv_type.setText(typeBean.name);
        // Both branches set the same three properties, so a reused row never keeps the chosen
        // style of an earlier item. INVISIBLE, unlike GONE, keeps the bottom image's space, so the
        // row's size does not change with selection.
        if (typeBean.isChose) {
            holder.iv_bottom.setVisibility(View.VISIBLE);
            holder.tv_type.setTextColor(mActivity.getResources().getColor(R.color.color_EE4E19));
            holder.tv_type.setBackgroundResource(R.drawable.shape_orange_type_background);
        } else {
            holder.iv_bottom.setVisibility(View.INVISIBLE);
            holder.tv_type.setTextColor(mActivity.getResources().getColor(R.color.color_323232));
            holder.tv_type.setBackgroundResource(R.drawable.shape_gray_type_background);
        }
        return convertView;
    }
}
