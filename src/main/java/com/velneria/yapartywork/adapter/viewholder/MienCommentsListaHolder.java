/*
 * Holds one comment row's circular head image and its name, branch, date and content text views,
 * kept on the row's tag so a recycled row reuses them.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class MienCommentsListaHolder {
    @LKViewInject(R.id.iv_head)
    public LKCircleImageView iv_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_branch_name)
    public TextView tv_branch_name;
    @LKViewInject(R.id.tv_date)
    public TextView tv_date;
    @LKViewInject(R.id.tv_comments_content)
    public TextView tv_comments_content;

    private MienCommentsListaHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * The first call on a view builds and tags the holder, and later calls return it. A tag of
     * another type makes the cast throw.
     */
    public static MienCommentsListaHolder getHolder(View v){
        MienCommentsListaHolder holder = (MienCommentsListaHolder) v.getTag();
        if (holder == null){
            holder = new MienCommentsListaHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
