/*
 * Caches four injected child views of one item view (two texts, a linear layout and one more text)
 * in a holder kept in the view's tag, so rebinding skips injection.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ChoseTestHolder {
    @LKViewInject(R.id.tv_test_name)
    public TextView tv_test_name;
    @LKViewInject(R.id.tv_test_score)
    public TextView tv_test_score;
    @LKViewInject(R.id.ll_test_score)
    public LinearLayout ll_test_score;
    @LKViewInject(R.id.tv_no_answer)
    public TextView tv_no_answer;

    private ChoseTestHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * getTag is called directly on convertView, so a null convertView throws NullPointerException
     * here.
     */
    public static ChoseTestHolder getHolder(View convertView){
        ChoseTestHolder holder = (ChoseTestHolder) convertView.getTag();
        if (holder==null){
            holder = new ChoseTestHolder(convertView);
            // Storing the holder is what lets the next call on the same view return it without a
            // new injection.
            convertView.setTag(holder);
        }
        return holder;
    }
}
