/*
 * Lists notices page by page, with pull-to-refresh and loading on scroll to the bottom, and
 * records reading time. initData requests page 1. getData clears the list whenever currentPage is
 * 1, appends each page's entries and takes totalPage from the reply's page info. Reaching the
 * footer advances currentPage and requests the next page, while isLoad blocks a second request
 * until a reply or failure clears it. Touches on the list feed elapsed time to RecordTimesUtils,
 * and onPause submits the stored notice time once it reaches a minute.
 */
package com.velneria.yapartywork.ui.activity.education;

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
import com.velneria.yapartywork.adapter.NoticeAnnouncementAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.NoticeAnnouncementBean;
import com.velneria.yapartywork.bean.SubmitLearnTimeBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 通知公告-列表页
 */
@LKContentView(R.layout.activity_notice_announcement)
public class NoticeAnnouncementActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_notice_announcement)
    private ListView lv_notice_announcement;

    private NoticeAnnouncementAdapter mAdapter;

    /**
     * Footer views, looked up in initFooterView; the scroll and failure callbacks write to them,
     * so they must be set before the list can scroll.
     */
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    private int count;


    /**
     * True while a next-page request is in flight, or after the bottom was reached on the last
     * page; every getData or requestFail call clears it.
     */
    private boolean isLoad = false;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;


    private ArrayList<NoticeAnnouncementBean.NoticeAnnouncementDataBean> mDataList = new ArrayList<>();
    /**
     * The page most recently requested; starts at 1 and is reset to 1 by a refresh.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest reply, or 1 when the reply has no page info. Before any reply it
     * is 0, so a bottom scroll then takes the no-more-pages branch, since 1 >= 0.
     */
    private int totalPage;
    private long startTime;
    private long touchTime;

    @Override
    protected void initView() {
        super.initView();
        // The footer is inflated first so tv_refresh_title and pull_to_refresh_progress are set
        // before any listener can run.
        initFooterView();
        tv_title.setText("通知公告");
        rl_back.setVisibility(View.VISIBLE);
        lv_notice_announcement.setOnScrollListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);//刷新监听事件
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        //滑动listview监听
        lv_notice_announcement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch hands the span since startTime to RecordTimesUtils as notice time and
                // restarts the clock. Returning false leaves scrolling and item clicks to the
                // list.
                touchTime = System.currentTimeMillis();
                // Whole minutes via integer division: 250,000 ms gives 4 and records a fixed
                // 180,000 ms, while 200,000 ms gives 3 and records the exact gap below.
                if ((touchTime - startTime) / (1000 * 60) > 3) {//大于3分钟时，按照每3分钟来自动记录
                    RecordTimesUtils.operatingEducationNoticeTime(1000 * 60 * 3);
                    startTime = System.currentTimeMillis();
                } else {
                    long diffTime = (touchTime - startTime);
                    if (diffTime > 0) {
                        RecordTimesUtils.operatingEducationNoticeTime(diffTime);
                        startTime = System.currentTimeMillis();
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        showLoder();
        requeData(1);
        // The adapter wraps mDataList, the same list getData clears and appends to.
        mAdapter = new NoticeAnnouncementAdapter(mDataList, this);
        lv_notice_announcement.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        // Clearing isLoad lets a later scroll to the bottom try the same page again; currentPage
        // is stepped back below, so that retry requests the page that failed.
        boolean pageLoadFailed = isLoad && currentPage != 1;
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed next-page load shows 加载失败 in the footer; a failed first page or refresh
        // shows just the toast.
        if (currentPage != 1) {
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        if (pageLoadFailed) {
            currentPage -= 1;
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof NoticeAnnouncementBean) {
            // On page 1, from the first load or a refresh, the old rows are cleared before the
            // level is checked, so a level D or E reply leaves the list empty.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            NoticeAnnouncementBean info = (NoticeAnnouncementBean) msg.obj;
            String level = info.level;
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = info.currentPageObj;
                if (currentPageObj != null) {
                    // sumPageCount is the bound that onScrollStateChanged checks before loading
                    // another page.
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<NoticeAnnouncementBean.NoticeAnnouncementDataBean> dataList = info.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty page only shows a toast; currentPage stays at the page just
                    // requested.
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, info.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitLearnTimeBean) {
            SubmitLearnTimeBean info = (SubmitLearnTimeBean) msg.obj;
            String level = info.level;
            if (level.equals("A")) {
                // A level A reply to the time submission zeroes the stored notice time and
                // broadcasts INFO_UPDATE_HEAD.
                LKPrefUtils.putLong(LKOtherFinalList.OPERATION_EDUCATION_NOTICE_TIME, 0);
                Intent intentRedHead = new Intent(LKOtherFinalList.INFO_UPDATE_HEAD);
                sendBroadcast(intentRedHead);
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {

            }
        }
    }

    private void requeData(int currentPage) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        // The page sent is the argument, not the field, so callers pass the page they want
        // explicitly.
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findNotice", map,
                NoticeAnnouncementBean.class, false);
    }

    private void initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // Added as a non-selectable footer with no data object, so taps on it do not reach
        // onItemClick and item positions match mDataList indexes.
        lv_notice_announcement.addFooterView(footerView, null, false);
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View v) {
        if (v.getId() == rl_back.getId()) {
            finish();
        }
    }


    @Override
    public void onRefresh() {
        // Resetting currentPage first makes getData clear the old rows when page 1 arrives.
        currentPage = 1;
        requeData(1);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_notice_announcement)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NoticeAnnouncementDetialActivity.class);
        // The clicked bean itself is passed to the detail screen as an extra under
        // NOTICE_ANNOUNCEMENT.
        intent.putExtra("NOTICE_ANNOUNCEMENT", mDataList.get(position));
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so the footer being visible means the last row has been
        // reached. For an empty list the footer sits at position 0, and the first check stops a
        // load. For example, 10 rows give a count of 11, and loading starts when position 10 is
        // visible.
        if (!isLoad) {
            //最后一个可见的item的position
            if (view.getLastVisiblePosition() != 0
                    && view.getLastVisiblePosition() == view.getCount() - 1) {//到达底部自动加载新数据
                isLoad = true;
                // On the last page both footer views are hidden and isLoad stays true, so further
                // bottom scrolls do nothing until a reply or failure clears it.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // currentPage is advanced before the request is sent; requestFail steps it
                    // back if this page fails.
                    currentPage += 1;
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                    requeData(currentPage);
                }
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
    protected void onResume() {
        super.onResume();
        // Restarts the timing span so the next touch does not count time spent away from this
        // screen.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        long diffTime = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_EDUCATION_NOTICE_TIME, 0);
        // The stored millisecond total is submitted only from 60,000 upward, as whole seconds. For
        // example, 130,900 ms is sent as 130.
        if (diffTime / (60 * 1000) >= 1) {//满一分钟才提交
            recordTime(diffTime / 1000);
        }
    }

    //提交学习时长
    private void recordTime(long diffTime) {
        // Sends the seconds as diff with learningType DL, disLearningType TXTANDIMG, the app name,
        // version code and device model. The reply returns to getData as a SubmitLearnTimeBean.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("app", "Android");
        map.put("diff", diffTime);
        map.put("learningType", "DL");
        map.put("disLearningType", "TXTANDIMG");
        map.put("version", SystemUtil.checkVersionCode() + "");
        map.put("device", SystemUtil.getSystemModel());
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitLearningStatistics", map,
                SubmitLearnTimeBean.class, false);
    }
}
