/*
 * Caches the time and title text views of one row on that row view's tag. It injects them once
 * through LK.view() and reuses the holder on every later getHolder call for the view.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class YouthCommunistHoder {
    @LKViewInject(R.id.tv_yc_time)
    public TextView tv_yc_time;
    @LKViewInject(R.id.tv_yc_title)
    public TextView tv_yc_title;

    private YouthCommunistHoder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static YouthCommunistHoder getHolder(View convertView) {

        YouthCommunistHoder holder = (YouthCommunistHoder) convertView.getTag();
        // Example: the first bind of a fresh view builds and tags a holder, and rebinding the
        // recycled view returns it unchanged.
        if (holder == null) {
            holder = new YouthCommunistHoder(convertView);
            convertView.setTag(holder);
        }
        return holder;

    }
}
