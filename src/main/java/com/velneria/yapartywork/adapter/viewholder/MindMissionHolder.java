/*
 * Holds one news row's title, content and time text views, its image, and its read, forward, like
 * and comment count views, stored on the row's tag on first use.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class MindMissionHolder {
    /**
     * Field names drop the amm part of their ids, and the image field is named iv_ya_voice_img
     * while tied to iv_amm_img.
     */
    @LKViewInject(R.id.tv_news_amm_tite)
    public TextView tv_news_tite;
    @LKViewInject(R.id.tv_news_amm_content)
    public TextView tv_news_content;
    @LKViewInject(R.id.tv_news_amm_time)
    public TextView tv_news_time;
    @LKViewInject(R.id.iv_amm_img)
    public ImageView iv_ya_voice_img;
    @LKViewInject(R.id.tv_read_amm_num)
    public TextView tv_read_num;
    @LKViewInject(R.id.tv_forward_amm_num)
    public TextView tv_forward_num;
    @LKViewInject(R.id.tv_like_amm_num)
    public TextView tv_like_num;
    @LKViewInject(R.id.tv_comments_amm_num)
    public TextView tv_comments_num;
    private MindMissionHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * Cast throws if the tag holds another type.
     */
    public static MindMissionHolder getHolder(View v){
        MindMissionHolder holder = (MindMissionHolder) v.getTag();
        if (holder == null){
            holder = new MindMissionHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
