/*
 * Lists members in party development, showing each member's photo, name and a phone number with
 * its middle digits masked.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PartyDevelopmentDetialHolder;
import com.velneria.yapartywork.bean.PartyMemberListBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 发展党员
 */

public class PartyDevelopmentDetialAdapter extends LKBaseAdapter<PartyMemberListBean.PartyMemberDataBean> {

    public PartyDevelopmentDetialAdapter(ArrayList<PartyMemberListBean.PartyMemberDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_party_development_detial, null);
        }
        PartyMemberListBean.PartyMemberDataBean data = mObjList.get(position);

       PartyDevelopmentDetialHolder developHolder = PartyDevelopmentDetialHolder.getHolder(convertView);

        // The photo address is RESOURCE_URL plus the member's relative photoPath, and
        // the_default_head is handed to the image options.
        LK.image().bind(developHolder.iv_head,HttpUtils.RESOURCE_URL+data.photoPath,LKImageOptions.getOptions(R.mipmap.the_default_head));

        // The name is set as given. In the phone line below, a number with fewer than 11
        // consecutive digits does not match the pattern and is shown unmasked.
        developHolder.tv_party_name.setText(data.name);

        // Masks the middle four digits of an 11 digit number, 13812345678 becomes 138****5678;
        // a null phone shows empty.
        developHolder.tv_phone.setText(data.phone == null ? "" : data.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        return convertView;
    }
}
