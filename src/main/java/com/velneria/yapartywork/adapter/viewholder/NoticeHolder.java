/*
 * Caches a row's title and time views on the row's tag; getHolder creates the holder only the
 * first time it sees a view.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class NoticeHolder {
    @LKViewInject(R.id.tv_notice_title)
    public TextView tv_notice_title;
    @LKViewInject(R.id.tv_notice_time)
    public TextView tv_notice_time;

    /**
     * Private, so holders come only from getHolder, which keeps exactly one holder per row view.
     */
    private NoticeHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static NoticeHolder getHolder(View rootView) {
        NoticeHolder holder = (NoticeHolder) rootView.getTag();
        if (holder == null) {
            holder = new NoticeHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
