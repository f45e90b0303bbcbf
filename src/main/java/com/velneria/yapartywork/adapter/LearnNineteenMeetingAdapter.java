/*
 * Binds each LearnNineteenMeetingObj to a list row. The row shows the title, the snippet, a time
 * string that LKTimeUtils.getInterval builds from showCreateTime, and a view count prefixed by a
 * string resource.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.LearnNineteenMeetingHolder;
import com.velneria.yapartywork.bean.LearnNineteenMeetingObj;
import com.velneria.yapartywork.utils.LKTimeUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class LearnNineteenMeetingAdapter extends LKBaseAdapter<LearnNineteenMeetingObj> {

    public LearnNineteenMeetingAdapter(ArrayList<LearnNineteenMeetingObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        // Only a null convertView is inflated; recycled rows get every field rewritten below.
        if(convertView == null){
            convertView=View.inflate(mActivity, R.layout.adapter_learn_nineteen_meeting, null);

        }

        LearnNineteenMeetingObj obj = mObjList.get(position);
        LearnNineteenMeetingHolder holder = LearnNineteenMeetingHolder.getHolder(convertView);
        holder.tv_nineteen_meeting_title.setText(obj.title + "");
        holder.tv_nineteen_meeting_content.setText(obj.snippetInfo + "");
        holder.tv_nineteen_meeting_time.setText(LKTimeUtils.getInterval(obj.showCreateTime));
        // The R.string.string_degreeCount text is joined straight onto degreeCount with no
        // separator, so any spacing has to come from the resource text.
        holder.tv_nineteen_meeting_browse_num.setText(mActivity.getResources().getString(R.string.string_degreeCount) + obj.degreeCount);

        return convertView;
    }
}
