/*
 * Caches a type label and its bottom image for one row on the row view's tag, injecting them on
 * the first getHolder call for that view.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class TypeHolder {
    @LKViewInject(R.id.tv_type)
    public TextView tv_type;
    @LKViewInject(R.id.iv_bottom)
    public ImageView iv_bottom;

    private TypeHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static TypeHolder getHolder(View convertView) {
        // Any tag already set on the view must be a TypeHolder, or this cast throws.
        TypeHolder holder = (TypeHolder) convertView.getTag();
        if (holder == null) {
            holder = new TypeHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
