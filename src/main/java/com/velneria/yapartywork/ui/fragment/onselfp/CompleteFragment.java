/*
 * Shows a paged list of appraisal forms that can be pulled to refresh, and opens a form's detail
 * screen when it is tapped. initView adds the footer and listeners, and initData shows the loader,
 * asks for page 1 and attaches the adapter over mData. Each reply comes back through getData or
 * requestFail. Those methods share currentPage, totalPage and isLoad with the scroll and refresh
 * handlers. Swipe refresh and onUpdate go back to page 1, and reaching the footer asks for the
 * next page. Page 1 replaces the list and later pages are appended to it.
 */
package com.velneria.yapartywork.ui.fragment.onselfp;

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
import com.velneria.yapartywork.adapter.AppraisalListAdapter;
import com.velneria.yapartywork.bean.JXAppraisalBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.appraisal.JXAppraisalInfoActivity;
import com.velneria.yapartywork.utils.UpdateAssessmentDataUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class CompleteFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener, UpdateAssessmentDataUtils.UpdateCompleteAssesssmentInfer{

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @LKViewInject(R.id.lv_org_relation)
    private ListView lv_org_relation;

    /**
     * The adapter is given this list, so it must be changed in place and then followed by
     * notifyDataSetChanged, never replaced.
     */
    private ArrayList<JXAppraisalBean.JXAppraisalDataBean> mData = new ArrayList<>();
    private AppraisalListAdapter mAdapter;

    /**
     * The 1-based page of the newest request; it is raised before a load-more request and stepped
     * back if that request fails.
     */
    private int currentPage = 1;
    /**
     * The page count from the last successful reply; it stays 0 until then, so scrolling to the
     * bottom requests nothing before page 1 arrives.
     */
    private int totalPage;

    private int count;

    /**
     * Set when the bottom is reached and cleared by every reply or failure, so repeated
     * scroll-state events do not start overlapping page requests.
     */
    private boolean isLoad = false;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;

    @Override
    protected void initView() {

        initFooterView();

        lv_org_relation.setOnScrollListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));

    }

    @Override
    protected void initData() {
        // Registers with the shared singleton so that another screen can make this list reload
        // through onUpdate.
        UpdateAssessmentDataUtils.getInstance().setUpdateCompleteAssesssmentInfer(this);
        ((PartyBaseActivity) mActivity).showLoder();
        // The reply is handled in getData, which uses mAdapter, so the adapter must exist before
        // any reply is processed.
        requestData(1);
        mAdapter = new AppraisalListAdapter(mData, mActivity);
        lv_org_relation.setAdapter(mAdapter);
    }

    @Override
    protected int initFragmentView() {
        return R.layout.fragment_org_relation;
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // The loader, the refresh spinner and the load guard are reset before the reply is
        // checked, so the screen does not stay busy whatever arrives.
        isLoad = false;
        ((PartyBaseActivity) mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof JXAppraisalBean) {

            // currentPage is 1 after the first load, a swipe refresh or onUpdate, so old rows are
            // dropped and the reply replaces the list rather than adding duplicates.
            if (currentPage == 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            JXAppraisalBean beanInfo = (JXAppraisalBean) msg.obj;
            String level = beanInfo.level;
            // "A" is handled as success with paging data, "D" sends the user back to login and "E"
            // shows the server's message; any other level leaves the list as it is.
            if (level.equals("A")) {
                if (beanInfo.currentPageObj != null) {
                    totalPage = beanInfo.currentPageObj.sumPageCount;
                }else {
                    // With no paging info, the reply is treated as the only page.
                    totalPage = 1;
                }

                if (beanInfo.dataList != null && beanInfo.dataList.size() > 0) {
                    mData.addAll(beanInfo.dataList);
                } else {
                    LKToastUtil.showToastShort(mActivity, "暂无数据");
                }
                mAdapter.notifyDataSetChanged();

            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, "" + beanInfo.msgContent);
            }

        }
    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // A failed load-more rolls the page back so that the next scroll to the bottom asks for
        // the same page again; for example, a failure on page 3 leaves currentPage at 2.
        if(currentPage != 1) {
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity, "网络异常");

    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_org_relation)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){

        Intent intent = new Intent(mActivity, JXAppraisalInfoActivity.class);
        // The list has no header, and the footer does not raise item clicks, so position indexes
        // mData directly.
        intent.putExtra("FINAL_ASSESSMENT_ID", mData.get(position).formId);
        mActivity.startActivity(intent);
    }

    private void requestData(int currentPage) {

        // The only POST parameters are the stored session id (empty if there is none) and the page
        // number.
        String sesssionId = LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("SESSIONID", sesssionId);
        param.put("currentPage", currentPage);

        String  url =  "https://party-work.example/pmc/mobile/findMyToedFinalAchievementsForms";

        // The reply is parsed into JXAppraisalBean and passed to mHandler, and from there it
        // reaches getData or requestFail.
        LKPostRequest.getData(mHandler, url , param, JXAppraisalBean.class, false);

    }

    /**
     * 添加底部刷新布局
     */
    private void initFooterView() {
        View footView = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footView.findViewById(R.id.tv_refresh_title);
        // The footer is added as not selectable, so tapping it raises no item click.
        lv_org_relation.addFooterView(footView, null, false);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestData(currentPage);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This runs only when the footer row is the last one visible. With 10 rows plus the
        // footer, getCount() is 11, so position 10 triggers it. Position 0 is excluded so that an
        // empty list showing only the footer does not count.
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            // 加载更多
            isLoad = true;
            // On the last page the footer is hidden and no request is sent; for example,
            // currentPage 2 of totalPage 2.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
                return;
            } else {
                // The pre-increment means the field already names the page in flight when its
                // reply reaches getData.
                requestData(++currentPage);
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1) {
            if (totalItemCount == count + 1) {

                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUpdate(boolean isUpdate) {
        if(isUpdate){
            // Going back to page 1 makes getData clear the list before it adds the fresh rows.
            currentPage = 1;
            ((PartyBaseActivity) mActivity).showLoder();
            requestData(currentPage);
        }
    }
}
