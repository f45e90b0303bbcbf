/*
 * Caches four injected text fields of one item view in a holder saved as that view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class DuesNoPayDetialHolder {
    @LKViewInject(R.id.tv_name)
    public TextView tv_name;
    @LKViewInject(R.id.tv_instead_pay)
    public TextView tv_instead_pay;
    @LKViewInject(R.id.tv_dues_money)
    public TextView tv_dues_money;
    @LKViewInject(R.id.tv_dues_date)
    public TextView tv_dues_date;

    private DuesNoPayDetialHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * A null tag marks a view not seen before: the holder is created, which runs injection once,
     * and is set as the tag. Any later call with the same view skips both steps and returns that
     * instance.
     */
    public static DuesNoPayDetialHolder getHolder(View convertView) {
        DuesNoPayDetialHolder holder = (DuesNoPayDetialHolder) convertView.getTag();
        if (holder == null) {
            holder = new DuesNoPayDetialHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
