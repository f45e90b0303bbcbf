/*
 * Renders a branch's member ranking and lets the user like a member from the row. Each row shows
 * the list position plus one as the rank, the photo, the name, the total hours formatted by time()
 * and the like count. Tapping the emblem posts a message to the owner's handler, then calls
 * DZData, which sends the like request with that same handler.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.LearnRankHolder;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.LearnRankBean;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class BranchRankAdapter extends LKBaseAdapter<LearnRankBean.BranchRankListBean> {

    /**
     * The owner's handler, used both for the tap message and for the like request; if it is null,
     * the first emblem tap throws.
     */
    private Handler mHandler;

    //给党员点赞
    private void DZData(String id) {

        // Posts the saved SESSIONID, or an empty string when none is stored, together with the
        // member id; the reply is parsed as BaseBean.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", SESSIONID);
        hashMap.put("partyMemberId", id);
        LKPostRequest.getData(mHandler, "https://backend.example/pmc/mobile/pointPraiseMember", hashMap, BaseBean.class, false);
    }

    public BranchRankAdapter(ArrayList<LearnRankBean.BranchRankListBean> objList, Activity activity, Handler mHandler) {
        super(objList, activity);
        this.mHandler = mHandler;
    }

    @Override
    protected View lpgetView(int position, View contentview, ViewGroup parent) {
        if (contentview == null) {
            contentview = View.inflate(mActivity, R.layout.adapter_learn_all_rank, null);
        }
        final LearnRankBean.BranchRankListBean data = mObjList.get(position);
        LearnRankHolder holder = LearnRankHolder.getHolder(contentview);
        // The rank comes only from the list position, so position 0 shows 1 and the rows must
        // already be in ranking order.
        holder.iv_ranking_no.setText("" + (position + 1));
        LK.image().bind(holder.iv_all_head, HttpUtils.RESOURCE_URL + data.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        holder.tv_name.setText(data.name);
        holder.tv_time.setText(time(data.totalHours));
        holder.tv_count.setText("" + data.totalPraiseCount);

        if (data.isPraiseForToday.equals("Y")) {
            holder.iv_ranking_emblem.setImageResource(R.mipmap.icon_emblem_red);
        } else if (data.isPraiseForToday.equals("N")) {
            holder.iv_ranking_emblem.setImageResource(R.mipmap.icon_emblem_gray);
        }

        holder.iv_ranking_emblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner receives what 33, with the member id in obj, before the request is
                // sent.
                Message msgpl = new Message();
                msgpl.obj = data.id;
                msgpl.what = 33;
                mHandler.sendMessage(msgpl);
                DZData(data.id);
            }
        });
        return contentview;
    }

    //把秒数转换成时长文字
    private String time(String time) {
        // The input is a count of seconds as text; a non-numeric value makes parseLong throw, and
        // the row fails to bind.
        Long times = Long.parseLong(time);
        // Shows the largest whole unit plus the next smaller one and drops the rest; under 60 s,
        // and any negative input, gives 0分钟.
        if (times / 3600 == 0 && times / 60 == 0) {
            return "0分钟";
        } else if (times / 3600 == 0 && times / 60 > 0) {
            return times / 60 + "分钟";
        } else if (times / 3600 > 0 && times / 86400 == 0) {
            // Example: 5000 s gives 1 hour and (5000 - 3600)/60 = 23 minutes, so the text is
            // 1小时23分钟.
            return times / 3600 + "小时" + (times - (times / 3600 * 3600)) / 60 + "分钟";
        } else if (times / 86400 > 0 && times / (86400 * 30) == 0) {
            return times / 86400 + "天" + (times - (times / 86400 * 86400)) / 3600 + "小时";
        } else if (times / (86400 * 30) > 0) {
            // Months are fixed blocks of 30 days (2592000 s), so 2678400 s gives 1月1天.
            return times / (86400 * 30) + "月" + (times - ((times / (86400 * 30) * (86400 * 30)))) / 86400 + "天";
        }
        return "0分钟";
    }

}
