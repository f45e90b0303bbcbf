/*
 * Holds the title, time and state text views of an appraisal row. getHolder creates the holder
 * once per row view and keeps it in the view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class AppraisalNoCommpleteHolder {
    @LKViewInject(R.id.tv_appraisal_title)
    public TextView tv_appraisal_title;
    @LKViewInject(R.id.tv_by_time)
    public TextView tv_by_time;
    @LKViewInject(R.id.tv_stay_appraisal)
    public TextView tv_stay_appraisal;


    private AppraisalNoCommpleteHolder(View convertView) {
        // The constructor is private, so it runs only from getHolder, and injection therefore
        // happens once per row.
        LK.view().inject(this, convertView);
    }

    //管理自定义的view的标签是否为空，防止重复创建
    //主动调用getholder方法
    public static AppraisalNoCommpleteHolder getHolder(View convertView) {
        AppraisalNoCommpleteHolder holder = (AppraisalNoCommpleteHolder) convertView.getTag();
        if (holder == null) {
            holder = new AppraisalNoCommpleteHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
