/*
 * Keeps the views of an appraisal row, with its title, a time, two scores and a logo image, so
 * they are found once per row. getHolder reuses the holder stored in the row's tag. It creates and
 * stores a new holder only when the tag is empty.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class AppraisalCommleteHolder {
    @LKViewInject(R.id.tv_appraisal_title)
    public TextView tv_appraisal_title;
    @LKViewInject(R.id.tv_by_time)
    public TextView tv_by_time;
    @LKViewInject(R.id.tv_self_appraisal_score)
    public TextView tv_self_appraisal_score;
    @LKViewInject(R.id.tv_end_appraisal_score)
    public TextView tv_end_appraisal_score;
    @LKViewInject(R.id.iv_kaohe_logo)
    public ImageView iv_kaohe_logo;


    private AppraisalCommleteHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    //管理自定义的view的标签是否为空，防止重复创建
    //主动调用getholder方法
    public static AppraisalCommleteHolder getHolder(View convertView) {
        AppraisalCommleteHolder holder = (AppraisalCommleteHolder) convertView.getTag();
        // A null tag marks a newly inflated row. The new holder is tagged at once, so the next
        // bind of this row skips injection.
        if (holder == null) {
            holder = new AppraisalCommleteHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
