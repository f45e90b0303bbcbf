/*
 * Caches a statistics row's logo view, range text and data text on the row's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class KHResultHolder {
    /**
     * Declared as a plain View, so only View methods are available without a cast.
     */
    @LKViewInject(R.id.v_statiscal_logo)
    public View v_statiscal_logo;
    @LKViewInject(R.id.tv_statisal_range)
    public TextView tv_statisal_range;
    @LKViewInject(R.id.tv_statisal_data)
    public TextView tv_statisal_data;
    private KHResultHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * Builds and tags a holder only when the tag is null.
     */
    public static KHResultHolder getHolder(View v){
        KHResultHolder holder = (KHResultHolder) v.getTag();
        if (holder == null){
            holder = new KHResultHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
