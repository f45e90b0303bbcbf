/*
 * Groups a preview row's title, its four count text views and its two image views on the row
 * view's tag, so an adapter that recycles rows sets these fields directly instead of searching the
 * row each time.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class GraphicPreviewHolder {
    @LKViewInject(R.id.tv_title)
    public TextView tv_title;
    @LKViewInject(R.id.tv_reading_num)
    public TextView tv_reading_num;
    @LKViewInject(R.id.tv_tumbs_num)
    public TextView tv_tumbs_num;
    @LKViewInject(R.id.tv_comment_num)
    public TextView tv_comment_num;
    @LKViewInject(R.id.tv_share_num)
    public TextView tv_share_num;
    @LKViewInject(R.id.iv_image)
    public ImageView iv_image;
    @LKViewInject(R.id.iv_tumbs_image)
    public ImageView iv_tumbs_image;
    private GraphicPreviewHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * The tag lookup must come before construction; creating a new holder on each call would
     * repeat the inject step for every bind.
     */
    public static GraphicPreviewHolder getHolder(View v){
        GraphicPreviewHolder holder = (GraphicPreviewHolder) v.getTag();
        if (holder == null){
            holder = new GraphicPreviewHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
