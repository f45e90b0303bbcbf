/*
 * Binds each exam record to a row showing a one-based set label, the total question count, the
 * score and the exam name. Both numeric fields go through setData, which builds one
 * SpannableString that colors the number and its unit suffix differently.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ExamStatisticalHolder;
import com.velneria.yapartywork.bean.ExamStatisticalDetialBean;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class ExamStatisticalAdapter extends LKBaseAdapter<ExamStatisticalDetialBean.ExamStatisticalDetialListBean> {
    public ExamStatisticalAdapter(ArrayList<ExamStatisticalDetialBean.ExamStatisticalDetialListBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_exam_statistical, null);
        }
        ExamStatisticalDetialBean.ExamStatisticalDetialListBean bean = mObjList.get(position);
        ExamStatisticalHolder holder = ExamStatisticalHolder.getHolder(convertView);
        holder.tv_number.setText("第" + (position + 1) + "套");
        // The question count is errorCount plus successCount, while the score shown is
        // successCount alone; with 3 errors and 7 successes the row reads 10 questions and 7
        // points.
        setData(holder.tv_question_num, "" + (bean.errorCount + bean.successCount), "道");
        setData(holder.tv_question_score, "" + bean.successCount, "分");
        holder.tv_exam_name.setText(bean.blankName);

        return convertView;
    }
    /**
     * With num "12" and a one-character desc, length is 2, so color_EE4E19 covers 0 to 2 and
     * color_9A9A9A covers 2 to 3; EXCLUSIVE_EXCLUSIVE keeps either span from growing over text
     * inserted at its edges.
     */
    private void setData(TextView txt, String num, String desc) {
        int length = num.length();
        int descLength = desc.length();
        SpannableString string = new SpannableString(num + desc);
        string.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_EE4E19)), 0, length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_9A9A9A)), length, descLength + length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.setText(string);
    }
}
