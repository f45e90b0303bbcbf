/*
 * Shows a paged list of items for the subject whose id and title come from the extras set by
 * PublicClassActivity, and tapping an item opens LearnWebActivity with that item. Pull-to-refresh
 * reloads page 1, and scrolling to the footer requests the next page until totalPage is reached.
 * The fields currentPage, totalPage and isLoad are shared by onScrollStateChanged, getData and
 * requestFail to decide when to load, when to clear the list and when to roll back a page.
 * Touch-based timing works as on the grid screen, but this screen never submits the accumulated
 * time itself.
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
import com.velneria.yapartywork.adapter.PublicClassListAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.PublicClassBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.utils.RecordTimesUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @类名描述：科普基地内的列表
 */
@LKContentView(R.layout.activity_serial_talk)
public class PublicClassListActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    private int mPosition;
    private int mBtnPosition;
    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @LKViewInject(R.id.lv_party_serial)
    private ListView lv_party_serial;
    /**
     * Set when a scroll reaches the footer, and cleared by getData and requestFail, so only one
     * load check runs per response.
     */
    private boolean isLoad = false;
    private ArrayList<PublicClassBean.PublicClassDataBean> mDataList = new ArrayList<>();
    private PublicClassListAdapter mAdapter;
    /**
     * The page most recently requested. It starts at 1, goes up before a load-more request, drops
     * back on failure, and is reset to 1 by refresh.
     */
    private int currentPage = 1;
    /**
     * Comes from sumPageCount, or 1 when the page object is missing. It stays 0 until the first
     * response arrives, so a scroll before then requests no further page.
     */
    private int totalPage;
    private int count;
    private String id;
    private long touchTime;
    private long startLearnTime;

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        initFooterView();
        lv_party_serial.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        lv_party_serial.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!AudioPlayer.get().isPlaying()) {
                    touchTime = System.currentTimeMillis();
                    // Integer division means the three-minute cap applies only at four whole
                    // minutes or more. For example, 239000 ms is recorded as is, while 240000 ms
                    // is recorded as 180000.
                    if ((touchTime - startLearnTime) / 60000 > 3) {
                        //大于三分钟记 3分钟
                        RecordTimesUtils.operatingMicroEncyclopediaTime(180000);
                        startLearnTime = System.currentTimeMillis();
                    } else {
                        if (touchTime - startLearnTime > 0) {
                            RecordTimesUtils.operatingMicroEncyclopediaTime(touchTime - startLearnTime);
                            startLearnTime = System.currentTimeMillis();
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so scrolling, refresh and item
                // clicks still work.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        showLoder();
        // These extras are the ones put by PublicClassActivity's onItemClick; the id is kept for
        // every later page and refresh request.
        id = getIntent().getStringExtra("PUBLIC_CLASS_ID");
        String subjectName = getIntent().getStringExtra("PUBLIC_CLASS_TITLE");
        tv_title.setText(subjectName);
        requestNoticeData(1, id);
        mAdapter = new PublicClassListAdapter(mDataList, this);
        lv_party_serial.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Rolling back means the next scroll asks for the same page again. For example, if page 3
        // fails, currentPage becomes 2, and the next footer scroll requests page 3. A failure on
        // page 1 leaves the counter and the footer as they were.
        if (currentPage != 1) {
            currentPage = currentPage - 1;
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
        if (msg.obj instanceof PublicClassBean) {
            // A page-1 response, whether the first load or a refresh, replaces the old rows. This
            // clearing happens before the level is checked.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            PublicClassBean bean = (PublicClassBean) msg.obj;
            String level = bean.level;
            if (level.equals("A")) {
                CurrentPageObjBean pageObjBean = bean.currentPageObj;
                if (pageObjBean != null) {
                    totalPage = pageObjBean.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<PublicClassBean.PublicClassDataBean> dataList = bean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                //强制退至登陆
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        }
    }

    @LKEvent(value = {R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back: {
                finish();
            }
            break;
        }
    }

    @LKEvent(value = R.id.lv_party_serial, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, LearnWebActivity.class);
        // The item is passed whole as an intent extra, so PublicClassDataBean has to be
        // Serializable or Parcelable.
        intent.putExtra("PUBLIC_CLASS_DATA", mDataList.get(position));
        startActivity(intent);
    }

    private void requestNoticeData(int currentPage, String id) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", sessionId);
        params.put("currentPage", currentPage);
        params.put("subjectId", id);
        String url = "https://learn-platform.example/pmc/mobile/findOpenClasss";
        LKPostRequest.getData(mHandler, url, params, PublicClassBean.class, false);
    }

    private void initFooterView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footView.findViewById(R.id.tv_refresh_title);
        // The footer is not selectable but still counts in getCount, so the last position equals
        // the footer once it becomes visible.
        lv_party_serial.addFooterView(footView, null, false);
    }

    @Override
    public void onRefresh() {
        // Resetting the page before the request makes getData treat the response as page 1 and
        // clear the list.
        currentPage = 1;
        requestNoticeData(1, id);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {
            // With an empty list the footer alone gives a count of 1 and a last visible position
            // of 0, and the first check keeps that case from triggering a load.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                isLoad = true;
                // Once currentPage is at or past totalPage, the footer's text and progress are
                // hidden instead of a request being sent.
                if (currentPage >= totalPage) {
                    //关闭
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // For example, with currentPage 1 and totalPage 3, this requests page 2 and
                    // shows the loading footer.
                    currentPage = currentPage + 1;
                    requestNoticeData(currentPage, id);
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
            // The condition compares the adapter total with count plus one row for the footer.
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting the clock on resume means time spent away is not counted on the next touch.
        startLearnTime = System.currentTimeMillis();
    }
}
