/*
 * Binds learn-ranking rows to a recycled row layout and lets the user praise a member by tapping
 * the emblem. Each tap first sends a message with what 33 and the member id to the handler given
 * at construction, then posts a praise request whose reply goes to that same handler, so the
 * handler owner must tell the two apart. Total time is shown in whole units, from minutes up to
 * 30-day months.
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

public class LearnRankAllAdapter extends LKBaseAdapter<LearnRankBean.RankListBean> {

    /**
     * Shared with the praise request, so the caller's handler receives both the click notice and
     * the request reply.
     */
    private Handler mHandler;

    public LearnRankAllAdapter(ArrayList<LearnRankBean.RankListBean> objList, Activity activity, Handler handler) {
        super(objList, activity);
        this.mHandler = handler;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_learn_all_rank, null);

        }

        final LearnRankBean.RankListBean data = mObjList.get(position);
        LearnRankHolder holder = LearnRankHolder.getHolder(convertView);
        // Displayed rank is the list position plus 4, so position 0 shows rank 4.
        holder.iv_ranking_no.setText((position+4)+"");
        LK.image().bind(holder.iv_all_head, HttpUtils.RESOURCE_URL + data.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        holder.tv_name.setText(data.name);
        holder.tv_time.setText(time(data.totalHours));
        holder.tv_count.setText(data.totalPraiseCount+"");
        // A value other than "Y" or "N" leaves the emblem image from the recycled view unchanged.
        if(data.isPraiseForToday.equals("Y")){
            holder.iv_ranking_emblem.setImageResource(R.mipmap.icon_emblem_red);
        }else if(data.isPraiseForToday.equals("N")){
            holder.iv_ranking_emblem.setImageResource(R.mipmap.icon_emblem_gray);
        }

        holder.iv_ranking_emblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=new Message();
                message.obj=data.id;
                message.what=33;
                mHandler.sendMessage(message);
                DZData(data.id);
            }
        });

        return convertView;
    }
    /**
     * Sends the stored session id and the member id as post parameters.
     */
    private void DZData(String id) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object>  params=new HashMap<>();
        params.put("SESSIONID",sessionid);
        params.put("partyMemberId",id);
        LKPostRequest.getData(mHandler,"https://dja.example/pmc/mobile/pointPraiseMember", params, BaseBean.class,false);

    }



    /**
     * Takes a count of seconds and keeps two units. For example, 5400 gives 1 hour and (5400 -
     * 3600) / 60 = 30 minutes. Text that isn't a number makes parseLong throw, and a value of -60
     * or below falls to the final branch, giving 0 minutes.
     */
    private String time(String times) {
        Long c = Long.parseLong(times);
        String time;
        if (c / 3600 == 0 && c / 60 == 0) {
            time = 0 + "分钟";
        }else if (c / 3600 == 0 && c / 60 > 0) {
            time = c / 60 + "分钟";
        }else if (c / 3600 > 0 && c / 86400 == 0) {
            time = c / 3600 + "小时" + (c - c / 3600 * 3600) / 60 + "分钟";
        }else if (c / 86400 > 0 && c / 2592000 == 0) {
            time = c / 86400 + "天" + (c - c / 86400 * 86400) / 3600 + "小时";
        }else if (c / 2592000 > 0) {
            time = c / 2592000 + "月" + (c - c / 2592000 * 2592000) / 86400 + "天";
        }else{time="0分钟";}

        return time;
    }
}
