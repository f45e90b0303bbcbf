/*
 * Holds the date, title and content text views of one row, attached to the row's tag so a recycled
 * row reuses them.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class FestivalsGreetingsHolder {
    @LKViewInject(R.id.tv_afg_date)
    public TextView tv_afg_date;
    @LKViewInject(R.id.tv_afg_title)
    public TextView tv_afg_title;
    @LKViewInject(R.id.tv_afg_content)
    public TextView tv_afg_content;

    /**
     * Private so that every holder is made by getHolder and stored on its view's tag.
     */
    private FestivalsGreetingsHolder(View v){
        LK.view().inject(this, v);
    }
    public static FestivalsGreetingsHolder getHolder(View v){
        FestivalsGreetingsHolder holder = (FestivalsGreetingsHolder) v.getTag();
        if (holder == null){
            holder = new FestivalsGreetingsHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
