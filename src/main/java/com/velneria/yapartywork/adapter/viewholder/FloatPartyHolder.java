/*
 * Keeps the single text view of a row on the row's tag, created once per view by getHolder.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class FloatPartyHolder {
    @LKViewInject(R.id.tv_float_party)
    public TextView tv_float_party;

    private FloatPartyHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * A second call with the same view returns the tag's holder and skips the constructor's inject
     * call.
     */
    public static FloatPartyHolder getHolder(View v){
        FloatPartyHolder holder = (FloatPartyHolder) v.getTag();
        if (holder == null){
            holder = new FloatPartyHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
