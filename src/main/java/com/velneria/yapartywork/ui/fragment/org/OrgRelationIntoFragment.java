/*
 * Shows relation transfers requested with type "IN" as a paged list with pull-to-refresh and
 * load-more on scroll. initData shows the loader and asks for page 1. Scrolling the footer into
 * view asks for the next page. Each reply is handled in getData and each failure in requestFail.
 * Both stop the loader and the swipe spinner and clear isLoad. currentPage, totalPage and isLoad
 * are shared by the scroll, refresh and reply handlers. A page-1 reply replaces mData, while later
 * pages append to it. Tapping a row opens the detail screen with that row's bean.
 */
package com.velneria.yapartywork.ui.fragment.org;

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
import com.velneria.yapartywork.adapter.OrgRelationAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.OrgRelationBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.org.OrgThroughDetialActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class OrgRelationIntoFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener{
    @LKViewInject(R.id.lv_org_relation)
    private ListView lv_org_relation;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private int count;
    /**
     * Set when a next-page load starts and cleared in getData and requestFail, so scroll events
     * during a load do not send a second request.
     */
    private boolean isLoad = false;
    /**
     * Page of the latest request, starting at 1; requestFail steps it back when a later page
     * fails.
     */
    private int currentPage = 1;
    /**
     * Page count from the last "A" reply; it is 0 until one arrives, so reaching the end before
     * then requests nothing.
     */
    private int totalPage;
    private OrgRelationAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; rows are added here and the adapter is then told to
     * redraw.
     */
    private ArrayList<OrgRelationBean.OrgRelationDataBean> mData = new ArrayList<>();
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    @Override
    protected int initFragmentView() {
        return R.layout.fragment_org_relation;
    }

    @Override
    protected void initView() {
        // The footer views are created first so the scroll and failure handlers can update them.
        initFooterView();
        lv_org_relation.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        ((PartyBaseActivity)mActivity).showLoder();
        requestData(1);
        // The adapter wraps mData, the same list that getData fills.
        mAdapter = new OrgRelationAdapter(mData, mActivity, 2);
        lv_org_relation.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Cleared for every reply, whatever its level, so a later scroll can start the next load.
        isLoad = false;
        ((PartyBaseActivity)mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if(msg.obj instanceof OrgRelationBean){
            // A page-1 reply, from the first load or a pull-to-refresh, replaces the list instead
            // of appending to it.
            if(currentPage == 1){
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            OrgRelationBean orgRelationBean = (OrgRelationBean) msg.obj;
            String level = orgRelationBean.level;
            // Only level "A" reads the paging data and rows; "D" sends the user to login, and "E"
            // shows the server's message.
            if(level.equals("A")){
                CurrentPageObjBean currentPageObj = orgRelationBean.currentPageObj;
                if(currentPageObj != null){
                    totalPage = currentPageObj.sumPageCount;
                }else{
                    // A reply with no page object is treated as the only page, so scrolling asks
                    // for no more.
                    totalPage = 1;
                }
                ArrayList<OrgRelationBean.OrgRelationDataBean> dataList = orgRelationBean.dataList;
                if(dataList != null && dataList.size() > 0){
                    mData.addAll(dataList);
                }else{
                    // An empty page shows a short toast and adds nothing to the list.
                    LKToastUtil.showToastShort(mActivity, "暂无数据");
                }
                mAdapter.notifyDataSetChanged();
            }else if(level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){
                LKToastUtil.showToastShort(mActivity, orgRelationBean.msgContent+"");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity)mActivity).dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // A failed later page is undone: if page 3 fails, currentPage goes back to 2, so the next
        // scroll to the end requests page 3 again.
        if(currentPage != 1){
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }

    @LKEvent(value = R.id.lv_org_relation, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        Intent intent = new Intent(mActivity, OrgThroughDetialActivity.class);
        // The position indexes mData directly, because no header is added and the footer is not
        // selectable.
        intent.putExtra("ORG_THROUGH_DATA", mData.get(position));
        mActivity.startActivity(intent);
    }
    private void requestData(int currentPage) {
        // The session id comes from preferences, or an empty string if none is stored.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionID);
        params.put("type", "IN");
        // The parameter shadows the field, so callers pass the page number explicitly.
        params.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://partywork.example/pmc/mobile/findRelationshipSwitchings", params, OrgRelationBean.class, false);
    }

    private void initFooterView() {
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end,null);
        pull_to_refresh_progress = (ProgressBar) footerView
                .findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // With false the footer cannot be selected. It still counts in getCount, which
        // onScrollStateChanged relies on.
        lv_org_relation.addFooterView(footerView, null, false);
    }



    @Override
    public void onRefresh() {
        // Going back to page 1 makes getData replace mData instead of appending to it.
        this.currentPage = 1;
        requestData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {
            // 获取最后一个item的位置
            if (view.getLastVisiblePosition() != 0) {
                // The footer is the last adapter position. With 10 rows plus the footer,
                // getCount() is 11, so this matches when the last visible position is 10.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    isLoad = true;
                    // With totalPage 3 and currentPage 3, the footer is hidden. With currentPage
                    // 2, it becomes 3 and page 3 is requested.
                    if (currentPage >= totalPage) {
                        tv_refresh_title.setVisibility(View.GONE);
                        pull_to_refresh_progress.setVisibility(View.GONE);

                    } else {
                        currentPage++;
                        requestData(currentPage);
                        tv_refresh_title.setText("加载中...");
                        tv_refresh_title.setVisibility(View.VISIBLE);
                        pull_to_refresh_progress.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Compares the adapter total with count plus one footer row.
        if(totalItemCount > 1 && totalItemCount == count+1){
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }
}
