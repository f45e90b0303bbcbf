/*
 * Caches the two text views of one list row on that row view's tag, so the fields are injected
 * once per row view and reused on later getHolder calls.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class ToDoOfficeHolder {
    @LKViewInject(R.id.tv_todo_title)
    public TextView tv_todo_title;
    @LKViewInject(R.id.tv_to_do_state)
    public TextView tv_to_do_state;

    private ToDoOfficeHolder(View convertView) {
        LK.view().inject(this, convertView);
    }

    public static ToDoOfficeHolder getHolder(View convertView) {
        // Any other type of tag makes this cast throw ClassCastException, so the row view's tag
        // must be unset or hold this holder.
        ToDoOfficeHolder holder = (ToDoOfficeHolder) convertView.getTag();
        if (holder == null) {
            holder = new ToDoOfficeHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }
}
