/*
 * Shows a paged list of series-speech items and tracks how long the user spends on it. initData
 * asks for page 1. Each reply reaches getData, which replaces the list on page 1 and appends to it
 * otherwise. onScrollStateChanged asks for the next page when the footer row comes into view, and
 * requestFail rolls the page number back when that request fails. Touches on the list add the time
 * since startTime through RecordTimesUtils. onPause submits the total stored under
 * OPERATION_SERIALTALK_TIME once it reaches a minute, and getData resets that total to 0 when the
 * server answers with level A.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.SerailTalkAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.PartRegulationBean;
import com.velneria.yapartywork.bean.PartRegulationData;
import com.velneria.yapartywork.bean.response.SubmitSingleTimeResponseObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 系列讲话
 */
@LKContentView(R.layout.activity_serial_talk)
public class SerialTalkActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.lv_party_serial)
    private ListView lv_party_serial;

    private SerailTalkAdapter mAdapter;
    private ArrayList<PartRegulationData> mDataList = new ArrayList<>();
    /**
     * Set when a page request starts from scrolling and cleared by both getData and requestFail;
     * while it is true, scroll events start no further request.
     */
    private boolean isLoad = false; // 正在加载
    private int currentPage = 1; // 当前页
    /**
     * Taken from sumPageCount of the latest list reply, or 1 when the reply has no page object; it
     * starts at 0, so before the first reply any scroll to the footer is treated as being on the
     * last page.
     */
    private int totalPage; // 总页数
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    private int count;
    private long touchTime;
    /**
     * Start of the span not yet counted; it is reset in onResume and after each touch that records
     * time, so time spent paused is not counted.
     */
    private long startTime;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private int mPosition;
    private int mBtnPosition;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("系列讲话");
        rl_back.setVisibility(View.VISIBLE);
        initFooterView();
        lv_party_serial.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        int colorBD291D = getResources().getColor(R.color.color_BD291D);
        swipeRefreshLayout.setColorSchemeColors(colorBD291D);
        lv_party_serial.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Time is counted from touches only while no audio is playing.
                if (!AudioPlayer.get().isPlaying()) {
                    touchTime = System.currentTimeMillis();
                    // Whole minutes since the last counted touch, by integer division: a gap of 3
                    // min 59 s gives 3 and is counted in full (239000 ms), while a gap of 4
                    // minutes or more gives at least 4 and is capped at 180000 ms.
                    long minTime = (touchTime - startTime) / 60000;
                    if (minTime > 3) {
                        RecordTimesUtils.operatingSerialTalkTime(60000 * 3);
                        startTime = System.currentTimeMillis();
                    } else {
                        long time = touchTime - startTime;
                        // A zero or negative gap records nothing and leaves startTime as it is.
                        if (time > 0) {
                            RecordTimesUtils.operatingSerialTalkTime(time);
                            startTime = System.currentTimeMillis();
                        }
                    }
                }

                // Returning false leaves the touch to the ListView, so scrolling and item clicks
                // still work.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void initData() {
        showLoder();
        requestNoticeData(1);
        // The adapter is given mDataList itself, so later clear and addAll calls appear after
        // notifyDataSetChanged.
        mAdapter = new SerailTalkAdapter(mDataList, this);
        lv_party_serial.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        // Read before isLoad is cleared: a failure counts as a load-more only if it came from
        // scrolling and the footer text is showing.
        boolean loadingMore = isLoad && tv_refresh_title.getVisibility() == View.VISIBLE;
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Example: scrolling moved currentPage from 2 to 3 and that request failed, so currentPage
        // goes back to 2 and the next scroll to the footer asks for page 3 again; a failed first
        // page only shows the toast.
        if (currentPage != 1) { // 加载失败
            if (loadingMore) {
                currentPage--;
            }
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
        if (msg.obj instanceof PartRegulationBean) {
            // A reply while currentPage is 1 (first load or pull-to-refresh) replaces the list
            // instead of adding to it.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            PartRegulationBean partyNoticeBean = (PartRegulationBean) msg.obj;
            String level = partyNoticeBean.level;
            // Level A carries data, D sends the user back to login, and E shows the server's
            // message; other levels change nothing.
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = partyNoticeBean.currentPageObj;
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<PartRegulationData> dataList = partyNoticeBean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, partyNoticeBean.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitSingleTimeResponseObj) {
            SubmitSingleTimeResponseObj singleTimeResponseObj = null;
            try {
                singleTimeResponseObj = (SubmitSingleTimeResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (singleTimeResponseObj != null) {
                String level = singleTimeResponseObj.level;
                if (level.equals("A")) {
                    // The server accepted the submitted time, so the stored total goes back to 0
                    // and INFO_UPDATE_HEAD is broadcast.
                    LKPrefUtils.putLong(LKOtherFinalList.OPERATION_SERIALTALK_TIME, 0);
                    sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
                }  else if (level.equals("D")) {
                    PartyApplaction.getInstance().exitToLogin();
                } else if (level.equals("E")) {
                }
            }
        }
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @LKEvent(value = R.id.lv_party_serial, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, LearnWebActivity.class);
        // No header is added and the footer is not selectable, so position indexes mDataList
        // directly.
        intent.putExtra("SERISESPEECH_DATA", mDataList.get(position));
        startActivity(intent);
    }

    /**
     * 学习记录时间
     *
     * @param learningType 学习类型
     * @param learnTime    学习时长（秒）
     */
    private void recordTime(String learningType, long learnTime) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("app", "Android");
        params.put("learningType", learningType);
        // diff is the learning time in seconds; onPause passes the stored millisecond total
        // divided by 1000.
        params.put("diff", learnTime);
        params.put("version", SystemUtil.checkVersionCode() + "");
        params.put("device", SystemUtil.getSystemModel());
        // The reply comes back through mHandler and is handled in getData as a
        // SubmitSingleTimeResponseObj.
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/submitLearningStatistics", params, SubmitSingleTimeResponseObj.class, false);
    }

    /**
     * 请求系列讲话列表
     *
     * @param mPage 页码
     */
    private void requestNoticeData(int mPage) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("currentPage", mPage);
        // Parsed as PartRegulationBean, which getData treats as one page of the list.
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/findSeriesSpeechs", params, PartRegulationBean.class, false);
    }

    /**
     * 初始化 listview Foot 布局
     */
    private void initFooterView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = inflate.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = inflate.findViewById(R.id.tv_refresh_title);
        // Added as a non-selectable footer, so taps on it never reach onItemClick; it also makes
        // the list's item count one larger than the data size.
        lv_party_serial.addFooterView(inflate, null, false);
    }

    @Override
    public void onRefresh() { // 刷新
        // Resetting to page 1 makes getData clear the list before adding the reply.
        currentPage = 1;
        requestNoticeData(currentPage);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A last visible position of 0 means nothing beyond the first row is on screen.
        if (isLoad || view.getLastVisiblePosition() == 0) return;
        // The last position is the footer, so this fires when the list is scrolled to its end.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoad = true;
            // With no pages left, isLoad stays true, so later scrolls do nothing until a refresh
            // reply or a failure clears it.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                // Example: with currentPage 2 and totalPage 5, page 3 is requested and the footer
                // shows the loading text.
                currentPage++;
                requestNoticeData(currentPage);
                // 显示加载中的界面
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1 && totalItemCount == count + 1) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is submitted while audio is playing.
        if (!AudioPlayer.get().isPlaying()) {
            long operatiing = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_SERIALTALK_TIME, 0);
            // Whole minutes: a stored 95000 gives 1 and sends diff 95, while 59000 gives 0, so
            // nothing is sent and the total is kept for later.
            long oper = operatiing / (1000 * 60);
            LKLogUtils.e("系列讲话时间提===" + oper);
            if (oper >= 1) {
                recordTime("SS", operatiing / 1000);
            }
        }
    }

}
