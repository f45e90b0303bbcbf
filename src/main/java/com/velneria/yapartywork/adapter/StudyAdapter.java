/*
 * Lists study statistics per member: an avatar loaded from RESOURCE_URL plus photoPath, name,
 * branch, last login time of day, and today's study time formatted by formatTime.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.StudyHolder;
import com.velneria.yapartywork.bean.StudyStatisObj;
import com.velneria.yapartywork.global.HttpUtils;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

/**
 * 学习统计adapter
 */

public class StudyAdapter extends LKBaseAdapter<StudyStatisObj.StudyStatisDataBean> {
    public StudyAdapter(ArrayList<StudyStatisObj.StudyStatisDataBean> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_study, null);
        }
        StudyStatisObj.StudyStatisDataBean bean = mObjList.get(position);
        StudyHolder holder = StudyHolder.getHolder(convertView);
        //头像
        LK.image().bind(holder.iv_head, HttpUtils.RESOURCE_URL+bean.photoPath,
                LKImageOptions.getOptions(R.mipmap.the_default_head));
        //姓名
        holder.tv_name.setText(bean.partyMemberName);
        //部门
        holder.tv_office.setText(bean.partyBranchName);
        //登录时间
        if(TextUtils.isEmpty(bean.showLogTime)){
            // An empty showLogTime shows "未登录" (not logged in). Otherwise the second
            // space-separated part is shown, which is the time part of a "date time" string.
            holder.time.setText("未登录");
        }else{
            holder.time.setText(bean.showLogTime.split(" ")[1]);
        }
        // Multiplied by 1000 before formatting, so formatTime treats todayHours as seconds: 5,430
        // becomes 5,430,000 ms and shows "1小时30分钟".
        formatTime(bean.todayHours * 1000L,holder.longtime);

        return convertView;
    }
    /**
     * Appends each of day, hour and minute that is nonzero, so 90,300,000 ms gives "1天1小时5分钟" and
     * 86,700,000 ms gives "1天5分钟". Seconds are dropped, and anything under a minute shows "0分钟".
     */
    public void formatTime(Long ms, TextView time) {

        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        if(day > 0) {
            sb.append(day+"天");
        }
        if(hour > 0) {
            sb.append(hour+"小时");
        }
        if(minute > 0) {
            sb.append(minute+"分钟");
        }

        if(sb.length()==0){
            time.setText("0分钟");
        }else{
            time.setText(sb.toString());
        }

    }
}
