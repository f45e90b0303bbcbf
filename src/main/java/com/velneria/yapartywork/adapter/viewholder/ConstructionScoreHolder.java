/*
 * Caches four text fields and one NoScrollListView of an item view in a holder stored as the
 * view's tag, so rebinding a recycled view reads the cached references.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.view.NoScrollListView;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ConstructionScoreHolder {


    @LKViewInject(R.id.tv_construcation_title)
    public TextView tv_construcation_title;
    @LKViewInject(R.id.tv_base_score)
    public TextView tv_base_score;
    @LKViewInject(R.id.tv_self_score)
    public TextView tv_self_score;
    @LKViewInject(R.id.tv_hint)
    public TextView tv_hint;
    @LKViewInject(R.id.lv_construcation_check)
    public NoScrollListView lv_construcation_check;

    private ConstructionScoreHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static ConstructionScoreHolder getHolder(View convertView){
        ConstructionScoreHolder  holder = (ConstructionScoreHolder) convertView.getTag();
        // A null tag is the only trigger for construction. The new holder is set as the tag before
        // returning, so repeated calls hand back one instance per view.
        if (holder==null){
            holder = new ConstructionScoreHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
