package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Holds the image view of an upload grid or list cell, and the word that the add cell shows.
 */
public class UpImageHolder {
    @LKViewInject(R.id.iv_up_image)
    public ImageView iv_up_image;
    @LKViewInject(R.id.tv_up_image)
    public TextView tv_up_image;

    private UpImageHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * The tag acts as the cache. A null tag triggers one injection, and later calls reuse the
     * result.
     */
    public static UpImageHolder getHolder(View convertView) {
        UpImageHolder holder = (UpImageHolder) convertView.getTag();
        if (holder == null) {
            holder = new UpImageHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
