/*
 * Caches the title, state, time and logo views of an assessment list row. The private constructor
 * injects the views, and getHolder is the only way to get a holder. It returns the instance
 * already kept in the row's tag when there is one.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class AssessmentListHolder {
    @LKViewInject(R.id.tv_assessment_title)
    public TextView tv_assessment_title;
    @LKViewInject(R.id.tv_state_assessment)
    public TextView tv_state_assessment;
    @LKViewInject(R.id.tv_by_time)
    public TextView tv_by_time;
    @LKViewInject(R.id.iv_kaohe_logo)
    public ImageView iv_kaohe_logo;
    private AssessmentListHolder(View convertView) {
        LK.view().inject(this, convertView);
    }
    //管理自定义的view的标签是否为空，防止重复创建
    //主动调用getholder方法
    public static AssessmentListHolder getHolder(View convertView) {
        // The cast assumes nothing else stores an object in this row's tag.
        AssessmentListHolder holder = (AssessmentListHolder) convertView.getTag();
        if (holder == null) {
            holder = new AssessmentListHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
