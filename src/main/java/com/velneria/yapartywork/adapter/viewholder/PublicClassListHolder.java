/*
 * Binds the title, degree and time text views of one list row and caches the result on the row
 * view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PublicClassListHolder {


    @LKViewInject(R.id.tv_public_title)
    public TextView tv_public_title;
    @LKViewInject(R.id.tv_public_degree)
    public TextView tv_public_degree;
    @LKViewInject(R.id.tv_public_time)
    public TextView tv_public_time;

    private PublicClassListHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * Returns the cached holder when present; otherwise builds one, which runs the inject call
     * once, and stores it before returning.
     */
    public static PublicClassListHolder getHolder(View itemView) {
        PublicClassListHolder holder = (PublicClassListHolder) itemView.getTag();
        if (holder == null) {
            holder = new PublicClassListHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }
}
