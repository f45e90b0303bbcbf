/*
 * Lists the items of one group, with each row showing an item's title and its creation date in
 * square brackets. The parent document adapter creates one of these for the inner list of each of
 * its rows.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.DocumentChildHolder;
import com.velneria.yapartywork.bean.TodoOfficeDataObj;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 *  子条目  内容
 */

public class DocumentChildAdapter  extends LKBaseAdapter<TodoOfficeDataObj> {
    public DocumentChildAdapter(ArrayList<TodoOfficeDataObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_document_child, null);
        }
        TodoOfficeDataObj item = mObjList.get(position);
        DocumentChildHolder holder = DocumentChildHolder.getHolder(convertView);
        holder.tv_document_content.setText(item.title);
        // A null showCreateDate is joined as the text "null", giving "[null]".
        holder.tv_document_time.setText("["+item.showCreateDate+"]");
        return convertView;
    }


}
