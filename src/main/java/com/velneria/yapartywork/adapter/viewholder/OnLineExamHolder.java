/*
 * Caches the text view and check box of one row on that row's tag, so recycled rows reuse their
 * bound views.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class OnLineExamHolder {

    @LKViewInject(R.id.tv_text_exam)
    public TextView tv_text_exam;
    /**
     * The check box is reused along with its row and keeps whatever checked state it last had, so
     * the code that binds a row must set it for each position.
     */
    @LKViewInject(R.id.cb_check)
    public CheckBox cb_check;

    private OnLineExamHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static OnLineExamHolder getHolder(View rootView) {
        OnLineExamHolder holder = (OnLineExamHolder) rootView.getTag();
        if (holder == null) {
            holder = new OnLineExamHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
