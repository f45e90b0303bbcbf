/*
 * Wraps the single iv_public_class_image view of an item, stored in the item view's tag so
 * repeated getHolder calls for a recycled view return the same holder.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PublicClassHolder {

    @LKViewInject(R.id.iv_public_class_image)
    public ImageView iv_public_class_image;

    private PublicClassHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    public static PublicClassHolder getHolder(View itemView) {
        PublicClassHolder holder = (PublicClassHolder) itemView.getTag();
        // A null tag means this view has not been given a holder yet.
        if (holder == null) {
            holder = new PublicClassHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }
}
