/*
 * Shows a line chart of daily online user counts, PC and app, for one region or organisation unit
 * over a date range. initData reads the unit id and type from the Intent, fills in a default range
 * that ends today and sends the first request. Both date pickers report to onDateSet, and
 * isStartDate tells it which picker was opened. Choosing a start date rebuilds the end picker, and
 * choosing an end date sends a new request. getData receives the reply, and setData turns it into
 * two series and a six-label y axis, using reMax to size the axis.
 */
package com.velneria.yapartywork.ui.activity.onlineStatical;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.OnlineSaticalBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.DateFormatUtil;
import com.velneria.yapartywork.view.OnlineStaticalChartView;
import com.velneria.yapartywork.view.TimePicker.OnDateSetListener;
import com.velneria.yapartywork.view.TimePicker.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 在线人员统计
 */
@LKContentView(R.layout.activity_online_statical)
public class OnlineStaticalActivity extends PartyBaseActivity implements OnDateSetListener {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView       tv_title;

    @LKViewInject(R.id.tv_start_date)
    private TextView tv_start_date;        //开始时间
    @LKViewInject(R.id.tv_end_date)
    private TextView tv_end_date;          //结束时间
    @LKViewInject(R.id.chart_view)
    private OnlineStaticalChartView chart_view;

    /**
     * Built once in initView; allows any day from 2017-01-01 up to the moment the dialog is built.
     */
    private TimePickerDialog mPickerDialog; //开始时间控件

    /**
     * Rebuilt by onDateSet each time a start date is chosen, so its bounds follow the start date.
     */
    private TimePickerDialog mEndPickerDialog;    //结束时间控件

    /**
     * Set in onClick before a dialog is shown, because both dialogs share this listener and
     * onDateSet must know which field to fill.
     */
    private boolean isStartDate; //是否是开始时间


    //请求的区域/组织id
    private String id;

    /**
     * Comes from the REQUEST_TYPE extra and decides which requestData parameter gets id; a value
     * that matches none of the five known types sends no request.
     */
    private String mType; //请求类型

    /**
     * Day of the month, set in initData and used only there to work out the default start date.
     */
    private int currentDay; //当前日


    @Override
    protected void initView() {
        super.initView();

        // Until a start date is picked, the end dialog gets the current time as both arguments, so
        // its minimum and initial selection are now.
        initStrrtSeleteDate();
        initEndSeleteDate(System.currentTimeMillis(),System.currentTimeMillis());


        tv_title.setText("实时在线人数统计");
        rl_back.setVisibility(View.VISIBLE);

    }

    @LKEvent({R.id.tv_start_date, R.id.tv_end_date, R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_date://选择开始日期
                isStartDate = true;
                mPickerDialog.show(getFragmentManager(), "tag");
                break;
            case R.id.tv_end_date://选择截止日期
                // The end picker opens only when the start field has text, because onDateSet reads
                // the start field as beginDate.
                if (TextUtils.isEmpty(tv_start_date.getText().toString())) {
                    LKToastUtil.showToastShort(OnlineStaticalActivity.this, "请选择开始日期");
                    return;
                }
                isStartDate = false; //显示结束时间
                mEndPickerDialog.show(getFragmentManager(), "tag");
                break;
            case R.id.rl_back: //关闭
                finish();
                break;
        }
    }

