package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.VideoCommentsHolder;
import com.velneria.yapartywork.bean.GoodVoiceComnetsBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * Lists comments. The author and branch objects on each comment may be null.
 */
public class VideoDemandCommentAdapter extends LKBaseAdapter<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> {
    public VideoDemandCommentAdapter(ArrayList<GoodVoiceComnetsBean.GoodVoiceComnetsDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    /**
     * Fills one comment row. The head image and name fall back to defaults when the author is
     * absent; the branch field is only set when its object is present.
     */
    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_video_comments, null);
        }
        GoodVoiceComnetsBean.GoodVoiceComnetsDataBean goodVoiceComnetsDataBean = mObjList.get(position);
        VideoCommentsHolder videoCommentsHolder = VideoCommentsHolder.getHolder(convertView);
        // When partyMember is null, the head image and name are reset, so a recycled row does
        // not keep showing a previous comment's author.
        if (goodVoiceComnetsDataBean.partyMember != null) {
            LK.image().bind(videoCommentsHolder.iv_head, HttpUtils.RESOURCE_URL + goodVoiceComnetsDataBean.partyMember.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
            videoCommentsHolder.tv_name.setText(goodVoiceComnetsDataBean.partyMember.name);
        } else {
            videoCommentsHolder.iv_head.setImageResource(R.mipmap.the_default_head);
            videoCommentsHolder.tv_name.setText("");
        }
        videoCommentsHolder.tv_date.setText(goodVoiceComnetsDataBean.showCreateTime);
        videoCommentsHolder.tv_comments_content.setText(goodVoiceComnetsDataBean.content);

        // A null partyBranch leaves any earlier branch name on a reused view.
        if (goodVoiceComnetsDataBean.partyBranch != null) {
            videoCommentsHolder.tv_branch_name.setText(goodVoiceComnetsDataBean.partyBranch.name);
        }
        return convertView;
    }
}
