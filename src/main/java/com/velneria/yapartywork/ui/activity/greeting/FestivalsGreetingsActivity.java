/*
 * Shows a paged list of festival greeting records from the server, optionally filtered by a year
 * picked in a dialog. The refresh, scroll, date-pick and clear handlers share currentPage,
 * totalPage, year and isLoad. Each handler sets currentPage and then calls requestNoticeData.
 * getData clears the list when currentPage is 1 and appends otherwise, so currentPage must be set
 * before the request. Scrolling to the last row loads the next page until totalPage is reached,
 * and a failed next-page load steps currentPage back. Tapping a row opens a FestivalsDialog for
 * that entry.
 */
package com.velneria.yapartywork.ui.activity.greeting;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.FestivalsGreetingsAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.FestivalEntity;
import com.velneria.yapartywork.bean.response.FestivalsGreetingsResponseObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.DialogCloseInterface;
import com.velneria.yapartywork.utils.DateFormatUtil;
import com.velneria.yapartywork.view.FestivalsDialog;
import com.velneria.yapartywork.view.TimePicker.OnDateSetListener;
import com.velneria.yapartywork.view.TimePicker.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Purpose : 节日问候
 */
@LKContentView(R.layout.activity_festival_greetings)
public class FestivalsGreetingsActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, OnDateSetListener, DialogCloseInterface {

