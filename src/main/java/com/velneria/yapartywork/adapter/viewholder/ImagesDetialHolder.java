/*
 * Keeps a row's one image view on the row's tag, so each reuse of the view skips the constructor's
 * inject call.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ImagesDetialHolder {
    @LKViewInject(R.id.iv_images)
    public ImageView iv_images;

    private ImagesDetialHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * The view passed in must not carry a tag of another type, or the cast throws.
     */
    public static ImagesDetialHolder getHolder(View v){
        ImagesDetialHolder holder = (ImagesDetialHolder) v.getTag();
        if (holder == null){
            holder = new ImagesDetialHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
