/*
 * Caches an image, serial number, recommender, vote button and vote count view for one item view
 * in its tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class RecommendeDetialHolder {

    /**
     * Only this field sets it apart from RecommendeWordDetialHolder, which injects the other four
     * ids.
     */
    @LKViewInject(R.id.iv_recomende)
    public ImageView iv_recomende;
    @LKViewInject(R.id.tv_serial_number)
    public TextView tv_serial_number;
    @LKViewInject(R.id.tv_recommend_people)
    public TextView tv_recommend_people;
    @LKViewInject(R.id.tv_votes_btn)
    public TextView tv_votes_btn;
    @LKViewInject(R.id.tv_votes_num)
    public TextView tv_votes_num;

    private RecommendeDetialHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * The view's tag must be unset or hold a RecommendeDetialHolder for the cast to succeed.
     */
    public static RecommendeDetialHolder getHolder(View itemView) {
        RecommendeDetialHolder holder = (RecommendeDetialHolder) itemView.getTag();

        if (holder == null) {
            holder = new RecommendeDetialHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }



}
