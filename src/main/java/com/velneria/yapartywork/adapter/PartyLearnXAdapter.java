/*
 * Renders study items as list rows. Each row shows a fixed left icon, the item's title, and a
 * degree label made of the string_degreeCount text followed by degreeCount. A video drawable
 * appears at the right end of the title only when the item has at least one video path.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PartyLearnHolder;
import com.velneria.yapartywork.bean.XXDataBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * Description: 组织生活—学时间 学学习
 */

public class PartyLearnXAdapter extends LKBaseAdapter<XXDataBean.XXDataObj> {

    public PartyLearnXAdapter(ArrayList<XXDataBean.XXDataObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_party_learn, null);
        }
        XXDataBean.XXDataObj xxDataObj = mObjList.get(position);
        PartyLearnHolder holder = PartyLearnHolder.getHolder(convertView);
        holder.iv_image.setImageResource(R.mipmap.icon_xuanxiu_left);
        holder.tv_item_title.setText(xxDataObj.title);
        // The label and the count are joined with no separator, so a degreeCount of 12 shows as
        // the string_degreeCount text immediately followed by "12".
        holder.tv_party_learn_degrees.setText(mActivity.getResources().getString(R.string.string_degreeCount)+xxDataObj.degreeCount);
        // Both branches set the compound drawables, because a recycled row may still carry the
        // video icon from an earlier item that had videos.
        if(xxDataObj.videoPaths.size() > 0){
            holder.tv_item_title.setCompoundDrawablesWithIntrinsicBounds(null,null,mActivity.getResources().getDrawable(R.mipmap.shipin),null);
        }else{
            holder.tv_item_title.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        return convertView;
    }

}
