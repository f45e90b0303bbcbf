/*
 * Binds announcement rows, showing each item's title and display creation time in a recycled row
 * layout.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.NoticeAnnouncementHolder;
import com.velneria.yapartywork.bean.NoticeAnnouncementBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class NoticeAnnouncementAdapter extends LKBaseAdapter<NoticeAnnouncementBean.NoticeAnnouncementDataBean> {

    public NoticeAnnouncementAdapter(ArrayList<NoticeAnnouncementBean.NoticeAnnouncementDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        // Inflates only when no recycled view is passed; the holder is then taken from the view in
        // both cases.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_notice_announcement, null);
        }
        NoticeAnnouncementBean.NoticeAnnouncementDataBean dataBean = mObjList.get(position);
        NoticeAnnouncementHolder holder = NoticeAnnouncementHolder.getHolder(convertView);
        // Text fields are set on every bind, so a recycled row never keeps an older title or date.
        holder.tv_title.setText(dataBean.title);
        holder.tv_date.setText(dataBean.showCreateTime);
        return convertView;
    }
}
