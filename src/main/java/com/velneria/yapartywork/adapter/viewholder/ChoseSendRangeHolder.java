/*
 * Caches three injected child views of one item view (a text, an image and a relative layout) in a
 * holder kept in the view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ChoseSendRangeHolder {
    @LKViewInject(R.id.tv_area_name)
    public TextView tv_area_name;
    @LKViewInject(R.id.iv_chose)
    public ImageView iv_chose;
    @LKViewInject(R.id.rl_chose)
    public RelativeLayout rl_chose;

    /**
     * Private, so getHolder is the only way to make one, which keeps each holder paired with the
     * view whose tag stores it.
     */
    private ChoseSendRangeHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static ChoseSendRangeHolder getHolder(View convertView) {
        ChoseSendRangeHolder holder = (ChoseSendRangeHolder) convertView.getTag();
        // A null tag means the view is being seen for the first time.
        if (holder == null) {
            holder = new ChoseSendRangeHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
