/*
 * Binds the date, name and content text views of one result row and keeps the holder in the row
 * view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class SupervisionResultHolder {
    @LKViewInject(R.id.tv_date)
    public TextView tv_date;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_content)
    public TextView tv_content;

    /**
     * Private, so getHolder is the only way to build one.
     */
    private SupervisionResultHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * Later calls on the same view return the tagged holder without injecting again.
     */
    public static SupervisionResultHolder getHolder(View itemView) {
        SupervisionResultHolder holder = (SupervisionResultHolder) itemView.getTag();
        if (holder == null) {
            holder = new SupervisionResultHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

}
