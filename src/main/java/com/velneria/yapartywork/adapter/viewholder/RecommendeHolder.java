/*
 * Keeps eight text views of one row, among them date, title, sender, reading, vote and day counts
 * and a status label, on the row's tag so they are bound once.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class RecommendeHolder {
    /**
     * Despite its iv prefix, this field is a TextView; treat it as text, not an image.
     */
    @LKViewInject(R.id.iv_date)
    public TextView iv_date;
    @LKViewInject(R.id.tv_day_hour)
    public TextView tv_day_hour;
    @LKViewInject(R.id.tv_recommende_title)
    public TextView tv_recommende_title;
    @LKViewInject(R.id.tv_send_people)
    public TextView tv_send_people;
    @LKViewInject(R.id.tv_reading_num)
    public TextView tv_reading_num;
    @LKViewInject(R.id.tv_vote_num)
    public TextView tv_vote_num;
    @LKViewInject(R.id.tv_day_num)
    public TextView tv_day_num;
    @LKViewInject(R.id.tv_stutas)
    public TextView tv_stutas;

    private RecommendeHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * Reuses the tagged holder when present, else creates and tags a new one.
     */
    public static RecommendeHolder getHolder(View itemView) {
        RecommendeHolder holder = (RecommendeHolder) itemView.getTag();

        if (holder == null) {
            holder = new RecommendeHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }


}
