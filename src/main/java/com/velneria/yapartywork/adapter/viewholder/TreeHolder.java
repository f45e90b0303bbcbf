/*
 * Keeps the icon, label and click image views of one tree row on the row view's tag. It injects
 * them the first time a view is seen and returns the same object afterwards.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class TreeHolder {
    @LKViewInject(R.id.iv_treenode_icon)
    public ImageView iv_treenode_icon;
    @LKViewInject(R.id.tv_treenode_label)
    public TextView tv_treenode_label;
    @LKViewInject(R.id.iv_click)
    public ImageView iv_click;
    
    private TreeHolder(View convertView) {
        LK.view().inject(this, convertView);
    }
    
    public static TreeHolder getHolder(View convertView) {
        // Example: a new row view has a null tag, so a holder is built and stored. A later call
        // with that recycled view finds the tag and skips injection.
        TreeHolder holder = (TreeHolder) convertView.getTag();
        if (holder == null) {
            holder = new TreeHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

}
