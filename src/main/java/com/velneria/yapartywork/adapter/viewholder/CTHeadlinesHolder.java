/*
 * Caches the logo text, title, time, image and content views of a headline row. getHolder injects
 * them once per row view and keeps the holder in the view's tag, so an adapter can call it on
 * every bind.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class CTHeadlinesHolder {
    @LKViewInject(R.id.tv_logo)
    public TextView tv_logo;
    @LKViewInject(R.id.tv_news_titel)
    public TextView tv_news_titel;
    @LKViewInject(R.id.tv_news_time)
    public TextView tv_news_time;
    @LKViewInject(R.id.iv_news_img)
    public ImageView iv_news_img;
    @LKViewInject(R.id.tv_news_content)
    public TextView tv_news_content;


    private CTHeadlinesHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    //管理自定义的view的标签是否为空，防止重复创建
    //主动调用getholder方法
    public static CTHeadlinesHolder getHolder(View convertView) {
        CTHeadlinesHolder holder = (CTHeadlinesHolder) convertView.getTag();
        // Because injection happens only on this branch, a recycled row costs just a tag read per
        // bind.
        if (holder == null) {
            holder = new CTHeadlinesHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
