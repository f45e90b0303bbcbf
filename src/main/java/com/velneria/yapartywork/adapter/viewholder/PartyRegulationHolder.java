/*
 * Caches a row's title, content, image and count views on the row's tag. getHolder is the only way
 * to get a holder, and it creates one only when the view has none.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PartyRegulationHolder {
    @LKViewInject(R.id.tv_regulation_title)
    public TextView tv_regulation_title;
    @LKViewInject(R.id.tv_regulation_content)
    public TextView tv_regulation_content;
    @LKViewInject(R.id.iv_image)
    public ImageView iv_image;
    @LKViewInject(R.id.tv_partyregulation_degrees)
    public TextView tv_partyregulation_degrees;
    private PartyRegulationHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PartyRegulationHolder getHolder(View rootView) {
        PartyRegulationHolder holder = (PartyRegulationHolder) rootView.getTag();
        // The holder is created and tagged together, so each view carries exactly one holder from
        // its first bind onward.
        if (holder == null) {
            holder = new PartyRegulationHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
