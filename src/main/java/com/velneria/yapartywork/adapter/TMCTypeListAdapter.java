/*
 * Lists meeting types with an image and a selection marker, and after any tap exactly one type is
 * marked. A tap on a row's marker rewrites isCheck across the whole list so only the tapped item
 * stays true, then redraws every row. lpgetView copies each item's isCheck into its marker's
 * selected state.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.TMCTypeListHolser;
import com.velneria.yapartywork.bean.TMCTypeListBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class TMCTypeListAdapter extends LKBaseAdapter<TMCTypeListBean.TMCListDataBean> {

    public TMCTypeListAdapter(ArrayList<TMCTypeListBean.TMCListDataBean> mb, Activity activity) {
        super(mb, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_tmc_type, null);
        }
        TMCTypeListBean.TMCListDataBean bean = mObjList.get(position);
        TMCTypeListHolser holder = TMCTypeListHolser.getHolder(convertView);
        holder.tv_meet_type.setText(bean.type);
        // Both branches set the state because a recycled row view keeps the selected state of the
        // item it showed before.
        if (bean.isCheck)
            holder.iv_click.setSelected(true);
        else
            holder.iv_click.setSelected(false);
        LK.image().bind(holder.iv_meet, HttpUtils.RESOURCE_URL + bean.imgPath, LKImageOptions.getOptions(R.mipmap.icon_defout));
        setclick(holder.iv_click, position);
        return convertView;
    }

    private void setclick(final ImageView chose, final int position) {
        chose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, tapping position 2 in a list of 4 leaves items 0, 1 and 3 false and
                // item 2 true.
                for (int i = 0; i < mObjList.size(); i++) {
                    if (position == i) {
                        mObjList.get(i).isCheck = true;
                    } else {
                        mObjList.get(i).isCheck = false;
                    }
                }
                // Redrawing all rows is needed because the tap can clear the marker on rows other
                // than the tapped one.
                notifyDataSetChanged();
            }
        });
    }
}
