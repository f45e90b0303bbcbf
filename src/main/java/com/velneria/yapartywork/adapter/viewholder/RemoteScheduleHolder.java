/*
 * Caches a logo image and the column, program, time, content class and detail button views of one
 * schedule row on the row's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class RemoteScheduleHolder {

    @LKViewInject(R.id.iv_logo)
    public ImageView iv_logo;
    @LKViewInject(R.id.tv_column_name)
    public TextView tv_column_name;
    @LKViewInject(R.id.tv_program_name)
    public TextView tv_program_name;
    @LKViewInject(R.id.tv_time)
    public TextView tv_time;
    @LKViewInject(R.id.tv_content_class)
    public TextView tv_content_class;
    /**
     * A TextView serves as the detail button; it is not a Button widget.
     */
    @LKViewInject(R.id.tv_detial_btn)
    public TextView tv_detial_btn;

    private RemoteScheduleHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * Returns the same holder for a view on every call after the first, as long as its tag is left
     * alone.
     */
    public static RemoteScheduleHolder getHolder(View itemView) {
        RemoteScheduleHolder holder = (RemoteScheduleHolder) itemView.getTag();
        if (holder == null) {
            holder = new RemoteScheduleHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

}
