/*
 * Keeps a row's text view and logo image view on the row's tag, made once per view by getHolder.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class KHChoseHolder {
    @LKViewInject(R.id.tv_party_kh)
    public TextView tv_party_kh;
    @LKViewInject(R.id.iv_kaohe_logo)
    public ImageView iv_kaohe_logo;

    private KHChoseHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * A null tag means no holder has been stored on this view yet, so one is built and stored.
     */
    public static KHChoseHolder getHolder(View v){
        KHChoseHolder holder = (KHChoseHolder) v.getTag();
        if (holder == null){
            holder = new KHChoseHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
