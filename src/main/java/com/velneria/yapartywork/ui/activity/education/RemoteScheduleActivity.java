/*
 * Shows a paged list of remote-learning schedule entries for one selected date and tracks how long
 * the user interacts with that list. The date is kept in the year, mounth and day fields. It
 * changes through the previous and next buttons (posted to mHandler and handled in dataUpdating),
 * through the date picker (onDateSet) and through the seven weekday cells
 * (RemoteScheduleListener). Each change pads and shows the date, recomputes currentWeek, redraws
 * the weekday strip and requests page 1 with requestionData. getData either replaces or extends
 * mData, depending on currentPage. Touches on the list hand elapsed time to RecordTimesUtils, and
 * onPause submits the stored total once it reaches a minute.
 */
package com.velneria.yapartywork.ui.activity.education;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.RemoteScheduleAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.RemoteScheduleBean;
import com.velneria.yapartywork.bean.SubmitLearnTimeBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.DateFormatUtil;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.utils.SystemUtil;
import com.velneria.yapartywork.utils.TimeFormatUtil;
import com.velneria.yapartywork.view.TimePicker.OnDateSetListener;
import com.velneria.yapartywork.view.TimePicker.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 远程课表
 **/

@LKContentView(R.layout.activity_remote_schedule)
public class RemoteScheduleActivity extends PartyBaseActivity
        implements OnDateSetListener, SwipeRefreshLayout.OnRefreshListener, ListView.OnScrollListener {
    /**
     * List of schedule rows; its unselectable footer, added in initFooterView, shows the paging
     * progress and status text.
     */
    @LKViewInject(R.id.ll_class_schedule)
    private ListView ll_class_schedule;
    /**
     * Built in initData over mData, so edits to mData appear only after notifyDataSetChanged.
     */
    private RemoteScheduleAdapter mAdapter;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    /**
     * Built once in initSeleteDate and shown when tv_date is tapped; onDateSet receives the chosen
     * time.
     */
    private TimePickerDialog mPickerDialog;
    @LKViewInject(R.id.tv_date)
    private TextView tv_date;
    /**
     * Selected date; mounth is 1-based (1 to 12) and day is 1-based, matching what getLastDay and
     * the request expect.
     */
    private int year;
    private int mounth;
    private int day;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Weekday index of the selected date as returned by TimeFormatUtil, used as the cell index in
     * inflaterlayout (labels start with Sunday) and as the base for the offset math in
     * RemoteScheduleListener.
     */
    private int currentWeek;
    @LKViewInject(R.id.ll_week)
    private LinearLayout ll_week;
    private ArrayList<String> week = new ArrayList<>();
    /**
     * Shared with mAdapter; cleared only when a page-1 response arrives, so later pages are
     * appended.
     */
    private ArrayList<RemoteScheduleBean.RemoteScheduleBeanData> mData = new ArrayList<>();
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    /**
     * Set when the footer is reached, so one scroll cannot start a second page load; cleared in
     * getData and requestFail. It also stays set after the last page is reached, until another
     * response or failure arrives.
     */
    private boolean isLoad = false;
    /**
     * Page count from the last successful response, or 1 when the response has no page object; 0
     * until the first response.
     */
    private int totalPage;
    /**
     * Page of the most recent request; getData reads it to choose between clearing and appending.
     */
    private int currentPage = 1;
    private int count;

    /**
     * Start of the interval not yet handed to RecordTimesUtils; reset in onResume and after each
     * recorded touch.
     */
    private long startTime;
    private long touchTime;

    /**
     * Sets up the picker, title, refresh and scroll callbacks and the footer, then installs a
     * touch listener that measures interaction time on the list.
     */
    @Override
    protected void initView() {
        super.initView();
        initSeleteDate();
        tv_title.setText("远程课表");
        ll_class_schedule.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        rl_back.setVisibility(View.VISIBLE);
        initFooterView();

        // On each touch the time since startTime is recorded, capped at three minutes. Because of
        // the integer division, 5 minutes gives 5 > 3 and records 180000 ms, but 3 min 59 s gives
        // 3, which is not > 3, so the full 239000 ms is recorded.
        ll_class_schedule.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchTime = System.currentTimeMillis();
                if ((touchTime - startTime) / (1000 * 60) > 3) {
                    RecordTimesUtils.operatingEducationRemoteTime(1000 * 60 * 3);
                    startTime = System.currentTimeMillis();
                } else {
                    long deffTime = touchTime - startTime;
                    // Skips zero or negative gaps, for example two events in the same millisecond,
                    // and leaves startTime unchanged.
                    if (deffTime > 0) {
                        RecordTimesUtils.operatingEducationRemoteTime(deffTime);
                        startTime = System.currentTimeMillis();
                    }
                }
                // Returning false lets the ListView still handle the event as a scroll or click.
                return false;
            }
        });
    }

    /**
     * 初始化星期
     *
     * @param days 当前星期
     */
    private void inflaterlayout(int days) {
        // Cleared first because this runs on every date change; otherwise cells would pile up in
        // the strip.
        ll_week.removeAllViews();
        week.clear();
        week.add("日");
        week.add("一");
        week.add("二");
        week.add("三");
        week.add("四");
        week.add("五");
        week.add("六");
        // Builds seven cells, one per label; only the cell whose index equals days gets the white
        // text and the visible marker image.
        for (int i = 0; i < 7; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_week_view, null);
            RelativeLayout rl_week = (RelativeLayout) view.findViewById(R.id.rl_week);
            ImageView iv_week_image = (ImageView) view.findViewById(R.id.iv_week_image);
            TextView week_text = (TextView) view.findViewById(R.id.tv_week);
            week_text.setText(week.get(i));
            if (i == days) {
                week_text.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
                iv_week_image.setVisibility(View.VISIBLE);
            } else {
                week_text.setTextColor(ContextCompat.getColor(this, R.color.color_494949));
                iv_week_image.setVisibility(View.INVISIBLE);
            }
            android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) rl_week
                    .getLayoutParams();
            // Each cell gets an equal share of the screen width, for example 1080 / 7 = 154 px,
            // using integer division.
            lp.width = LKCommonUtils.getScreenWidth(this) / 7;
            rl_week.setLayoutParams(lp);
            ll_week.addView(view);
            // The id equals the cell index; RemoteScheduleListener switches on view.getId(), not
            // on its stored position.
            rl_week.setId(i);
            rl_week.setOnClickListener(new RemoteScheduleListener(i));
        }
    }

    /**
     * 初始化footerview
     */
    private void initFooterView() {
        // Inflates the footer and keeps references to its spinner and text so that paging and
        // requestFail can update them.
        View findViewById = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) findViewById.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) findViewById.findViewById(R.id.tv_refresh_title);
        ll_class_schedule.addFooterView(findViewById, null, false);
    }

    /**
     * Handles the previous-day (2001) and next-day (2002) messages that onClick posts to mHandler.
     */
    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        switch (msg.what) {
        case 2001:
            // Steps back one day. From 1 March 2024, day becomes 0, so mounth becomes 2 and day
            // becomes getLastDay(2024, 2) = 29. From 1 January, mounth becomes 0 and the branch
            // below sets 12, decrements year and uses that December's 31 days.
            day--;
            if (day == 0) {
                mounth--;
                day = getLastDay(year, mounth);
                if (mounth == 0) {
                    mounth = 12;
                    day = getLastDay(--year, 12);
                }
            }
            setMounthAndDay();
            int i = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
            currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
            inflaterlayout(i);
            showLoder();
            requestionData(1, year + "", mounth + "", day + "");
            break;
        case 2002:
            // The length is taken before the increment, from the current month. From 31 December
            // 2024, day 32 > 31 gives day 1, and mounth 13 rolls to January 2025.
            int lastDay = getLastDay(year, mounth);
            day++;
            if (day > lastDay) {
                day = 1;
                mounth++;
                if (mounth > 12) {
                    mounth = 1;
                    year += 1;
                    day = 1;
                }
            }
            setMounthAndDay();
            int weekByDateStr = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
            currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
            inflaterlayout(weekByDateStr);
            showLoder();
            // Page 1 resets currentPage, so getData replaces the list instead of appending to it.
            requestionData(1, year + "", mounth + "", day + "");
            break;

        }
    }

    /**
     * Starts on today's date, attaches the adapter and sends the first page-1 request for that
     * day.
     */
    @Override
    protected void initData() {
        getIntent().getExtras();
        Calendar calendar = Calendar.getInstance();
        // 年
        year = calendar.get(Calendar.YEAR);
        // 月
        mounth = calendar.get(Calendar.MONTH) + 1;
        // 日
        day = calendar.get(Calendar.DATE);
        // 列表适配器
        mAdapter = new RemoteScheduleAdapter(mData, this);
        ll_class_schedule.setAdapter(mAdapter);
        // 获取当前年月日
        setMounthAndDay();
        int week2 = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
        currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
        LKLogUtils.e("当前周=====" + currentWeek);
        inflaterlayout(week2);
        showLoder();
        requestionData(1, year + "", mounth + "", day + "");
    }

    /**
     * Receives the parsed response objects. The loader and both busy flags are cleared first,
     * whatever the type or level of the response.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof RemoteScheduleBean) {
            // A page-1 response replaces old rows. This covers a new date, a swipe refresh and the
            // first load.
            if (currentPage == 1) {
                mData.clear();
            }
            RemoteScheduleBean obj = (RemoteScheduleBean) msg.obj;
            String level = obj.level;
            // "A" fills the list, "D" sends the user back to login and "E" shows the message from
            // the server; any other level leaves the list untouched.
            if (level.equals("A")) {
                // Gives the adapter the date in the same zero-padded form as tv_date, for example
                // 2024-03-05, built from the current date fields.
                if (mounth < 10) {
                    if (day < 10) {
                        mAdapter.setCurrentDate(year + "-0" + mounth + "-0" + day);
                    } else {
                        mAdapter.setCurrentDate(year + "-0" + mounth + "-" + day);
                    }
                } else {
                    if (day < 10) {
                        mAdapter.setCurrentDate(year + "-" + mounth + "-0" + day);
                    } else {
                        mAdapter.setCurrentDate(year + "-" + mounth + "-" + day);
                    }
                }
                CurrentPageObjBean currentPageObj = obj.currentPageObj;
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    // Without a page object the count becomes 1, so onScrollStateChanged will not
                    // request more pages.
                    totalPage = 1;
                }
                ArrayList<RemoteScheduleBean.RemoteScheduleBeanData> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                } else {
                    // An empty page still reaches notifyDataSetChanged, so after a page-1 clear
                    // the list is shown empty.
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
                mAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitLearnTimeBean) {
            String level = ((SubmitLearnTimeBean) msg.obj).level;
            if (level.equals("A")) {
                // After a successful submission the stored total is set to 0, so onPause does not
                // send the same time again; the broadcast tells other screens to update.
                LKPrefUtils.putLong(LKOtherFinalList.OPERATION_EDUCATION_REMOTE_TIME, 0);
                sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
            }
        }
    }

    /**
     * Clears the same flags as getData. When the failed request was a later page, the footer shows
     * the failure text and its spinner is hidden.
     */
    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1) {
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * 初始化选择日期控件
     */
    private void initSeleteDate() {
        // The lower bound of the picker is the start of January 2017 in local time, or 0 if
        // parsing fails; the upper view starts at now.
        long minTime = setDate("2017-01");

        mPickerDialog = new TimePickerDialog.Builder().setCallBack(this).setCancelStringId("取消").setSureStringId("确定")
                .setTitleStringId("选择时间").setYearText("年").setMonthText("月").setCyclic(false).setVisiblesYMD(true)
                .setMinMillseconds(minTime).setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.color_DD381C))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A)).setWheelItemTextSize(14)
                .build();
    }

    /**
     * Click handler bound through LKEvent. The day steps go through mHandler, so they run in
     * dataUpdating on a later handler turn.
     */
    @LKEvent({R.id.rl_back, R.id.tv_date, R.id.iv_right_add, R.id.iv_left_minus})
    private void onClick(View view) {
        switch (view.getId()) {
        case R.id.rl_back:
            finish();
            break;
        case R.id.tv_date:
            mPickerDialog.show(getFragmentManager(), "tag");
            break;
        case R.id.iv_right_add:
            mHandler.sendEmptyMessage(2002);
            break;
        case R.id.iv_left_minus:
            mHandler.sendEmptyMessage(2001);
            break;
        }
    }

    /**
     * 设置时间
     */
    private void setMounthAndDay() {
        // Zero-pads month and day to two digits, for example year 2024, mounth 3, day 5 gives
        // 2024-03-05.
        if (mounth < 10) {
            if (day < 10) {
                tv_date.setText(year + "-0" + mounth + "-0" + day);
            } else {
                tv_date.setText(year + "-0" + mounth + "-" + day);
            }
        } else {
            if (day < 10) {
                tv_date.setText(year + "-" + mounth + "-0" + day);
            } else {
                tv_date.setText(year + "-" + mounth + "-" + day);
            }
        }
    }

    /**
     * 获取当前月份有多少天
     *
     * @param year  年
     * @param month 月
     * @return 当前月所含天数
     */
    public int getLastDay(int year, int month) {

        // Takes a 1-based month. Day 1 is set so that today's day cannot roll the date into
        // another month, for example from the 31st into February. Calendar is lenient by default,
        // so month 0 resolves to the previous December with 31 days.
        Calendar time = Calendar.getInstance();
        time.set(year, month - 1, 1);
        return time.getActualMaximum(Calendar.DATE);

    }

    /**
     * Parses a yyyy-MM string into epoch milliseconds and returns 0 when parsing fails.
     */
    private long setDate(String sTime) {
        long l = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            date = sdf.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            l = date.getTime();
        }
        return l;
    }

    /**
     * dialog 选择时间回调
     *
     * @param timePickerView
     * @param millSeconds
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // The fixed yyyy-MM-dd layout lets fixed substrings give the parts, for example 2024-03-05
        // gives 2024, 3 and 5.
        String selectTime = DateFormatUtil.getFormatTime(millSeconds, "yyyy-MM-dd");
        year = Integer.parseInt(selectTime.substring(0, 4));
        mounth = Integer.parseInt(selectTime.substring(5, 7));
        day = Integer.parseInt(selectTime.substring(8, 10));
        int week2 = TimeFormatUtil.getWeekByDateStr(year, mounth, day);

        LKLogUtils.e("选择的日期数==" + week2 + "year==" + year + "month==" + mounth + "day==" + day);
        // Shows the formatted string directly; it has the same padded form that setMounthAndDay
        // produces.
        tv_date.setText(selectTime);
        inflaterlayout(week2);
        showLoder();
        requestionData(1, year + "", mounth + "", day + "");
        // Updated after the request is sent; requestionData does not read currentWeek, so the
        // order does not change the request.
        currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
    }

    /**
     * 远程课表获取数据
     *
     * @param page           页码
     * @param selectedYear   年
     * @param selectedMounth 月
     * @param selectedDay    日
     */
    private void requestionData(int page, String selectedYear, String selectedMounth, String selectedDay) {
        // Records the page before sending, so the response handler knows whether to clear or
        // append.
        currentPage = page;
        String userToken = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        // The session comes from the stored preference, with an empty default. Date parts are sent
        // unpadded, for example "3" for March, and the parsed response goes to mHandler.
        hashMap.put("SESSIONID", userToken);
        hashMap.put("yearMarker", selectedYear);
        hashMap.put("monthMarker", selectedMounth);
        hashMap.put("dayMarker", selectedDay);
        hashMap.put("currentPage", page);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findSchedules", hashMap,
                RemoteScheduleBean.class, false);
    }

    /**
     * Moves the selected date within its week to the tapped weekday. For target t it subtracts
     * currentWeek − t when currentWeek > t, and otherwise adds t − currentWeek, which leaves the
     * date unchanged when they are equal. It then refreshes the text, the strip and page 1.
     */
    class RemoteScheduleListener implements View.OnClickListener {

        int mPosition;

        RemoteScheduleListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case 0:
                // Cell 0 has no forward branch; when currentWeek is already 0 the date is kept and
                // only the request is repeated.
                if (currentWeek > 0) {
                    day = day - (currentWeek - 0);
                    if (day <= 0) {
                        mounth = mounth - 1;
                        // Borrowing from the previous month: with day 2 and currentWeek 3, tapping
                        // cell 0 gives day −1, so for a 31-day previous month day becomes 31 − 1 =
                        // 30. For January, getLastDay(year, 0) gives the previous December before
                        // mounth is set to 12 and year is reduced.
                        day = getLastDay(year, mounth) - Math.abs(day);
                        if (mounth == 0) {
                            mounth = 12;
                            year = year - 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(0);
                }
                showLoder();
                requestionData(1, year + "", mounth + "", day + "");
                break;
            case 1:
                if (currentWeek > 1) {
                    day = day - (currentWeek - 1);
                    if (day <= 0) {
                        mounth = mounth - 1;
                        day = getLastDay(year, mounth) - Math.abs(day);
                        if (mounth == 0) {
                            mounth = 12;
                            year = year - 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(1);
                } else {
                    int lastDay = getLastDay(year, mounth);
                    day = day + (1 - currentWeek);
                    // Carrying into the next month: with day 30 of a 30-day month, currentWeek 4
                    // and cell 6 tapped, day 32 becomes 2 and mounth is incremented, rolling 13 to
                    // January of the next year.
                    if (day > lastDay) {
                        day = day - lastDay;
                        mounth = mounth + 1;
                        if (mounth > 12) {
                            mounth = 1;
                            year = year + 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(1);
                }
                showLoder();
                requestionData(1, year + "", mounth + "", day + "");
                break;
            case 2:
                if (currentWeek > 2) {
                    day = day - (currentWeek - 2);
                    if (day <= 0) {
                        mounth = mounth - 1;
                        day = getLastDay(year, mounth) - Math.abs(day);
                        if (mounth == 0) {
                            mounth = 12;
                            year = year - 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(2);
                } else {
                    int lastDay = getLastDay(year, mounth);
                    day = day + (2 - currentWeek);
                    if (day > lastDay) {
                        day = day - lastDay;
                        mounth = mounth + 1;
                        if (mounth > 12) {
                            mounth = 1;
                            year = year + 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(2);
                }
                showLoder();
                requestionData(1, year + "", mounth + "", day + "");
                break;
            case 3:
                if (currentWeek > 3) {
                    day = day - (currentWeek - 3);
                    if (day <= 0) {
                        mounth = mounth - 1;
                        day = getLastDay(year, mounth) - Math.abs(day);
                        if (mounth == 0) {
                            mounth = 12;
                            year = year - 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(3);
                } else {
                    int lastDay = getLastDay(year, mounth);
                    day = day + (3 - currentWeek);
                    if (day > lastDay) {
                        day = day - lastDay;
                        mounth = mounth + 1;
                        if (mounth > 12) {
                            mounth = 1;
                            year = year + 1;
                        }

                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(3);
                }
                showLoder();
                requestionData(1, year + "", mounth + "", day + "");
                break;
            case 4:
                if (currentWeek > 4) {
                    day = day - (currentWeek - 4);
                    if (day <= 0) {
                        mounth = mounth - 1;
                        day = getLastDay(year, mounth) - Math.abs(day);
                        if (mounth == 0) {
                            mounth = 12;
                            year = year - 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(4);
                } else {
                    int lastDay = getLastDay(year, mounth);
                    day = day + (4 - currentWeek);
                    if (day > lastDay) {
                        day = day - lastDay;
                        mounth = mounth + 1;
                        if (mounth > 12) {
                            mounth = 1;
                            year = year + 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(4);
                }
                showLoder();
                requestionData(1, year + "", mounth + "", day + "");
                break;
            case 5:
                if (currentWeek > 5) {
                    day = day - (currentWeek - 5);
                    if (day <= 0) {
                        mounth = mounth - 1;
                        day = getLastDay(year, mounth) - Math.abs(day);
                        if (mounth == 0) {
                            mounth = 12;
                            year = year - 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(5);
                } else {
                    int lastDay = getLastDay(year, mounth);
                    day = day + (5 - currentWeek);
                    if (day > lastDay) {
                        day = day - lastDay;
                        mounth = mounth + 1;
                        if (mounth > 12) {
                            mounth = 1;
                            year = year + 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(5);
                }
                showLoder();
                requestionData(1, year + "", mounth + "", day + "");
                break;
            case 6:
                if (currentWeek > 6) {
                    day = day - (currentWeek - 6);
                    if (day <= 0) {
                        mounth = mounth - 1;
                        day = getLastDay(year, mounth) - Math.abs(day);
                        if (mounth == 0) {
                            mounth = 12;
                            year = year - 1;
                        }
                    }
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(6);
                } else {
                    int lastDay = getLastDay(year, mounth);
                    day = day + (6 - currentWeek);
                    if (day > lastDay) {
                        day = day - lastDay;
                        mounth = mounth + 1;
                        if (mounth > 12) {
                            mounth = 1;
                            year = year + 1;
                        }
                    }
                    LKLogUtils.e("当前的天数+===" + day);
                    setMounthAndDay();
                    currentWeek = TimeFormatUtil.getWeekByDateStr(year, mounth, day);
                    inflaterlayout(6);
                }
                showLoder();
                requestionData(1, year + "", mounth + "", day + "");
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestionData(1, year + "", mounth + "", day + "");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Triggers when the last adapter position, the footer, is visible. Position 0 is excluded,
        // so a list holding only the footer does not page.
        if (!isLoad) {
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                isLoad = true;
                // At the last page the footer is hidden. Otherwise the next page is requested:
                // with totalPage 3 and currentPage 1, page 2 is requested and "loading" is shown.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    currentPage++;
                    requestionData(currentPage, year + "", mounth + "", day + "");
                    // 正在加载
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Compares the item count, which includes the footer, with count + 1 to decide when to
        // hide the footer spinner.
        if (totalItemCount > 1 && totalItemCount == (count + 1)) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the interval, so time spent away from the screen is not counted on the next
        // touch.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The stored total is in milliseconds and is sent only when it reaches a minute. For
        // example, 150000 ms gives 2 ≥ 1 and submits 150 seconds, while 59999 ms gives 0 and the
        // total is kept.
        long remoteTime = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_EDUCATION_REMOTE_TIME, 0);

        if (remoteTime / (60 * 1000) >= 1) {
            recordTime(remoteTime / 1000);
        }

    }

    /**
     * Posts the seconds as diff with fixed learning-type tags, the app version code and the device
     * model; the reply is handled in getData's SubmitLearnTimeBean branch.
     */
    private void recordTime(long remoteTime) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("app", "Android");
        params.put("diff", remoteTime);
        params.put("learningType", "DL");
        params.put("disLearningType", "TXTANDIMG");
        params.put("version", "" + SystemUtil.checkVersionCode());
        params.put("device", SystemUtil.getSystemModel());
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/submitLearningStatistics", params,
                SubmitLearnTimeBean.class, false);
    }

}
