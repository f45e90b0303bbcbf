/*
 * Caches the branch image and name views of one row, and getHolder stores the holder in the row's
 * tag and reads it back from there.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class BranchChoseHolder {
    @LKViewInject(R.id.iv_branch)
    public ImageView iv_branch;
    @LKViewInject(R.id.tv_branch_name)
    public TextView tv_branch_name;

    private BranchChoseHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    //管理自定义的view的标签是否为空，防止重复创建
    //主动调用getholder方法
    public static BranchChoseHolder getHolder(View convertView) {
        // The tag is null for a fresh row, and then a holder is made and tagged; a tag of any
        // other type makes this cast throw ClassCastException.
        BranchChoseHolder holder = (BranchChoseHolder) convertView.getTag();
        if (holder == null) {
            holder = new BranchChoseHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
