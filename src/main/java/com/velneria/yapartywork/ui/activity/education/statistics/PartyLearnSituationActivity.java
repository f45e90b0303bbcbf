/*
 * Lists the learning records of one party branch with pull-to-refresh and scroll-to-end paging.
 * The branch id comes from the launching intent, and requestionData posts it with a page number.
 * Each reply lands in getData, which clears mData when currentPage is 1 and otherwise appends.
 * currentPage, totalPage and isLoad are shared by the scroll listener, the refresh listener and
 * the two reply callbacks. A page is only requested while isLoad is false, and requestFail steps
 * currentPage back so the same page is asked for again.
 */
package com.velneria.yapartywork.ui.activity.education.statistics;

import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PartyLearnSituationAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.RemoteLearnStaticalBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 远程学习列表详情
 */
@LKContentView(R.layout.activity_party_learn_situation)
public class PartyLearnSituationActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener{

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.lv_situation)
    private ListView lv_situation;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    private ProgressBar pull_to_refresh_progress;//加载更多
    private TextView tv_refresh_title;
    /**
     * Set when a next-page request starts and cleared in both getData and requestFail. It stops
     * repeated scroll-state events from sending overlapping requests.
     */
    private boolean isLoad = false;
    /**
     * Page most recently requested, starting at 1. getData treats the value 1 as a fresh load that
     * replaces the list.
     */
    private int currentPage=1;
    /**开始时间*/
    private long startTime;
    /**结束时间*/
    private long touchTime;
    /**
     * 支部ID
     */
    private String branchID;
    private PartyLearnSituationAdapter mAdapter;
    private ArrayList<RemoteLearnStaticalBean.RemoteLearnStaticalDataBean> mData = new ArrayList<>();
    /**
     * Page count from the last reply. It is 0 until the first reply arrives and 1 when the reply
     * has no page object.
     */
    private int totalPage;
    private int count;

    @Override
    protected void initView() {
        super.initView();
        initFooterView();
        tv_title.setText("党员学习情况");
        rl_back.setVisibility(View.VISIBLE);
        lv_situation.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**添加footerView*/
    private void initFooterView() {
        View footer_view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar)footer_view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView)footer_view.findViewById(R.id.tv_refresh_title);
        // The footer is added as non-selectable. It is still counted by getCount, and
        // onScrollStateChanged relies on that to detect the end of the list.
        lv_situation.addFooterView(footer_view, null, false);
    }
    @Override
    protected void initData() {

        // Branch id sent by ChoseRemoteLearnBranchActivity under the same extra key.
        branchID = getIntent().getStringExtra("PARTY_BRANCH_ID");

        //请求数据
        showLoder();
        requestionData(1, branchID);

        mAdapter = new PartyLearnSituationAdapter(mData,this);
        lv_situation.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);

        // Every reply clears the loading state and stops the refresh spinner, whatever its level,
        // so paging and refresh can run again.
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);

        if (msg.obj instanceof RemoteLearnStaticalBean){

            // The clearing happens before the level check, so any first-page reply empties the
            // list.
            if (currentPage == 1){
                mData.clear();
            }

            RemoteLearnStaticalBean situationBean = (RemoteLearnStaticalBean) msg.obj;
            String level = situationBean.level;
            if (level.equals("A")){

                CurrentPageObjBean objBean = situationBean.currentPageObj;

                // Without page information only one page is assumed, so scrolling to the end
                // requests nothing more.
                if (objBean != null){
                    totalPage = objBean.sumPageCount;
                }else {
                    totalPage = 1;
                }

                ArrayList<RemoteLearnStaticalBean.RemoteLearnStaticalDataBean> dataList = situationBean.dataList;
                // An empty page shows a toast, and the adapter is still notified so a cleared
                // first page redraws as empty.
                if (dataList != null && dataList.size() > 0){

                    mData.addAll(dataList);

                }else {
                    LKToastUtil.showToastShort(PartyLearnSituationActivity.this,"暂无数据");
                }
                mAdapter.notifyDataSetChanged();
            }else if (level.equals("D")) {//需要重新登录

                PartyApplaction.getInstance().exitToLogin();

            }else if (level.equals("E")) {//数据错误

                LKToastUtil.showToastShort(PartyLearnSituationActivity.this, "" + situationBean.msgContent);
            }
        }
    }
    @LKEvent(R.id.rl_back)
    private void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;

        }

    }
    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);

        // Rolls back the page that failed. For example, if page 3 fails, currentPage returns to 2
        // and the next scroll to the end asks for 3 again. A failed first page needs no rollback.
        if (currentPage != 1){

            currentPage --;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);

        }
        LKToastUtil.showToastShort(PartyLearnSituationActivity.this,"网络异常");

    }

    /**
     * 请求列表数据
     * @param partyBranchId
     */
    private void requestionData(int currentPage,String partyBranchId){

        String sessionId = LKPrefUtils.getString("SESSIONID","");

        HashMap<String,Object> map = new HashMap<>();
        map.put("SESSIONID",sessionId);
        map.put("currentPage",currentPage);
        map.put("partyBranchId",partyBranchId);

        LKPostRequest.getData(mHandler, "https://dja.example/pmc/mobile/findDistanceLearningProfiles", map,
                RemoteLearnStaticalBean.class, false);
    }

    @Override
    public void onRefresh() {

        // Resetting to 1 makes getData replace the list instead of appending to it.
        currentPage=1;
        requestionData(1,branchID);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        //此处是第一次进入，数据不为空，但是进行加载更多的的判断
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1){

            isLoad = true;

            // On the last page the footer is hidden, and isLoad stays true until a refresh reply
            // clears it.
            if (currentPage >= totalPage){

                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);

            }else {

                // The counter is raised before the request so that requestFail can undo it if the
                // request fails.
                currentPage ++;

                requestionData(currentPage,branchID);

                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);

            }

        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        //如果没有更多数据，将footerView设为不可见
        if (totalItemCount > 1){
            if (totalItemCount == count + 1){
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }
}
