package com.velneria.yapartywork.ui.activity.daily;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.velneria.yapartywork.adapter.ToDoOfficeAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.ToDoOfficeObj;
import com.velneria.yapartywork.bean.TodoOfficeDataObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 待办公文
 */

@LKContentView(R.layout.activity_to_do_office)
public class ToDoOfficeActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @LKViewInject(R.id.lv_to_do_office)
    private ListView lv_to_do_office;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private ToDoOfficeAdapter mAdapter;
    /**
     * Backs the adapter directly; no header view is added, so ListView positions are indexes into
     * this list and the footer sits after the last row.
     */
    private ArrayList<TodoOfficeDataObj> mDataList = new ArrayList<>();
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    /**
     * Set when the scroll listener reaches the footer, cleared by getData or requestFail, so
     * further scroll stops start no second request in between.
     */
    private boolean isLoad = false;
    /**
     * True only while a load-more page request is pending; lets requestFail tell a failed page
     * request, whose page number must be rolled back, from a failed completion request.
     */
    private boolean isPageLoading = false;
    /**
     * Page count from the last successful page reply, or 1 when the reply has no page object;
     * load-more stops once currentPage reaches it.
     */
    private int totalPage;
    /**
     * 1-based index of the latest page request; a value of 1 makes the next page reply replace
     * mDataList instead of appending to it.
     */
    private int currentPage = 1;
    private int count;
    /**
     * Row index sent with message 60; a successful completion reply removes this row.
     */
    private int mBtnPosition;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("待办公文");
        rl_back.setVisibility(View.VISIBLE);
        // On older Android releases ListView accepts a footer only before setAdapter, which
        // initData calls.
        initFooterView();
        lv_to_do_office.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData() {

        // Resets the stored pending-task message count to 0 when the screen opens.
        LKPrefUtils.putInt(LKOtherFinalList.MY_TASK_MSG_NUM, 0);
        // Reacts only to DIALY_REFRESH_DATA and is unregistered in onDestroy.
        broadcastReceiver = new AgencyBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DIALY_REFRESH_DATA");
        registerReceiver(broadcastReceiver, filter);
        showLoder();
        // The reply is handled by getData, which calls mAdapter, so the adapter must be in place
        // before the reply is delivered.
        requestNoticeData(1);
        mAdapter = new ToDoOfficeAdapter(mDataList, ToDoOfficeActivity.this, mHandler);
        lv_to_do_office.setAdapter(mAdapter);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // Message 60 carries the row index in arg1 and the row object in obj; the row is then
        // completed on the server and, on an A reply, removed in getData.
        if (msg.what == 60) {
            mBtnPosition = msg.arg1;
            LKLogUtils.e("点击的位置====" + mBtnPosition);
            if (msg.obj instanceof TodoOfficeDataObj) {
                TodoOfficeDataObj todoOfficeDataObj = (TodoOfficeDataObj) msg.obj;
                if (todoOfficeDataObj != null) {
                    showLoder();
                    requeStstutasData(todoOfficeDataObj.id, todoOfficeDataObj.type);
                }
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a load-more failure rolls the page back: a failed request for page 3 leaves
        // currentPage at 2, so the next scroll to the bottom asks for 3 again. A failed completion
        // request leaves the page alone.
        if (currentPage != 1) {
            if (isPageLoading) {
                currentPage -= 1;
            }
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        isPageLoading = false;
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);

        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof ToDoOfficeObj) {
            isPageLoading = false;
            // Page 1 comes from the first load or a pull-to-refresh, so the old rows are dropped
            // before the new ones are added.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }

            ToDoOfficeObj dataObj = (ToDoOfficeObj) msg.obj;
            String level = dataObj.level;
            // Level A is success, D sends the user back to login, E shows the server's message;
            // any other level is ignored.
            if (level.equals("A")) {

                CurrentPageObjBean currentPageObjBean = dataObj.currentPageObj;
                if (currentPageObjBean != null) {
                    totalPage = currentPageObjBean.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<TodoOfficeDataObj> dataList = dataObj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, dataObj.msgContent + "");
            }
        } else if (msg.obj instanceof BaseBean) {
            BaseBean baseBean = (BaseBean) msg.obj;
            String level = baseBean.level;
            if (level.equals("A")) {
                // Removes the row whose button sent message 60, using the index stored in
                // dataUpdating.
                mDataList.remove(mBtnPosition);
                mAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, baseBean.msgContent + "");
            }
        }
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    private int mPosition;

    @LKEvent(value = R.id.lv_to_do_office, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // Kept for the broadcast receiver, which marks this row as read when DIALY_REFRESH_DATA
        // arrives.
        mPosition = position;
        if (TextUtils.isEmpty(mDataList.get(position).type)) {
            return;
        }
        // Only TASKASSIGNED and SUPERVISE rows open the detail screen; rows with other or empty
        // types do nothing on click.
        if ("TASKASSIGNED".equals(mDataList.get(position).type) || "SUPERVISE".equals(mDataList.get(position).type)) {
            Intent intent = new Intent(ToDoOfficeActivity.this, OfficeDetialActivity.class);
            intent.putExtra("DIALY_TODO_DATA", mDataList.get(position));
            startActivity(intent);
        }
    }

    private void requestNoticeData(int pagerIndex) {
        String session = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", session);
        map.put("currentPage", pagerIndex);
        LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/findMyPendingDocs", map, ToDoOfficeObj.class, false);
    }

    /**
     * 请求服务器,执行待办完成操作
     *
     * @param id   待办id
     * @param type 待办类型
     */
    private void requeStstutasData(String id, String type) {
        String session = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", session);
        map.put("id", id);
        map.put("type", type);
        // The reply is parsed as a BaseBean, which is how getData tells it from a page reply.
        LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/completePendingDoc", map, BaseBean.class, false);
    }

    /**
     * 增加脚布局
     */
    private void initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // Passing false for isSelectable keeps the footer from taking item clicks, so onItemClick
        // only gets data rows.
        lv_to_do_office.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 makes getData replace the whole list.
        currentPage = 1;
        requestNoticeData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

        // getCount includes the footer, so the bottom is reached when the footer is the last
        // visible item: 20 rows give count 21, and position 20 must be visible. With an empty list
        // the footer sits at 0, and the != 0 test keeps it from requesting page 2.
        if (!isLoad && absListView.getLastVisiblePosition() != 0) {
            //最后一个可视的界面的条目索引是集合长度-1，表示到了最后一页
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                isLoad = true;
                // On the last page the footer is hidden and isLoad stays true, so later scroll
                // stops do nothing until a reply or failure clears it.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    currentPage += 1;
                    // Marks this as a load-more request so that requestFail rolls currentPage
                    // back.
                    isPageLoading = true;
                    requestNoticeData(currentPage);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (i2 > 1 && i2 == count + 1) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        unregisterReceiver(broadcastReceiver);
    }

    private AgencyBroadCastReceiver broadcastReceiver;

    class AgencyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收到广播后刷新界面,点击读取
            if ("DIALY_REFRESH_DATA".equals(intent.getAction())) {
                // mPosition is the last clicked row's index; the adapter is refreshed so the row
                // shows as read.
                mDataList.get(mPosition).isReaded = "Y";
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

            }
        }
    }
}
