/*
 * Holds the three views of one grid cell: the image, the label and the message-count text. The
 * views are injected from the annotations the first time a cell view is seen, and the holder is
 * then cached in that view's tag so later binds reuse it.
 */
package com.velneria.yapartywork.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PartyManagerHolder  {
    // 外层
    @LKViewInject(R.id.item_part_work_img)
    public ImageView item_part_work_img;
    @LKViewInject(R.id.item_part_work_tv)
    public TextView item_part_work_tv;
    @LKViewInject(R.id.tv_msg_num)
    public TextView tv_msg_num;

    private PartyManagerHolder(View convertView) {
        //注入view和事件
        LK.view().inject(this, convertView);
    }

    public static PartyManagerHolder getHolder(View convertView) {
        // The tag must hold either nothing or a PartyManagerHolder; any other tag object makes
        // this cast throw.
        PartyManagerHolder holder = (PartyManagerHolder) convertView.getTag();
        if (holder == null) {
            holder = new PartyManagerHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
