/*
 * Shows a paged list of TipBean entries fetched by POST with the stored session id.
 * Pull-to-refresh reloads page 1, and scrolling to the last row requests the next page. The list
 * request and the learning-time submission both reply through mHandler, so getData tells them
 * apart by the type of msg.obj. currentPage, totalPage and isLoad are shared by the scroll
 * listener, the reply handler and the failure handler. Time on screen is measured from onResume to
 * onPause, capped in three-minute slices through RecordTimesUtils, and submitted once the stored
 * total reaches a minute.
 */
package com.velneria.yapartywork.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.TipsAdapter;
import com.velneria.yapartywork.bean.TipBean;
import com.velneria.yapartywork.bean.response.SubmitSingleTimeResponseObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.image.PictureNetPreviewActivity;
import com.velneria.yapartywork.utils.RecordTimesUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_tiips)
public class TipsActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_tipsList)
    private ListView lv_tipsList;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;

    /**
     * Backing list given to TipsAdapter in initData; it is changed in place and followed by
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private ArrayList<TipBean.TipDataBean> mDataList = new ArrayList<TipBean.TipDataBean>();
    private TipsAdapter mAdapter;
    /**
     * True while a next-page load is pending or after the last page was reached; it blocks further
     * scroll-triggered requests until a reply or failure resets it.
     */
    private boolean isLoad = false;
    private int currentPage = 1;
    /**
     * Page count from the last successful reply; it is 0 until then, so a scroll to the end before
     * the first reply is treated as the last page.
     */
    private int totalPage;
    private ArrayList<String> imgPaths;
    private int mPosition;
    private int count;
    /**
     * Start of the current timing stretch, reset in onResume and whenever a capped slice is
     * recorded on touch.
     */
    private long startTime;
    /**
     * Time of the latest touch on the list; 0 means no touch since onResume, and onPause picks its
     * rule from that.
     */
    private long touchTime;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("学习体会");
        rl_back.setVisibility(View.VISIBLE);


        iv_rignt.setVisibility(View.VISIBLE);
        iv_rignt.setImageDrawable(ContextCompat.getDrawable(this,R.mipmap.icon_edit));
        initFooterView();
        lv_tipsList.setOnScrollListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().
                getColor(R.color.color_BD291D));

        // Minutes come from integer division, so a slice of 180000 ms is recorded only after at
        // least four minutes. For example, 3 min 59 s gives 3, which is not above 3, and nothing
        // is recorded.
        lv_tipsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchTime = System.currentTimeMillis();
                if ((touchTime - startTime) / 60000 > 3) {
                    RecordTimesUtils.operatingTipsTime(180000L);
                    startTime = System.currentTimeMillis();
                }
                // Returning false leaves the touch unconsumed, so scrolling and item clicks still
                // work.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
        touchTime = 0;
    }

    @Override
    protected void initData() {
        showLoder();
        requestData(1);
        mAdapter = new TipsAdapter(mDataList, this, mHandler);
        lv_tipsList.setAdapter(mAdapter);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);

        switch (msg.what) {
            // Message 220 carries a list of image paths in obj and the tapped index in arg2, and
            // opens the preview screen at that image.
            case 220:
                mPosition = msg.arg2;
                imgPaths = (ArrayList<String>) msg.obj;
                Intent startPreviewActivity = new Intent(TipsActivity.this, PictureNetPreviewActivity.class);
                startPreviewActivity.putExtra(LKOtherFinalList.IMAGE_PATH, imgPaths);
                startPreviewActivity.putExtra(LKOtherFinalList.IMAGE_POSITION,
                        mPosition);
                startActivity(startPreviewActivity);
                break;
        }
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        // The footer text is visible only during a scroll-triggered load, so a page is stepped
        // back only for those failures. For example, if page 3 fails, currentPage drops to 2 and
        // the next scroll asks for 3 again.
        boolean loadingMore = isLoad && tv_refresh_title.getVisibility() == View.VISIBLE;
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1) {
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
        // A page-1 TipBean means a first load or a refresh, so old rows are dropped before new
        // ones are appended; the learning-time reply also arrives here and must not clear the
        // list.
        if (currentPage == 1 && msg.obj instanceof TipBean) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof TipBean) {
            String level;
            TipBean tipBean = (TipBean) msg.obj;
            level = tipBean.level;
            // Level A is handled as success, D calls exitToLogin, and E shows the server message;
            // any other level is ignored.
            if (level.equals("A")) {
                if (tipBean.currentPageObj != null) {
                    totalPage = tipBean.currentPageObj.sumPageCount;
                } else {
                    // Without page info the result is taken as a single page, so scrolling
                    // requests no more.
                    totalPage = 1;
                }
                ArrayList<TipBean.TipDataBean> dataBeans = tipBean.dataList;
                if (dataBeans != null && dataBeans.size() > 0) {
                    mDataList.addAll(dataBeans);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // Appending "" turns a null message into the text "null" instead of throwing.
                LKToastUtil.showToastShort(this, tipBean.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitSingleTimeResponseObj) {
            String level;
            SubmitSingleTimeResponseObj timeResponseObj = null;
            try {
                timeResponseObj = (SubmitSingleTimeResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (timeResponseObj != null) {
                level = timeResponseObj.level;
                if (level.equals("A")) {
                    // After a successful submit the stored tips time is reset to 0 so the same
                    // minutes are not sent again, and a broadcast asks listeners to refresh the
                    // header.
                    LKPrefUtils.putLong(LKOtherFinalList.OPERATION_TIPS_TIME,0);
                    //刷新标头统计学习时间
                    this.sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
                } else if (level.equals("D")) {
                    PartyApplaction.getInstance().exitToLogin();
                } else if (level.equals("E")) {

                }
            }
        }
    }

    @LKEvent({R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // rl_right_btn goes with the edit icon set on iv_rignt in initView and opens the
            // editor screen.
            case R.id.rl_right_btn:
                Intent tipsIntent = new Intent(this, TipsEditActivity.class);
                startActivity(tipsIntent);
                break;
        }
    }

    private void requestData(int page) {
        // An empty session id is sent when none is stored.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("currentPage", page);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findExperiences", map, TipBean.class, false);
    }

    private void initFooterView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footView.findViewById(R.id.tv_refresh_title);
        // The footer is added as not selectable and takes the last list position, so getCount() -
        // 1 is the footer index.
        lv_tipsList.addFooterView(footView, null, false);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestData(currentPage);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A last visible position of 0 means only the footer is showing on an empty list, so no
        // load starts. With 10 rows plus the footer, count is 11 and a load starts when position
        // 10 is visible.
        if (!isLoad && view.getLastVisiblePosition() != 0) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                isLoad = true;
                // On the last page isLoad stays true, so no request is sent until a later reply or
                // failure, such as one from pull-to-refresh, clears it.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // The page is advanced before the request; requestFail steps it back if the
                    // load fails.
                    requestData(++currentPage);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1 && totalItemCount == (count + 1)) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        long currentTime = System.currentTimeMillis();
        // With no touch, elapsed time below four whole minutes is recorded as it is, and anything
        // longer is capped at 180000 ms.
        if (touchTime == 0) {
            if ((currentTime - startTime) / 60000 <= 3) {
                RecordTimesUtils.operatingTipsTime(currentTime - startTime);
            } else {
                RecordTimesUtils.operatingTipsTime(180000L);
            }
        } else {
            // After a touch, more than three idle minutes since that touch records only the 180000
            // ms cap; otherwise the full time since startTime is recorded. For example, start 0,
            // touch at 2 min, pause at 5 min gives 5 - 2 = 3, which is not above 3, so 300000 ms
            // is recorded.
            if ((currentTime - touchTime) / 60000 > 3) {
                RecordTimesUtils.operatingTipsTime(180000L);
            } else {
                RecordTimesUtils.operatingTipsTime(currentTime - startTime);
            }
        }

        long time = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_TIPS_TIME, 0);
        // The total is submitted only when it is at least 60000 ms, converted to seconds; 125000
        // ms is sent as 125.
        if (time / (60 * 1000) >= 1) {
            recordTime("EL", time / 1000);
        }
    }

    /**
     * The reply comes back through mHandler as a SubmitSingleTimeResponseObj, which getData uses
     * to reset the stored total.
     */
    private void recordTime(String type, long timeLong) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("app", "Android");
        map.put("learningType", type);
        map.put("diff", timeLong);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/submitLearningStatistics", map, SubmitSingleTimeResponseObj.class, false);
    }
}
