/*
 * Binds on-demand video beans to rows showing a cover image, a snippet and several counts. Every
 * row of one adapter uses a single shared ImageOptions for its cover. Each lpgetView call fetches
 * the bean at that position and the tagged VideoDemandHodler, then sets every field.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.VideoDemandHodler;
import com.velneria.yapartywork.bean.VideoDemandListBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.bitmap.ImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 点播
 */
public class VideoDemandAdapter extends LKBaseAdapter<VideoDemandListBean.VideoDemandListDataBean> {

    /**
     * Built once per adapter instance: the cover is cropped, stretched with FIT_XY to fill its
     * view, and falls back to the default video icon when loading fails.
     */
    private ImageOptions imageOptions=new ImageOptions.Builder()
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.FIT_XY)
            .setFailureDrawableId(R.mipmap.icon_video_defaut)
            .build();

    public VideoDemandAdapter(ArrayList<VideoDemandListBean.VideoDemandListDataBean> objList, Activity activity) {
        super(objList, activity);

    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_vodeo_demand, null);
        }
        VideoDemandListBean.VideoDemandListDataBean videoDemandListDataBean = mObjList.get(position);
        VideoDemandHodler videoDemandHodler = VideoDemandHodler.getHolder(convertView);

        // The URL is plain string concatenation, so imgPath must be the part that follows
        // RESOURCE_URL. A null imgPath yields the text null at the end of the URL.
        LK.image().bind(videoDemandHodler.iv_video_image, HttpUtils.RESOURCE_URL + videoDemandListDataBean.imgPath,imageOptions);
        videoDemandHodler.tv_video_desc.setText(videoDemandListDataBean.snippetInfo);
        // Appending an empty string turns each count into text, so 12 becomes "12". An int passed
        // straight to setText would be read as a string resource id instead.
        videoDemandHodler.tv_thumb.setText(videoDemandListDataBean.praiseCount + "");
        videoDemandHodler.tv_share_num.setText(videoDemandListDataBean.forwardCount + "");
        videoDemandHodler.tv_comment_num.setText(videoDemandListDataBean.successCommentCount + "");
        videoDemandHodler.tv_browser_num.setText("浏览量:" + videoDemandListDataBean.degreeCount);
        return convertView;
    }
}
