/*
 * Lists the meeting types page by page so the user can tick one, then returns the ticked type's id
 * and name to the calling activity. requestPData posts the session id and page number through
 * LKPostRequest with mHandler and TMCTypeListBean as the reply type. getData fills mList for
 * TMCTypeListAdapter, and onItemClick keeps exactly one isCheck flag set. The confirm button
 * returns the result with code 131 when the IS_SUPERVISION extra was true, otherwise with code
 * 123. Paging shares currentPage, totalPage and isLoad between scrolling, refresh and the reply
 * handlers, as in the branch list screen.
 */
package com.velneria.yapartywork.ui.activity.threeclass;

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
import com.velneria.yapartywork.ui.activity.daily.SupervisionActivity;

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
 * <p>描述：三会一课类型选择界面
 */

@LKContentView(R.layout.activity_three_meet_list)
public class TMCTypeListActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.lv_tmc_List)
    private ListView lv_tmc_List;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.iv_add)
    private ImageView iv_add;
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    private TMCTypeListAdapter mAdapter;
    private ArrayList<TMCTypeListBean.TMCListDataBean> mList = new ArrayList<>();
    private boolean isLoad = false;
    /**
     * Read once in initData. It picks the result code and intent class used by the confirm button.
     */
    private boolean isSupervision;
    private int currentPage = 1;
    private int totalPage, count;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("三会一课");
        rl_back.setVisibility(View.VISIBLE);
        tv_right_dsc.setVisibility(View.VISIBLE);
        // The add button is hidden and the right text becomes a confirm label whose click is
        // handled in onClick.
        iv_add.setVisibility(View.GONE);
        tv_right_dsc.setText("确定");
        initFooterView();
        lv_tmc_List.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    private void initFooterView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) inflate.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) inflate.findViewById(R.id.tv_refresh_title);
        // The footer is not selectable, so onItemClick positions stay within mList.
        lv_tmc_List.addFooterView(inflate, null, false);
    }

    /**
     * 设置点击时候 选项的状态
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_tmc_List)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single choice: the clicked row becomes checked and every other row is unchecked, so at
        // most one item has isCheck set when confirming.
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

        isSupervision = getIntent().getBooleanExtra(LKOtherFinalList.IS_SUPERVISION, false);
        showLoder();
        // The adapter is set right after this request is posted. getData notifies it, so the reply
        // must be handled only after initData finishes.
        requestPData(1);
        mAdapter = new TMCTypeListAdapter(mList, this);
        lv_tmc_List.setAdapter(mAdapter);

    }

    protected void requestFail(Message msg) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Undoes the ++currentPage from onScrollStateChanged. Example: if page 3 fails,
        // currentPage returns to 2 and the next bottom scroll retries page 3.
        if (currentPage != 1) {
            currentPage--;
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
            TMCTypeListBean TMCListsBean = (TMCTypeListBean) msg.obj;
            String level = TMCListsBean.level;
            if (level.equals("A")) {
                // Unlike the branch list screen, the list is cleared only for an "A" reply on page
                // 1, so a "D" or "E" reply leaves the current rows in place.
                if (currentPage == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                CurrentPageObjBean pageObj = TMCListsBean.currentPageObj;
                if (pageObj != null) {
                    // This bounds loading of further pages in onScrollStateChanged.
                    totalPage = pageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<TMCTypeListBean.TMCListDataBean> dataList = TMCListsBean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }


            } else if (level.equals("D")) {//exit to login
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, TMCListsBean.msgContent + "");
            }
        }
    }

    /*
     * 请求类型列表数据
     */
    private void requestPData(int currentPage) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/findThreelessonsTypes", map, TMCTypeListBean.class, false);
    }


    @LKEvent(value = {R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                String id = null, name = null;
                // The loop scans the whole list and keeps the last checked row. onItemClick allows
                // only one, so this yields that row, or null id and name when nothing is ticked.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck) {
                        id = mList.get(i).id;
                        name = mList.get(i).type;

                    }
                }
                // Both branches check the same fields and send the same extras. They differ in
                // result code, 131 or 123, and in the class written into the result intent.
                if (isSupervision) {
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                        Intent intent = new Intent(this, SupervisionActivity.class);
                        intent.putExtra(LKOtherFinalList.SUPERVISION_TYPE_ID, id);
                        intent.putExtra(LKOtherFinalList.SUPERVISION_TYPE_NAME, name);
                        // The intent only carries data back through setResult, so
                        // SupervisionActivity is not started here.
                        setResult(131, intent);
                        finish();
                    } else {
                        LKToastUtil.showToastShort(this, "所选内容不能为空");
                    }
                } else {
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                        LKLogUtils.e("党员类型==" + name);
                        Intent intent = new Intent(this, EditTMCActivity.class);
                        intent.putExtra(LKOtherFinalList.SUPERVISION_TYPE_ID, id);
                        intent.putExtra(LKOtherFinalList.SUPERVISION_TYPE_NAME, name);
                        // The result goes back to the caller with code 123, and EditTMCActivity is
                        // not started by this intent.
                        setResult(123, intent);
                        finish();
                    } else {
                        LKToastUtil.showToastShort(this, "所选内容不能为空");
                    }

                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        currentPage = 1;
        requestPData(currentPage);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {
            int lastVisiblePosition = view.getLastVisiblePosition();
            // Example: 15 types plus the footer give a getCount of 16, so the end is reached at
            // last visible position 15. Position 0 is excluded so a list holding only the footer
            // does not trigger a load.
            if (lastVisiblePosition != 0 && lastVisiblePosition == view.getCount() - 1) {
                isLoad = true;
                // With no further page, isLoad stays true, so the bottom check is skipped until a
                // refresh reply clears it.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // Pre-increments the page before the request. A failure restores it in
                    // requestFail.
                    requestPData(++currentPage);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1 && totalItemCount == count + 1) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }


}
