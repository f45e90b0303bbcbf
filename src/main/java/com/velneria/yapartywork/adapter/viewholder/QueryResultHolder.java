/*
 * Gives adapter code the head image, name, manager label, phone icon and phone number views of one
 * row, cached on the row's tag so binding happens once per view.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

public class QueryResultHolder {
    /**
     * The view behind this id is used as an LKCircleImageView rather than a plain ImageView.
     */
    @LKViewInject(R.id.iv_org_item_head)
    public LKCircleImageView iv_org_item_head;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_is_manager)
    public TextView tv_is_manager;
    @LKViewInject(R.id.iv_play_phone)
    public ImageView iv_play_phone;
    @LKViewInject(R.id.tv_org_phone)
    public TextView tv_org_phone;

    private QueryResultHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * A tag holding a different object type makes this cast throw.
     */
    public static QueryResultHolder getHolder(View itemView) {
        QueryResultHolder holder = (QueryResultHolder) itemView.getTag();
        if (holder == null) {
            holder = new QueryResultHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }
}
