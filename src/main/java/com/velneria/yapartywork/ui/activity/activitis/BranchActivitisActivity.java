/*
 * Shows a paged, pull-to-refresh list of branch activities for the selected branch, and opens an
 * activity's detail screen when a row is tapped. initData, onRefresh, the scroll listener and the
 * two branch-selection callbacks (onActivityResult and confirmButton) all call requestData. The
 * base class's handler then delivers the reply to getData or requestFail. All of these paths share
 * currentPage, totalPage, isLoad and mList. A page-1 reply replaces the list, and later pages are
 * appended to it. Scrolling onto the footer asks for the next page until totalPage is reached, and
 * isLoad blocks a second scroll-triggered request while one is still pending.
 */
package com.velneria.yapartywork.ui.activity.activitis;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.velneria.yapartywork.adapter.BranchActivitisAdapter;
import com.velneria.yapartywork.bean.BranchActivitisListBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;
import com.velneria.yapartywork.ui.activity.activitis.range.ChoseActivitisBranchActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 支部活动列表
 */
@LKContentView(R.layout.activity_branch_activitis)
public class BranchActivitisActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, SearchBranchInterfaces.SearchBranch {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_branch)
    private TextView tv_branch;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.lv_branch_acivits)
    private ListView lv_branch_acivits;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.iv_add)
    private ImageView iv_add;

    private BranchActivitisAdapter mAdapter;
    private int totalPage, count;
    /**
     * isLoad is set by the scroll listener before it checks for a next page, and only the two
     * reply handlers clear it. While it is set, further scroll events do nothing.
     */
    private boolean isLoad = false, branhcID;
    /**
     * currentPage is 1-based. The scroll listener advances it before sending a request, and
     * requestFail steps it back if that request fails.
     */
    private int currentPage = 1;
    /**
     * branchID stays null until a branch is picked, and requestData sends it as it is.
     */
    private String branchID;
    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;
    /**
     * mList is the adapter's backing list, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BranchActivitisListBean.BranchActivitisDataBean> mList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("支部活动");
        iv_rignt.setVisibility(View.VISIBLE);
        rl_back.setVisibility(View.VISIBLE);
        iv_rignt.setImageResource(R.mipmap.icon_wsearch);
        initFooterView();
        lv_branch_acivits.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_branch_acivits)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mList directly. There is no header, and the footer was added as not
        // selectable, so taps on the footer never reach this method.
        Intent intent = new Intent(this, BranchActivitisDetialActivity.class);
        intent.putExtra("TMC_DETIAL_ID", mList.get(position).id);
        startActivity(intent);
    }

    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // Passing false for isSelectable keeps the footer out of item clicks, so list positions
        // always match mList indices.
        lv_branch_acivits.addFooterView(view, null, false);
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed next-page load rolls back. For example, if a scroll moves currentPage from
        // 2 to 3 and the request fails, it returns to 2, so the next scroll to the bottom requests
        // page 3 again.
        if (currentPage != 1) {
            currentPage -= 1;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }


    /**
     * 支部活动列表返回
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof BranchActivitisListBean) {
            if (currentPage == 1) {
                // A page-1 reply replaces the rows, which is how refresh and a branch change
                // discard the old contents. Replies for later pages skip this step and append.
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            BranchActivitisListBean list = (BranchActivitisListBean) msg.obj;

            String str = list.level;
            // The reply's level decides the outcome. "A" carries data, "D" sends the user back to
            // login, and "E" shows the server's message. Any other level leaves the list as it is.
            if (str.equals("A")) {

                CurrentPageObjBean pagination = list.currentPageObj;
                if (pagination != null) {
                    totalPage = pagination.sumPageCount;
                } else {
                    // When the reply has no pagination object, totalPage is 1, so the scroll
                    // listener never asks for another page.
                    totalPage = 1;
                }
                ArrayList<BranchActivitisListBean.BranchActivitisDataBean> tasks = list.dataList;
                // An empty page keeps the rows already shown and only shows a toast.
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
     * 请求支部活动列表
     *
     */
    private void requestData(int currentPage) {

        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        // This parameter shadows the currentPage field. Callers pass either 1 or the value the
        // field has just been advanced to.
        params.put("currentPage", currentPage);
        params.put("partyBranchId", branchID);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findBranchActivities", params, BranchActivitisListBean.class, false);
    }

    @Override
    protected void initData() {
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
        String orderLevel = LKPrefUtils.getString("CUROLEDID", "");
        // The add button stays visible only when the stored role equals LKOtherFinalList.RPOME.
        if (!orderLevel.equals(LKOtherFinalList.RPOME)) {
            iv_add.setVisibility(View.GONE);
        }
        String groupName = LKPrefUtils.getString("GROUP_NAME", "");
        tv_branch.setText(groupName);
        showLoder();
        // The request is sent before mAdapter exists. Because getData uses mAdapter, the reply
        // must be handled after initData has returned.
        requestData(1);
        mAdapter = new BranchActivitisAdapter(mList, this);
        lv_branch_acivits.setAdapter(mAdapter);
    }

    @LKEvent({R.id.rl_right_btn, R.id.iv_add, R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                Intent intent = new Intent(this, ChoseActivitisBranchActivity.class);
                // Request code 34 is matched in onActivityResult, and the result must also be 34
                // for the branch to change.
                startActivityForResult(intent, 34);
                break;

            case R.id.iv_add:
                Intent intent1 = new Intent(this, SendActivitisActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 34 && resultCode == 34) {
            //选中的支部id
            branchID = data.getStringExtra("QUERY_BRANCH_ID");
            String mSelectBranchName = data.getStringExtra("QUERY_BRANCH_NAME");
            tv_branch.setText(mSelectBranchName);
            // Resetting to page 1 and clearing straight away removes the previous branch's rows
            // before the new reply arrives. getData then fills the list because currentPage is 1.
            currentPage = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            showLoder();
            requestData(1);
        }
    }

    @Override
    public void confirmButton(String response, String mSelectBranchName) {
        // The search-branch callback reaches this method through the registration in initData. It
        // resets the list the same way as onActivityResult does.
        branchID = response;
        tv_branch.setText(mSelectBranchName);
        currentPage = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        showLoder();
        requestData(1);
    }

    @Override
    public void onRefresh() {
        // A refresh does not clear mList here. The old rows stay on screen until the page-1 reply
        // replaces them in getData.
        currentPage = 1;
        requestData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the footer, so the bottom is reached when the footer is the last
        // visible row. For example, with 10 rows the count is 11 and the check passes at position
        // 10. A position of 0 means the footer is the only row, and that case is skipped.
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoad = true;
            // With currentPage 3 and totalPage 3, the footer is hidden and no request is sent.
            // isLoad stays set, so later scrolls do nothing until a reply clears it.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                currentPage += 1;
                requestData(currentPage);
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
