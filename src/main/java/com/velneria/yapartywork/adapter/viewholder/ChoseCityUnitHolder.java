/*
 * Holds the single text field of an item view and caches itself in that view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ChoseCityUnitHolder {
    @LKViewInject(R.id.tv_city_name)
    public TextView tv_city_name;

    private ChoseCityUnitHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * Reuses the holder already tagged on convertView. Only when the tag is null does it build
     * one, which runs injection, and store it so the next call skips that work.
     */
    public static ChoseCityUnitHolder getHolder(View convertView) {
        ChoseCityUnitHolder holder = (ChoseCityUnitHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChoseCityUnitHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
