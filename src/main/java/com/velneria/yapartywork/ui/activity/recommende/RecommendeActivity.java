/*
 * Shows a paged list of vote entries with pull-to-refresh and load-more on scroll. requestData
 * posts a page number. getData clears the list when that page is 1, appends the returned items and
 * records the total page count. Scrolling to the footer asks for the next page while `currentPage`
 * is below `totalPage`, and `isLoad` blocks repeat triggers until a response or failure arrives.
 * The screen registers itself with RefreshDataInterface, so confirmButton can update the vote
 * count of a matching entry.
 */
package com.velneria.yapartywork.ui.activity.recommende;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.RecommendeAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.RecommendBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_recommende)
public class RecommendeActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RefreshDataInterface.RefreshData {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @LKViewInject(R.id.lv_recommende)
    private ListView lv_recommende;


    /**
     * Footer widgets, created in initFooterView and reused to show load-more progress or failure.
     */
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    /**
     * True from a load-more trigger until getData or requestFail runs; while set, scrolling to the
     * footer does nothing.
     */
    private boolean isLoad = false;


    private RecommendeAdapter mAdapter;
    private ArrayList<RecommendBean.RecommendListDataBean> mData = new ArrayList<>();

    private int count;
    /**
     * The page last requested. It is pre-incremented before a load-more request and stepped back
     * if that request fails.
     */
    private int currentPage = 1;
    /**
     * Taken from the server's sumPageCount. It stays 0 until the first success, so a load-more
     * trigger before then hides the footer.
     */
    private int totalPage;
    @Override
    protected void initView() {
        super.initView();

        tv_title.setText("创先评优");
        rl_back.setVisibility(View.VISIBLE);
        initFooterView();
        lv_recommende.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }


    @Override
    protected void initData() {
        // Registers this screen as the receiver of confirmButton callbacks.
        RefreshDataInterface.getInstance().setQuestionRegion(this);
        showLoder();
        // The first page is requested before the adapter exists; the adapter wraps mData, which
        // getData fills.
        requestData(1);
        mAdapter = new RecommendeAdapter(mData,RecommendeActivity.this);
        lv_recommende.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1) {
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }

        LKToastUtil.showToastShort(RecommendeActivity.this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);

        if (msg.obj instanceof RecommendBean) {

            // The clear happens before the level check, so a page-1 reply with level D or E also
            // empties the list.
            if (currentPage == 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }

            RecommendBean resultBean = (RecommendBean) msg.obj;
            String level = resultBean.level;
            if (level.equals("A")) {

                CurrentPageObjBean currentPageObj = resultBean.currentPageObj;
                // Without page info the result counts as a single page, which stops load-more.
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }


                ArrayList<RecommendBean.RecommendListDataBean> dataList = resultBean.dataList;
                // An empty page only shows a toast; items already loaded stay in the list.
                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();

            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, resultBean.msgContent + "");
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

    @LKEvent(value = R.id.lv_recommende, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, RecommendeDetialActivity.class);
        intent.putExtra("RECOMMEND_ID", mData.get(position).id);
        intent.putExtra("RECOMMEND_VOTE_COUNT", mData.get(position).totalVoteCount);
        startActivity(intent);
    }

    private void requestData(int num) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> paramsMaps = new HashMap<>();
        paramsMaps.put("SESSIONID", sessionId);
        paramsMaps.put("currentPage", num);
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/findVotes", paramsMaps, RecommendBean.class, false);
    }

    /**
     * 加载更多
     */
    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // Added with no data object and as not selectable, so taps on the footer never reach
        // onItemClick.
        lv_recommende.addFooterView(view, null, false);

    }

    @Override
    public void onRefresh() {

        // Resets to page 1 so that getData clears the old items before adding the fresh ones.
        currentPage = 1;
        requestData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so this fires when the footer row is visible. For example,
        // with 10 items the count is 11 and the trigger is last visible position 10. A list
        // holding only the footer, at position 0, never triggers.
        if (!isLoad && view.getLastVisiblePosition() != 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoad = true;


            // On the last page the footer is hidden and isLoad stays true, so no further trigger
            // occurs until a later response resets it.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {

                // Pre-increment: when currentPage is 1, page 2 is requested and stored before the
                // reply arrives.
                requestData(++currentPage);
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hides the spinner when the adapter count equals `count` plus the footer row.
        if (totalItemCount > 1) {
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void confirmButton(int commentCount, int degreeCount, int praiseCount, int shareCount, String id) {
        for(int i=0;i<mData.size();i++){
            if(mData.get(i).id.equals(id)){
                mData.get(i).totalVoteCount = praiseCount;
            }
        }
        mAdapter.notifyDataSetChanged();

    }
}
