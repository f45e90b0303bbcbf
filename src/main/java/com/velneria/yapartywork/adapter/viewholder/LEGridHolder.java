/*
 * Holds a grid cell's image, label and count text views on the cell view's tag, created once by
 * getHolder.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class LEGridHolder {
    /**
     * Field names differ from their ids: this field is tied to item_learn_img and the next one to
     * item_earn_tv.
     */
    @LKViewInject(R.id.item_learn_img)
    public ImageView item_part_work_img;
    @LKViewInject(R.id.item_earn_tv)
    public TextView item_part_work_tv;
    @LKViewInject(R.id.tv_msg_slearn_num)
    public TextView tv_msg_slearn_num;
    private LEGridHolder(View v){
        LK.view().inject(this, v);
    }
    public static LEGridHolder getHolder(View v){
        LEGridHolder holder = (LEGridHolder) v.getTag();
        if (holder == null){
            holder = new LEGridHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
