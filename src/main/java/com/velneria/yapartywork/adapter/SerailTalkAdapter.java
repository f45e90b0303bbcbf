/*
 * Lists serialized talk articles with title, snippet, a creation time passed through
 * LKTimeUtils.getInterval, and a view count prefixed by a string resource.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.SerailTalkHolder;
import com.velneria.yapartywork.bean.PartRegulationData;
import com.velneria.yapartywork.utils.LKTimeUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 名称：连载谈
 */

public class SerailTalkAdapter extends LKBaseAdapter<PartRegulationData> {

    public SerailTalkAdapter(ArrayList<PartRegulationData> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {

        // Inflated only when there is no view to reuse; otherwise the passed view is rebound.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_serail_talk, null);
        }
        PartRegulationData data = mObjList.get(position);
        // All four texts are overwritten on every bind, so a reused row keeps nothing from its
        // previous item.
        SerailTalkHolder holder = SerailTalkHolder.getHolder(convertView);
        //标题
        holder.tv_serial_talk_titel.setText(data.title);

        //内容
        holder.tv_serial_talk_content.setText(data.snippetInfo);
        //时间
        holder.tv_serial_talk_time.setText(LKTimeUtils.getInterval(data.showCreateTime));
        //浏览度
        holder.tv_serial_talk_degree.setText(mActivity.getResources().getString(R.string.string_degreeCount)+data.degreeCount);


        return convertView;
    }
}
