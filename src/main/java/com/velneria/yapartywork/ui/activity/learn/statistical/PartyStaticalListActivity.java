/*
 * Shows the members of one party branch page by page, with pull-to-refresh and load-more on
 * scroll, and opens a member's study statistics on tap. The branch id and name come from the
 * intent extras set by the two branch pickers. Page 1 is requested at start and on refresh, and
 * later pages are requested when the list is scrolled to its footer. currentPage, totalPage and
 * isLoad are shared by the scroll, reply and failure paths. A reply for page 1 replaces the rows,
 * later replies append to them, and totalPage decides whether another page is asked for.
 */
package com.velneria.yapartywork.ui.activity.learn.statistical;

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
import com.velneria.yapartywork.adapter.PartyLearnStaticalAdapter;
import com.velneria.yapartywork.bean.BranchPartyBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.learn.StudyStatisticsActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 学习统计列表
 */

@LKContentView(R.layout.activity_serial_talk)
public class PartyStaticalListActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    private long startLearnTime;
    private long touchTime;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.lv_party_serial)
    private ListView lv_party_serial;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Footer spinner and status text, found inside the inflated footer layout by initFooterView.
     */
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    /**
     * True while a load-more is pending. It blocks further bottom-of-list triggers until a reply
     * or failure resets it.
     */
    private boolean isLoad = false;
    private ArrayList<BranchPartyBean.BranchPartyDataBean> mDataList = new ArrayList<BranchPartyBean.BranchPartyDataBean>();
    private PartyLearnStaticalAdapter mAdapter;
    private int ccount;
    /**
     * Page last asked for, starting at 1. Refresh resets it, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    private String partyBranchId;//当前支部Id
    private int mPosition;
    private int mBtnPosition;


    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        initFooterView();
        lv_party_serial.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }


    @Override
    protected void initData() {
        showLoder();
        // Both extras are put by LearnChoseBranchActivity and LearnSearchBranchActivity before
        // they start this screen.
        partyBranchId = getIntent().getStringExtra("PARTY_BRANCH_ID");
        String partyName = getIntent().getStringExtra("PARTY_BRANCH_NAME");
        tv_title.setText(partyName);
        requestNoJoinMemberData(1, partyBranchId);
        mAdapter = new PartyLearnStaticalAdapter(mDataList, this, partyName);
        lv_party_serial.setAdapter(mAdapter);
    }


    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        isLoad = false;
        // Stops the pull-to-refresh spinner whether the failed request was a refresh or a
        // load-more.
        swipeRefreshLayout.setRefreshing(false);
        // Only a load-more (page > 1) uses the footer to show the failure. currentPage steps
        // back, so the next scroll asks for the same page again.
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
        if (msg.obj instanceof BranchPartyBean) {
            // Replies for page 1, whether from start or from refresh, discard the old rows first.
            // This happens before the level is checked, so a level D or E reply on page 1 also
            // leaves the list empty.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            BranchPartyBean branchPartyBean = (BranchPartyBean) msg.obj;
            String level = branchPartyBean.level;
            if (level.equals("A")) {
                ArrayList<BranchPartyBean.BranchPartyDataBean> dataList = branchPartyBean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                    // Example: page 1 returns rows, so totalPage is 2. A bottom scroll asks for
                    // page 2. If that page is empty, totalPage becomes 2, and the next bottom
                    // scroll hides the footer without sending a request.
                    totalPage = currentPage + 1;
                } else {
                    totalPage = currentPage;
                    LKToastUtil.showToastShort(this, "暂无数据!");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, branchPartyBean.msgContent + "");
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

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_party_serial)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, StudyStatisticsActivity.class);
        // position indexes mDataList directly. That holds because the list has no header and the
        // footer was added as non-selectable.
        intent.putExtra("PARTY_MEMBER_ID", mDataList.get(position).id);
        startActivity(intent);
    }

    /**
     * 获取支部成员
     *
     * @param page
     */
    private void requestNoJoinMemberData(int page, String partydId) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<>();
        param.put("SESSIONID", sessionid);
        // The page number and branch id select one page of members, and the stored session id goes
        // with it.
        param.put("currentPage", page);
        param.put("branchId", partydId);
        LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/findPartyMembersForBranch", param,
                BranchPartyBean.class, false);
    }


    /**
     * 初始化FooterView
     */
    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // Added with isSelectable false, so tapping the footer never reaches onItemClick. It still
        // counts in getCount(), which the bottom check relies on.
        lv_party_serial.addFooterView(view, null, false);
    }


    @Override
    public void onRefresh() {
        // Only page 1 is requested here. getData then clears the old rows when the reply arrives.
        currentPage = 1;
        requestNoJoinMemberData(1, partyBranchId);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A last visible position of 0 means only the footer row is showing, so the list has no
        // data rows and no load-more starts.
        if (!isLoad && view.getLastVisiblePosition() != 0) {
            // getCount() includes the footer, so this fires once the footer itself is on screen.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                isLoad = true;
                // totalPage stays one page ahead while replies bring rows, so loading stops after
                // the first empty page.
                if (currentPage >= totalPage) {
                    // No request is sent in this branch, so isLoad stays true until a refresh
                    // reply clears it, and further bottom scrolls do nothing.
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    currentPage++;
                    requestNoJoinMemberData(currentPage, partyBranchId);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    private int totalPage;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1) {
            if (totalItemCount == ccount + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records when the screen last came to the foreground.
        startLearnTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.currentTimeMillis();

    }
}
