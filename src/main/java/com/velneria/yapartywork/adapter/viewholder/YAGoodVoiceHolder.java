/*
 * Caches one row's views on the row view's tag: an image, title, content and time, plus read,
 * like, comment and forward counts. getHolder injects them the first time a view arrives and
 * returns that holder afterwards.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class YAGoodVoiceHolder {
    @LKViewInject(R.id.iv_ya_voice_img)
    public ImageView iv_ya_voice_img;
    @LKViewInject(R.id.tv_news_tite)
    public TextView tv_news_tite;
    @LKViewInject(R.id.tv_news_content)
    public TextView tv_news_content;
    @LKViewInject(R.id.tv_news_time)
    public TextView tv_news_time;
    @LKViewInject(R.id.tv_read_num)
    public TextView tv_read_num;
    @LKViewInject(R.id.tv_like_num)
    public TextView tv_like_num;
    @LKViewInject(R.id.tv_comments_num)
    public TextView tv_comments_num;
    @LKViewInject(R.id.tv_forward_num)
    public TextView tv_forward_num;

    private YAGoodVoiceHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static YAGoodVoiceHolder getHolder(View convertView) {
        // The view's tag must be either unset or a YAGoodVoiceHolder. Any other object makes the
        // cast throw ClassCastException.
        YAGoodVoiceHolder holder = (YAGoodVoiceHolder) convertView.getTag();
        if (holder == null) {
            holder = new YAGoodVoiceHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
