/*
 * Binds an image, a type label and a second image for one row, caching the holder in the row
 * view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class TMCTypeListHolser {

    /**
     * Uses the same iv_meet id as TMCListHolder.
     */
    @LKViewInject(R.id.iv_meet)
    public ImageView iv_meet;
    @LKViewInject(R.id.tv_meet_type)
    public TextView tv_meet_type;
    @LKViewInject(R.id.iv_click)
    public ImageView iv_click;

    private TMCTypeListHolser(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * A null tag leads to a new holder; otherwise the tagged one is returned.
     */
    public static TMCTypeListHolser getHolder(View itemView) {
        TMCTypeListHolser holder = (TMCTypeListHolser) itemView.getTag();
        if (holder == null) {
            holder = new TMCTypeListHolser(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }
}
