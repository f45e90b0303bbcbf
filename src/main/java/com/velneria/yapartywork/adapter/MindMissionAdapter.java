/*
 * Binds RemainAspirationsData items to news-style rows. Each row gets an image from
 * HttpUtils.RESOURCE_URL plus the item's imgPath, a time string from LKTimeUtils.getInterval, the
 * title, the snippet, and the degree, praise, forward and success-comment counts.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.MindMissionHolder;
import com.velneria.yapartywork.bean.RemainAspirationsData;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.utils.LKTimeUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class MindMissionAdapter extends LKBaseAdapter<RemainAspirationsData> {

    public MindMissionAdapter(ArrayList<RemainAspirationsData> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if(convertView == null){
            // Inflated only for a new row; recycled rows have every field set again below, so no
            // stale values remain.
            convertView = View.inflate(mActivity, R.layout.adapter_mind_mission, null);
        }

        RemainAspirationsData mData = mObjList.get(position);
        MindMissionHolder holder = MindMissionHolder.getHolder(convertView);
        // The base and the path are joined with no separator, so any slash between them must come
        // from one of the two values.
        LK.image().bind(holder.iv_ya_voice_img, HttpUtils.RESOURCE_URL+mData.getImgPath(), LKImageOptions.getOptions(R.mipmap.icon_defout));
        String time = LKTimeUtils.getInterval(mData.getShowCreateTime());
        holder.tv_news_time.setText(time);
        holder.tv_news_tite.setText(mData.getTitle());
        holder.tv_news_content.setText(mData.getSnippetInfo());
        // Each count is appended to "" so setText gets a String. If a getter returns an int,
        // setText(int) would otherwise treat it as a resource id.
        holder.tv_read_num.setText(mData.getDegreeCount()+"");
        holder.tv_like_num.setText(mData.getPraiseCount()+"");
        holder.tv_forward_num.setText(mData.getForwardCount()+"");
        holder.tv_comments_num.setText(mData.getSuccessCommentCount()+"");

        return convertView;
    }
}
