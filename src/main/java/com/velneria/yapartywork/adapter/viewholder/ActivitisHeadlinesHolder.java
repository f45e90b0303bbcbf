/*
 * Caches the views of one headline row so that an adapter finds them once per row instead of on
 * every bind. getHolder stores the holder in the row's tag on first use and returns that same
 * holder on later calls.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ActivitisHeadlinesHolder {
    @LKViewInject(R.id.tv_news_titel)
    public TextView tv_news_titel;
    @LKViewInject(R.id.tv_news_time)
    public TextView tv_news_time;
    @LKViewInject(R.id.iv_news_img)
    public ImageView iv_news_img;
    @LKViewInject(R.id.tv_news_content)
    public TextView tv_news_content;
    @LKViewInject(R.id.tv_news_forward)
    public TextView tv_news_forward;
    @LKViewInject(R.id.iv_news_vote)
    public TextView iv_news_vote;


    private ActivitisHeadlinesHolder(View convertView) {
        // Hands this holder and the row to LK.view().inject, which the @LKViewInject fields rely
        // on to be set.
        LK.view().inject(this, convertView);
    }

    //管理自定义的view的标签是否为空，防止重复创建
    //主动调用getholder方法
    public static ActivitisHeadlinesHolder getHolder(View convertView) {
        // The row's tag must be empty or hold this holder type; any other tag object makes this
        // cast throw ClassCastException.
        ActivitisHeadlinesHolder holder = (ActivitisHeadlinesHolder) convertView.getTag();
        if (holder == null) {
            holder = new ActivitisHeadlinesHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
