/*
 * Shows a paged list of feeling posts with a text box for posting a new one, and reports how long
 * the user spends on the screen. requestNoticeData pages through the list using currentPage and
 * totalPage; getData clears on page 1 and appends otherwise, and isLoad blocks overlapping page
 * requests. Sending posts the trimmed input through submitData. Touch events pass elapsed
 * intervals to RecordTimesUtils, and onPause reads the stored total under OPERATION_FEELING_TIME
 * and submits it through recordTime once it reaches a minute. All three request kinds share
 * mHandler, so getData tells them apart by the type of the response object.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.FeelingAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.bean.TipBean;
import com.velneria.yapartywork.bean.response.SubmitSingleTimeResponseObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.HideSoftInputUtil;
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

// 微感悟
@LKContentView(R.layout.activity_feeling)
public class FeelingActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.lv_fellList)
    private ListView lv_fellList;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;     // 标题栏标题
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back; // 标题栏返回
    @LKViewInject(R.id.et_content)
    private EditText et_content;   // 评论内容
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;    // 刷新控件
    private FeelingAdapter mAdapter; // 微感悟数据适配器
    /**
     * The adapter is built over this list, and getData only clears it or appends to it, followed
     * by notifyDataSetChanged.
     */
    private ArrayList<TipBean.TipDataBean> mDataList = new ArrayList<>();

    /**
     * Set when a scroll reaches the footer and cleared by any response or failure. requestFail
     * also reads it to tell whether a page load was the request that failed.
     */
    private boolean isLoad = false; // 标识上拉加载状态
    private int totalPage; // 查询的总页数
    /**
     * Page of the latest list request; while it is 1 the next successful list response replaces
     * the rows.
     */
    private int currentPage = 1; // 加载更多时动态页数
    private int count; // 列表条数
    private TextView tv_refresh_title; // 上拉加载更多布局中的文字
    private ProgressBar pull_to_refresh_progress; // 上拉加载更多布局中的进度条

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("微感悟");
        rl_back.setVisibility(View.VISIBLE);
        initFooterView();
        lv_fellList.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        // Each touch credits the time since startLearnTime and restarts the interval. Example: a
        // touch 100000 ms after the start gives durTime 1, so 100000 ms is recorded; 420000 ms
        // gives 7, so 180000 ms is recorded. A gap of zero or less records nothing.
        lv_fellList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchTime = System.currentTimeMillis();

                // 当前时间和开始计时的时间的分钟差
                long durTime = (touchTime - startLearnTime) / 60000;
                if (durTime > 3) {
                    // 超过3分钟，只记录3分钟
                    RecordTimesUtils.operatingFeelingTime(1000 * 60 * 3);
                    // 重置学习开始时间
                    startLearnTime = System.currentTimeMillis();
                } else {
                    // 没有超过3分钟
                    long l = touchTime - startLearnTime;
                    if (l > 0) {
                        RecordTimesUtils.operatingFeelingTime(l);
                        // 记录实际时长后重置学习开始时间
                        startLearnTime = System.currentTimeMillis();
                    }
                }
                // Returning false leaves the touch unconsumed, so scrolling and clicks still work.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        showLoder();
        requestNoticeData(1);
        // getData dereferences mAdapter, so it must be set before the first response is handled.
        mAdapter = new FeelingAdapter(mDataList, this);
        lv_fellList.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        // A bottom-scroll page request sets isLoad and shows the footer text together, so both
        // must hold for the failed request to count as a page load. This has to be read before
        // isLoad is cleared below. On the last page isLoad is set but the text is hidden, so it
        // reads false.
        boolean loadingMore = isLoad && tv_refresh_title.getVisibility() == View.VISIBLE;
        isLoad = false;
        // 下拉刷新失败
        swipeRefreshLayout.setRefreshing(false);
        // 加载更多失败
        if (currentPage != 1) {
            // Only a failed page load steps the counter back, so the next scroll retries that
            // page. Example: a failed submit while on page 3 leaves currentPage at 3, although the
            // footer text still changes.
            if (loadingMore) {
                currentPage -= 1;
            }
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(FeelingActivity.this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        dismissLoder();
        // 刷新完成
        swipeRefreshLayout.setRefreshing(false);

        // List, submit and time-report responses all arrive here, and each is handled by its
        // object type.
        if (msg.obj instanceof TipBean) {
            // The first page replaces the rows, so a pull-to-refresh drops the older pages.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }

            TipBean messageHomePage = (TipBean) msg.obj;
            String level = messageHomePage.level;
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = messageHomePage.currentPageObj;
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }

                ArrayList<TipBean.TipDataBean> dataList = messageHomePage.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(FeelingActivity.this, "暂无数据");
                }
            } else if (level.equals("D")) {
                // 重新登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(FeelingActivity.this, "" + messageHomePage.msgContent);
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            dismissLoder();
            SubmitSuccessObj submitSuccess = (SubmitSuccessObj) msg.obj;
            // A successful post clears the input but does not reload the list.
            if (submitSuccess.level.equals("A")) {
                LKToastUtil.showToastShort(FeelingActivity.this, "提交成功!");
                et_content.setText("");
            } else if (submitSuccess.level.equals("D")) {
                // 重新登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (submitSuccess.level.equals("E")) {
                LKToastUtil.showToastShort(FeelingActivity.this, "" + submitSuccess.msgContent);
            }
        } else if (msg.obj instanceof SubmitSingleTimeResponseObj) {
            SubmitSingleTimeResponseObj submitSingleTimeResponseObj = null;
            try {
                submitSingleTimeResponseObj = (SubmitSingleTimeResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (submitSingleTimeResponseObj != null) {
                String level = submitSingleTimeResponseObj.level;
                if (level.equals("A")) {
                    // 成功
                    LKPrefUtils.putLong(LKOtherFinalList.OPERATION_FEELING_TIME, 0);
                    sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
                } else if (level.equals("D")) {
                    PartyApplaction.getInstance().exitToLogin();
                } else if (level.equals("E")) {
                }
            }
        }
    }

    @LKEvent({R.id.rl_back, R.id.tv_send_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back: // 标题栏返回键
                finish();
                break;
            case R.id.tv_send_btn:
                // The keyboard is hidden before validation, so it also closes when the input is
                // empty.
                HideSoftInputUtil.hideKeyboard(et_content);
                String content = et_content.getText().toString().trim();
                // Input that is only spaces trims to empty and is rejected here.
                if (TextUtils.isEmpty(content)) {
                    LKToastUtil.showToastShort(FeelingActivity.this, "发表内容不能为空");
                    return;
                }
                submitData(content);
                break;
        }
    }

    private void requestNoticeData(int currentPage) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("currentPage", currentPage);
        // The TipBean class routes this response to the list branch of getData.
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findFeelings", params, TipBean.class, false);
    }

    private void submitData(String content) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("content", content);
        // The response is parsed as SubmitSuccessObj, which routes it to the submit branch of
        // getData.
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/submitFeeling", params, SubmitSuccessObj.class, false);
    }

    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // 添加到主视图
        lv_fellList.addFooterView(view, null, false);
    }

    @Override
    public void onRefresh() {
        // The page must be reset before the request so that getData replaces the rows instead of
        // appending.
        currentPage = 1;
        requestNoticeData(1);
    }

    //滚动状态改变时调用
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) { // 正在加载时，不處理
            // With no rows the footer alone sits at position 0, so an empty list never triggers
            // paging.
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
                        requestNoticeData(currentPage);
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

    private long startLearnTime; // 开始学习的时间
    private long touchTime;      // 最后一次触摸时间

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the touch-timing interval each time the screen comes to the front.
        startLearnTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HideSoftInputUtil.hideKeyboard(et_content);
        long operationFeelingTime = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_FEELING_TIME, 0);
        // Example: a stored 95000 ms gives 1 minute, so diff 95 (seconds, by integer division) is
        // sent. A stored 59000 ms gives 0, so nothing is sent and the total stays stored.
        if (operationFeelingTime / 60000 >= 1) {
            recordTime("FL", operationFeelingTime / 1000);
        }
    }

    /**
     * Posts the type code, the duration in seconds, the app version and the device model. The
     * response is parsed as SubmitSingleTimeResponseObj, which getData uses to zero the stored
     * total.
     */
    private void recordTime(String learningType, long diff) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put("app", "Android");
        params.put("learningType", learningType); // FL 微感悟
        params.put("diff", diff);
        params.put("version", SystemUtil.checkVersionCode() + "");
        params.put("device", SystemUtil.getSystemModel());
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/submitLearningStatistics", params, SubmitSingleTimeResponseObj.class, false);
    }
}
