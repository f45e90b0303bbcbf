/*
 * Caches a text field and a NoScrollListView from one item view in a holder stored as the view's
 * tag.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.view.NoScrollListView;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class DocumentParentHolder {
    @LKViewInject(R.id.tv_date)
    public TextView tv_date;
    @LKViewInject(R.id.lv_document_content)
    public NoScrollListView lv_document_content;

    private DocumentParentHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    /**
     * Builds and tags a holder only when convertView has no tag yet. Otherwise the cast returns
     * the existing holder, and it fails if the tag holds another type.
     */
    public static DocumentParentHolder getHolder(View convertView) {
        DocumentParentHolder holder = (DocumentParentHolder) convertView.getTag();
        if (holder == null) {
            holder = new DocumentParentHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
