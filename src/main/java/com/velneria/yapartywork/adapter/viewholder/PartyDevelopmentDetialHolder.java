/*
 * Caches a row's circular head image and its name and phone text views on the row's tag. getHolder
 * returns the existing holder, or creates, tags and returns a new one.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class PartyDevelopmentDetialHolder {

    @LKViewInject(R.id.iv_head)
    public LKCircleImageView iv_head;
    @LKViewInject(R.id.tv_party_name)
    public TextView tv_party_name;
    @LKViewInject(R.id.tv_phone)
    public TextView tv_phone;

    /**
     * Private, so the only way to get a holder is getHolder, which keeps one holder per view.
     */
    private PartyDevelopmentDetialHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PartyDevelopmentDetialHolder getHolder(View rootView) {
        PartyDevelopmentDetialHolder holder = (PartyDevelopmentDetialHolder) rootView.getTag();
        if (holder == null) {
            holder = new PartyDevelopmentDetialHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
