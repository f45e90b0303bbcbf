/*
 * Keeps four injected text fields of an item view in a holder cached on that view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class CoustrucationCheckEndHolder {
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_self_appraisal_score)
    public TextView tv_self_appraisal_score;
    @LKViewInject(R.id.tv_base_score)
    public TextView tv_base_score;
    @LKViewInject(R.id.tv_end_appraisal_score)
    public TextView tv_end_appraisal_score;

    private CoustrucationCheckEndHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * Returns the holder stored on convertView. With no tag yet, it constructs one, which triggers
     * injection, and sets it as the tag so injection is not repeated for that view. A tag of
     * another type makes the cast throw.
     */
    public static CoustrucationCheckEndHolder getHolder(View convertView){
        CoustrucationCheckEndHolder holder = (CoustrucationCheckEndHolder) convertView.getTag();
        if (holder==null){
            holder = new CoustrucationCheckEndHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
