/*
 * Shows a paged list of study items fetched from the server, with pull-to-refresh reloading page 1
 * and a list footer that requests the next page when the list is scrolled to its end. currentPage,
 * isLoad and isPageLoading are shared by the scroll callback, getData and requestFail. The scroll
 * callback advances the page and sets the flags, and the response or the failure clears them,
 * stepping the page back on failure. Touches on the list add elapsed reading time through
 * RecordTimesUtils. While no audio is playing, onPause submits the stored total once it reaches a
 * minute, and a successful submit zeroes that total and broadcasts INFO_UPDATE_HEAD.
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
import com.velneria.yapartywork.adapter.LearnNineteenMeetingAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.LearnNineteenMeetingObj;
import com.velneria.yapartywork.bean.response.LearnNineteenMeetingResponseObj;
import com.velneria.yapartywork.bean.response.SubmitSingleTimeResponseObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_learn_nineteen_meeting)
public class LearnNineteenMeetingActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_nineteen_meeting)
    private ListView lv_nineteen_meeting;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list of the adapter. It is only assigned in initData, then cleared and refilled in
     * place with the adapter notified each time, so the adapter always sees the same list object.
     */
    private LearnNineteenMeetingAdapter mAdapter;
    private ArrayList<LearnNineteenMeetingObj> mDataList;
    /**
     * Footer views filled in by initFooterView. requestFail and onScrollStateChanged write to
     * them, so initFooterView has to run before either.
     */
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;

    /**
     * True from the moment an end-of-list scroll is handled until getData or requestFail runs, so
     * repeated scroll events cannot send more page requests.
     */
    private boolean isLoad = false;
    private int currentPage = 1;
    /**
     * Marks that currentPage was advanced for a pending page request, so requestFail knows to step
     * it back.
     */
    private boolean isPageLoading = false;
    /**
     * Set from each successful list response. It starts at 0, so before the first response an
     * end-of-list scroll only hides the footer, because currentPage 1 >= 0.
     */
    private int totalPage;
    /**
     * Start of the current reading interval, reset by onResume and by each recorded touch;
     * touchTime is the moment of the latest touch.
     */
    private long startTime;
    private long touchTime;

    @Override
    protected void initData() {
        // The list and adapter are created before the first request so that getData has a list to
        // append to.
        mDataList = new ArrayList<>();
        mAdapter = new LearnNineteenMeetingAdapter(mDataList, this);
        lv_nineteen_meeting.setAdapter(mAdapter);
        requestData(currentPage);
    }

    @Override
    protected void initView() {
        super.initView();
        initFooterView();
        lv_nineteen_meeting.setOnScrollListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));

        tv_title.setText(getResources().getString(R.string.string_learn_nineteen_meet));
        rl_back.setVisibility(View.VISIBLE);

        // 按触摸间隔累计学习时长，单次最多计3分钟
        lv_nineteen_meeting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are not counted while audio plays.
                if (!AudioPlayer.get().isPlaying()) {
                    touchTime = System.currentTimeMillis();
                    // Integer division by 60000 means only gaps of 240 s or more take this branch
                    // and add 180000 ms. A 239 s gap divides to 3 and is added in full as 239000
                    // ms by the else branch.
                    if ((touchTime - startTime) / (1000 * 60) > 3) {
                        RecordTimesUtils.operatingNineteenMeetingTime(1000 * 60 * 3);
                        startTime = System.currentTimeMillis();
                    } else {
                        long diffTime = touchTime - startTime;
                        // A gap of zero or less, such as two events in the same millisecond,
                        // records nothing and leaves startTime unchanged.
                        if (diffTime > 0) {
                            RecordTimesUtils.operatingNineteenMeetingTime(diffTime);
                            startTime = System.currentTimeMillis();
                        }
                    }
                }
                // Returning false leaves the event to the list, so scrolling and item clicks still
                // work.
                return false;
            }
        });
    }

    private void requestData(int currentPage) {
        // The session id comes from preferences, with an empty string when none is stored. The
        // response class passed below lets getData tell this reply from the time-submission reply.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/findStudyNineteens", params, LearnNineteenMeetingResponseObj.class, false);
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        // Both flags are cleared so that the next end-of-list scroll can retry.
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1) {
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        // Example: a request for page 3 fails, so currentPage goes back to 2 and the next
        // end-of-list scroll asks for page 3 again.
        if (isPageLoading) {
            currentPage = currentPage - 1;
            isPageLoading = false;
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // The footer is added as not selectable, so item clicks only land on data rows.
        lv_nineteen_meeting.addFooterView(footerView, null, false);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // These resets run for every reply, including the time-submission reply.
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);

        if (msg.obj instanceof LearnNineteenMeetingResponseObj) {
            isPageLoading = false;
            // Page 1 means the first load or a refresh, so old rows are dropped before the new
            // page is appended.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }

            LearnNineteenMeetingResponseObj obj = null;
            try {
                obj = (LearnNineteenMeetingResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            if (obj == null) {
                return;
            }

            String level = obj.level;
            // Level A is success, D sends the user back to login, and E shows the server message.
            // Any other level changes nothing.
            if (level.equals("A")) {
                CurrentPageObjBean pageObjBean = obj.currentPageObj;
                if (pageObjBean != null) {
                    totalPage = pageObjBean.sumPageCount;
                } else {
                    // Without page info the list counts as one page, so later end-of-list scrolls
                    // only hide the footer.
                    totalPage = 1;
                }

                ArrayList<LearnNineteenMeetingObj> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this,"" + obj.msgContent);
            }
        } else if (msg.obj instanceof SubmitSingleTimeResponseObj) {
            SubmitSingleTimeResponseObj obj = null;
            try {
                obj = (SubmitSingleTimeResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            if (obj == null) {
                return;
            }

            String level = obj.level;
            if (level.equals("A")) {
                // The stored total is zeroed after a successful submit so the same time is not
                // sent again.
                LKPrefUtils.putLong(LKOtherFinalList.OPERATION_NINETEEN_MEETING_TIME, 0);
                Intent intent = new Intent(LKOtherFinalList.INFO_UPDATE_HEAD);
                sendBroadcast(intent);
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
            }
        }
    }

    @LKEvent(value = {R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = {R.id.lv_nineteen_meeting})
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, LearnNineteenMeetingDetaialActivity.class);
        // position indexes mDataList directly. This holds because the list has no header and the
        // footer is not clickable. The item travels as a Serializable extra under NINETEEN_DATA.
        intent.putExtra("NINETEEN_DATA", mDataList.get(position));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // isPageLoading is cleared so that a failed refresh does not step currentPage from 1 down
        // to 0.
        currentPage = 1;
        isPageLoading = false;
        requestData(currentPage);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the footer, so count - 1 is the footer row. With no data rows the
        // footer sits at position 0, and the != 0 check skips that case.
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoad = true;
            // On the last page the footer is hidden and isLoad stays true until the next reply,
            // for example after a refresh.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                // currentPage moves forward before the response arrives and moves back if
                // the request fails.
                currentPage = currentPage + 1;
                isPageLoading = true;

                requestData(currentPage);
                // While the next page is pending, the footer shows loading text and a spinner.
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Required by OnScrollListener; page loading uses only the state callback.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The interval restarts here so time spent away from the screen is not counted at the next
        // touch.
        startTime = System.currentTimeMillis();
    }

    /**
     * 记录单次学习
     */
    private void recordTime(String learningType, long difftime) {
        // Sends the learning type and the duration in seconds, along with the app version code and
        // device model. The reply class routes the answer to the second branch of getData.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("app", "Android");
        params.put("learningType", learningType);
        params.put("diff", difftime);
        params.put("version", "" + SystemUtil.checkVersionCode());
        params.put("device", SystemUtil.getSystemModel());

        LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/submitLearningStatistics", params, SubmitSingleTimeResponseObj.class, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!AudioPlayer.get().isPlaying()) {
            long learnMeetingTime = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_NINETEEN_MEETING_TIME, 0);
            // Example: 150000 ms gives 150000/1000/60 = 2, so 150 s is submitted. 59999 ms gives
            // 0, so nothing is submitted here.
            if (learnMeetingTime / 1000 / 60 >= 1) {
                recordTime("NL", learnMeetingTime / 1000);
            }
        }
    }
}
