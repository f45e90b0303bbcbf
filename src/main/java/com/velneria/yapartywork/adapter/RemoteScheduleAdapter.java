/*
 * Lists a day's broadcast schedule and highlights the program airing now. Each row shows the
 * column, content class, program name and time range. lpgetView splits the range at "-", prefixes
 * both halves with currentDate, and parses them with getStartLongDate and getEndLongDate.
 * isCurrentTime then decides whether now lies between them, which picks the icon and button
 * background. The detail button opens a screen-sized ScheduleDialog for that row. setCurrentDate
 * must be given a yyyy-MM-dd date before rows are drawn.
 */
package com.velneria.yapartywork.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.RemoteScheduleHolder;
import com.velneria.yapartywork.bean.RemoteScheduleBean;
import com.velneria.yapartywork.view.ScheduleDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.lkbase.uibase.adapter.LKBaseAdapter;

public class RemoteScheduleAdapter extends LKBaseAdapter<RemoteScheduleBean.RemoteScheduleBeanData> {

    //当前日期yyyy-MM-dd格式
    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    /**
     * Joined with each half of broadcastTime; if it is unset, the text starts with "null", parsing
     * fails and no row is marked current.
     */
    private String currentDate;

    public RemoteScheduleAdapter(ArrayList<RemoteScheduleBean.RemoteScheduleBeanData> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_remote_schedule, null);
        }
        RemoteScheduleBean.RemoteScheduleBeanData data = mObjList.get(position);
        RemoteScheduleHolder holder = RemoteScheduleHolder.getHolder(convertView);
        holder.tv_column_name.setText(data.columnName);
        holder.tv_content_class.setText(data.contentClas);
        holder.tv_program_name.setText(data.programName);
        holder.tv_time.setText(data.broadcastTime);
        try {
            //判断是不是当前时间和样式设置
            if (!TextUtils.isEmpty(data.broadcastTime)) {
                // Example: "08:30-09:00" gives currentDate + " 08:30" and currentDate + " 09:00".
                // A range without "-" throws on index 1; the catch below swallows it, and that row
                // gets no styling.
                String startTime = getCurrentDate()+" "+data.broadcastTime.split("-")[0];
                String endTime = getCurrentDate()+" "+data.broadcastTime.split("-")[1];
                // The row airing now gets the current-time icon and the red selector; every other
                // row gets the other icon and the grey shape.
                boolean isCurrent = isCurrentTime(getStartLongDate(startTime), getEndLongDate(endTime));
                if (isCurrent) {
                    holder.iv_logo.setImageResource(R.mipmap.icon_current_time);
                    holder.tv_detial_btn.setBackgroundResource(R.drawable.selector_red_btn);
                } else {
                    holder.iv_logo.setImageResource(R.mipmap.icon_right_sheducal);
                    holder.tv_detial_btn.setBackgroundResource(R.drawable.shape_gary_btn);

                }
            }
        } catch (Exception e) {

        }


        clickDetial(holder.tv_detial_btn, data);
        return convertView;
    }

    /**
     * Returns 0 for empty text, or for text not matching "yyyy-MM-dd HH:mm" after printing the
     * parse error.
     */
    private long getStartLongDate(String sTime) {
        if (TextUtils.isEmpty(sTime)) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date endDate = null;
        try {
            endDate = simpleDateFormat.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (endDate != null) {
            return endDate.getTime();
        }
        return 0;

    }

    private boolean isCurrentTime(long startTime, long endTime) {
        Long currentTime = System.currentTimeMillis();
        // Both bounds are exclusive, and a 0 from a failed end parse makes the test false.
        if (currentTime > startTime && currentTime< endTime) {
            return true;
        }
        return false;
    }

    /**
     * Same parsing and 0 fallback as getStartLongDate, used for the end of the range.
     */
    private long getEndLongDate(String sTime) {
        if (TextUtils.isEmpty(sTime)) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date endDate = null;
        try {
            endDate = simpleDateFormat.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (endDate != null) {
            return endDate.getTime();
        }
        return 0;
    }

    private void clickDetial(TextView tv_detial_btn, final RemoteScheduleBean.RemoteScheduleBeanData data) {

        tv_detial_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ScheduleDialog(mActivity, LKCommonUtils.getScreenWidth(mActivity),LKCommonUtils.getScreenHeight(mActivity),data).show();

            }
        });
    }
}
