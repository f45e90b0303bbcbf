/*
 * Holds an image, two texts and a relative layout from one item view, caching the holder in the
 * view's tag so each view is injected once.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class DialyOfficeHolder {

    @LKViewInject(R.id.iv_daily_name)
    public ImageView iv_daily_name;
    @LKViewInject(R.id.iv_daily_name_text)
    public TextView iv_daily_name_text;
    @LKViewInject(R.id.iv_daily_num)
    public TextView iv_daily_num;
    @LKViewInject(R.id.rl_dialy)
    public RelativeLayout rl_dialy;

    private DialyOfficeHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * convertView must be non-null, since getTag is called on it directly. A null tag leads to
     * construction and setTag, after which the same holder comes back on every later call for that
     * view.
     */
    public static DialyOfficeHolder getHolder(View convertView) {
        DialyOfficeHolder holder = (DialyOfficeHolder) convertView.getTag();
        if (holder == null) {
            holder = new DialyOfficeHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
