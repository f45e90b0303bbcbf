/*
 * Caches the serial number, recommender, vote button and vote count views of one item view in that
 * view's tag; it has no image field.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class RecommendeWordDetialHolder {

    @LKViewInject(R.id.tv_serial_number)
    public TextView tv_serial_number;
    @LKViewInject(R.id.tv_recommend_people)
    public TextView tv_recommend_people;
    @LKViewInject(R.id.tv_votes_btn)
    public TextView tv_votes_btn;
    @LKViewInject(R.id.tv_votes_num)
    public TextView tv_votes_num;

    /**
     * Private, so callers go through getHolder.
     */
    private RecommendeWordDetialHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * The first call on a view builds and stores the holder; later calls return that same object.
     */
    public static RecommendeWordDetialHolder getHolder(View itemView) {
        RecommendeWordDetialHolder holder = (RecommendeWordDetialHolder) itemView.getTag();

        if (holder == null) {
            holder = new RecommendeWordDetialHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }


}
