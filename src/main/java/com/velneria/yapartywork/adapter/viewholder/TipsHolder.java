/*
 * Holds a head image, name, title, date, short and long description, a spread label, an image grid
 * and branch name for one tip row, kept in the row's tag after the first getHolder call.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.view.NoScrollGridView;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class TipsHolder {

    @LKViewInject(R.id.iv_head)
    public LKCircleImageView iv_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_tips_title)
    public TextView tv_tips_title;
    @LKViewInject(R.id.tv_date)
    public TextView tv_date;
    @LKViewInject(R.id.tv_desc_short)
    public TextView tv_desc_short;
    @LKViewInject(R.id.tv_spread)
    public TextView tv_spread;
    @LKViewInject(R.id.tv_desc_long)
    public TextView tv_desc_long;
    /**
     * A NoScrollGridView from the app's own view package, not a stock GridView.
     */
    @LKViewInject(R.id.gv_tips_image)
    public NoScrollGridView gv_tips_image;
    @LKViewInject(R.id.tv_branch_name)
    public TextView tv_branch_name;

    /**
     * Declared before the constructor but works as in the other holders: cast the tag, build and
     * tag on null, return.
     */
    public static TipsHolder getHolder(View itemView) {
        TipsHolder holder = (TipsHolder) itemView.getTag();
        if (holder == null) {
            holder = new TipsHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

    private TipsHolder(View itemView) {
        LK.view().inject(this, itemView);
    }
}
