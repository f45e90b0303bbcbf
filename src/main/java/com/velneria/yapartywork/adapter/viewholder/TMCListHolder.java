/*
 * Caches an image, title, name and send time view for one list row in the row's tag, so binding
 * runs once per view.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class TMCListHolder {

    @LKViewInject(R.id.iv_meet)
    public ImageView iv_meet;
    @LKViewInject(R.id.tv_meet_title)
    public TextView tv_meet_title;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_send_time)
    public TextView tv_send_time;

    private TMCListHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * The cast requires the tag to be null or a TMCListHolder; any other type throws.
     */
    public static TMCListHolder getHolder(View itemView) {
        TMCListHolder holder = (TMCListHolder) itemView.getTag();
        if (holder == null) {
            holder = new TMCListHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

}
