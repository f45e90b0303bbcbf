/*
 * Binds the title, time and button text views of one record row and caches the holder on the row
 * view's tag for reuse.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ReleaseRecordHolder {
    @LKViewInject(R.id.tv_check_receipt_title)
    public TextView tv_check_receipt_title;
    @LKViewInject(R.id.tv_check_receipt_time)
    public TextView tv_check_receipt_time;
    @LKViewInject(R.id.tv_check_receipt_btn)
    public TextView tv_check_receipt_btn;


    private ReleaseRecordHolder(View itemView) {
        LK.view().inject(this, itemView);
    }

    /**
     * Creates the holder only when the tag is null, so the inject call runs at most once per row
     * view while its tag is unchanged.
     */
    public static ReleaseRecordHolder getHolder(View itemView) {
        ReleaseRecordHolder holder = (ReleaseRecordHolder) itemView.getTag();

        if (holder == null) {
            holder = new ReleaseRecordHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }


}
