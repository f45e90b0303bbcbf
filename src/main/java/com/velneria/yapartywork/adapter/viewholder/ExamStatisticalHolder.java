/*
 * Keeps five injected text fields of one item view in a holder that getHolder caches on the view's
 * tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ExamStatisticalHolder {
    @LKViewInject(R.id.tv_exam_name)
    public TextView tv_exam_name;
    @LKViewInject(R.id.tv_complete_status)
    public TextView tv_complete_status;
    @LKViewInject(R.id.tv_number)
    public TextView tv_number;
    @LKViewInject(R.id.tv_question_num)
    public TextView tv_question_num;
    @LKViewInject(R.id.tv_question_score)
    public TextView tv_question_score;


    /**
     * Runs injection with this holder and the item view, and is reachable only through getHolder.
     */
    private ExamStatisticalHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static ExamStatisticalHolder getHolder(View convertView) {
        // A tag of another type fails the cast. A null tag leads to creating and tagging a holder,
        // after which every call with this view returns that same instance.
        ExamStatisticalHolder holder = (ExamStatisticalHolder) convertView.getTag();
        if (holder == null) {
            holder = new ExamStatisticalHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

}
