/*
 * Caches the single image view of a row on the row's tag, building the holder only the first time
 * getHolder sees that view.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ImagesHolder {
    @LKViewInject(R.id.iv_tips)
    public ImageView iv_tips;

    /**
     * Only reached from getHolder when the tag is null.
     */
    private ImagesHolder(View v){
        LK.view().inject(this, v);
    }
    public static ImagesHolder getHolder(View v){
        ImagesHolder holder = (ImagesHolder) v.getTag();
        if (holder == null){
            holder = new ImagesHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
