/*
 * Shows the party members of one branch as a paged list with pull-to-refresh and load-more at the
 * bottom. initData takes the branch name and id from the launching intent and requests page 1,
 * getData merges each returned page into mDataList, which backs the adapter, and
 * onScrollStateChanged asks for the next page. The fields currentPage, totalPage and isLoad are
 * shared by these callbacks so that only one page load runs at a time and paging stops once a page
 * comes back empty. Tapping a row opens PartyPMActivity for that member.
 */
package com.velneria.yapartywork.ui.activity.manager;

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
import com.velneria.yapartywork.adapter.PMCheckResultAdapter;
import com.velneria.yapartywork.bean.PMCheackPartyMember;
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
 * @description: 党务管理查询结果页
 */

@LKContentView(R.layout.activity_pm_check_result)
public class CheckResultActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.lv_search_result)
    private ListView lv_search_result;
    @LKViewInject(R.id.tv_branch_name)
    private TextView tv_branch_name;

    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;

    /**
     * Set when a bottom-of-list load starts and cleared only in getData and requestFail, so a
     * second scroll to the bottom is ignored while a page is in flight.
     */
    private boolean isLoad = false;//列表是否正在加载
    /**
     * The server gives no page count. getData sets totalPage one past currentPage after a
     * non-empty page and equal to it after an empty one, so paging runs until the first empty
     * page. It starts at 0, so before any response a bottom hit takes the end branch.
     */
    private int currentPage = 1, totalPage, count;
    private String branchName, branchID, type;

    private PMCheckResultAdapter mAdapter;
    private ArrayList<PMCheackPartyMember.PartyMemberDataListBean> mDataList;

    {
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党籍管理");
        rl_back.setVisibility(View.VISIBLE);
        initFooterView();
        lv_search_result.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }


    @Override
    protected void initData() {
        branchName = getIntent().getStringExtra("BRANCH_NAME");
        branchID = getIntent().getStringExtra("BRANCH_ID");
        // getData calls mAdapter.notifyDataSetChanged, so the adapter created below must exist
        // before this response is handled.
        requestData(1, branchID);
        mAdapter = new PMCheckResultAdapter(mDataList, this, branchName);
        lv_search_result.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Page 1 has nothing to roll back. For later pages the counter is decremented so the next
        // scroll to the bottom asks for the same page again: a failed page 3 leaves currentPage at
        // 2.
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
        if (msg.obj instanceof PMCheackPartyMember) {
            // A refresh resets currentPage to 1, so the old rows are dropped here before the new
            // first page is merged.
            if (currentPage == 1) {//第一页数据
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            PMCheackPartyMember bean = (PMCheackPartyMember) msg.obj;
            String level = bean.level;
            if (level.equals("A")) {
                PMCheackPartyMember.CurPartyBranchObj branchObj = bean.curPartyBranch;
                if (branchObj != null) {
                    this.branchName = branchObj.name;
                    this.type = branchObj.type;
                }
                ArrayList<PMCheackPartyMember.PartyMemberDataListBean> list = bean.partyMembers;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Each manager is inserted at index 0, so managers come before other
                        // members and in reverse of the server order: a page [m1, x, m2], where m1
                        // and m2 are managers, becomes [m2, m1, x]. On later pages, managers also
                        // move ahead of rows loaded earlier.
                        if (!TextUtils.isEmpty(list.get(i).isManager) && list.get(i).isManager.equals("Y")) {//如果里面有一个管理员
                            mDataList.add(0, list.get(i));
                        } else {//其他人
                            mDataList.add(list.get(i));
                        }
                    }
                    // The count is the size of the whole accumulated list, not of this page.
                    tv_branch_name.setText(branchName + "(" + mDataList.size() + "人)");
                    mAdapter.notifyDataSetChanged();
                    // For example, a non-empty page 2 gives totalPage 3, which allows a request
                    // for page 3. If page 3 is empty, totalPage becomes 3 and the next bottom hit
                    // stops.
                    totalPage = currentPage + 1;
                } else {
                    totalPage = currentPage;
                    LKToastUtil.showToastShort(this, "暂无数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, bean.msgContent + "");
            }
        }
    }

    private void initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        lv_search_result.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestData(1, branchID);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断是否滚动到底部
        boolean scrollEnd = false;
        // getCount includes the footer, so this is true when the footer row is visible. The != 0
        // test keeps an empty list, whose only row is the footer, from starting a load.
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            scrollEnd = true;
        }
        if (scrollEnd) {
            isLoad = true;
            // isLoad stays true in this branch, so later bottom hits do nothing until a response
            // or failure clears it.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                currentPage += 1;
                requestData(currentPage, branchID);
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //刚打开页面时，ListView数据还未加载出来
        if (totalItemCount <= 1) return;
        //当ListView滚动时，所有数据都显示完成，此时要隐藏加载中提示
        if (totalItemCount == count + 1) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }

    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_search_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PartyPMActivity.class);
        // position indexes mDataList directly, which holds because the list has no header views.
        intent.putExtra("PATY_MEMBER_INFO", mDataList.get(position));
        intent.putExtra("PM_BRANCH_NAME", branchName);
        // type is null unless a response carried a curPartyBranch.
        intent.putExtra("PM_ORG_TYPE", type);
        startActivity(intent);
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void requestData(int currentPage, String branchId) {
        String url = "https://server.example/pmc/mobile/findBranchAndMembersForBranchId";
        // An absent session id is sent as an empty string.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("SESSIONID", sessionId);
        param.put("currentPage", currentPage);
        param.put("branchId", branchId);
        LKPostRequest.getData(mHandler, url, param, PMCheackPartyMember.class, false);
    }
}
