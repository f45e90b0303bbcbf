/*
 * Shows a paged list of learning statistics, optionally filtered by party branch, with
 * pull-to-refresh and load-more on scroll. Every request goes through requestXXData, and replies
 * come back into getData or requestFail. Those two share currentPage, totalPage, isLoad and mData
 * with the scroll and refresh callbacks. A reply for page 1 replaces the list, while replies for
 * later pages append to it. A chosen branch arrives through confirmButton, after initData
 * registers the fragment with SearchBranchInterfaces, and every later refresh and page request
 * reuses it.
 */
package com.velneria.yapartywork.ui.fragment.statistics;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.StudyAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.StudyStatisObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class StudyFragement extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, SearchBranchInterfaces.SearchBranch {

    @LKViewInject(R.id.lv_exam)
    private ListView lv_exam;

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @LKViewInject(R.id.tv_input_branch)
    private TextView tv_input_branch;

    /**
     * Set when a load-more starts and cleared by each reply or failure, so a bottom scroll cannot
     * start another page request while one is pending.
     */
    private boolean isLoad = false;
    /**
     * Page count from the last successful reply; it stays 0 until then, so a scroll before the
     * first reply starts no page request.
     */
    private int totalPage;
    /**
     * Page asked for by the latest request; getData treats a value of 1 as a signal to replace
     * mData rather than extend it.
     */
    private int currentPage = 1;
    private int count;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    private ArrayList<StudyStatisObj.StudyStatisDataBean> mData = new ArrayList<>();
    private StudyAdapter mAdapter;
    /**
     * Null until confirmButton sets it, so requests made before a branch is chosen carry a null
     * partyBranchId.
     */
    private String branchID;

    @Override
    protected void initView() {
        // The footer views must exist before any scroll callback touches pull_to_refresh_progress
        // or tv_refresh_title.
        initFooterView();
        lv_exam.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        // Registers this fragment as the receiver of confirmButton calls from the branch search
        // flow.
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
        // The branch selector is hidden when the stored CUROLEDID value equals
        // LKOtherFinalList.RMN.
        if (LKPrefUtils.getString("CUROLEDID", "").equals(LKOtherFinalList.RMN)){
            tv_input_branch.setVisibility(View.GONE);
        }
        ((PartyBaseActivity) mActivity).showLoder();
        // The loader shown above is closed by getData or requestFail when this first page returns.
        requestXXData(1,branchID);
        // The adapter holds mData itself, so later changes to that list appear after
        // notifyDataSetChanged.
        mAdapter = new StudyAdapter(mData,mActivity);
        lv_exam.setAdapter(mAdapter);
    }

    @Override
    protected int initFragmentView() {
        return R.layout.fragment_exam_statical;
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad =false;
        ((PartyBaseActivity) mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof StudyStatisObj) {
            // Page 1 replies come from initial load, refresh or a new branch, so old rows are
            // dropped first.
            if (currentPage==1){
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            StudyStatisObj obj = (StudyStatisObj) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = obj.currentPageObj;
                if (currentPageObj!=null) {
                    // Without paging info the result counts as a single page, which stops further
                    // load-more requests.
                    totalPage = currentPageObj.sumPageCount;
                }else {
                    totalPage = 1;
                }
                ArrayList<StudyStatisObj.StudyStatisDataBean> dataList = obj.dataList;
                if (dataList != null&&dataList.size()>0) {
                   mData.addAll(dataList);
                }else {
                    // The empty-data toast also appears when a later page comes back empty.
                    LKToastUtil.showToastShort(mActivity,"暂无数据");
                }
                mAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                //token失效 退出登录
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, "" + obj.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        isLoad =false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1) {
            // Rolls back the page that failed so the next bottom scroll retries it; e.g. a failed
            // page 3 leaves currentPage at 2, and the next scroll asks for page 3 again.
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity,"网络异常");
    }

    @LKEvent(R.id.tv_input_branch)
    private void onClick(View v){
        if (v.getId()==R.id.tv_input_branch){
            //选择支部
            Intent intent = new Intent(mActivity,SearchLearnBranchActivity.class);
            mActivity.startActivityForResult(intent,2017);
        }
    }

    private void initFooterView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // The footer is not selectable but counts in getCount, which the bottom check in
        // onScrollStateChanged relies on.
        lv_exam.addFooterView(view, null, false);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getData replace the rows instead of appending.
        currentPage = 1;
        requestXXData(1,branchID);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With no rows only the footer sits at position 0, so this guard skips load-more on an
        // empty list. With 10 rows plus footer, getCount is 11, and reaching the bottom means last
        // visible position 10.
        if (!isLoad && view.getLastVisiblePosition() != 0) {
            if (view.getLastVisiblePosition() == view.getCount()-1) {  //滑动到了底部
                isLoad = true;
                // On the last page the footer is hidden instead of starting a request.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                }else {
                    // Incremented before the request so the reply is appended, not treated as page
                    // 1.
                    currentPage++;
                    requestXXData(currentPage,branchID);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount>1){
            if (totalItemCount==count+1){
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求接口查询学习情况
     *
     * @param currentPage
     */
    private void requestXXData(int currentPage, String partyBranchId) {
        // Each request sends the stored session id with the page number and branch id.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("currentPage", currentPage);
        params.put("partyBranchId",partyBranchId);
        LKPostRequest.getData(mHandler, "https://service.example/pmc/mobile/findLearningProfiles", params, StudyStatisObj.class, false);
    }

    @Override
    public void confirmButton(String regionBranchID, String branchName) {
        tv_input_branch.setText(branchName);
        // Storing the id makes later refreshes and page loads keep this branch filter.
        branchID = regionBranchID;
        currentPage = 1;
        requestXXData(1,regionBranchID);
    }

}
