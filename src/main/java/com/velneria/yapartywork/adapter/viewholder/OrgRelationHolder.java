/*
 * Caches the six text views of one row on the row's tag. getHolder builds and tags the holder on
 * the first call for a view, then returns that same holder on every later call.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 组织关系转接记录
 */

public class OrgRelationHolder {

    @LKViewInject(R.id.tv_out_org)
    public TextView tv_out_org;
    @LKViewInject(R.id.tv_into_org)
    public TextView tv_into_org;
    @LKViewInject(R.id.tv_status)
    public TextView tv_status;

    @LKViewInject(R.id.tv_submit_people)
    public TextView tv_submit_people;
    @LKViewInject(R.id.tv_submit_time)
    public TextView tv_submit_time;
    @LKViewInject(R.id.tv_through_people)
    public TextView tv_through_people;

    /**
     * Nothing else in the class assigns these fields, so every view reference depends on this
     * inject call and on the ids named in the annotations.
     */
    private OrgRelationHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static OrgRelationHolder getHolder(View rootView) {
        OrgRelationHolder holder = (OrgRelationHolder) rootView.getTag();
        if (holder == null) {
            holder = new OrgRelationHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
