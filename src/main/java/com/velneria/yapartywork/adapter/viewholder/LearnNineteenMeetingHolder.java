/*
 * Keeps the title, content, time and browse count text views of one meeting row on the row's tag,
 * so rebinding a recycled row reuses them.
 */
package com.velneria.yapartywork.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;

import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class LearnNineteenMeetingHolder {
    @LKViewInject(R.id.tv_nineteen_meeting_title)
    public TextView tv_nineteen_meeting_title;
    @LKViewInject(R.id.tv_nineteen_meeting_content)
    public TextView tv_nineteen_meeting_content;
    @LKViewInject(R.id.tv_nineteen_meeting_time)
    public TextView tv_nineteen_meeting_time;
    @LKViewInject(R.id.tv_nineteen_meeting_browse_num)
    public TextView tv_nineteen_meeting_browse_num;
    private LearnNineteenMeetingHolder(View v){
        LK.view().inject(this, v);
    }
    /**
     * The first call for a view builds the holder and stores it, and each later call returns that
     * stored holder. A tag of any other type makes the cast throw.
     */
    public static LearnNineteenMeetingHolder getHolder(View v){
        LearnNineteenMeetingHolder holder = (LearnNineteenMeetingHolder) v.getTag();
        if (holder == null){
            holder = new LearnNineteenMeetingHolder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
