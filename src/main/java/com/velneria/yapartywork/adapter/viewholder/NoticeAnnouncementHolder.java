/*
 * Caches a row's title and date views in a holder kept on the row's tag, so scrolling reuses the
 * lookups done once in the constructor.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 通知公告
 */

public class NoticeAnnouncementHolder {

    @LKViewInject(R.id.tv_title)
    public TextView tv_title;
    @LKViewInject(R.id.tv_date)
    public TextView tv_date;

    private NoticeAnnouncementHolder(View rootView) {
        LK.view().inject(this,rootView);
    }

    public static NoticeAnnouncementHolder getHolder(View rootView){
        NoticeAnnouncementHolder holder= (NoticeAnnouncementHolder) rootView.getTag();
        // A view that has never been bound has no tag, so it lands here once; storing the holder
        // lets every later call skip the inject.
        if (holder==null){
            holder=new NoticeAnnouncementHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
