/*
 * Lays out party entries as fixed-width cells and highlights the selected one. Each cell is one
 * fifth of the screen wide and wraps its content in height. The isCheck flag decides the text and
 * background colors.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.FloatPartyHolder;
import com.velneria.yapartywork.bean.FloatPartyBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class FloatPartyAdapter extends LKBaseAdapter<FloatPartyBean.PartyDataBean> {
    private AbsListView.LayoutParams params;

    public FloatPartyAdapter(ArrayList<FloatPartyBean.PartyDataBean> objList, Activity activity) {
        super(objList, activity);
        // One LayoutParams instance, computed at construction, is shared by every inflated row; on
        // a 1080-pixel-wide screen each cell is 216 pixels wide.
        params = new AbsListView.LayoutParams(LKCommonUtils.getScreenWidth(activity) * 1 / 5, AbsListView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_float_party, null);
            // Applied only on inflation, because recycled views keep the params they were given.
            convertView.setLayoutParams(params);
        }

        FloatPartyBean.PartyDataBean bean = mObjList.get(position);
        FloatPartyHolder holder = FloatPartyHolder.getHolder(convertView);
        holder.tv_float_party.setText(bean.name);
        // Both branches set the text and background colors, so a recycled cell never keeps the
        // previous entry's highlight.
        if (bean.isCheck) {
            holder.tv_float_party.setTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF));
            holder.tv_float_party.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_EE4E19));
        } else {
            holder.tv_float_party.setTextColor(ContextCompat.getColor(mActivity, R.color.color_323232));
            holder.tv_float_party.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_E7E7E7));
        }
        return convertView;

    }
}
