/*
 * Caches twelve views of one row on the row's tag. They fall into a header with a circular head
 * image, name, date and branch; a description area; a layout holding its own text and image; and
 * two share containers. getHolder creates the holder and runs the inject only for a view that has
 * no tag, and returns the stored holder on every later call.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class PersonalRecollectionsHodler {
    @LKViewInject(R.id.iv_apr_head)
    public LKCircleImageView iv_apr_head;
    @LKViewInject(R.id.tv_apr_name)
    public TextView tv_apr_name;
    @LKViewInject(R.id.tv_apr_date)
    public TextView tv_apr_date;
    @LKViewInject(R.id.tv_apr_branch)
    public TextView tv_apr_branch;

    /**
     * Separate short and long description views are held. Which one is shown is left to the code
     * that binds the row.
     */
    @LKViewInject(R.id.tv_apr_desc_short)
    public TextView tv_apr_desc_short;
    @LKViewInject(R.id.tv_apr_desc_long)
    public TextView tv_apr_desc_long;
    @LKViewInject(R.id.ll_apr_spread)
    public LinearLayout ll_apr_spread;
    @LKViewInject(R.id.tv_apr_spread)
    public TextView tv_apr_spread;
    @LKViewInject(R.id.iv_apr_spread)
    public ImageView iv_apr_spread;
    @LKViewInject(R.id.tv_apr_test_content)
    public TextView tv_apr_test_content;

    /**
     * The two share containers use different layout classes, LinearLayout and RelativeLayout, and
     * are held as separate fields.
     */
    @LKViewInject(R.id.ll_share_branch)
    public LinearLayout ll_share_branch;
    @LKViewInject(R.id.rl_share_branch)
    public RelativeLayout rl_share_branch;

    private PersonalRecollectionsHodler(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static PersonalRecollectionsHodler getHolder(View rootView) {
        PersonalRecollectionsHodler holder = (PersonalRecollectionsHodler) rootView.getTag();
        // An untagged view gets a new holder, which is stored at once. A view tagged with another
        // class fails the cast above with ClassCastException.
        if (holder == null) {
            holder = new PersonalRecollectionsHodler(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
