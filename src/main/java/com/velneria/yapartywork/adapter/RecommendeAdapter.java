/*
 * Binds each recommendation-vote row: title, creation date, initiator, view count and vote count,
 * plus a countdown and a status label worked out from the row's begin and end time strings.
 * lpgetView fills the plain text fields, then passes both times to setJsonTime. setJsonTime parses
 * them, compares them with one instant captured when the adapter was built, and calls formatTime
 * to show the time left in its largest whole unit. The status text and colors depend on whether
 * the vote has not begun, is running or has ended.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.RecommendeHolder;
import com.velneria.yapartywork.bean.RecommendBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 名称：荐优秀
 */

public class RecommendeAdapter extends LKBaseAdapter<RecommendBean.RecommendListDataBean> {


    /**
     * Taken once in the constructor, so every row is measured against the same instant and the
     * countdowns only change when a new adapter is created.
     */
    private final long currentTime;

    public RecommendeAdapter(ArrayList<RecommendBean.RecommendListDataBean> objList, Activity activity) {
        super(objList, activity);
        currentTime = System.currentTimeMillis();
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_recommende, null);
        }
        RecommendBean.RecommendListDataBean bean = mObjList.get(position);
        RecommendeHolder holder = RecommendeHolder.getHolder(convertView);
        holder.tv_reading_num.setText("浏览量:"+bean.degreeCount);
        //标题
        holder.tv_recommende_title.setText(bean.title);
        //日期
        holder.iv_date.setText(bean.showCreateTime);
        //发起人
        holder.tv_send_people.setText("发起人:"+bean.voteMemberName);
        //投票人数
        holder.tv_vote_num.setText("投票数:"+bean.totalVoteCount);

        setJsonTime(bean.showEndTime,bean.showBeginTime,holder.tv_day_hour,holder.tv_day_num,holder.tv_stutas);
        return convertView;
    }


    /**
     * Both strings must match "yyyy-MM-dd HH:mm:ss"; if either fails to parse, the stack trace is
     * printed and the method returns without touching the three views. Time left is measured to
     * the end time, while the begin time only chooses between the not-started and running states.
     */
    private void setJsonTime(String endTime,String sTime,TextView tv_day_hour,TextView tv_day_num,TextView tv_stutas) {
        // 时间差

        long totalSeconds = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endDate = null;
        Date startDate = null;
        try {
            endDate = simpleDateFormat.parse(endTime);
            startDate = simpleDateFormat.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        long endTime1 = startDate.getTime();
        long endTime2 = endDate.getTime();
        // Example: an end time 2 days 3 hours after currentTime gives diff 183,600,000 ms and
        // totalSeconds 183,600, so formatTime shows "2" with "天". A diff under one second
        // truncates to 0 and counts as ended.
        long diff = endTime2 - currentTime;
        totalSeconds = diff / 1000;
        if (totalSeconds > 0) {
            formatTime(diff,tv_day_hour,tv_day_num,tv_stutas);

            long l = endTime1 - currentTime;
            // A begin time still ahead shows "未开始" (not started) in grey; otherwise the vote is
            // running and shows "进行中" in the red tones.
            if (l> 0) {
                tv_stutas.setText("未开始");
                tv_day_num.setTextColor(ContextCompat.getColor(mActivity,R.color.color_EEEEEE));
                tv_stutas.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_EEEEEE));

            } else {
                tv_stutas.setText("进行中");
                tv_day_num.setTextColor(ContextCompat.getColor(mActivity,R.color.color_EE4E19));
                tv_stutas.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_DD381C));

            }


        } else {
            // Ended: the count is "0" in grey and the label is "已结束"; the unit text is left as it
            // was.
            tv_day_num.setText("0");

            tv_day_num.setTextColor(ContextCompat.getColor(mActivity,R.color.color_EEEEEE));
            tv_stutas.setText("已结束");
            tv_stutas.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.color_EEEEEE));

        }

    }


    /**
     * Splits ms into days, hours and minutes by integer division and shows only the largest
     * nonzero one: 90,000,000 ms gives day 1 and hour 1, so "1" with "天". If all three are 0, no
     * view is set.
     */
    public void formatTime(Long ms,TextView tv_day_hour,TextView tv_day_num,TextView tv_stutas) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        // 只显示最大的非零单位
        if(day > 0) {
            tv_day_hour.setText("天");
            tv_day_num.setText(day+"");
        } else if(hour > 0) {
             tv_day_hour.setText("小时");
             tv_day_num.setText(hour+"");
        } else if(minute > 0) {
             tv_day_hour.setText("分钟");
             tv_day_num.setText(minute+"");
        }
    }





}
