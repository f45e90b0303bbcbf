/*
 * Binds notice messages to rows that show the time and title. Both are colored by read state: an
 * isReaded value of "N" uses color_323232, and any other value uses color_9A9A9A.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.NoticeHolder;
import com.velneria.yapartywork.bean.MsgNoteceObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class MsgNoticeAdapter extends LKBaseAdapter<MsgNoteceObj.MsgNoteceData> {

    public MsgNoticeAdapter(ArrayList<MsgNoteceObj.MsgNoteceData> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            convertView=View.inflate(mActivity, R.layout.adapter_msg_notice, null);

        }
        MsgNoteceObj.MsgNoteceData data = mObjList.get(position);
        NoticeHolder holder = NoticeHolder.getHolder(convertView);
        // showCreateTime is displayed as received, without formatting.
        holder.tv_notice_time.setText(data.showCreateTime);
        holder.tv_notice_title.setText(data.title);
        // isReaded is compared with equals, so it must be non-null. Both branches set both colors
        // because a recycled row keeps the colors of its previous item.
        if(data.isReaded.equals("N")){
            holder.tv_notice_title.setTextColor(ContextCompat.getColor(mActivity,R.color.color_323232));
            holder.tv_notice_time.setTextColor(ContextCompat.getColor(mActivity,R.color.color_323232));
        } else {
            holder.tv_notice_title.setTextColor(ContextCompat.getColor(mActivity,R.color.color_9A9A9A));
            holder.tv_notice_time.setTextColor(ContextCompat.getColor(mActivity,R.color.color_9A9A9A));
        }
        return convertView;
    }
}
