/*
 * Keeps the child views of one list row in a holder stored on the row's tag, so a recycled row is
 * bound again without searching its children. getHolder is the only way in: it returns the holder
 * already on the tag, or builds one whose fields are filled by the LK.view().inject call in the
 * constructor and tags the view with it.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class MyechowallHolder {
    @LKViewInject(R.id.iv_echowall_logo)
    public ImageView iv_echowall_logo;
    @LKViewInject(R.id.tv_echowall_branch_name)
    public TextView tv_echowall_branch_name;
    @LKViewInject(R.id.tv_echowall_date)
    public TextView tv_echowall_date;
    @LKViewInject(R.id.tv_myechowall_title)
    public TextView tv_myechowall_title;
    @LKViewInject(R.id.tv_myechowall_content)
    public TextView tv_myechowall_content;
    @LKViewInject(R.id.ll_myechowall_star_level)
    public LinearLayout ll_myechowall_star_level;
    private MyechowallHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static MyechowallHolder getHolder(View rootView) {
        MyechowallHolder holder = (MyechowallHolder) rootView.getTag();
        // A view with no tag gets a new holder here. A view tagged with some other class never
        // reaches this check, because the cast above throws ClassCastException.
        if (holder == null) {
            holder = new MyechowallHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
