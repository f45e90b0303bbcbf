/*
 * Lets the user choose one activity type from a paged, pull-to-refresh list and returns its id and
 * name to the caller. Loading runs the same cycle as the branch list. initData, onRefresh and the
 * scroll listener call requestPData, and getData or requestFail handle the reply, sharing
 * currentPage, totalPage, isLoad and mList. Tapping a row makes it the only checked item. The
 * confirm button then finishes with result code 99 and the chosen type's extras.
 */
package com.velneria.yapartywork.ui.activity.activitis;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.TMCTypeListAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.TMCTypeListBean;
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
 * 活动类型
 */
@LKContentView(R.layout.activity_three_meet_list)
public class BranchActivitisTypeActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    @LKViewInject(R.id.lv_tmc_List)
    private ListView lv_tmc_List;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.iv_add)
    private ImageView iv_add;

    private TMCTypeListAdapter mAdapter;
    private int totalPage, count;
    private boolean isLoad = false;
    private int currentPage = 1;
    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;
    private ArrayList<TMCTypeListBean.TMCListDataBean> mList = new ArrayList<>();
    /**
     * isSupervision is read from the launching intent in initData and is false when the extra is
     * absent.
     */
    private boolean isSupervision;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("活动类型");
        rl_back.setVisibility(View.VISIBLE);
        tv_right_dsc.setVisibility(View.VISIBLE);
        iv_add.setVisibility(View.GONE);
        tv_right_dsc.setText("确定");
        initFooterView();
        lv_tmc_List.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        lv_tmc_List.addFooterView(view, null, false);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_tmc_List)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single selection: tapping position 2 sets isCheck on item 2 and clears it on every other
        // item. The footer is not selectable, so the position always indexes mList.
        for (int i = 0; i < mList.size(); i++) {
            if (position == i) {
                mList.get(i).isCheck = true;
            } else {
                mList.get(i).isCheck = false;
            }

        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The first page is requested before the adapter is created, so getData relies on the
        // reply arriving after initData has returned.
        isSupervision = getIntent().getBooleanExtra(LKOtherFinalList.IS_SUPERVISION, false);

        showLoder();
        requestPData(1);
        mAdapter = new TMCTypeListAdapter(mList, this);
        lv_tmc_List.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // A failed next-page load moves currentPage back by one, so the next scroll to the bottom
        // asks for the same page again. A failure on page 1 only shows the toast.
        if (currentPage != 1) {
            currentPage -= 1;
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
        if (msg.obj instanceof TMCTypeListBean) {
            // A page-1 reply from initData or a refresh replaces the list, and this also drops any
            // earlier selection. Later pages are appended.
            if (currentPage == 1) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            TMCTypeListBean list = (TMCTypeListBean) msg.obj;

            String str = list.level;
            // "A" loads rows, "D" exits to login and "E" shows the server's message. Any other
            // level changes nothing.
            if (str.equals("A")) {

                CurrentPageObjBean pagination = list.currentPageObj;
                if (pagination != null) {
                    totalPage = pagination.sumPageCount;
                } else {
                    // Without pagination, totalPage is 1, so no next page is ever requested.
                    totalPage = 1;
                }
                ArrayList<TMCTypeListBean.TMCListDataBean> tasks = list.dataList;
                if (tasks != null && tasks.size() > 0) {
                    mList.addAll(tasks);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (str.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (str.equals("E")) {
                LKToastUtil.showToastShort(this, "" + list.msgContent);
            }
        }
    }

    /**
     * 请求活动类型列表
     */
    private void requestPData(int currentPage) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        // Only the session and the page number are sent, and no branch filter is applied.
        params.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findBranchActivitieTypes", params, TMCTypeListBean.class, false);
    }

    @LKEvent({R.id.rl_right_btn, R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_right_btn:
                String typeId = null, typeName = null;
                // The loop keeps the last checked item. onItemClick leaves at most one item
                // checked, so that is the selected row.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck) {
                        typeId = mList.get(i).id;
                        typeName = mList.get(i).type;
                    }
                }

                // If nothing is checked, or the checked item has an empty id or name, a toast is
                // shown and the screen stays open.
                if (!TextUtils.isEmpty(typeId) && !TextUtils.isEmpty(typeName)) {
                    LKLogUtils.e("党员类型==" + typeName);
                    Intent intent = new Intent(this, SendActivitisActivity.class);
                    intent.putExtra(LKOtherFinalList.SUPERVISION_TYPE_ID, typeId);
                    intent.putExtra(LKOtherFinalList.SUPERVISION_TYPE_NAME, typeName);
                    // This intent only carries the result back to the caller. setResult does not
                    // start SendActivitisActivity. The caller reads the type from the two
                    // LKOtherFinalList extras with result code 99.
                    setResult(99, intent);
                    finish();
                } else {
                    LKToastUtil.showToastShort(this, "所选内容不能为空");
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The page counter resets to 1 so that getData replaces the rows instead of appending to
        // them.
        currentPage = 1;
        requestPData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer is counted, so with 8 rows the count is 9 and loading starts when position 8
        // becomes the last visible row. A position of 0 means only the footer is shown, and that
        // case is skipped.
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoad = true;
            // On the last page the footer text and progress bar are hidden. isLoad stays set, so
            // later scrolls make no request until a refresh reply clears it.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                currentPage += 1;
                requestPData(currentPage);
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1 && totalItemCount == (count + 1)) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

}
