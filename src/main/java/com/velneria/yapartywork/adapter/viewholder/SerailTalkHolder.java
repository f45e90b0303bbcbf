/*
 * Binds the title, content, degree and time text views of one item and stores the holder in the
 * item view's tag, so recycled views skip the inject call.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class SerailTalkHolder {

    @LKViewInject(R.id.tv_serial_talk_titel)
    public TextView tv_serial_talk_titel;
    @LKViewInject(R.id.tv_serial_talk_content)
    public TextView tv_serial_talk_content;
    @LKViewInject(R.id.tv_serial_talk_degree)
    public TextView tv_serial_talk_degree;
    @LKViewInject(R.id.tv_serial_talk_time)
    public TextView tv_serial_talk_time;

    private SerailTalkHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * The view's tag must be unset or hold a SerailTalkHolder, else the cast throws.
     */
    public static SerailTalkHolder getHolder(View itemView) {
        SerailTalkHolder holder = (SerailTalkHolder) itemView.getTag();
        if (holder == null) {
            holder = new SerailTalkHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }
}
