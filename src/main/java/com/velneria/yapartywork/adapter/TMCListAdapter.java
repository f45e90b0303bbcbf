/*
 * Fills the rows of a meeting list with the title, display creation time and member name, plus a
 * type image loaded from the server resource path, with a default icon as the fallback.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.TMCListHolder;
import com.velneria.yapartywork.bean.TMCListsBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class TMCListAdapter extends LKBaseAdapter<TMCListsBean.TMCListDataBean> {

    public TMCListAdapter(ArrayList<TMCListsBean.TMCListDataBean> mb, Activity activity) {
        super(mb, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_three_meet_list, null);
        }
        TMCListsBean.TMCListDataBean bean = mObjList.get(position);
        TMCListHolder holder = TMCListHolder.getHolder(convertView);
        holder.tv_meet_title.setText(bean.title);
        // Concatenation yields a String whatever the field's type, so the text overload of setText
        // is the one called.
        holder.tv_send_time.setText("" + bean.showCreateTime);
        holder.tv_name.setText(bean.partyMemberName);
        // The image address is RESOURCE_URL followed by the type's imgPath, so every bean needs a
        // non-null threelessonsType; icon_defout is passed through LKImageOptions as the fallback
        // picture.
        LK.image().bind(holder.iv_meet, HttpUtils.RESOURCE_URL + bean.threelessonsType.imgPath, LKImageOptions.getOptions(R.mipmap.icon_defout));
        return convertView;
    }
}
