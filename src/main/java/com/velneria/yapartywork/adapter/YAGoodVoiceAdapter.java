/*
 * Fills each good-voice row with a cover image, a relative time, a title, a snippet and four
 * counters. lpgetView reuses a recycled row and its tagged YAGoodVoiceHolder. It then copies the
 * fields of the bean at that position into the holder's views, overwriting every one on each call.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.YAGoodVoiceHolder;
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.utils.LKTimeUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class YAGoodVoiceAdapter extends LKBaseAdapter<GoodVoiceListDataBean> {
    public YAGoodVoiceAdapter(ArrayList<GoodVoiceListDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_ya_good_voice, null);
        }
        GoodVoiceListDataBean goodVoiceListBean = mObjList.get(position);

        YAGoodVoiceHolder yaGoodVoiceHolder = YAGoodVoiceHolder.getHolder(convertView);

        // getOptions is called with the default icon id on every bind. The URL is RESOURCE_URL
        // followed directly by imgPath, with no separator added.
        LK.image().bind(yaGoodVoiceHolder.iv_ya_voice_img, HttpUtils.RESOURCE_URL + goodVoiceListBean.imgPath,
                LKImageOptions.getOptions(R.mipmap.icon_defout));

        // The raw showCreateTime is not shown; the row displays whatever getInterval derives from
        // it.
        String time = LKTimeUtils.getInterval(goodVoiceListBean.showCreateTime);

        yaGoodVoiceHolder.tv_news_time.setText(time);
        yaGoodVoiceHolder.tv_news_tite.setText(goodVoiceListBean.title);
        yaGoodVoiceHolder.tv_news_content.setText(goodVoiceListBean.snippetInfo);
        // Counts go through string concatenation so that setText receives text rather than a
        // number it would treat as a resource id.
        yaGoodVoiceHolder.tv_read_num.setText(goodVoiceListBean.degreeCount + "");
        yaGoodVoiceHolder.tv_like_num.setText(goodVoiceListBean.praiseCount + "");
        yaGoodVoiceHolder.tv_forward_num.setText(goodVoiceListBean.forwardCount + "");
        yaGoodVoiceHolder.tv_comments_num.setText(goodVoiceListBean.successCommentCount + "");

        return convertView;
    }

}
