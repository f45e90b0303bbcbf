/*
 * Caches an item view's injected fields (four texts, a NoScrollListView and a final text) in a
 * holder stored as that view's tag. getHolder reads the tag first and only constructs, and thereby
 * injects, when nothing is stored yet.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.view.NoScrollListView;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ConsructionScoreEndHolder {


    @LKViewInject(R.id.tv_construcation_title)
    public TextView tv_construcation_title;
    @LKViewInject(R.id.tv_base_score)
    public TextView tv_base_score;
    @LKViewInject(R.id.tv_self_score)
    public TextView tv_self_score;
    @LKViewInject(R.id.tv_hint)
    public TextView tv_hint;
    @LKViewInject(R.id.lv_construcation_check_end)
    public NoScrollListView lv_construcation_check_end;
    @LKViewInject(R.id.tv_end_score)
    public TextView tv_end_score;


    /**
     * Runs the injection once per holder, with this holder and the item view as the two arguments.
     */
    private ConsructionScoreEndHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static ConsructionScoreEndHolder getHolder(View convertView){
        // Any non-null tag is cast to this type, so a view reused across different holder types
        // would fail here with ClassCastException.
        ConsructionScoreEndHolder  holder = (ConsructionScoreEndHolder) convertView.getTag();
        if (holder==null){
            holder = new ConsructionScoreEndHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

}
