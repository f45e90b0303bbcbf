/*
 * Caches a listing row's logo image and title text view on the row's tag, made only once per view.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ListingHolder {
    @LKViewInject(R.id.iv_logo)
    public ImageView iv_logo;
    @LKViewInject(R.id.tv_listing_title)
    public TextView tv_listing_title;

    private ListingHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * Checks the tag first so the constructor's inject call runs once per view, not on every bind.
     */
    public static ListingHolder getHolder(View v){
        ListingHolder holder = (ListingHolder) v.getTag();
        if (holder == null){
            holder = new ListingHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