    @LKViewInject(R.id.lv_afg)
    private ListView lv_afg;
    @LKViewInject(R.id.srl_afg)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_afg_date)
    private TextView tv_afg_date;
    @LKViewInject(R.id.iv_clear_afg)
    private ImageView iv_clear_afg;

    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    /**
     * Set true when the scroll handler reaches the last row, and reset only by getData or
     * requestFail. It blocks repeated scroll loads in between. At the last page it is also set
     * true without a request, so scroll loading stays off until the next reply arrives.
     */
    private boolean isLoad = false;
    /**
     * Holds the server's sumPageCount, or 1 when the reply has no page info. It is 0 until the
     * first reply arrives.
     */
    private int totalPage;
    private int currentPage = 1;
    private int count;

    private ArrayList<FestivalEntity> mDataList = new ArrayList<>();
    private FestivalsGreetingsAdapter festivalsGreetingsAdapter;
    /**
     * 选择日期
     */
    private TimePickerDialog mPickerDialog;
    /**
     * "" means no year filter; otherwise it holds a four-digit year from the picker, sent as
     * curYear.
     */
    private String year = "";

    @Override
    protected void initData() {
        // Builds the picker before the date row can be tapped, since onClick calls
        // mPickerDialog.show without a null check.
        initSeleteDate();
        festivalsGreetingsAdapter = new FestivalsGreetingsAdapter(mDataList, this);
        lv_afg.setAdapter(festivalsGreetingsAdapter);

        // The first load asks for page 1 with no year filter.
        showLoder();
        requestNoticeData(currentPage, year);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("节日问候");
        rl_back.setVisibility(View.VISIBLE);

        initFooterView();
        lv_afg.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_afg)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mDataList directly.
        FestivalEntity entity = mDataList.get(position);
        if (entity != null) {
            FestivalsDialog dialog = new FestivalsDialog(this,entity, this);
            dialog.show();
        }
    }

    @LKEvent({R.id.rl_back, R.id.rl_afg_date, R.id.iv_clear_afg})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_afg_date://选择日期
                mPickerDialog.show(getFragmentManager(), "tag");
                break;
            case R.id.iv_clear_afg://清除选择
                // When no year is shown there is nothing to clear, so no reload is made.
                if (TextUtils.isEmpty(tv_afg_date.getText().toString())) {
                    return;
                }
                tv_afg_date.setText("");
                // Resets to page 1 with no filter, so getData replaces the list instead of
                // appending to it.
                currentPage = 1;
                year = "";
                showLoder();
                requestNoticeData(currentPage, "");
                break;
        }
    }

    /**
     * listview底部刷新
     */
    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // Passing false makes the footer a non-selectable row. It still counts in getCount, which
        // the scroll check relies on.
        lv_afg.addFooterView(view, null, false);
    }

    /**
     * 设置时间
     */
    private long setDate(String sTime) {
        // Stays 0 if the text does not parse.
        long millionSeconds = 0;
        // Parses a bare year, for example "2017", to midnight on 1 January of that year in the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date d = null;
        try {
            d = sdf.parse(sTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d != null) {
            millionSeconds = d.getTime();
        }
        return millionSeconds;
    }

    /**
     * 初始化日期选择对话框
     */
    private void initSeleteDate() {
        // The picker allows dates from the start of 2017 up to now and opens on the current time.
        long startTime = setDate("2017");
        mPickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setCyclic(false)
                .setVisiblesYear(true)
                .setMinMillseconds(startTime)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.color_DD381C))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.color_9A9A9A))
                .setWheelItemTextSize(14)
                .build();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only the year is kept: a pick in 2019 gives "2019", shown as "2019年" and sent as
        // curYear. Page 1 makes the filtered reply replace the list. Unlike the clear action, no
        // loader is shown here.
        String data = DateFormatUtil.getFormatTime(millseconds, "yyyy");
        tv_afg_date.setText(data + "年");
        currentPage = 1;
        year = data;
        requestNoticeData(currentPage, year);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 and keeps the current year filter.
        currentPage = 1;
        requestNoticeData(currentPage, year);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {//判断当前是否是加载状态
            // Triggers when the last visible position is the final row, which is the footer, and
            // is not 0. For example, 10 entries plus the footer give a count of 11, so last
            // visible position 10 triggers a load. An empty list showing only the footer has last
            // position 0 and does not trigger.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                isLoad = true;
                // Once currentPage reaches totalPage, the footer's text and spinner are hidden and
                // no request is sent.
                if (currentPage >= totalPage) {//判断当前页是否小于总页数,到最后一页不再刷新
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // Incremented before the request so getData sees a page other than 1 and
                    // appends.
                    currentPage++;
                    requestNoticeData(currentPage, year);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1) {
            if (totalItemCount == (count + 1)) {//如果滑动到底部，设置加载为不可见
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed next-page load is rolled back, so the next scroll to the bottom retries
        // the same page. A failed page-1 load leaves the list as it was.
        if (currentPage != 1) {//判断不是首次加载
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof FestivalsGreetingsResponseObj) {
            // The list is cleared before the level is checked, so a page-1 reply of "D" or "E"
            // also empties it.
            if (currentPage == 1) {//第一页，清空数据
                mDataList.clear();
                festivalsGreetingsAdapter.notifyDataSetChanged();
            }
            FestivalsGreetingsResponseObj data = (FestivalsGreetingsResponseObj) msg.obj;
            String level = data.level;
            if (level.equals("A")) {
                CurrentPageObjBean pageBean = data.currentPageObj;
                if (pageBean != null) {
                    // The scroll handler compares currentPage against this value to stop loading
                    // further pages.
                    totalPage = pageBean.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<FestivalEntity> dataList = data.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                } else {
                    // An empty page only shows a toast and leaves the list unchanged, which on
                    // page 1 means it stays cleared.
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
                festivalsGreetingsAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, data.msgContent + "");
            }
        }
    }

    /**
     * Callback from DialogCloseInterface, passed to each FestivalsDialog; it does nothing here.
     */
    @Override
    public void close(int type) {

    }

    /**
     * 网络请求节日问候列表
     */
    private void requestNoticeData(int curPage, String date) {
        // currentPage counts from 1 and curYear is "" for no filter. The reply is parsed into
        // FestivalsGreetingsResponseObj and reaches getData or requestFail through mHandler.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SESSIONID);
        params.put("currentPage", curPage);
        params.put("curYear", date);
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/getFestivalLogList", params, FestivalsGreetingsResponseObj.class, false);
    }
}
