/*
 * Caches a row's title, image and count views on its tag; PartyLearnBAdapter fetches this holder
 * for each row it binds.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PartyLearnHolder {
    @LKViewInject(R.id.tv_item_title)
    public TextView tv_item_title;
    @LKViewInject(R.id.iv_image)
    public ImageView iv_image;
    @LKViewInject(R.id.tv_party_learn_degrees)
    public TextView tv_party_learn_degrees;

    private PartyLearnHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PartyLearnHolder getHolder(View rootView) {
        PartyLearnHolder holder = (PartyLearnHolder) rootView.getTag();
        // A null tag means the row was just inflated. The holder is built once, stored on the view
        // and returned on every later call.
        if (holder == null) {
            holder = new PartyLearnHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
