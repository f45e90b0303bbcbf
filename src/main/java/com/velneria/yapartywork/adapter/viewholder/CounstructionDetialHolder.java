/*
 * Caches the injected child views of one item view (several texts and one EditText) in a holder
 * stored as the view's tag. getHolder reuses the tagged holder and builds one only when the tag is
 * null.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class CounstructionDetialHolder {
    @LKViewInject(R.id.tv_assessment_category)
    public TextView tv_assessment_category;
    @LKViewInject(R.id.tv_assessment_require)
    public TextView tv_assessment_require;
    @LKViewInject(R.id.tv_base_score)
    public TextView tv_base_score;
    @LKViewInject(R.id.tv_self_title)
    public TextView tv_self_title;
    @LKViewInject(R.id.tv_punishment)
    public TextView tv_punishment;
    /**
     * Because the holder and its view are reused, text entered into this field stays in place
     * across binds unless the binding code overwrites it.
     */
    @LKViewInject(R.id.et_score)
    public EditText et_score;
    @LKViewInject(R.id.tv_self_score)
    public TextView tv_self_score;
    @LKViewInject(R.id.tv_score)
    public TextView tv_score;

    private CounstructionDetialHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static CounstructionDetialHolder getHolder(View convertView) {
        CounstructionDetialHolder holder = (CounstructionDetialHolder) convertView.getTag();
        // Construction and setTag happen together, so the tag is only ever null or a fully
        // constructed holder.
        if (holder == null) {
            holder = new CounstructionDetialHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
