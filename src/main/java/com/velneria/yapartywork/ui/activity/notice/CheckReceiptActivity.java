/*
 * Shows a paged list of receipts for one item, either task receipts or message-notify receipts, as
 * chosen by an Intent flag. initData reads the id and the flag, requests page 1 and attaches the
 * matching adapter. getData tells the two modes apart by response type. A page-1 result replaces
 * the list and later pages append to it, while the response level decides between showing data,
 * returning to login or showing a server message. Scrolling so the footer is last requests the
 * next page until totalPage is reached, and pull-to-refresh starts over at page 1.
 */
package com.velneria.yapartywork.ui.activity.notice;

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
import com.velneria.yapartywork.adapter.CheckAssigenReceiptAdapter;
import com.velneria.yapartywork.adapter.CheckReceiptAdapter;
import com.velneria.yapartywork.bean.CheckAssigenReceiptBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.ReceiptBean;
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
 * @Title: CheckReceiptActivity.java
 * @Description: 通知  查看回执
 */
@LKContentView(R.layout.activity_check_receipt)
public class CheckReceiptActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.lv_receipt)
    private ListView lv_receipt;

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private ProgressBar pull_to_refresh_progress;

    private TextView tv_refresh_title;

    /**
     * Set when the scroll listener starts a next-page request and cleared on every response or
     * failure, so repeated scroll-state changes at the bottom don't send the same page twice.
     */
    private boolean isLoad = false;

    private int count;

    /**
     * Page last requested, starting at 1; a page-1 response replaces the list instead of
     * appending, and requestFail steps this back after a later page fails.
     */
    private int currentPage = 1;
    /**
     * Page count from the last successful response (sumPageCount, or 1 when the page object is
     * absent); scroll paging stops once currentPage reaches it.
     */
    private int totalPage;

    private String listId;

    /**
     * Fixes for the activity's whole life which endpoint, bean type, list and adapter are used;
     * initData creates only the adapter for the chosen mode.
     */
    private boolean isAssigen;

    private ArrayList<ReceiptBean.ReceiptDataBean> mDataList = new ArrayList<>();
    private CheckReceiptAdapter mAdapter;

    private ArrayList<CheckAssigenReceiptBean.ReceiptDataBean> mDataAssigenList = new ArrayList<>();
    private CheckAssigenReceiptAdapter mAssigenAdapter;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("查看回执");
        rl_back.setVisibility(View.VISIBLE);
        //底部刷新
        initFooterView();
        //滑动监听
        lv_receipt.setOnScrollListener(this);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        // Without the IS_ASSIGEN_CHECK_RECEIPT extra the flag is false and the message-notify
        // receipt endpoint is used.
        listId = getIntent().getStringExtra("CHECK_RECEIPT_ID");
        isAssigen = getIntent().getBooleanExtra("IS_ASSIGEN_CHECK_RECEIPT",false);
        showLoder();
        if (isAssigen) {
            requestAssigenData(listId,1);
            mAssigenAdapter = new CheckAssigenReceiptAdapter(mDataAssigenList, CheckReceiptActivity.this);
            lv_receipt.setAdapter(mAssigenAdapter);
        } else {
            requestData(listId,1);
            mAdapter = new CheckReceiptAdapter(mDataList, CheckReceiptActivity.this);
            lv_receipt.setAdapter(mAdapter);
        }
    }

    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // Added as a non-selectable footer, so getCount() includes it and the bottom check in
        // onScrollStateChanged compares against the footer's position.
        lv_receipt.addFooterView(view, null, false);
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed later page is rolled back: if page 3 fails, currentPage returns to 2, so
        // the next scroll to the bottom asks for page 3 again; a failed first load only shows the
        // toast.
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
        // Response type separates the modes; currentPage 1 here means a first load or a refresh,
        // so the old rows are cleared before the new ones are added.
        if(msg.obj instanceof ReceiptBean){
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            ReceiptBean obj = (ReceiptBean) msg.obj;
            String level = obj.level;
            // Level A carries data, D returns the user to login, E shows the server's msgContent;
            // any other level leaves the list as it is.
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = obj.currentPageObj;
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<ReceiptBean.ReceiptDataBean> msgNotifysReceipts = obj.msgNotifysReceipts;
                if (msgNotifysReceipts != null && msgNotifysReceipts.size() > 0) {
                    mDataList.addAll(msgNotifysReceipts);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + obj.msgContent);
            }
        }else if(msg.obj instanceof CheckAssigenReceiptBean){
            if (currentPage == 1) {
                mDataAssigenList.clear();
                mAssigenAdapter.notifyDataSetChanged();
            }
            CheckAssigenReceiptBean obj = (CheckAssigenReceiptBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = obj.currentPageObj;
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<CheckAssigenReceiptBean.ReceiptDataBean> taskReceipts = obj.taskReceipts;
                if (taskReceipts != null && taskReceipts.size() > 0) {
                    mDataAssigenList.addAll(taskReceipts);
                    mAssigenAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + obj.msgContent);
            }
        }
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    //请求数据
    private void requestData(String id, int currentPage) {
        // Sends the stored session id (empty if none), the item id and the page number, naming
        // ReceiptBean as the response type; the result comes back through mHandler.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("id", id);
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findMsgNotifysReceipts", map, ReceiptBean.class, false);
    }
    /**
     * Same request shape as requestData, but to the task-receipt endpoint, expecting
     * CheckAssigenReceiptBean.
     */
    private void requestAssigenData(String id, int currentPage) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("id", id);
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findTaskReceipts", map, CheckAssigenReceiptBean.class, false);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getData replace the list instead of appending to it.
        currentPage = 1;
        if (isAssigen) {
            requestAssigenData(listId,1);
        } else {
            requestData(listId,1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isLoad) {
            return;
        }
        // True when the footer is the last visible item: with 10 rows plus the footer, getCount()
        // is 11, so it triggers when position 10 shows; position 0 is excluded so a list holding
        // only the footer doesn't trigger paging.
        if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoad = true;
            // Example with totalPage 3: from page 1, scrolling requests page 2, then page 3; once
            // at page 3 the footer is hidden instead of another request being sent.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                currentPage = currentPage + 1;
                if (isAssigen) {
                    requestAssigenData(listId,currentPage);
                } else {
                    requestData(listId,currentPage);
                }
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1) {
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }
}
