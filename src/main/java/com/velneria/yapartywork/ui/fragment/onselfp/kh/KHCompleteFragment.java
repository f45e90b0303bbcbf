/*
 * Shows a paged list of assessment records fetched from the server, with pull-to-refresh,
 * load-more when the list is scrolled to its end, and a reload when UpdateAssessmentDataUtils
 * calls onUpdate. requestData posts a page number and the saved session id through LKPostRequest
 * with mHandler, and the reply returns to getData or requestFail. The fields currentPage,
 * totalPage and isLoad are shared between the scroll handler and those two callbacks. Each reply
 * is merged into mData, which the adapter displays, and tapping a row opens the member list with
 * that row's id and a state flag of "Y".
 */
package com.velneria.yapartywork.ui.fragment.onselfp.kh;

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
import com.velneria.yapartywork.adapter.KHCompleteAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.KHNoCompleteBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.appraisal.last.KHPartyMemberListActivity;
import com.velneria.yapartywork.utils.UpdateAssessmentDataUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Implements the completed-assessment listener interface so that initData can register this
 * fragment with the UpdateAssessmentDataUtils singleton.
 */
public class KHCompleteFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, UpdateAssessmentDataUtils.UpdateCompleteAssesssmentInfer {

    @LKViewInject(R.id.lv_org_relation)
    private ListView lv_org_relation;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private KHCompleteAdapter mAdapter;
    private int count;
    /**
     * Page count taken from the last successful reply; the scroll handler stops requesting once
     * currentPage reaches it.
     */
    private int totalPage;
    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;

    /**
     * Blocks a second load-more while one is pending; onScrollStateChanged sets it and both
     * response callbacks clear it.
     */
    private boolean isLoad = false;

    /**
     * The 1-based page last requested; it is advanced before a load-more and stepped back on
     * failure.
     */
    private int currentPage = 1;


    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private ArrayList<KHNoCompleteBean.KHNoCompleteDataBean> mData = new ArrayList<>();

    @Override
    protected void initView() {
        // The footer holds the status text and progress bar that the scroll and failure handlers
        // toggle.
        initFooterView();
        lv_org_relation.setOnScrollListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }


    @Override
    protected void initData() {
        ((PartyBaseActivity) mActivity).showLoder();
        requestData(1);
        // After this call, onUpdate can trigger a reload of page one from elsewhere.
        UpdateAssessmentDataUtils.getInstance().setUpdateCompleteAssesssmentInfer(this);
        mAdapter = new KHCompleteAdapter(mData, mActivity);
        lv_org_relation.setAdapter(mAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int initFragmentView() {
        return R.layout.fragment_org_relation;
    }


    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        ((PartyBaseActivity) mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);

        // Replies of any other type are dropped once the spinners have been stopped.
        if (msg.obj instanceof KHNoCompleteBean) {

            KHNoCompleteBean obj = (KHNoCompleteBean) msg.obj;
            String level = obj.level;
            // Only level "A" changes the list; "D" exits to login, "E" toasts the server's
            // msgContent, and any other level does nothing.
            if (level.equals("A")) {

                // Page one replaces the list, so refresh and onUpdate results are not appended to
                // old rows; later pages append.
                if (currentPage == 1) {
                    mData.clear();
                }
                CurrentPageObjBean currentPageObjBeen = obj.currentPageObj;
                if (currentPageObjBeen != null) {
                    totalPage = currentPageObjBeen.sumPageCount;
                } else {

                    // Without paging info the result is treated as a single page, so reaching the
                    // end requests nothing more.
                    totalPage = 1;
                }
                ArrayList<KHNoCompleteBean.KHNoCompleteDataBean> dataList = obj.dataList;

                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                } else {
                    // The adapter is still notified below, so an empty first page shows an empty
                    // list.
                    LKToastUtil.showToastShort(mActivity, "暂无数据");
                }
                mAdapter.notifyDataSetChanged();

            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, ""+obj.msgContent);
            }

        }

    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed load-more rolls back. For example, if page 3 fails, currentPage returns to
        // 2 and the footer shows the failure text, so the next scroll to the end asks for page 3
        // again.
        if (currentPage != 1) {
            currentPage -= 1;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity, "网络异常");

    }

    @LKEvent(value = R.id.lv_org_relation,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        Intent intent = new Intent(mActivity,KHPartyMemberListActivity.class);
        // position indexes mData directly; the footer was added as non-selectable, so it does not
        // produce item clicks here.
        intent.putExtra("FINAL_ASSESSMENT_ID",mData.get(position).id);
        // This list sends "Y", while KHNoCompleteFragment sends "N" to the same activity.
        intent.putExtra("ASSESSMENT_STATE","Y");
        mActivity.startActivity(intent);
    }


    /**
     * The parameter shadows the field, so the page sent is always the value the caller passes.
     */
    private void requestData(int currentPage) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("SESSIONID", sessionId);
        hashMap.put("currentPage", currentPage);
        // The reply is parsed as KHNoCompleteBean and reaches getData, or requestFail on error.
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findDoedFinalAchievementsForms", hashMap, KHNoCompleteBean.class, false);
    }


    private void initFooterView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        lv_org_relation.addFooterView(view, null, false);
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes getData clear mData before adding the fresh page.
        currentPage = 1;
        requestData(1);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The check runs on every scroll state change. A load starts only when the last visible
        // position is the final adapter position, which is the footer. For example, with 10 rows
        // plus the footer, getCount is 11 and loading starts once position 10 is visible.
        if (!isLoad && view.getLastVisiblePosition() != 0) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {

                isLoad = true;
                // On the last page the footer is hidden instead of a request being sent; for
                // example, with totalPage 3 and currentPage 3 nothing is requested.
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
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1 && totalItemCount == count + 1) {
            // Hides the footer spinner once the list holds exactly count items plus the footer.
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdate(boolean isUpter) {
        // A false flag is ignored; true reloads page one with the loader shown, and getData then
        // replaces the list.
        if(isUpter){
            currentPage = 1;
            ((PartyBaseActivity) mActivity).showLoder();
            requestData(1);
        }
    }
}
