/*
 * Holds a ranking row's circular head image, its name, time and count text views, its rank number
 * and its emblem image, stored on the row's tag on first use.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class LearnRankHolder {
    @LKViewInject(R.id.iv_all_head)
    public LKCircleImageView iv_all_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_time)
    public TextView tv_time;
    @LKViewInject(R.id.tv_count)
    public TextView tv_count;
    /**
     * Despite its iv_ prefix this field is a TextView, tied to the iv_ranking_no id.
     */
    @LKViewInject(R.id.iv_ranking_no)
    public TextView iv_ranking_no;
    @LKViewInject(R.id.iv_ranking_emblem)
    public ImageView iv_ranking_emblem;
    private LearnRankHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * A non-null tag is reused as it stands, without checking its fields.
     */
    public static LearnRankHolder getHolder(View v){
        LearnRankHolder holder = (LearnRankHolder) v.getTag();
        if (holder == null){
            holder = new LearnRankHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
