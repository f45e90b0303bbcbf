/*
 * Renders headline items as list rows and turns taps on each row's vote and forward labels into
 * messages on a Handler the caller supplies. A vote tap also posts a vote request, and its
 * response comes back through the same Handler. The caller therefore handles both the click
 * messages and the response.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.ActivitisHeadlinesHolder;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.utils.LKTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class ActivitisHeadlinesAdapter extends LKBaseAdapter<HeadlinesBean.HeadlinesDataBean> {
    private Handler mHandler;
    /**
     * The handler is kept for the click listeners and the vote request.
     */
    public ActivitisHeadlinesAdapter(ArrayList<HeadlinesBean.HeadlinesDataBean> objList, Activity activity, Handler mHandler) {
        super(objList, activity);
        this.mHandler = mHandler;
    }


    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup viewGroup) {
        // Reuses a recycled row when one is given and inflates only for a new row.
        if (convertView==null){
            convertView=View.inflate(mActivity, R.layout.adapter_activitis_headlines,null);
        }
        final HeadlinesBean.HeadlinesDataBean bean = mObjList.get(position);
        ActivitisHeadlinesHolder holder= ActivitisHeadlinesHolder.getHolder(convertView);
        // The image path is appended to the shared resource base URL, with a default icon in the
        // options.
        LK.image().bind(holder.iv_news_img, HttpUtils.RESOURCE_URL+bean.imgPath, LKImageOptions.getOptions(R.mipmap.icon_defout));
        holder.tv_news_titel.setText(bean.title);
        holder.tv_news_content.setText(bean.snippetInfo);
        String interval = LKTimeUtils.getInterval(bean.showCreateTime);
        holder.tv_news_time.setText(interval);
        // Only the exact value "Y" shows the already-voted label; any other value shows the plain
        // vote label.
        if (bean.isPraiseForToday.equals("Y")){
            holder.iv_news_vote.setText("已投票");
        }else{
            holder.iv_news_vote.setText("投票");
        }
        // Listeners are replaced on every bind, so a reused row reports the current position and
        // id.
        setOnClick(holder.iv_news_vote,holder.tv_news_forward,bean.id,position);
        return convertView;
    }

    /**
     * 投票和转发按钮的点击事件
     */
    private void setOnClick(TextView vote, TextView forward,final String id,final int position) {
        vote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller reads the position from arg2 and tells the two clicks apart by what:
                // 900 for vote, 901 for forward.
                Message msg=new Message();
                msg.what=900;
                msg.arg2 = position;
                mHandler.sendMessage(msg);
               // The vote message is sent before the request starts.
               getBanner(id);
            }
        });
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Message msg=new Message();
                   msg.arg2 = position;
                    msg.what=901;
                    mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 为支部活动投票
     */
    private void getBanner(String id) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> requestBanner = new HashMap<>();
        requestBanner.put("SESSIONID", sessionId);
        requestBanner.put("branchActivityId", id);
        // The response, parsed as a base bean, goes to the same Handler as the click messages.
        LKPostRequest.getData(mHandler, "https://dja.party.example/pmc/mobile/pointPraiseBranchActivity", requestBanner, BaseBean.class, false);
    }
}
