/*
 * Caches an LKCircleImageView and five text fields of one item view in a holder kept as that
 * view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class ExamHolder {
    @LKViewInject(R.id.iv_head)
    public LKCircleImageView iv_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_office)
    public TextView tv_office;
    @LKViewInject(R.id.socer)
    public TextView socer;
    @LKViewInject(R.id.answer)
    public TextView answer;
    @LKViewInject(R.id.progress)
    public TextView progress;

    private ExamHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * Reads the holder from convertView's tag and returns it as is. If the tag is null, it creates
     * one through the private constructor, which runs injection, and tags the view so the next
     * call finds it.
     */
    public static ExamHolder getHolder(View convertView) {
        ExamHolder holder = (ExamHolder) convertView.getTag();
        if (holder == null) {
            holder = new ExamHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
