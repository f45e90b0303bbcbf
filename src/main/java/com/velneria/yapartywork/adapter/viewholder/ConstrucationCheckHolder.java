/*
 * Holds three injected text fields of one item view and keeps itself in the view's tag for reuse.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ConstrucationCheckHolder {

    @LKViewInject(R.id.tv_ll_name)
    public TextView tv_ll_name;
    @LKViewInject(R.id.tv_self_appraisal_score)
    public TextView tv_self_appraisal_score;
    @LKViewInject(R.id.tv_base_score)
    public TextView tv_base_score;

    private ConstrucationCheckHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * The first call on a view constructs the holder and sets it as the tag. Every later call with
     * the same view returns that stored instance without injecting again.
     */
    public static ConstrucationCheckHolder getHolder(View convertView){
        ConstrucationCheckHolder holder = (ConstrucationCheckHolder) convertView.getTag();
        if (holder==null){
            holder = new ConstrucationCheckHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
