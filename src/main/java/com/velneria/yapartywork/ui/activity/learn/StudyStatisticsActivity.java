/*
 * Shows one member's learning and exam statistics as four line charts: study time, answer count,
 * score and correct rate. On open it asks the server for today's day statistics. Four dropdowns
 * then narrow the period in order: year, then month, then start day, then end day. Each choice
 * rebuilds the option list of the next dropdown and sends a year, month or day-range request.
 * Every response arrives in getData, which picks the right builder by bean class. The builders
 * refill shared X/Y lists and push them into the chart views, so X and Y lists are always rebuilt
 * together.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ListDropDownAdapter;
import com.velneria.yapartywork.bean.ExamStaticalDayBean;
import com.velneria.yapartywork.bean.ExamStaticalMonthBean;
import com.velneria.yapartywork.bean.ExamStaticalYearBean;
import com.velneria.yapartywork.bean.LearnStaticalBean;
import com.velneria.yapartywork.bean.LearnStaticalDayBean;
import com.velneria.yapartywork.bean.LearnStaticalMonthBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.view.LineGraphicView_DaTi;
import com.velneria.yapartywork.view.LineGraphicView_Right;
import com.velneria.yapartywork.view.LineGraphicView_Study;
import com.velneria.yapartywork.view.LineGraphicView_getScore;

import java.util.ArrayList;
import java.util.Calendar;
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
 * 学习统计界面
 */
@LKContentView(R.layout.activity_learn_exam_statiscal)
public class StudyStatisticsActivity extends PartyBaseActivity {

