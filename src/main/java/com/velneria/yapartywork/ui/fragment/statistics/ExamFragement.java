/*
 * Shows a paged, pull-to-refresh list of exam statistics, optionally filtered by a party branch.
 * Each request goes through requestData, which posts the session, page number and branch id.
 * getData and requestFail both handle the reply: they clear the loading state, and on success they
 * either replace the list (page 1) or append to it. onScrollStateChanged loads the next page when
 * the footer row comes into view. currentPage, totalPage and isLoad are shared by the scroll,
 * refresh and reply paths. Tapping the branch label opens SearchLearnBranchActivity, and
 * confirmButton switches the branch and starts again from page 1.
 */
package com.velneria.yapartywork.ui.fragment.statistics;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.ExamAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.ExamStaticalListBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;
import com.velneria.yapartywork.ui.activity.learn.ExamStatisticalActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * @explain:考试统计
 **/
public class ExamFragement extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener,SearchBranchInterfaces.SearchBranch {
    @LKViewInject(R.id.lv_exam)
    private ListView lv_exam;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.tv_input_branch)
    private TextView tv_input_branch;
    /**
     * This is the page most recently requested. A failed request for a later page winds it back by
     * one.
     */
    private int currentPage = 1;
    //标识是否正在加载
    private boolean isLoad = false;
    /**
     * This comes from sumPageCount in the reply, or is 1 when the reply has no page object.
     */
    private int totalPage;

    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    private int count;
    private ArrayList<ExamStaticalListBean.ExamStatisDataBean> mData = new ArrayList<>();
    private ExamAdapter mAdapter;
    private String branchID;
    @Override
    protected void initView() {
        initFooterView();
        lv_exam.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        // When the stored role matches LKOtherFinalList.RMN, the branch selector is hidden, so the
        // list stays on the default branch.
        if(LKPrefUtils.getString("CUROLEDID","").equals(LKOtherFinalList.RMN)){
            tv_input_branch.setVisibility(View.GONE);
        }
        ((PartyBaseActivity)mActivity).showLoder();
        // branchID is still null here, so the first request sends no branch filter.
        requestData(1,branchID);

        mAdapter = new ExamAdapter(mData, mActivity);
        lv_exam.setAdapter(mAdapter);
    }
    @Override
    protected int initFragmentView() {
        return R.layout.fragment_exam_statical;
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        ((PartyBaseActivity) mActivity).dismissLoder();
        // 去掉下拉刷新
        swipeRefreshLayout.setRefreshing(false);
        // Replies of any other type are ignored, but the loader and refresh spinner have already
        // been cleared above.
        if (msg.obj instanceof ExamStaticalListBean) {
            // 上滑加载会继承上次数据，故清空。
            if (currentPage == 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            ExamStaticalListBean bean = (ExamStaticalListBean) msg.obj;
            String level = bean.level;
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObjBean = bean.currentPageObj;
                if (currentPageObjBean != null) {
                    // With 3 pages, scrolling to the end loads pages 2 and 3, and after that the
                    // footer is hidden.
                    totalPage = currentPageObjBean.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<ExamStaticalListBean.ExamStatisDataBean> dataList = bean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                } else {
                    LKToastUtil.showToastShort(mActivity, "暂无数据");
                }
                mAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                // Level "D" sends the user back to the login screen through the application
                // instance.
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, "" + bean.msgContent);
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // The page counter was raised before the request was sent, so it is lowered again, and the
        // next scroll to the end retries the same page.
        if (currentPage != 1) {
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_exam)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sets this flag before opening the per-member statistics screen, passing the tapped
        // member's partyMemberId.
        LKPrefUtils.putBoolean(LKOtherFinalList.IS_NO_EXIT_HOME, true);
        Intent intent=new Intent(mActivity, ExamStatisticalActivity.class);
        // The position maps straight to mData because the footer was added as not selectable.
        intent.putExtra("PARTY_MEMBER_ID",mData.get(position).partyMemberId);
        mActivity.startActivity(intent);
    }
    @LKEvent(R.id.tv_input_branch)
    private void onClick(View v) {
        if(v.getId()==R.id.tv_input_branch){
            Intent intent = new Intent(mActivity, SearchLearnBranchActivity.class);
            // SearchLearnBranchActivity returns the chosen branch with result code 2017, which
            // matches this request code.
            mActivity.startActivityForResult(intent, 2017);
        }
    }
    /** 刷新footview */
    private void initFooterView() {
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // The footer is a list row, so getCount() includes it and getCount()-1 is the footer's
        // position.
        lv_exam.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        // Starts again from the first page, so getData clears the old rows when the reply arrives.
        currentPage = 1;
        requestData(1,branchID);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Fires only when the last visible position is the footer and is not position 0, so an
        // empty list does not trigger paging.
        if (!isLoad && absListView.getLastVisiblePosition() != 0
                && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
            isLoad = true;
            // On the last page, isLoad stays true, so later scrolls to the end do nothing until a
            // new reply resets it.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                // The page is raised before the request; requestFail lowers it again if the
                // request fails.
                requestData(++currentPage,branchID);
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1 && totalItemCount == count + 1) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }
    private void requestData(int page_no,String partyBranchId) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("currentPage", page_no);
        params.put("partyBranchId", partyBranchId);
        // The response is parsed as ExamStaticalListBean, which is the type that getData checks
        // for.
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/findExamProfiles", params, ExamStaticalListBean.class, false);
    }

    @Override
    public void confirmButton(String branchID, String name) {
        tv_input_branch.setText(name);
        // The new branch is stored for later refreshes and page loads.
        this.branchID=branchID;
        //切换
        currentPage=1;
        requestData(1,this.branchID);
    }
}
