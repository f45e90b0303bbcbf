/*
 * Holds the logo, title, date, branch name and content views of one item view, creating the holder
 * on first use and keeping it in the view's tag for later calls.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ProblemWallHolder {

    @LKViewInject(R.id.iv_pw_logo)
    public ImageView iv_pw_logo;
    @LKViewInject(R.id.tv_pw_title)
    public TextView tv_pw_title;
    @LKViewInject(R.id.tv_date)
    public TextView tv_date;
    @LKViewInject(R.id.tv_branch_name)
    public TextView tv_branch_name;
    @LKViewInject(R.id.tv_pw_content)
    public TextView tv_pw_content;


    /**
     * Private so that getHolder is the only way in, which keeps one holder per view.
     */
    private ProblemWallHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    public static ProblemWallHolder getHolder(View itemView) {
        ProblemWallHolder holder = (ProblemWallHolder) itemView.getTag();
        if (holder == null) {
            holder = new ProblemWallHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

}
