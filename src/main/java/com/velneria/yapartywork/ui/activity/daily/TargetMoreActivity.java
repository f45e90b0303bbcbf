/*
 * Shows a paged task list filtered by type and level, and also by region when the caller passes
 * one. It supports pull-to-refresh and loads more rows when the list is scrolled to its footer.
 * Every request goes to the same endpoint, with regionId added only when LISTING_REGIONID is
 * non-empty. Replies arrive in getData and failures in requestFail. currentPage, totalPage and
 * isLoad are shared: the scroll handler advances the page, and those two callbacks clear the busy
 * flag and, on failure, step the page back. A page-1 reply replaces the list, later pages are
 * appended, and tapping a row opens its mobile page in WebActivity.
 */
package com.velneria.yapartywork.ui.activity.daily;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.TargetAdapter;
import com.velneria.yapartywork.bean.TargetDataBean;
import com.velneria.yapartywork.bean.TasklistingBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_serial_talk)
public class TargetMoreActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_party_serial)
    private ListView lv_party_serial;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    private ArrayList<TargetDataBean> taskList = new ArrayList<TargetDataBean>();
    private TargetAdapter taskAdapter;
    private int mPosition;
    private String mType;
    private String mLevel;
    private String regionId;

    /**
     * Busy flag for loading more: it is set when a next-page request starts or the last page is
     * reached, and cleared only by getData or requestFail.
     */
    private boolean isLoad = false;
    /**
     * One-based number of the page last requested.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest reply; it stays 0 until a reply with currentPageObj arrives, so
     * scrolling before then is treated as being on the last page.
     */
    private int totalPage;
    private int mBtnPosition;
    private int count;
    private String id;

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("任务清单");
        initFooterView();
        lv_party_serial.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        showLoder();
        mLevel = getIntent().getStringExtra("LISTING_LEVEL");
        mType = getIntent().getStringExtra("LISTING_TYPE");

        regionId = getIntent().getStringExtra("LISTING_REGIONID");
        // These extras choose the request for the whole life of the screen, since refresh and
        // paging check regionId the same way.
        if (TextUtils.isEmpty(regionId)) {
            requestData(1, mType, mLevel);
        } else {
            requestRregionData(1, mType, mLevel, regionId);
        }
        taskAdapter = new TargetAdapter(taskList, this);
        lv_party_serial.setAdapter(taskAdapter);
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        // A failure also ends the refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
        // On page 1 nothing is rolled back and the current list stays; for example, a failed page
        // 3 sets currentPage back to 2, so the next scroll to the end asks for page 3 again.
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
        if (msg.obj instanceof TasklistingBean) {
            // A page-1 reply, from the first load or a refresh, empties the list before adding its
            // rows, whatever its level.
            if (currentPage == 1) {
                taskList.clear();
                taskAdapter.notifyDataSetChanged();
            }
            TasklistingBean taskListBean = (TasklistingBean) msg.obj;
            String level = taskListBean.level;
            if (level.equals("A")) {
                if (taskListBean.currentPageObj != null) {
                    // Without currentPageObj, the previous totalPage is kept.
                    totalPage = taskListBean.currentPageObj.sumPageCount;
                }
                ArrayList<TargetDataBean> dataList = taskListBean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    taskList.addAll(dataList);
                    taskAdapter.notifyDataSetChanged();
                } else {
                    // On a later page an empty reply also shows this toast, while the rows already
                    // loaded stay.
                    LKToastUtil.showToastShort(this, "任务清单暂无数据");
                }
            } else if (level.equals("D")) {//返回登陆页面
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {//系统异常
                LKToastUtil.showToastShort(this, "" + taskListBean.msgContent);
            }
        }
    }

    @LKEvent(value = {R.id.rl_back})
    private void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @LKEvent(value = R.id.lv_party_serial, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent mIntent = new Intent(this, WebActivity.class);
        // The footer was added as non-selectable, so only data rows send clicks and position
        // indexes taskList directly.
        mIntent.putExtra("MSG_NOTICE_WEB_URL", taskList.get(position).mobilHtmlPath);
        startActivity(mIntent);
    }


    private void requestData(int mCurrnetPage, String type, String level) {
        String mSessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mHashMap = new HashMap<>();

        mHashMap.put("SESSIONID", mSessionId);
        mHashMap.put("type", type);
        mHashMap.put("level", level);
        // Same request as requestRregionData minus regionId; the page number goes into the map as
        // an Integer.
        mHashMap.put("currentPage", mCurrnetPage);

        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/findInventorys", mHashMap, TasklistingBean.class, false);
    }

    private void requestRregionData(int mCurrnetPage, String type, String level, String reid) {
        String mSessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mHashMap = new HashMap<>();

        mHashMap.put("SESSIONID", mSessionId);
        mHashMap.put("type", type);
        mHashMap.put("level", level);
        mHashMap.put("currentPage", mCurrnetPage);
        mHashMap.put("regionId", reid);

        LKPostRequest.getData(mHandler, "https://party-work.example/pmc/mobile/findInventorys", mHashMap, TasklistingBean.class, false);
    }


    private void initFooterView() {
        View mView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) mView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) mView.findViewById(R.id.tv_refresh_title);
        // Added with isSelectable false; the footer holds the load-more progress and text and is
        // counted in getCount, which onScrollStateChanged relies on.
        lv_party_serial.addFooterView(mView, null, false);
    }

    @Override
    public void onRefresh() {
        // Only the page number is reset; the list is cleared when the page-1 reply arrives, so the
        // old rows stay visible during the refresh.
        currentPage = 1;
        if (TextUtils.isEmpty(regionId)) {
            requestData(currentPage, mType, mLevel);
        } else {
            requestRregionData(currentPage, mType, mLevel, regionId);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The end is reached when the last visible row is the footer, at getCount() - 1; a last
        // visible position of 0 is ignored, as when the list holds only the footer.
        if (!isLoad && absListView.getLastVisiblePosition() != 0 && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
            isLoad = true;
            // At or past the last page the footer is hidden and no request is made, yet isLoad
            // stays true, so later scrolls do nothing until a reply, such as one from a refresh,
            // clears it.
            if (this.currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                // For example, with totalPage 3 and currentPage 1, page 2 is requested and the
                // footer shows its loading text.
                this.currentPage = this.currentPage + 1;
                if (TextUtils.isEmpty(regionId)) {
                    requestData(currentPage, mType, mLevel);
                } else {
                    requestRregionData(currentPage, mType, mLevel, regionId);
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
