/*
 * Caches one injected text field of an item view in a holder stored as the view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class EchoReplyHolder {
  @LKViewInject(R.id.tv_echo)
    public TextView tv_echo;

    private EchoReplyHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * Returns the existing tagged holder, or creates and tags one when the tag is null.
     * convertView itself must not be null.
     */
    public static EchoReplyHolder getHolder(View convertView) {
        EchoReplyHolder holder = (EchoReplyHolder) convertView.getTag();
        if (holder == null) {
            holder = new EchoReplyHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
