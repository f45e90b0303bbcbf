/*
 * Holds an image and a text field injected from one item view, cached as the view's tag for reuse.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class FMyTaskHolder {
    @LKViewInject(R.id.iv_item_home)
    public ImageView iv_item_home;
    @LKViewInject(R.id.tv_item_home)
    public TextView tv_item_home;

    private FMyTaskHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * Returns the tagged holder. On a null tag it builds one, which runs injection, and sets it as
     * the tag, so injection happens once per view.
     */
    public static FMyTaskHolder getHolder(View convertView) {
        FMyTaskHolder holder = (FMyTaskHolder) convertView.getTag();
        if (holder == null) {
            holder = new FMyTaskHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
