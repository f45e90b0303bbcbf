/*
 * Caches the seven views of one video list row on the row view's tag: the image, description and
 * time views, plus the browser, comment, share and thumb text views. getHolder injects them only
 * on first use.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class VideoDemandHodler {

    @LKViewInject(R.id.iv_video_image)
    public ImageView iv_video_image;
    @LKViewInject(R.id.tv_video_desc)
    public TextView tv_video_desc;
    @LKViewInject(R.id.tv_video_time)
    public TextView tv_video_time;
    @LKViewInject(R.id.tv_browser_num)
    public TextView tv_browser_num;
    @LKViewInject(R.id.tv_comment_num)
    public TextView tv_comment_num;
    @LKViewInject(R.id.tv_share_num)
    public TextView tv_share_num;
    @LKViewInject(R.id.tv_thumb)
    public TextView tv_thumb;

    /**
     * Private, so holders exist only through getHolder, and each one is bound to a single row
     * view.
     */
    private VideoDemandHodler(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static VideoDemandHodler getHolder(View convertView) {
        // The cast assumes the tag is null or a VideoDemandHodler. A tag of another type throws
        // ClassCastException.
        VideoDemandHodler holder = (VideoDemandHodler) convertView.getTag();
        if (holder == null) {
            holder = new VideoDemandHodler(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
