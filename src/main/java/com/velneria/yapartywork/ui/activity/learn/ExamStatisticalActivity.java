/*
 * Shows one party member's exam statistics: a header with photo, name, branch, cumulative score
 * and answer count, and a paged list of detail records below it. initData reads the member ID from
 * the intent and requests page 1. getData handles the responses that come back through mHandler:
 * it clears the list when currentPage is 1 and appends otherwise. requestFail steps the page
 * counter back. Pull-to-refresh resets to page 1, and scrolling onto the footer asks for the next
 * page until totalPage is reached, with isLoad blocking overlapping page requests. Touch events
 * and the resume/pause lifecycle share startLearnTime and touchTime to report viewing time through
 * RecordTimesUtils, with each interval capped at three minutes.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ExamStatisticalAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.ExamStatisticalDetialBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.RecordTimesUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

// 考试统计
@LKContentView(R.layout.activity_exam_statistical)
public class ExamStatisticalActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener{

    @LKViewInject(R.id.lv_exam_text)
    private ListView lv_exam_text;
    @LKViewInject(R.id.tv_title)                private TextView tv_title;     // 标题栏标题
    @LKViewInject(R.id.tv_cumulative_score)     private TextView tv_cumulative_score; // 累计得分
    @LKViewInject(R.id.tv_cumulative_questions) private TextView tv_cumulative_questions; // 累计答题数
    @LKViewInject(R.id.rl_back)                 private RelativeLayout rl_back; // 标题栏返回
    @LKViewInject(R.id.tv_name)                 private TextView tv_name;    // 姓名
    @LKViewInject(R.id.iv_pm_head)              private LKCircleImageView iv_pm_head; // 头像
    @LKViewInject(R.id.tv_branch)               private TextView tv_branch; // 党支部
    @LKViewInject(R.id.swipeRefreshLayout)     private SwipeRefreshLayout swipeRefreshLayout;    // 刷新控件
    /**
     * The adapter is built over this list in initData, and getData only clears it or appends to
     * it, calling notifyDataSetChanged each time.
     */
    private ArrayList<ExamStatisticalDetialBean.ExamStatisticalDetialListBean> mData = new ArrayList<>();

    private ExamStatisticalAdapter mAdapter;
    /**
     * Set when a scroll reaches the footer and cleared by any response or failure, so further
     * bottom hits are ignored in between. On the last page it is set without any request, so it
     * stays true until the next response arrives, for example from a pull-to-refresh.
     */
    private boolean  isLoad      = false; // 标识上拉加载状态
    private int totalPage;                // 查询的总页数
    /**
     * Page number of the latest list request; while it is 1 the next successful response replaces
     * the rows instead of appending to them.
     */
    private int currentPage         = 1;     // 加载更多时动态页数
    private int count;                    // 列表条数
    private TextView tv_refresh_title;       // 上拉加载更多布局中的文字
    private ProgressBar pull_to_refresh_progress; // 上拉加载更多布局中的进度条
    private String partyMemberID;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("考试统计");
        rl_back.setVisibility(View.VISIBLE);
        initFooterView();
        lv_exam_text.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        // Each touch credits the time since startLearnTime and then restarts the interval.
        // Example: 150000 ms since the start gives durTime 2, so 150000 ms is recorded; 300000 ms
        // gives 5, so only 180000 ms is recorded. Because of integer division, 239000 ms gives 3,
        // which is not greater than 3, so the full 239000 ms is recorded.
        lv_exam_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchTime = System.currentTimeMillis();

                // 当前时间和开始计时的时间的分钟差
                long durTime = (touchTime - startLearnTime) / 60000;
                if (durTime > 3) {
                    // 超过3分钟，只记录3分钟
                    RecordTimesUtils.operatingExamiteTime(1000 * 60 * 3);
                    // 重置学习开始时间
                    startLearnTime = System.currentTimeMillis();
                } else {
                    // 没有超过3分钟
                    long l = touchTime - startLearnTime;
                    // A zero or negative gap records nothing and leaves startLearnTime unchanged.
                    if (l > 0) {
                        RecordTimesUtils.operatingExamiteTime(l);
                        // 记录实际时长后重置学习开始时间
                        startLearnTime = System.currentTimeMillis();
                    }
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles clicks as usual.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Kept in a field so onRefresh and later page requests send the same member ID.
        partyMemberID = getIntent().getStringExtra("PARTY_MEMBER_ID");
        showLoder();
        requestData(1, partyMemberID);

        // getData dereferences mAdapter, so the adapter must exist before the first response is
        // handled.
        mAdapter = new ExamStatisticalAdapter(mData, this);
        lv_exam_text.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Reset for every message, including one whose object is not an ExamStatisticalDetialBean.
        isLoad = false;
        dismissLoder();
        // 刷新完成
        swipeRefreshLayout.setRefreshing(false);

        if (msg.obj instanceof ExamStatisticalDetialBean){
            if (currentPage == 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            ExamStatisticalDetialBean testStatisticalListBean = (ExamStatisticalDetialBean) msg.obj;
            String level = testStatisticalListBean.level;
            // Only "A" updates paging and rows. "D" sends the user back to login, "E" shows the
            // server's message, and any other level leaves the screen as it is.
            if (level.equals("A")){
                CurrentPageObjBean currentPageObj = testStatisticalListBean.currentPageObj;
                if (currentPageObj != null){
                    totalPage = currentPageObj.sumPageCount;
                }else{
                    // Without page info the result is treated as a single page, so scrolling to
                    // the bottom requests nothing more.
                    totalPage = 1;
                }

                ExamStatisticalDetialBean.ExamProfileBean examProfile = testStatisticalListBean.examProfile;
                if (examProfile != null){
                    setData(examProfile);
                }

                ArrayList<ExamStatisticalDetialBean.ExamStatisticalDetialListBean> dataList = testStatisticalListBean.dataList;
                if (dataList != null && dataList.size()>0){
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }else{
                    // An empty page keeps the rows already shown, so a later page that returns
                    // nothing only shows this toast.
                    LKToastUtil.showToastShort(ExamStatisticalActivity.this, "暂无数据");
                }
            }else if (level.equals("D")){
                // 重新登录
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")){
                LKToastUtil.showToastShort(ExamStatisticalActivity.this, ""+testStatisticalListBean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        // 下拉刷新失败
        swipeRefreshLayout.setRefreshing(false);
        // 加载更多失败
        if (currentPage != 1) {
            // Stepping back lets the next bottom scroll retry the same page. Example: the request
            // for page 3 fails, so currentPage returns to 2 and the next scroll asks for 3 again.
            currentPage -= 1;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(ExamStatisticalActivity.this, "网络异常");
    }

    /**
     * 上方设置数据
     */
    private void setData(ExamStatisticalDetialBean.ExamProfileBean examProfile) {
        // photoPath is appended to a fixed base address, and R.mipmap.the_default_head is passed
        // in the image options.
        LK.image().bind(iv_pm_head,"http://server.example/pmc"+examProfile.photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
        tv_name.setText(examProfile.partyMemberName);
        tv_branch.setText(examProfile.partyBranchName);
        tv_cumulative_score.setText(examProfile.score+"");
        tv_cumulative_questions.setText(examProfile.answerCount+"");
    }

    /**
     * 添加列表底部的加载更多布局
     */
    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // 添加到主视图
        lv_exam_text.addFooterView(view, null, false);
    }

    @Override
    public void onRefresh() {

        // getData clears the rows only when the page is 1, so the reset must happen before the
        // request is sent.
        currentPage = 1;
        requestData(1, partyMemberID);
    }

    //滚动状态改变时调用
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) { // 正在加载时，不處理
            // With no rows the footer is the only item, at position 0, so this check keeps an
            // empty list from triggering paging.
            if (view.getLastVisiblePosition() != 0) {
                if (view.getLastVisiblePosition() == view.getCount() - 1) { // 是否滚动到底部
                    isLoad = true;
                    // 已加载至最后一页（不显示提示,隐藏进度条）
                    if (currentPage >= totalPage) {
                        tv_refresh_title.setVisibility(View.GONE);
                        pull_to_refresh_progress.setVisibility(View.GONE);
                    } else {
                        // 刷新加载
                        currentPage += 1;
                        // The counter is raised before the request, so getData sees a page other
                        // than 1 and appends.
                        requestData(currentPage, partyMemberID);
                        tv_refresh_title.setText("加载中...");
                        tv_refresh_title.setVisibility(View.VISIBLE);
                        pull_to_refresh_progress.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    //当滚动时调用
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1) {
            if (totalItemCount == count + 1) {
                // 滚动时一定判断是否全部加载完毕,隐藏进行条
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back: // 标题栏返回键
                finish();
                break;
        }
    }

    private void requestData(int currentPage, String partyMemberId) {
        // The session ID falls back to an empty string when none is stored. The bean class given
        // here is what lets getData recognise the response.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("currentPage", currentPage);
        params.put("partyMemberId", partyMemberId);
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findExamProfilesDetail", params, ExamStatisticalDetialBean.class, false);
    }

    private long startLearnTime; // 开始学习的时间
    private long touchTime;      // 最后一次触摸时间

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the timing interval each time the screen comes to the front.
        startLearnTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        long stopTime = System.currentTimeMillis();
        // A touchTime of 0 means the list has not been touched in this activity instance, so the
        // whole time since resume counts, capped at three minutes.
        if (touchTime == 0) {
            long durTime = (stopTime - startLearnTime) / 60000;                          // 离开的时间去掉开始学习的时间除以分钟，即为实际阅读时间
            if (durTime <= 3) {
                RecordTimesUtils.operatingExamiteTime(stopTime - startLearnTime);        // 记录总时长
            } else {
                RecordTimesUtils.operatingExamiteTime(1000 * 60 * 3);                    // 记录总时长
            }
        } else {
            // Example: last touch 90000 ms before pausing gives durTime 1, so the time since
            // startLearnTime is recorded; 240000 ms gives 4, so only 180000 ms is recorded.
            long durTime = (stopTime - touchTime) / 60000; // 最后触摸的时间和离开的时间相差的分钟
            if (durTime > 3) {
                RecordTimesUtils.operatingExamiteTime(1000 * 60 * 3);                    // 记录总时长
            } else {
                RecordTimesUtils.operatingExamiteTime(stopTime - startLearnTime);        // 记录总时长
            }

        }
    }

}
