/*
 * Binds headline news rows in one of two modes, fixed for each adapter instance by isTodayHead. In
 * the today mode the snippet is hidden, and a colored label named from the level code sits beside
 * an indented title. In the other mode the label is hidden and the title is held to one line. Both
 * modes set the snippet text, load the image from RESOURCE_URL plus imgPath, and show the creation
 * time as formatted by LKTimeUtils.getInterval.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.CTHeadlinesHolder;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.utils.LKTimeUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class CTHeadLinesAdapter extends LKBaseAdapter<HeadlinesBean.HeadlinesDataBean> {

    /**
     * Set only in the constructor, so recycled rows always come from the same mode and the
     * visibility changes below never need to be undone.
     */
    private boolean isTodayHead;

    public CTHeadLinesAdapter(ArrayList<HeadlinesBean.HeadlinesDataBean> objList, Activity activity, boolean isTodayHead) {
        super(objList, activity);
        this.isTodayHead = isTodayHead;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_headlines, null);
        }

        HeadlinesBean.HeadlinesDataBean bean = mObjList.get(position);
        CTHeadlinesHolder holder = CTHeadlinesHolder.getHolder(convertView);

        if (isTodayHead) { //如果当前是今日热点
            holder.tv_news_content.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(bean.level)) {

                // Four level codes each map to a label text and a color; an empty, null or unknown
                // code leaves the label's text and color as the layout or an earlier row set them.
                if (bean.level.equals("NLC")) {
                    holder.tv_logo.setText("中央新闻");
                    holder.tv_logo.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_DD381C));
                } else if (bean.level.equals("NLP")) {
                    holder.tv_logo.setText("陕西新闻");
                    holder.tv_logo.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_FFA800));
                } else if (bean.level.equals("NLCI")) {
                    holder.tv_logo.setText("本市新闻");
                    holder.tv_logo.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_07BCB5));
                } else if (bean.level.equals("NLCO")) {
                    holder.tv_logo.setText("县级新闻");
                    holder.tv_logo.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_0591e1));
                }

            }

            // The five leading full-width spaces are the only difference from the title text used
            // in the other mode.
            holder.tv_news_titel.setText("　　　　　" + bean.title);
        } else {
            holder.tv_news_titel.setText(bean.title);
            holder.tv_news_titel.setLines(1);
            holder.tv_logo.setVisibility(View.GONE);
        }

        // The snippet is set in both modes, even though it is hidden in the today mode.
        holder.tv_news_content.setText(bean.snippetInfo);
        LK.image().bind(holder.iv_news_img, HttpUtils.RESOURCE_URL + bean.imgPath, LKImageOptions.getOptions(R.mipmap.icon_defout));

        String currentTime = LKTimeUtils.getInterval(bean.showCreateTime);
        holder.tv_news_time.setText(currentTime);

        return convertView;
    }
}
