/*
 * Keeps the annotated child-view fields of one adapter item view together and stores the holder in
 * that view's tag. As a result, the injection call runs once per view, and later binds of the same
 * view reuse the holder.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class CheckReceiptHolder {

    @LKViewInject(R.id.civ_userHead)
    public tech.galvirix.lkclasslib.widget.LKCircleImageView civ_userHead;
    @LKViewInject(R.id.tv_receipt_name)
    public TextView tv_receipt_name;
    @LKViewInject(R.id.tv_receipt_branch)
    public TextView tv_receipt_branch;
    @LKViewInject(R.id.ll_receipt_check)
    public LinearLayout ll_receipt_check;
    @LKViewInject(R.id.ll_receipt_nocheck)
    public LinearLayout ll_receipt_nocheck;

    private CheckReceiptHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static CheckReceiptHolder getHolder(View convertView) {
        // The cast throws ClassCastException if the tag holds anything other than this holder
        // type. A null tag means the view is new and falls through to creation.
        CheckReceiptHolder holder = (CheckReceiptHolder) convertView.getTag();
        if (holder == null) {
            holder = new CheckReceiptHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
