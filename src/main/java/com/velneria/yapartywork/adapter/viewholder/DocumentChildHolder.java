/*
 * Caches two injected text fields of one item view in a holder kept as the view's tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class DocumentChildHolder {

    @LKViewInject(R.id.tv_document_content)
    public TextView tv_document_content;
    @LKViewInject(R.id.tv_document_time)
    public TextView tv_document_time;

    private DocumentChildHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * Looks up the tagged holder. When the tag is null, it creates the holder, runs injection
     * through the constructor and stores it, so later calls with this view share it.
     */
    public static DocumentChildHolder getHolder(View convertView) {
        DocumentChildHolder holder = (DocumentChildHolder) convertView.getTag();
        if (holder == null) {
            holder = new DocumentChildHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
