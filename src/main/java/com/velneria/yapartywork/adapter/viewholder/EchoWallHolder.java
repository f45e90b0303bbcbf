/*
 * Holds injected child views of one item view (texts, an image and a linear layout) and caches the
 * holder in the view's tag, so repeated binds reuse it instead of injecting again.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class EchoWallHolder {

    @LKViewInject(R.id.tv_cw_title)
    public TextView tv_cw_title;
    @LKViewInject(R.id.iv_logo)
    public ImageView iv_logo;
    @LKViewInject(R.id.tv_branch_name)
    public TextView tv_branch_name;
    @LKViewInject(R.id.ll_star_level)
    public LinearLayout ll_star_level;
    @LKViewInject(R.id.tv_date)
    public TextView tv_date;
    @LKViewInject(R.id.tv_cw_content)
    public TextView tv_cw_content;

    private EchoWallHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static EchoWallHolder getHolder(View convertView) {
        // Any non-null tag is assumed to be this holder type. In the null case, it creates a
        // holder, passing convertView to the injection call, and stores it before returning.
        EchoWallHolder holder = (EchoWallHolder) convertView.getTag();
        if (holder == null) {
            holder = new EchoWallHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
