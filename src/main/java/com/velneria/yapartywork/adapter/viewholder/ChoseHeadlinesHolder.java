/*
 * Caches one injected text field of an item view and stores the holder as the view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ChoseHeadlinesHolder {
    @LKViewInject(R.id.tv_chose_country)
    public TextView tv_chose_country;

    private ChoseHeadlinesHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * Returns the tagged holder when present. A missing tag triggers construction and setTag. The
     * view's tag must not hold any other object, or the cast fails.
     */
    public static ChoseHeadlinesHolder getHolder(View convertView) {
        ChoseHeadlinesHolder holder = (ChoseHeadlinesHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChoseHeadlinesHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
