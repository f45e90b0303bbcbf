/*
 * Caches a circular head image and name, office, longtime and time text views for one row on the
 * row view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class StudyHolder {
    @LKViewInject(R.id.iv_head)
    public LKCircleImageView iv_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_office)
    public TextView tv_office;
    /**
     * These last two fields carry no type prefix; their ids match their names.
     */
    @LKViewInject(R.id.longtime)
    public TextView longtime;
    @LKViewInject(R.id.time)
    public TextView time;

    private StudyHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * Builds and tags the holder only when the tag is null.
     */
    public static StudyHolder getHolder(View itemView) {
        StudyHolder holder = (StudyHolder) itemView.getTag();

        if (holder == null) {
            holder = new StudyHolder(itemView);
            itemView.setTag(holder);
        }

        return holder;
    }
}