    private void initStrrtSeleteDate(){
        // Midnight of this date in the default time zone, in epoch millis, is the earliest start
        // the picker allows.
        long setDate = setDate("2017-01-01");
        mPickerDialog = new TimePickerDialog.Builder()
            .setCallBack(this)
            .setCancelStringId("取消")
            .setSureStringId("确定")
            .setTitleStringId("选择开始时间")
            .setYearText("年")
            .setMonthText("月")
            .setCyclic(false)
            .setVisiblesYMD(true)
            .setMinMillseconds(setDate)
            .setCurrentMillseconds(System.currentTimeMillis())
            .setMaxMillseconds(System.currentTimeMillis())
            .setThemeColor(getResources().getColor(R.color.color_DD381C))
            .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A))
            .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A))
            .setWheelItemTextSize(14)
            .build();
    }

    /**
     * Parses a yyyy-MM-dd string with the default time zone; if parsing fails, date stays null and
     * 0 (the epoch) is returned.
     */
    private long setDate(String sTime) {
        Date date = null;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = format.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(date != null){
            return date.getTime();
        }
        return 0;
    }

    /**
     * ChoseYear is both the minimum and the initial selection, and the maximum is ChoseYear plus
     * tenYears, so tenYears works as the allowed span in millis. For example, a start of day X
     * with a span of 3 days lets the end range over X to X+3.
     */
    private void initEndSeleteDate(long tenYears,long ChoseYear) {
        mEndPickerDialog = new TimePickerDialog.Builder()
            .setCallBack(this)
            .setCancelStringId("取消")
            .setSureStringId("确定")
            .setTitleStringId("选择截止时间")
            .setYearText("年")
            .setMonthText("月")
            .setCyclic(false)
            .setVisiblesYMD(true)
            .setMinMillseconds(ChoseYear)
            .setMaxMillseconds(tenYears + ChoseYear)
            .setCurrentMillseconds(ChoseYear)
            .setThemeColor(getResources().getColor(R.color.color_DD381C))
            .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A))
            .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A))
            .setWheelItemTextSize(14)
            .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            // Cleared on every pick, start or end, so a new start date removes the old end until
            // one is chosen again.
            tv_end_date.setText("");
        String formatTime = DateFormatUtil.getFormatTime(millseconds, "yyyy-MM-dd");
        if (isStartDate) {
            tv_start_date.setText(formatTime);
            // Integer division by 86,400,000 turns both times into whole UTC day counts, so gaps
            // counts calendar days between the chosen start and today; for example, a start picked
            // 10 days ago takes the first branch and caps the end at start+7 days.
            long currentMills = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
            long difference = millseconds / (1000 * 60 * 60 * 24);

            LKLogUtils.e("选择的天数" + difference + "系统的天数=" + currentMills);
            // The end picker's upper bound is the chosen start plus min(gaps, 7) days, so the
            // range never reaches past today's day or more than 7 days. For a gap of 0, the else
            // branch gives a span of 0 days.
            long gaps = currentMills - difference;
            if(gaps >= 7){
                initEndSeleteDate(7*(1000*60*60*24),millseconds);
            }else if(gaps >= 6){
                initEndSeleteDate(6*(1000*60*60*24),millseconds);
            }else if(gaps >= 5){
                initEndSeleteDate(5*(1000*60*60*24),millseconds);
            }else if(gaps >= 4){
                initEndSeleteDate(4*(1000*60*60*24),millseconds);
            }else if(gaps >= 3){
                initEndSeleteDate(3*(1000*60*60*24),millseconds);
            }else if(gaps >= 2){
                initEndSeleteDate(2*(1000*60*60*24),millseconds);
            }else if(gaps >= 1){
                initEndSeleteDate(1*(1000*60*60*24),millseconds);
            }else {
                initEndSeleteDate(0,millseconds);
            }

        } else {
            tv_end_date.setText(formatTime);

            // The start text is either the unpadded default from initData or the picker's
            // yyyy-MM-dd string, and it is sent unchanged as beginDate.
            String beginTime = tv_start_date.getText().toString();  //开始时间
            //请求数据
            if(mType.equals("REGION")){//区域
                showLoder();
                requestData(id,"","","","",beginTime,formatTime);
            }else if(mType.equals("PARTY")){//支部
                showLoder();
                requestData("",id,"","","",beginTime,formatTime);
            }else if(mType.equals("PARTYCOMMITTEE")){ //党委
                showLoder();
                requestData("","",id,"","",beginTime,formatTime);
            }else if(mType.equals("PARTYWORKCOMMITTEE")){ //党工委
                showLoder();
                requestData("","","",id,"",beginTime,formatTime);
            }else if(mType.equals("PARTYTOTALBRANCH")){
                showLoder();
                // For PARTYTOTALBRANCH the same id fills both partyCommitteeId and
                // partyTotalBranchId.
                requestData("","",id,"",id,beginTime,formatTime);
            }
        }

    }


    @Override
    protected void initData() {
        //当前天数
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);//获取年份
        int month = cal.get(Calendar.MONTH) + 1;//获取月份
        currentDay = cal.get(Calendar.DATE);//获取日
        //区域团体id
        id = getIntent().getStringExtra("REQUEST_ID");
        mType = getIntent().getStringExtra("REQUEST_TYPE");


        // Neither the month nor the day is zero-padded, so month 3, day 5 gives the form YYYY-3-5,
        // unlike the padded strings the pickers produce.
        String endTime = year +"-"+ month +"-"+ currentDay;
        tv_end_date.setText(endTime);
        String startTime = "";
        // The start is today minus the largest of 7 down to 1 days that keeps the day at 1 or
        // more, so it never leaves the current month. Day 10 gives day 3, day 4 gives day 1, and
        // on day 1 the start equals the end.
        if (currentDay > 7) {
            startTime = year +"-"+ month +"-"+ (currentDay - 7);
            tv_start_date.setText(startTime);
        }else if (currentDay > 6) {
            startTime = year +"-"+ month +"-"+ (currentDay - 6);
            tv_start_date.setText(startTime);
        } else if (currentDay > 5) {
            startTime = year +"-"+ month +"-"+ (currentDay - 5);
            tv_start_date.setText(startTime);
        } else if (currentDay > 4) {
            startTime = year +"-"+ month +"-"+ (currentDay - 4);
            tv_start_date.setText(startTime);
        } else if (currentDay > 3) {
            startTime = year +"-"+ month +"-"+ (currentDay - 3);
            tv_start_date.setText(startTime);
        } else if (currentDay > 2) {
            startTime = year +"-"+ month +"-"+ (currentDay - 2);
            tv_start_date.setText(startTime);
        } else if (currentDay > 1) {
            startTime = year +"-"+ month +"-"+ (currentDay - 1);
            tv_start_date.setText(startTime);
        } else if (currentDay > 0) {
            startTime = year +"-"+ month +"-"+ (currentDay);
            tv_start_date.setText(startTime);
        }

        //页面初始化请求数据
        showLoder();
        // Same type-to-parameter mapping as in onDateSet, here with the default dates.
        if(mType.equals("REGION")){//区域
            requestData(id,"","","","",startTime ,endTime );
        }else if(mType.equals("PARTY")){//支部
            requestData("",id,"","","",startTime ,endTime );
        }else if(mType.equals("PARTYCOMMITTEE")){ //党委
            requestData("","",id,"","",startTime ,endTime );
        }else if(mType.equals("PARTYWORKCOMMITTEE")){ //党工委
            requestData("","","",id,"",startTime ,endTime );
        }else if(mType.equals("PARTYTOTALBRANCH")){
            requestData("","",id,"",id,startTime ,endTime );
        }

    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader is dismissed for any reply, but only an OnlineSaticalBean payload is acted
        // on.
        dismissLoder();
        if (msg.obj instanceof OnlineSaticalBean) {
            OnlineSaticalBean result = (OnlineSaticalBean) msg.obj;
            //A：正常；D：退出到登录；E：提示返回的信息
            String level = result.level;
            if (level.equals("A")) {
                ArrayList<OnlineSaticalBean.OnLineUserBean> onLineUsers = result.onLineUsers;
                // A null or empty list shows a no-data toast and leaves any earlier chart in
                // place.
                if(onLineUsers!=null&&onLineUsers.size()>0){
                    setData(onLineUsers);
                }else {
                    LKToastUtil.showToastShort(OnlineStaticalActivity.this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // Concatenating with an empty string means a null msgContent is shown as the text
                // null rather than throwing.
                LKToastUtil.showToastShort(OnlineStaticalActivity.this, result.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        // On failure only the loader and a network-error toast change; the chart and the date
        // fields keep their values.
        dismissLoder();
        LKToastUtil.showToastShort(OnlineStaticalActivity.this, "网络异常");
    }

    //设置数据
    private void setData(ArrayList<OnlineSaticalBean.OnLineUserBean> dataList) {
        // Index i refers to the same day in every list: PC series, app series and the dayMarker
        // labels on the x axis.
        ArrayList<OnlineStaticalChartView.BrokenItemBean> brokenDateList1 = new ArrayList<>();
        ArrayList<OnlineStaticalChartView.BrokenItemBean> brokenDateList2 = new ArrayList<>();

        ArrayList<Float> pclist = new ArrayList<>();
        ArrayList<Float> applist = new ArrayList<>();

        String[] xAxisDate = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            pclist.add(dataList.get(i).pcUserCount);
            applist.add(dataList.get(i).appUserCount);
            xAxisDate[i] = dataList.get(i).dayMarker;
            brokenDateList1.add(new OnlineStaticalChartView.BrokenItemBean(dataList.get(i).pcUserCount));
            brokenDateList2.add(new OnlineStaticalChartView.BrokenItemBean(dataList.get(i).appUserCount));
        }
        String[] yAxis = new String[6];
        //纵轴最大值
        int itemHeight = 0;
        // The axis top is the larger series maximum after rounding up and adding 30.
        if (reMax(pclist) > reMax(applist)) {
            itemHeight = reMax(pclist);
        } else {
            itemHeight = reMax(applist);
        }
        int count = 0;
        // There are six labels starting at 0, each step being itemHeight / 5 with integer
        // division. For example, a top value of 42.3 gives 43+30 = 73, a step of 14, and labels 0,
        // 14, 28, 42, 56, 70, so truncation can leave the last label below itemHeight.
        for (int i = 0; i < yAxis.length; i++) {
            //每格
            int itemWidth = itemHeight / (yAxis.length - 1);

            yAxis[i] = count + "";
            count += itemWidth;

        }

        /**
         * brokenDateList1 PC端折线
         * brokenDateList2 APP端折线
         * yAxis 左侧参照系
         * xAxisDate 底部日期
         */
        chart_view.setPieItems(this, brokenDateList1, brokenDateList2, yAxis, xAxisDate);
    }

    /**
     * @param beginTime 开始日期
     * @param endTime   结束日期
     */
    private void requestData(String regionId, String branchId, String partyCommitteeId,String partyWorkCommitteeId,String partyTotalBranchId,String beginTime, String endTime) {
        // The session id is read from preferences and defaults to an empty string.
        String getSession = LKPrefUtils.getString("SESSIONID", "");
        String url = "https://api.partywork.example/pmc/mobile/getOnlineStatics";
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", getSession);
        // Every unit key is always sent; the ones that don't apply to the current type carry empty
        // strings.
        map.put("regionId", regionId);
        map.put("branchId", branchId);
        map.put("partyCommitteeId", partyCommitteeId);
        map.put("partyWorkCommitteeId", partyWorkCommitteeId);
        map.put("partyTotalBranchId", partyTotalBranchId);
        map.put("beginDate", beginTime);
        map.put("endDate", endTime);
        // The handler and the response class are passed so the reply can be parsed into
        // OnlineSaticalBean and routed back to this activity.
        LKPostRequest.getData(mHandler, url, map, OnlineSaticalBean.class, false);
    }

    //最大值向上取整后加30
    private int reMax(ArrayList<Float> datalist) {
        if (datalist == null) {
            // A null list gives 0, while an empty list gives 30 because the loop leaves count at
            // 0.
            return 0;
        }
        // Because count starts at 0, negative values never lower it, so the result is at least 30.
        double count = 0;
        for (int i = 0; i < datalist.size(); i++) {
            if (count < datalist.get(i)) {
                count = datalist.get(i);
            }
        }
        // For example, a maximum of 12.2 becomes ceil 13, plus 30, so 43.
        return (int) Math.ceil(count) + 30;
    }


}
