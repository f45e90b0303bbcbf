/*
 * Keeps a member's head image and name views for one row, created once per row and reused through
 * the view tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class BranchHeadHolder {
    @LKViewInject(R.id.civ_userHead)
    public ImageView civ_userHead;
    @LKViewInject(R.id.tv_member_name)
    public TextView tv_member_name;

    private BranchHeadHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    //管理自定义的view的标签是否为空，防止重复创建
    //主动调用getholder方法
    public static BranchHeadHolder getHolder(View convertView) {
        // Each row view gets at most one holder: a non-null tag is returned as is, and only a null
        // tag leads to injection.
        BranchHeadHolder holder = (BranchHeadHolder) convertView.getTag();
        if (holder == null) {
            holder = new BranchHeadHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
