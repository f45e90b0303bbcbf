/*
 * Caches the views of one comment row: a round head image of type LKCircleImageView, plus name,
 * branch name, date and comment text. They are injected once per row view and then reused through
 * its tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class VideoCommentsHolder {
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

    private VideoCommentsHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static VideoCommentsHolder getHolder(View convertView) {
        VideoCommentsHolder holder = (VideoCommentsHolder) convertView.getTag();
        // The first call on a view finds no tag and injects. Every later call returns that stored
        // holder, so the fields keep pointing at this view's children.
        if (holder == null) {
            holder = new VideoCommentsHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
