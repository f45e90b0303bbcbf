/*
 * Caches the single text view of a row on the row's tag, and creates the holder only when the tag
 * is empty.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class OrganizeQueryHolder {

    @LKViewInject(R.id.tv_search_content)
    public TextView tv_search_content;

    private OrganizeQueryHolder(View rootView) {
        LK.view().inject(this, rootView);
    }

    public static OrganizeQueryHolder getHolder(View rootView) {
        OrganizeQueryHolder holder = (OrganizeQueryHolder) rootView.getTag();
        // Later calls with the same view return the stored holder, so inject runs once per view.
        if (holder == null) {
            holder = new OrganizeQueryHolder(rootView);
            rootView.setTag(holder);
        }
        return holder;
    }
}
