/*
 * Keeps the image, title, name and send-time views of a branch activity row. getHolder stores the
 * holder in the view's tag on the first call. Later binds of the same recycled row then return
 * that object without injecting again.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class BranchActivitisHodler {
    @LKViewInject(R.id.iv_activits)
    public ImageView iv_activits;
    @LKViewInject(R.id.tv_activits_title)
    public TextView tv_activits_title;
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_send_time)
    public TextView tv_send_time;

    private BranchActivitisHodler(View convertView) {
        LK.view().inject(this, convertView);
    }

    //管理自定义的view的标签是否为空，防止重复创建
    //主动调用getholder方法
    public static BranchActivitisHodler getHolder(View convertView) {
        BranchActivitisHodler holder = (BranchActivitisHodler) convertView.getTag();
        if (holder == null) {
            holder = new BranchActivitisHodler(convertView);
            // Tagging before returning is what sends the next call on this row down the cached
            // path.
            convertView.setTag(holder);
        }
        return holder;
    }
}