    /**
     * These views are filled by the LKViewInject injection. initView and initData read them
     * directly, so they rely on that injection having run first.
     */
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_year)
    private TextView tv_year;
    @LKViewInject(R.id.tv_month)
    private TextView tv_month;
    @LKViewInject(R.id.tv_startDay)
    private TextView tv_startDay;
    @LKViewInject(R.id.tv_end_day)
    private TextView tv_end_day;
    @LKViewInject(R.id.rl_chose_year)
    private RelativeLayout rl_chose_year;
    @LKViewInject(R.id.rl_chose_month)
    private RelativeLayout rl_chose_month;
    @LKViewInject(R.id.rl_chose_startDay)
    private RelativeLayout rl_chose_startDay;
    @LKViewInject(R.id.rl_chose_end_day)
    private RelativeLayout rl_chose_end_day;
    @LKViewInject(R.id.iv_down_month)
    private ImageView iv_down_month;
    @LKViewInject(R.id.iv_down_startDay)
    private ImageView iv_down_startDay;
    @LKViewInject(R.id.iv_down_end_day)
    private ImageView iv_down_end_day;
    @LKViewInject(R.id.iv_down_content)
    private ImageView iv_down_content;
    /**
     * Unit caption of the study-time chart. The study builders switch it between a minutes caption
     * and an hours caption, depending on the size of the data.
     */
    @LKViewInject(R.id.tv_data)
    private TextView tv_data;
    @LKViewInject(R.id.line_graphic_study)
    private LineGraphicView_Study studyView;     //学习时长
    @LKViewInject(R.id.line_graphic_dati)
    private LineGraphicView_DaTi daTiView;     //答题数目
    @LKViewInject(R.id.line_graphic_defen)
    private LineGraphicView_getScore getScoreView;     //得分数目
    @LKViewInject(R.id.line_graphic_zhengque)
    private LineGraphicView_Right rightView;     //正确率
    @LKViewInject(R.id.ll_rootView)
    private LinearLayout ll_rootView;

    /**
     * Unit captions of the answer-count, score and correct-rate charts. Each exam builder rewrites
     * its caption when it redraws its chart.
     */
    @LKViewInject(R.id.tv_month_dati)
    private TextView tv_month_dati;
    @LKViewInject(R.id.tv_year_defen)
    private TextView tv_year_defen;
    @LKViewInject(R.id.tv_year_zhengque)
    private TextView tv_year_zhengque;
    @LKViewInject(R.id.sv_stataical)
    private ScrollView sv_stataical;


    private int[] years = {2017};
    // 年、月、日下拉数据源
    private ArrayList<Integer> yearData = new ArrayList<>();
    /**
     * Month numbers offered by the month dropdown. The list is rebuilt whenever a year is picked,
     * and it stops at the current month when that year is the current one.
     */
    private ArrayList<Integer> monthData = new ArrayList<>();
    /**
     * Days offered by the start-day dropdown, from 1 to maxDay. The list is rebuilt whenever a
     * month is picked and emptied whenever a year is picked.
     */
    private ArrayList<Integer> dayStartData = new ArrayList<>();
    /**
     * End-day options. They hold at most the seven days after the chosen start day, capped at
     * maxDay. When the start day equals maxDay, the list holds only that day.
     */
    private ArrayList<Integer> dayEndData = new ArrayList<>();
    /**
     * All four dropdowns share this field, and opening any of them replaces it. Each item listener
     * dismisses whatever window the field holds when the tap happens.
     */
    private PopupWindow popupWindow;
    private ListDropDownAdapter yearAdapter;
    private ListDropDownAdapter monthAdapter;
    private ListDropDownAdapter startDayAdapter;
    private ListDropDownAdapter endDayAdapter;
    private ListView lv_year;
    private ListView lv_month;
    private ListView lv_startDay;
    private ListView lv_endDay;

    /**
     * Each chart has a Y value list and an X label list. These lists belong to the activity and
     * are reused on every redraw, so every builder clears both before refilling them. The two
     * lists of a pair must end with equal lengths, one label per value.
     */
    private ArrayList<Double> YStudy = new ArrayList<>();      // y轴坐标值
    private ArrayList<String> XDataStudy = new ArrayList<>();   // x轴坐标值
    private ArrayList<Double> YDaTi = new ArrayList<>();      // y轴坐标值
    private ArrayList<String> XDataDaTi = new ArrayList<>();   // x轴坐标值
    private ArrayList<Double> YGetScore = new ArrayList<>();      // y轴坐标值
    private ArrayList<String> XDataGetScore = new ArrayList<>();   // x轴坐标值
    private ArrayList<Double> YRight = new ArrayList<>();      // y轴坐标值
    private ArrayList<String> XDataRight = new ArrayList<>();   // x轴坐标值

    /**
     * Today's month, one-based, and today's day of month, read once in initData. They bound which
     * months and days can be chosen in the current year.
     */
    private int currentMonth;
    /**
     * The current calendar year, read once. It is also the year passed to getLastDay, whichever
     * year the user picked.
     */
    private int year;
    private int currentDay;
    /**
     * Bounds of the chosen day range. The day builders walk from startChoseDay through endChoseDay
     * inclusive, producing one chart point per day.
     */
    private int startChoseDay;
    private int endChoseDay;

    /**
     * Upper day limit for the chosen month. It is today's day for the current month and the
     * month's last day otherwise.
     */
    private int maxDay;    //所选月份可选的最大天数
    /**
     * Member id taken from the launching intent. It is sent as partyMemberId with every request.
     */
    private String userID;


    /**
     * Indices into monthData, dayStartData and yearData of the current selections. The end-day
     * listener turns them back into month, start day and year for the day requests.
     */
    private int mMounthPosition;
    private int mDayPosition;
    private int mYearPosition;

    /**
     * Time at which the screen was last resumed, refreshed in onResume.
     */
    private long startLearnTime;
    private long touchTime;

    @Override
    protected void initView() {
        // Calls the base class first, then sets the title and shows the back control.
        super.initView();
        tv_title.setText("学习统计");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Calendar.MONTH is zero-based, hence the +1. For example, June reads as 5 and becomes 6.
        Calendar instance = Calendar.getInstance();
        year = instance.get(Calendar.YEAR);
        currentMonth = instance.get(Calendar.MONTH)+1;
        currentDay = instance.get(Calendar.DAY_OF_MONTH);
        // For the current month, the latest selectable day is today.
        maxDay = currentDay;  //月的最大天数=当前天数

        tv_year.setText(year + "年");
        tv_month.setText(currentMonth + "月");
        tv_startDay.setText(currentDay + "日");
        tv_end_day.setText(currentDay + "日");

        Intent intent = getIntent();
        // May be null if the extra is absent. It is forwarded unchanged into every request map.
        userID = intent.getStringExtra("PARTY_MEMBER_ID");
        // Two requests go out here, but getData dismisses the loader on the first response it
        // handles.
        showLoder();
        requestDayData(userID, currentDay + "", currentDay + "", currentMonth + "", year + "");

        requestExamDayData(userID, currentDay + "", currentDay + "", currentMonth + "", year + "");

        // Draws zero-filled study, score, answer and correct-rate charts before any response
        // arrives. Null makes each of these methods take its zero-fill branch.
        studyNullDAYData(null);
        getScoreNullDataDay(null);
        questionsNullDay(null);
        rightMonthNullDataDay(null);
        setData();
        monthData.clear();

        // Offers months 1 through currentMonth and selects today's month. For example, with
        // currentMonth 6 the list is 1..6 and mMounthPosition is 5.
        for (int i = 1; i <= 12; i++) {
            if (i <= currentMonth) {
                monthData.add(i);
            }
            if (currentMonth == i) {
                mMounthPosition = i - 1;
            }
        }

        // Because maxDay equals currentDay here, the start-day list is 1..currentDay and the
        // selected index is currentDay - 1. For example, day 14 gives 14 entries and index 13.
        for (int i = 1; i <= maxDay; i++) {
            if (i <= currentDay) {
                dayStartData.add(i);
            }
            if (i == currentDay) {
                mDayPosition = i - 1;
            }
        }

        // Lists the years from 2017 through the current year and selects the last one. For
        // example, in 2019 the list is 2017, 2018, 2019 and mYearPosition is 2.
        for (int i = 0; i < year + 1 - 2017; i++) {
            yearData.add(i + 2017);
            if (year - 2017 == i) {
                mYearPosition = i;
            }
        }

        // Until a start day is picked, today is the only end-day option, and the range is the
        // single current day.
        dayEndData.add(currentDay);
        startChoseDay = endChoseDay = currentDay;  //开始和结束默认都为当前日


    }

    /**
     * Opening a dropdown blanks the labels of all lower levels, because a new choice there makes
     * them stale. A year click clears the month and both days, a month click clears both days, and
     * a start-day click clears the end day.
     */
    @LKEvent(value = {R.id.rl_back, R.id.rl_chose_year, R.id.rl_chose_end_day, R.id.rl_chose_month, R.id.rl_chose_startDay})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_chose_year:
                tv_month.setText("");
                tv_startDay.setText("");
                tv_end_day.setText("");
                setyearPopupWindData(yearData, rl_chose_year);
                break;

            case R.id.rl_chose_month:
                tv_startDay.setText("");
                tv_end_day.setText("");
                setmonthPopupWindData(monthData, rl_chose_month);
                break;


            case R.id.rl_chose_startDay:
                tv_end_day.setText("");
                setstartPopupWindData(dayStartData, rl_chose_startDay);
                break;


            case R.id.rl_chose_end_day:
                // The end-day dropdown is the only one that leaves other labels untouched, since
                // nothing depends on it.
                setendPopupWindData(dayEndData, rl_chose_end_day);
                break;

        }

    }




    /**
     * Shows the year dropdown under the anchor. Picking a year requests that year's learning and
     * exam statistics and rebuilds the month list. It also empties both day lists, so day
     * dropdowns stay empty until a month is picked.
     */
    public void setyearPopupWindData(ArrayList<Integer> data, RelativeLayout rl) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        lv_year = (ListView) popupView.findViewById(R.id.tv_baranch_list);
        yearAdapter = new ListDropDownAdapter(this, data);
        lv_year.setAdapter(yearAdapter);
        yearAdapter.notifyDataSetChanged();
        // The popup is as wide as the anchor row and as tall as its content, and it opens directly
        // below the row.
        popupWindow = new PopupWindow(popupView, rl.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside close the
        // popup. Focusable lets it receive the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rl, 0, 0);
        lv_year.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yearAdapter.setCheckItem(position);
                tv_year.setText(yearData.get(position) + "年");
                // Only the year index is stored. The month and day indices keep their old values
                // until new choices are made.
                mYearPosition = position;
                monthData.clear();
                dayStartData.clear();
                dayEndData.clear();
                showLoder();
                requestYearData(userID, yearData.get(position)+"");
                requestExamYearData(userID, yearData.get(position)+"");
                // Past years offer all twelve months, while the current year stops at
                // currentMonth. For example, if it is now June 2019, picking 2018 gives 1..12 and
                // picking 2019 gives 1..6.
                for (int i = 1; i <= 12; i++) {
                    if (yearData.get(position) < year || i <= currentMonth) {
                        monthData.add(i);
                    }
                }
                popupWindow.dismiss();
            }
        });
    }

    private void cleanData(){

        YStudy.clear();
        XDataStudy.clear();
        YDaTi.clear();
        XDataDaTi.clear();
        YGetScore.clear();
        XDataGetScore.clear();
        YRight.clear();
        XDataRight.clear();
    }

    @Override
    protected void requestFail(Message msg) {
        // Any failed request hides the loader and shows a network-error toast. The charts keep
        // whatever they last showed.
        dismissLoder();
        LKToastUtil.showToastShort(this,"网络异常");
    }

    /**
     * Routes a response by its bean class to the matching study or exam builders. Level A means
     * success and its payload is drawn, with zero charts used when the payload is null or empty.
     * Level D sends the user back to login, and level E toasts the server message. Any other
     * level, or an unknown object type, changes nothing.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Runs for every response, so with two requests in flight the loader disappears after the
        // first one.
        dismissLoder();
        if (msg.obj instanceof LearnStaticalBean) {
            LearnStaticalBean bean = (LearnStaticalBean) msg.obj;
            if (bean.level.equals("A")) {
                LearnStaticalBean.LearningYearLong yearLog = bean.learningYearLog;
                // A year payload is one object with twelve monthly fields. A missing object is
                // drawn as twelve zero months.
                if (null!=yearLog){
                    studyYearData(yearLog);
                }else{
                    studynullYearData();
                }

            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        } else if (msg.obj instanceof LearnStaticalMonthBean) {
            LearnStaticalMonthBean bean = (LearnStaticalMonthBean) msg.obj;
            if (bean.level.equals("A")) {
                ArrayList<LearnStaticalMonthBean.LearnStaticalMonthLong> yearLog = bean.cycleStaticss;
                // A month response with no entries falls back to ten zero points labelled 3
                // through 30.
                if (null!=yearLog&&yearLog.size()>0){
                    studyMonthData(yearLog);
                }else{
                    studynullMonthData();
                }
            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        } else if (msg.obj instanceof LearnStaticalDayBean) {
            LearnStaticalDayBean bean = (LearnStaticalDayBean) msg.obj;
            if (bean.level.equals("A")) {
                ArrayList<LearnStaticalDayBean.LearnStaticalDayLong> learningDayLogs = bean.learningDayLogs;
                // Non-empty day logs are matched to the chosen range. Otherwise every day in the
                // range is drawn as zero.
                if (null!=learningDayLogs&&learningDayLogs.size()>0){
                    studyDAYData(learningDayLogs);
                }else{
                    studyNullDAYData(learningDayLogs);
                }

            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        } else if (msg.obj instanceof ExamStaticalYearBean) {
            ExamStaticalYearBean bean = (ExamStaticalYearBean) msg.obj;
            if (bean.level.equals("A")) {
                ExamStaticalYearBean.ExamYearLogBean examYearLog = bean.examYearLog;
                LKLogUtils.e("數據====" + examYearLog);
                // One year object feeds all three exam charts, and so does its absence.
                if (null!=examYearLog){
                    questionsYear(examYearLog);
                    getScoreDataYear(examYearLog);
                    rightMonthDataYear(examYearLog);
                }else{
                    nullquestionsYear();
                    getnullScoreDataYear();
                    rightnullMonthDataYear();
                }

            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        } else if (msg.obj instanceof ExamStaticalMonthBean) {
            ExamStaticalMonthBean bean = (ExamStaticalMonthBean) msg.obj;
            if (bean.level.equals("A")) {
                ArrayList<ExamStaticalMonthBean.ExamStaticalMonthLong> examStaticss = bean.examStaticss;
                if (null!=examStaticss&&examStaticss.size()>0){
                    questionsMonth(examStaticss);
                    getScoreDataMonth(examStaticss);
                    rightMonthDataMonth(examStaticss);
                }else{
                    nullquestionsYear();
                    getnullScoreDataYear();
                    rightnullMonthDataYear();
                }

            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        } else if (msg.obj instanceof ExamStaticalDayBean) {
            ExamStaticalDayBean bean = (ExamStaticalDayBean) msg.obj;
            if (bean.level.equals("A")) {
                ArrayList<ExamStaticalDayBean.ExamStaticalDayLong> examDayLogs = bean.examDayLogs;
                if (null!=examDayLogs&&examDayLogs.size()>0){
                    questionsDay(examDayLogs);
                    getScoreDataDay(examDayLogs);
                    rightMonthDataDay(examDayLogs);
                }else{
                    getScoreNullDataDay(examDayLogs);
                    questionsNullDay(examDayLogs);
                    rightMonthNullDataDay(examDayLogs);
                }

            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        }
    }

    /**
     * Shows the month dropdown. Picking a month requests month statistics for it in the chosen
     * year, then rebuilds the start-day list and clears the end-day list.
     */
    public void setmonthPopupWindData(ArrayList<Integer> data, RelativeLayout rl) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        lv_month = (ListView) popupView.findViewById(R.id.tv_baranch_list);
        monthAdapter = new ListDropDownAdapter(this, data);
        lv_month.setAdapter(monthAdapter);
        monthAdapter.notifyDataSetChanged();
        popupWindow = new PopupWindow(popupView, rl.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rl, 0, 0);
        lv_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_month.setText(monthData.get(position) + "月");
                mMounthPosition = position;
                showLoder();
                // The year comes from yearData at mYearPosition, so a year chosen earlier still
                // applies to this request.
                requestMonthData(userID, monthData.get(position) + "", yearData.get(mYearPosition) + "");
                 requestExamMonthData(userID, monthData.get(position) + "", yearData.get(mYearPosition) + "");
                mMounthPosition = position;
                monthAdapter.setCheckItem(position);
                // The current month stops at today, and other months run to their last day. For
                // example, February 2020 gives getLastDay(2020, 2) = 29 and days 1..29. The
                // last-day calculation uses the current year rather than the chosen one.
                if (monthData.get(position) == currentMonth) {     // 根据月份更新日数据源
                    maxDay = currentDay;
                } else {
                    maxDay = getLastDay(year, monthData.get(position));
                }
                dayStartData.clear();
                dayEndData.clear();
                // In the current month the inner check keeps days up to currentDay, which maxDay
                // already equals. In other months every day through maxDay is added.
                for (int i = 1; i <= maxDay; i++) {
                    if (monthData.get(position) == currentMonth) {
                        if (i <= currentDay) {
                            dayStartData.add(i);
                        }
                    } else {
                        dayStartData.add(i);
                    }
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the start-day dropdown. Picking a day stores it as startChoseDay and builds the
     * end-day list of up to seven following days. No request is sent until an end day is picked.
     */
    public void setstartPopupWindData(ArrayList<Integer> data, RelativeLayout rl) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        lv_startDay = (ListView) popupView.findViewById(R.id.tv_baranch_list);
        startDayAdapter = new ListDropDownAdapter(this, data);
        lv_startDay.setAdapter(startDayAdapter);
        startDayAdapter.notifyDataSetChanged();
        popupWindow = new PopupWindow(popupView, rl.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rl, 0, 0);
        lv_startDay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // oldDay is the counter that is pre-incremented to produce the end-day values.
                int oldDay = dayStartData.get(position);
                startChoseDay = dayStartData.get(position);
                tv_startDay.setText(dayStartData.get(position) + "日");
                mDayPosition = position;
                startDayAdapter.setCheckItem(position);
                dayEndData.clear();
                // When the start day is the last allowed day, the end list is just that day, a
                // one-day range.
                if (maxDay == dayStartData.get(position)) {
                    dayEndData.add(dayStartData.get(position));
                } else {
                    // The branches add min(7, maxDay - start) consecutive days after the start.
                    // For example, with maxDay 30 and start 27, the difference is 3 and the list
                    // is 28, 29, 30. With start 10 it is 11 through 17. The start day itself is
                    // not an end option unless it equals maxDay.
                    if (maxDay - dayStartData.get(position) >= 7) {
                        for (int i = 0; i < 7; i++) {
                            dayEndData.add(++oldDay);

                        }

                    } else if (maxDay - dayStartData.get(position) >= 6) {
                        for (int i = 0; i < 6; i++) {
                            dayEndData.add(++oldDay);

                        }

                    } else if (maxDay - dayStartData.get(position) >= 5) {
                        for (int i = 0; i < 5; i++) {
                            dayEndData.add(++oldDay);
                        }

                    } else if (maxDay - dayStartData.get(position) >= 4) {
                        for (int i = 0; i < 4; i++) {
                            dayEndData.add(++oldDay);
                        }

                    } else if (maxDay - dayStartData.get(position) >= 3) {
                        for (int i = 0; i < 3; i++) {
                            dayEndData.add(++oldDay);
                        }

                    } else if (maxDay - dayStartData.get(position) >= 2) {
                        for (int i = 0; i < 2; i++) {
                            dayEndData.add(++oldDay);
                        }
                    } else if (maxDay - dayStartData.get(position) >= 1) {
                        for (int i = 0; i < 1; i++) {
                            dayEndData.add(++oldDay);
                        }
                    }

                }
                popupWindow.dismiss();
            }

        });
    }



    /**
     * Shows the end-day dropdown. Picking a day stores it as endChoseDay and requests learning and
     * exam statistics for the start-to-end range in the chosen month and year.
     */
    public void setendPopupWindData(ArrayList<Integer> data, RelativeLayout rl) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        lv_endDay = (ListView) popupView.findViewById(R.id.tv_baranch_list);
        endDayAdapter = new ListDropDownAdapter(this, data);
        lv_endDay.setAdapter(endDayAdapter);
        endDayAdapter.notifyDataSetChanged();
        popupWindow = new PopupWindow(popupView, rl.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rl, 0, 0);
        lv_endDay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                endChoseDay = dayEndData.get(position);
                tv_end_day.setText(dayEndData.get(position) + "日");
                endDayAdapter.setCheckItem(position);
                showLoder();
                LKLogUtils.e("开始天" + dayStartData.get(mDayPosition) + "结束天" + dayEndData.get(position) + "结束月" + monthData.get(mMounthPosition));
                // Start day, month and year are read back through the stored indices, so they
                // reflect the latest choices made in each dropdown.
                requestDayData(userID, dayStartData.get(mDayPosition) + "", dayEndData.get(position) + "", monthData.get(mMounthPosition) + "", yearData.get(mYearPosition) + "");
                requestExamDayData(userID, dayStartData.get(mDayPosition) + "", dayEndData.get(position) + "", monthData.get(mMounthPosition) + "", yearData.get(mYearPosition) + "");
                popupWindow.dismiss();
            }

        });

    }

    /**
     * Draws the yearly study chart with one point per month. The raw values are first collected
     * only to measure their maximum, which chooses the unit. They are then re-added divided by 60
     * under the minutes caption, or by 3600 under the hours caption, so the code treats them as
     * seconds.
     */
    private void studyYearData(LearnStaticalBean.LearningYearLong yearLog) {
        YStudy.clear();
        XDataStudy.clear();

        YStudy.add(yearLog.month1Hours);
        YStudy.add(yearLog.month2Hours);
        YStudy.add(yearLog.month3Hours);
        YStudy.add(yearLog.month4Hours);
        YStudy.add(yearLog.month5Hours);
        YStudy.add(yearLog.month6Hours);
        YStudy.add(yearLog.month7Hours);
        YStudy.add(yearLog.month8Hours);
        YStudy.add(yearLog.month9Hours);
        YStudy.add(yearLog.month10Hours);
        YStudy.add(yearLog.month11Hours);
        YStudy.add(yearLog.month12Hours);

        // reMax returns an int, so this division is integer. For example, a raw maximum of 3000
        // pads to 3060, and 3060 / 60 = 51, which is under 900, so minutes are used and 3000 plots
        // as 50. A raw maximum of 60000 pads to 70000, and 70000 / 60 = 1166, so hours are used
        // and 60000 plots as about 16.7.
        if ((reMax(YStudy)/60)<900){

            tv_data.setText("分钟/月份");
            YStudy.clear();
            YStudy.add(yearLog.month1Hours/60);
            YStudy.add(yearLog.month2Hours/60);
            YStudy.add(yearLog.month3Hours/60);
            YStudy.add(yearLog.month4Hours/60);
            YStudy.add(yearLog.month5Hours/60);
            YStudy.add(yearLog.month6Hours/60);
            YStudy.add(yearLog.month7Hours/60);
            YStudy.add(yearLog.month8Hours/60);
            YStudy.add(yearLog.month9Hours/60);
            YStudy.add(yearLog.month10Hours/60);
            YStudy.add(yearLog.month11Hours/60);
            YStudy.add(yearLog.month12Hours/60);
        }else{

            tv_data.setText("小时/月份");
            YStudy.clear();  //重新设置为小时
            YStudy.add(yearLog.month1Hours/3600);
            YStudy.add(yearLog.month2Hours/3600);
            YStudy.add(yearLog.month3Hours/3600);
            YStudy.add(yearLog.month4Hours/3600);
            YStudy.add(yearLog.month5Hours/3600);
            YStudy.add(yearLog.month6Hours/3600);
            YStudy.add(yearLog.month7Hours/3600);
            YStudy.add(yearLog.month8Hours/3600);
            YStudy.add(yearLog.month9Hours/3600);
            YStudy.add(yearLog.month10Hours/3600);
            YStudy.add(yearLog.month11Hours/3600);
            YStudy.add(yearLog.month12Hours/3600);

        }

        XDataStudy.add("1");
        XDataStudy.add("2");
        XDataStudy.add("3");
        XDataStudy.add("4");
        XDataStudy.add("5");
        XDataStudy.add("6");
        XDataStudy.add("7");
        XDataStudy.add("8");
        XDataStudy.add("9");
        XDataStudy.add("10");
        XDataStudy.add("11");
        XDataStudy.add("12");

        // Hiding the view, updating it and showing it again changes its visibility each time. This
        // makes the framework lay out and redraw the chart with the new data.
        studyView.setVisibility(View.GONE);
        studyView.setMaxValue(reMax(YStudy));
        // The axis top is the padded maximum from reMax, the step is one fifth of it, and the
        // highest point's index is passed along. For example, values with maximum 46 give a top of
        // 106 and a step of 21.
        studyView.setData(YStudy, XDataStudy, reMax(YStudy), reMax(YStudy) / 5,reMaxPosition(YStudy));
        studyView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the monthly study chart with one point per server entry, in server order, and the same
     * minutes-or-hours choice as the year chart. Each X label is the second "-" segment of the
     * entry's cycle, so every cycle must contain a "-".
     */
    private void studyMonthData(ArrayList<LearnStaticalMonthBean.LearnStaticalMonthLong> yearLog) {
        YStudy.clear();
        XDataStudy.clear();

        for (int i=0;i<yearLog.size();i++){
            YStudy.add(yearLog.get(i).hours);
        }

        if ((reMax(YStudy)/60)<900){
            tv_data.setText("分钟/天数");
            YStudy.clear();
            XDataStudy.clear();
            for (int i = 0;i<yearLog.size();i++){
                YStudy.add(yearLog.get(i).hours/60);
                String[] split = yearLog.get(i).cycle.split("-");
                XDataStudy.add(split[1]);
            }
        }else{
            tv_data.setText("小时/天数");
            YStudy.clear();
            XDataStudy.clear();
            for (int i = 0;i<yearLog.size();i++){
                YStudy.add(yearLog.get(i).hours/3600);
                String[] split = yearLog.get(i).cycle.split("-");
                XDataStudy.add(split[1]);
            }
        }

        studyView.setVisibility(View.GONE);
        studyView.setMaxValue(reMax(YStudy));
        studyView.setData(YStudy, XDataStudy, reMax(YStudy), reMax(YStudy) / 5,reMaxPosition(YStudy));
        studyView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the study chart for the chosen day range, one point per day from startChoseDay to
     * endChoseDay. Days are matched to logs by comparing the day number as text with dayMarker, so
     * markers must be plain numbers without leading zeros. Days with no log are zero.
     */
    private void studyDAYData(ArrayList<LearnStaticalDayBean.LearnStaticalDayLong> learningDayLogs) {
        YStudy.clear();
        XDataStudy.clear();

        for (int i=0;i<learningDayLogs.size();i++){
            YStudy.add(learningDayLogs.get(i).hours);
        }
        if ((reMax(YStudy)/60)<900){
            tv_data.setText("分钟/天数");
            YStudy.clear();
            XDataStudy.clear();
            // For example, with range 5..8 and logs for "6" and "8", the labels are 5, 6, 7, 8 and
            // the values are 0, v6, 0, v8. The first log with a matching marker wins.
            for (int i = 0;i<=endChoseDay-startChoseDay;i++){
                boolean isDay = false;
                for (int j = 0;j<learningDayLogs.size();j++){
                    if (((startChoseDay+i)+"").equals((learningDayLogs.get(j).dayMarker))){
                        double hour = learningDayLogs.get(j).hours/60;
                        YStudy.add(hour);
                        XDataStudy.add(learningDayLogs.get(j).dayMarker);
                        isDay = true;
                        break;
                    }
                }
                if (isDay==false){
                    YStudy.add(0.0);
                    XDataStudy.add(startChoseDay+i+"");
                }
            }
        }else{
            YStudy.clear();
            XDataStudy.clear();
            tv_data.setText("小时/天数");

            for (int i = 0;i<=endChoseDay-startChoseDay;i++){
                boolean isDay = false;
                for (int j = 0;j<learningDayLogs.size();j++){
                    if (((startChoseDay+i)+"").equals((learningDayLogs.get(j).dayMarker))){
                        double hour = learningDayLogs.get(j).hours/3600;
                        YStudy.add(hour);
                        XDataStudy.add(learningDayLogs.get(j).dayMarker);
                        isDay = true;
                        break;
                    }
                }
                if (isDay==false){
                    YStudy.add(0.0);
                    XDataStudy.add(startChoseDay+i+"");
                }
            }
        }

        LKLogUtils.e("获取的数据"+YStudy.size());

        studyView.setVisibility(View.GONE);
        studyView.setMaxValue(reMax(YStudy));
        studyView.setData(YStudy, XDataStudy, reMax(YStudy), reMax(YStudy) / 5,reMaxPosition(YStudy));
        studyView.setVisibility(View.VISIBLE);
    }

    /**
     * Zero-fills the study chart for the current day range under the minutes caption. If the list
     * passed in has entries, both lists are left empty instead, but getData only calls this with
     * null or empty logs.
     */
    private void studyNullDAYData(ArrayList<LearnStaticalDayBean.LearnStaticalDayLong> learningDayLogs) {
        YStudy.clear();
        XDataStudy.clear();

        tv_data.setText("分钟/天数");
        if (null==learningDayLogs||learningDayLogs.size()<=0){
            for (int i = 0;i<=endChoseDay-startChoseDay;i++){
                    YStudy.add(0.0);
                    XDataStudy.add(startChoseDay+i+"");

            }
        }

        studyView.setVisibility(View.GONE);
        studyView.setMaxValue(reMax(YStudy));
        studyView.setData(YStudy, XDataStudy, reMax(YStudy), reMax(YStudy) / 5,reMaxPosition(YStudy));
        studyView.setVisibility(View.VISIBLE);
    }
    /**
     * Twelve zero months labelled 1 through 12. Unlike the data builders, it leaves the caption as
     * it was and does not call setMaxValue.
     */
    private void studynullYearData() {
        YStudy.clear();
        XDataStudy.clear();

        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);


        XDataStudy.add("1");
        XDataStudy.add("2");
        XDataStudy.add("3");
        XDataStudy.add("4");
        XDataStudy.add("5");
        XDataStudy.add("6");
        XDataStudy.add("7");
        XDataStudy.add("8");
        XDataStudy.add("9");
        XDataStudy.add("10");
        XDataStudy.add("11");
        XDataStudy.add("12");

        studyView.setVisibility(View.GONE);
        studyView.setData(YStudy, XDataStudy, reMax(YStudy), reMax(YStudy) / 5,reMaxPosition(YStudy));
        studyView.setVisibility(View.VISIBLE);
    }
    /**
     * Ten zero points with labels stepping by three from 3 to 30. This is a fixed placeholder
     * grid, not the real days of the month.
     */
    private void studynullMonthData(){
        YStudy.clear();
        XDataStudy.clear();

        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);
        YStudy.add(0.0);

        XDataStudy.add("3");
        XDataStudy.add("6");
        XDataStudy.add("9");
        XDataStudy.add("12");
        XDataStudy.add("15");
        XDataStudy.add("18");
        XDataStudy.add("21");
        XDataStudy.add("24");
        XDataStudy.add("27");
        XDataStudy.add("30");

        studyView.setVisibility(View.GONE);
        studyView.setData(YStudy, XDataStudy, reMax(YStudy), reMax(YStudy) / 5,reMaxPosition(YStudy));
        studyView.setVisibility(View.VISIBLE);
    }

    /**
     * Appends months 1 through currentMonth to monthData without clearing it first.
     */
    private void setData() {
        for (int i = 1; i <= 12; i++) {
            if (i <= currentMonth) {
                monthData.add(i);
            }
        }
    }

    // 获取Y轴的最大刻度值
    private int reMax(ArrayList<Double> sourceData) {
        // Null returns 0. An empty list, or one whose values are all 0 or below, keeps max at 0
        // and returns 60.
        if (sourceData == null) {
            return 0;
        }
        double max = 0;
        for (int i = 0; i < sourceData.size(); i++) {
            if (max < sourceData.get(i)) {
                max = sourceData.get(i);
            }
        }
        // The maximum is rounded up and then padded by a size-dependent step, which leaves
        // headroom above the highest point. For example, 45.2 becomes 46 + 60 = 106, 450 becomes
        // 550, 1200 becomes 1500, 8000 becomes 9000 and 60000 becomes 70000. The int cast limits
        // it to int range.
        int maxint = (int) Math.ceil(max);
        if (maxint > 100000) {
            maxint = maxint + 100000;
        } else if (maxint > 50000) {
            maxint = maxint + 10000;
        } else if (maxint > 5000) {
            maxint = maxint + 1000;
        } else if (maxint > 1000) {
            maxint = maxint + 300;
        } else if (maxint > 300) {
            maxint = maxint + 100;
        } else {
            maxint = maxint + 60;
        }
        return maxint;
    }

    // 获取Y的最大值的所在的位置
    private int reMaxPosition(ArrayList<Double> sourceData) {
        // Returns the index of the first strictly largest value above 0. For example, [3, 7, 7, 2]
        // gives 1, and a list of all zeros or an empty list gives 0.
        if (sourceData == null) {
            return 0;
        }
        double max = 0;
        int position = 0;
        for (int i = 0; i < sourceData.size(); i++) {
            if (max < sourceData.get(i)) {
                max = sourceData.get(i);
                position = i;
            }
        }
        return position;
    }

    /**
     * Draws yearly answer counts, one point per month, labelled 1 through 12. Counts are plotted
     * raw with no unit scaling.
     */
    private void questionsYear(ExamStaticalYearBean.ExamYearLogBean yearLog) {
        YDaTi.clear();
        XDataDaTi.clear();

        tv_month_dati.setText("答题数量/月份");
        LKLogUtils.e("數據11111==" + yearLog.month1AnswerCount);

        YDaTi.add(yearLog.month1AnswerCount);
        YDaTi.add(yearLog.month2AnswerCount);
        YDaTi.add(yearLog.month3AnswerCount);
        YDaTi.add(yearLog.month4AnswerCount);
        YDaTi.add(yearLog.month5AnswerCount);
        YDaTi.add(yearLog.month6AnswerCount);
        YDaTi.add(yearLog.month7AnswerCount);
        YDaTi.add(yearLog.month8AnswerCount);
        YDaTi.add(yearLog.month9AnswerCount);
        YDaTi.add(yearLog.month10AnswerCount);
        YDaTi.add(yearLog.month11AnswerCount);
        YDaTi.add(yearLog.month12AnswerCount);

        XDataDaTi.add("1");
        XDataDaTi.add("2");
        XDataDaTi.add("3");
        XDataDaTi.add("4");
        XDataDaTi.add("5");
        XDataDaTi.add("6");
        XDataDaTi.add("7");
        XDataDaTi.add("8");
        XDataDaTi.add("9");
        XDataDaTi.add("10");
        XDataDaTi.add("11");
        XDataDaTi.add("12");

        daTiView.setVisibility(View.GONE);
        daTiView.setMaxValue(reMax(YDaTi));
        // The fifth argument is 0 on this path and on the other answer-count data paths, and 3 in
        // nullquestionsYear.
        daTiView.setData(YDaTi, XDataDaTi, reMax(YDaTi), reMax(YDaTi) / 5, 0,reMaxPosition(YDaTi));
        daTiView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws monthly answer counts, one point per entry, labelled with the second "-" segment of
     * each cycle.
     */
    private void questionsMonth(ArrayList<ExamStaticalMonthBean.ExamStaticalMonthLong> yearLog) {
        YDaTi.clear();
        XDataDaTi.clear();

        tv_month_dati.setText("答题数量/天数");
        for (int i =0;i<yearLog.size();i++){
            YDaTi.add(yearLog.get(i).answerCount);
            String[] split = yearLog.get(i).cycle.split("-");
            XDataDaTi.add(split[1]);
        }
        daTiView.setVisibility(View.GONE);
        daTiView.setMaxValue(reMax(YDaTi));
        daTiView.setData(YDaTi, XDataDaTi, reMax(YDaTi), reMax(YDaTi) / 5, 0,reMaxPosition(YDaTi));
        daTiView.setVisibility(View.VISIBLE);
    }


    /**
     * Answer counts for the chosen day range, matched by dayMarker as in studyDAYData. Days with
     * no log are plotted as zero.
     */
    private void questionsDay(ArrayList<ExamStaticalDayBean.ExamStaticalDayLong> examDayLogs) {
        YDaTi.clear();
        XDataDaTi.clear();

        tv_month_dati.setText("答题数量/天数");
        for (int i = 0;i<=endChoseDay-startChoseDay;i++){
            boolean isDay = false;
            for (int j = 0;j<examDayLogs.size();j++){
                if (((startChoseDay+i)+"").equals((examDayLogs.get(j).dayMarker))){
                    double answerCount = examDayLogs.get(j).answerCount;
                    YDaTi.add(answerCount);
                    XDataDaTi.add(examDayLogs.get(j).dayMarker);
                    isDay = true;
                    break;
                }
            }
            if (isDay==false){
                YDaTi.add(0.0);
                XDataDaTi.add(startChoseDay+i+"");
            }
        }
        daTiView.setVisibility(View.GONE);
        daTiView.setMaxValue(reMax(YDaTi));
        daTiView.setData(YDaTi, XDataDaTi, reMax(YDaTi), reMax(YDaTi) / 5, 0,reMaxPosition(YDaTi));
        daTiView.setVisibility(View.VISIBLE);

    }

    /**
     * Zero answer counts for every day in the range. This only happens when the logs are null or
     * empty; otherwise both lists stay empty.
     */
    private void questionsNullDay(ArrayList<ExamStaticalDayBean.ExamStaticalDayLong> examDayLogs) {
        YDaTi.clear();
        XDataDaTi.clear();
        if (null==examDayLogs||examDayLogs.size()<=0){
            for (int i = 0;i<=endChoseDay-startChoseDay;i++){
                    YDaTi.add(0.0);
                    XDataDaTi.add(startChoseDay+i+"");
            }
        }
        tv_month_dati.setText("答题数量/天数");
        daTiView.setVisibility(View.GONE);
        daTiView.setMaxValue(reMax(YDaTi));
        daTiView.setData(YDaTi, XDataDaTi, reMax(YDaTi), reMax(YDaTi) / 5, 0,reMaxPosition(YDaTi));
        daTiView.setVisibility(View.VISIBLE);

    }

    /**
     * Twelve zero months for the answer chart. It does not hide the view first, does not call
     * setMaxValue, and leaves the caption unchanged.
     */
    private void nullquestionsYear() {
        YDaTi.clear();
        XDataDaTi.clear();

        YDaTi.add(0.0);
        YDaTi.add(0.0);
        YDaTi.add(0.0);
        YDaTi.add(0.0);
        YDaTi.add(0.0);
        YDaTi.add(0.0);
        YDaTi.add(0.0);
        YDaTi.add(0.0);
        YDaTi.add(0.0);
        YDaTi.add(0.0);
        YDaTi.add(0.0);
        YDaTi.add(0.0);

        XDataDaTi.add("1");
        XDataDaTi.add("2");
        XDataDaTi.add("3");
        XDataDaTi.add("4");
        XDataDaTi.add("5");
        XDataDaTi.add("6");
        XDataDaTi.add("7");
        XDataDaTi.add("8");
        XDataDaTi.add("9");
        XDataDaTi.add("10");
        XDataDaTi.add("11");
        XDataDaTi.add("12");


        daTiView.setData(YDaTi, XDataDaTi, reMax(YDaTi), reMax(YDaTi) / 5, 3,reMaxPosition(YDaTi));
        daTiView.setVisibility(View.VISIBLE);
    }


    /**
     * Twelve zero months for the score chart. It keeps the previous caption and skips setMaxValue.
     */
    private void getnullScoreDataYear() {
        YGetScore.clear();
        XDataGetScore.clear();

        YGetScore.add(0.0);
        YGetScore.add(0.0);
        YGetScore.add(0.0);
        YGetScore.add(0.0);
        YGetScore.add(0.0);
        YGetScore.add(0.0);
        YGetScore.add(0.0);
        YGetScore.add(0.0);
        YGetScore.add(0.0);
        YGetScore.add(0.0);
        YGetScore.add(0.0);
        YGetScore.add(0.0);

        XDataGetScore.add("1");
        XDataGetScore.add("2");
        XDataGetScore.add("3");
        XDataGetScore.add("4");
        XDataGetScore.add("5");
        XDataGetScore.add("6");
        XDataGetScore.add("7");
        XDataGetScore.add("8");
        XDataGetScore.add("9");
        XDataGetScore.add("10");
        XDataGetScore.add("11");
        XDataGetScore.add("12");

        getScoreView.setVisibility(View.GONE);
        getScoreView.setData(YGetScore, XDataGetScore, reMax(YGetScore), reMax(YGetScore) / 5,reMaxPosition(YGetScore));
        getScoreView.setVisibility(View.VISIBLE);
    }

    /**
     * Plots each month's successCount directly as the score, labelled 1 through 12.
     */
    private void getScoreDataYear(ExamStaticalYearBean.ExamYearLogBean yearLog) {
        YGetScore.clear();
        XDataGetScore.clear();

        tv_year_defen.setText("分/月份");

        YGetScore.add(yearLog.month1SuccessCount);
        YGetScore.add(yearLog.month2SuccessCount);
        YGetScore.add(yearLog.month3SuccessCount);
        YGetScore.add(yearLog.month4SuccessCount);
        YGetScore.add(yearLog.month5SuccessCount);
        YGetScore.add(yearLog.month6SuccessCount);
        YGetScore.add(yearLog.month7SuccessCount);
        YGetScore.add(yearLog.month8SuccessCount);
        YGetScore.add(yearLog.month9SuccessCount);
        YGetScore.add(yearLog.month10SuccessCount);
        YGetScore.add(yearLog.month11SuccessCount);
        YGetScore.add(yearLog.month12SuccessCount);

        XDataGetScore.add("1");
        XDataGetScore.add("2");
        XDataGetScore.add("3");
        XDataGetScore.add("4");
        XDataGetScore.add("5");
        XDataGetScore.add("6");
        XDataGetScore.add("7");
        XDataGetScore.add("8");
        XDataGetScore.add("9");
        XDataGetScore.add("10");
        XDataGetScore.add("11");
        XDataGetScore.add("12");

        getScoreView.setVisibility(View.GONE);
        getScoreView.setMaxValue(reMax(YGetScore));
        getScoreView.setData(YGetScore, XDataGetScore, reMax(YGetScore), reMax(YGetScore) / 5,reMaxPosition(YGetScore));
        getScoreView.setVisibility(View.VISIBLE);
    }

    /**
     * One score point per month entry, labelled with the second "-" segment of its cycle.
     */
    private void getScoreDataMonth(ArrayList<ExamStaticalMonthBean.ExamStaticalMonthLong> yearLog) {
        YGetScore.clear();
        XDataGetScore.clear();
        tv_year_defen.setText("分/天数");

        for (int i = 0;i<yearLog.size();i++){
            YGetScore.add(yearLog.get(i).successCount);
            String[] split = yearLog.get(i).cycle.split("-");
            XDataGetScore.add(split[1]);
        }


        getScoreView.setVisibility(View.GONE);
        getScoreView.setMaxValue(reMax(YGetScore));
        getScoreView.setData(YGetScore, XDataGetScore, reMax(YGetScore), reMax(YGetScore) / 5,reMaxPosition(YGetScore));
        getScoreView.setVisibility(View.VISIBLE);
    }


    /**
     * Scores per day over the chosen range, matched by dayMarker, with zero for unmatched days.
     */
    private void getScoreDataDay(ArrayList<ExamStaticalDayBean.ExamStaticalDayLong> examDayLogs) {


        YGetScore.clear();
        XDataGetScore.clear();

        tv_year_defen.setText("分/天数");
        for (int i = 0;i<=endChoseDay-startChoseDay;i++){
            boolean isDay = false;
            for (int j = 0;j<examDayLogs.size();j++){
                if (((startChoseDay+i)+"").equals((examDayLogs.get(j).dayMarker))){
                    double successCount = examDayLogs.get(j).successCount;
                    YGetScore.add(successCount);
                    XDataGetScore.add(examDayLogs.get(j).dayMarker);
                    isDay = true;
                    break;
                }
            }
            if (isDay==false){
                YGetScore.add(0.0);
                XDataGetScore.add(startChoseDay+i+"");
            }
        }

        getScoreView.setVisibility(View.GONE);
        getScoreView.setMaxValue(reMax(YGetScore));
        getScoreView.setData(YGetScore, XDataGetScore, reMax(YGetScore), reMax(YGetScore) / 5,reMaxPosition(YGetScore));
        getScoreView.setVisibility(View.VISIBLE);
    }


    /**
     * Zero scores for each day in the range when the logs are null or empty. Otherwise both lists
     * stay empty.
     */
    private void getScoreNullDataDay(ArrayList<ExamStaticalDayBean.ExamStaticalDayLong> examDayLogs) {
        YGetScore.clear();
        XDataGetScore.clear();

        tv_year_defen.setText("分/天数");
        if (null==examDayLogs||examDayLogs.size()<=0){
            for (int i = 0;i<=endChoseDay-startChoseDay;i++){
                YGetScore.add(0.0);
                XDataGetScore.add(startChoseDay+i+"");
            }
        }

        getScoreView.setVisibility(View.GONE);
        getScoreView.setMaxValue(reMax(YGetScore));
        getScoreView.setData(YGetScore, XDataGetScore, reMax(YGetScore), reMax(YGetScore) / 5,reMaxPosition(YGetScore));
        getScoreView.setVisibility(View.VISIBLE);
    }

    /**
     * Twelve zero months for the correct-rate chart. Unlike the rate builders, its axis comes from
     * reMax rather than the fixed 0-100 scale, so it tops out at 60.
     */
    private void rightnullMonthDataYear(){
        YRight.clear();
        XDataRight.clear();
        YRight.add(0.0);
        YRight.add(0.0);
        YRight.add(0.0);
        YRight.add(0.0);
        YRight.add(0.0);
        YRight.add(0.0);
        YRight.add(0.0);
        YRight.add(0.0);
        YRight.add(0.0);
        YRight.add(0.0);
        YRight.add(0.0);
        YRight.add(0.0);

        XDataRight.add("1");
        XDataRight.add("2");
        XDataRight.add("3");
        XDataRight.add("4");
        XDataRight.add("5");
        XDataRight.add("6");
        XDataRight.add("7");
        XDataRight.add("8");
        XDataRight.add("9");
        XDataRight.add("10");
        XDataRight.add("11");
        XDataRight.add("12");

        rightView.setData(YRight, XDataRight, reMax(YRight), reMax(YRight) / 5,reMaxPosition(YRight));
        rightView.setVisibility(View.VISIBLE);
    }
    /**
     * Computes each month's correct rate as successCount / answerCount * 100 in floating point.
     * For example, 8 of 10 gives 80.0. A month with zero answers is set to 0.0 rather than
     * dividing, which would give NaN or Infinity.
     */
    private void rightMonthDataYear(ExamStaticalYearBean.ExamYearLogBean yearLog) {
        YRight.clear();
        XDataRight.clear();

        tv_year_zhengque.setText("正确率/月份");

        double lv1 =  yearLog.month1AnswerCount == 0 ? 0.0 : yearLog.month1SuccessCount / yearLog.month1AnswerCount*100;
        double lv2 =  yearLog.month2AnswerCount == 0 ? 0.0 : yearLog.month2SuccessCount / yearLog.month2AnswerCount*100;
        double lv3 =  yearLog.month3AnswerCount == 0 ? 0.0 : yearLog.month3SuccessCount / yearLog.month3AnswerCount*100;
        double lv4 =  yearLog.month4AnswerCount == 0 ? 0.0 : yearLog.month4SuccessCount / yearLog.month4AnswerCount*100;
        double lv5 =  yearLog.month5AnswerCount == 0 ? 0.0 : yearLog.month5SuccessCount / yearLog.month5AnswerCount*100;
        double lv6 =  yearLog.month6AnswerCount == 0 ? 0.0 : yearLog.month6SuccessCount / yearLog.month6AnswerCount*100;
        double lv7 =  yearLog.month7AnswerCount == 0 ? 0.0 : yearLog.month7SuccessCount / yearLog.month7AnswerCount*100;
        double lv8 =  yearLog.month8AnswerCount == 0 ? 0.0 : yearLog.month8SuccessCount / yearLog.month8AnswerCount*100;
        double lv9 =  yearLog.month9AnswerCount == 0 ? 0.0 : yearLog.month9SuccessCount / yearLog.month9AnswerCount*100;
        double lv10 =  yearLog.month10AnswerCount == 0 ? 0.0 : yearLog.month10SuccessCount / yearLog.month10AnswerCount*100;
        double lv11 =  yearLog.month11AnswerCount == 0 ? 0.0 : yearLog.month11SuccessCount / yearLog.month11AnswerCount*100;
        double lv12 =  yearLog.month12AnswerCount == 0 ? 0.0 : yearLog.month12SuccessCount / yearLog.month12AnswerCount*100;
        YRight.add(lv1);
        YRight.add(lv2);
        YRight.add(lv3);
        YRight.add(lv4);
        YRight.add(lv5);
        YRight.add(lv6);
        YRight.add(lv7);
        YRight.add(lv8);
        YRight.add(lv9);
        YRight.add(lv10);
        YRight.add(lv11);
        YRight.add(lv12);

        XDataRight.add("1");
        XDataRight.add("2");
        XDataRight.add("3");
        XDataRight.add("4");
        XDataRight.add("5");
        XDataRight.add("6");
        XDataRight.add("7");
        XDataRight.add("8");
        XDataRight.add("9");
        XDataRight.add("10");
        XDataRight.add("11");
        XDataRight.add("12");

        rightView.setVisibility(View.GONE);
        rightView.setMaxValue(reMax(YRight));
        // Rates are percentages, so the axis is fixed at 0 to 100 in steps of 20, whatever the
        // data.
        rightView.setData(YRight, XDataRight, 100, 20,reMaxPosition(YRight));
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * Monthly correct rates, with the same zero-answer guard, labelled with each cycle's second
     * "-" segment.
     */
    private void rightMonthDataMonth(ArrayList<ExamStaticalMonthBean.ExamStaticalMonthLong> yearLog) {
        YRight.clear();
        XDataRight.clear();

        tv_year_zhengque.setText("正确率/天数");

        for (int i = 0;i<yearLog.size();i++){
            double v = yearLog.get(i).answerCount == 0 ? 0.0 : yearLog.get(i).successCount / yearLog.get(i).answerCount * 100;
            YRight.add(v);
            String[] split = yearLog.get(i).cycle.split("-");
            XDataRight.add(split[1]);
        }

        rightView.setVisibility(View.GONE);
        rightView.setMaxValue(reMax(YRight));
        rightView.setData(YRight, XDataRight, 100, 20,reMaxPosition(YRight));
        rightView.setVisibility(View.VISIBLE);
    }


    /**
     * Daily correct rates over the chosen range, matched by dayMarker. Both a day with no log and
     * a day with zero answers plot as 0.0.
     */
    private void rightMonthDataDay(ArrayList<ExamStaticalDayBean.ExamStaticalDayLong> examDayLogs) {
        YRight.clear();
        XDataRight.clear();

        tv_year_zhengque.setText("正确率/天数");

        for (int i = 0;i<=endChoseDay-startChoseDay;i++){
            boolean isDay = false;
            for (int j = 0;j<examDayLogs.size();j++){
                if (((startChoseDay+i)+"").equals((examDayLogs.get(j).dayMarker))){
                    double v = examDayLogs.get(j).answerCount == 0 ? 0.0 : examDayLogs.get(j).successCount / examDayLogs.get(j).answerCount * 100;
                    YRight.add(v);
                    XDataRight.add(examDayLogs.get(j).dayMarker);
                    isDay = true;
                    break;
                }
            }
            if (isDay==false){
                YRight.add(0.0);
                XDataRight.add(startChoseDay+i+"");
            }
        }

        rightView.setVisibility(View.GONE);
        rightView.setMaxValue(reMax(YRight));
        rightView.setData(YRight, XDataRight, 100, 20,reMaxPosition(YRight));
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * Zero rates for each day in the range when the logs are null or empty, on the fixed 0-100
     * axis.
     */
    private void rightMonthNullDataDay(ArrayList<ExamStaticalDayBean.ExamStaticalDayLong> examDayLogs) {
        YRight.clear();
        XDataRight.clear();

        tv_year_zhengque.setText("正确率/天数");
        if (null==examDayLogs||examDayLogs.size()<=0){
            for (int i = 0;i<=endChoseDay-startChoseDay;i++){
                  YRight.add(0.0);
                    XDataRight.add(startChoseDay+i+"");
            }
        }

        rightView.setVisibility(View.GONE);
        rightView.setMaxValue(reMax(YRight));
        rightView.setData(YRight, XDataRight, 100, 20,reMaxPosition(YRight));
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * The month argument is one-based, while Calendar's is zero-based. Pinning the day to 1 keeps
     * the date valid, so getActualMaximum reads the right month. For example, (2021, 4) gives 30
     * and (2020, 2) gives 29.
     */
    public int getLastDay(int year, int month) {
        Calendar rightNow = Calendar.getInstance();
        rightNow.set(year, month - 1, 1);
        return rightNow.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Each request builder sends the stored SESSIONID, or "" if none is stored, along with the
     * member id and its period fields. It posts to mHandler with the bean class getData uses to
     * tell the results apart.
     */
    private void requestYearData(String userId,String year) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionid);
        hashMap.put("partyMemberId", userId);
        hashMap.put("year", year);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findYearLearningStatics", hashMap, LearnStaticalBean.class, false);
    }

    private void requestMonthData(String userId, String month,String year) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionid);
        hashMap.put("partyMemberId", userId);
        hashMap.put("month", month);
        hashMap.put("year", year);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findMonthLearningStatics", hashMap, LearnStaticalMonthBean.class, false);
    }

    /**
     * Day-range requests carry month, year, beginDay and endDay as strings.
     */
    private void requestDayData(String userId, String beginDay,String endDay,String monthMarker,String year) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionid);
        hashMap.put("partyMemberId", userId);
        hashMap.put("month", monthMarker);
        hashMap.put("year", year);
        hashMap.put("beginDay", beginDay);
        hashMap.put("endDay", endDay);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findDayLearningStatics", hashMap, LearnStaticalDayBean.class, false);
    }

    private void requestExamYearData(String userId,String year) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionid);
        hashMap.put("partyMemberId", userId);
        hashMap.put("year", year);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findYearExamStatics", hashMap, ExamStaticalYearBean.class, false);
    }

    private void requestExamMonthData(String userId, String month,String year) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionid);
        hashMap.put("partyMemberId", userId);
        hashMap.put("month", month);
        hashMap.put("year", year);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findMonthExamStatics", hashMap, ExamStaticalMonthBean.class, false);
    }

    /**
     * Same fields as requestDayData, parsed as ExamStaticalDayBean so that getData sends the
     * result to the exam day builders.
     */
    private void requestExamDayData(String userId, String beginDay,String endDay,String monthMarker,String year) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionid);
        hashMap.put("partyMemberId", userId);
        hashMap.put("month", monthMarker);
        hashMap.put("year", year);
        hashMap.put("beginDay", beginDay);
        hashMap.put("endDay", endDay);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findDayExamStatics", hashMap, ExamStaticalDayBean.class, false);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, not only the first start.
        startLearnTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the root layout from its parent once the base class has torn down. The null
        // check covers the case where injection never filled the view.
        if (null != ll_rootView) {
            LKCommonUtils.removeSelfFromParent(ll_rootView);
        }
    }
}
