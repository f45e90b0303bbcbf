/*
 * Shows the payment records of a branch's party members page by page. It uses the same loading
 * scheme with isLoad, currentPage and totalPage: initData requests page 1, pull-to-refresh reloads
 * it, and scrolling onto the footer fetches the next page while more remain. getData adds each
 * page to mData, putting members whose isManager is "Y" at the front. Tapping a row opens a
 * payment screen for that member.
 */
package com.velneria.yapartywork.ui.fragment.dues;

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
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PartyMemberDuesAdapter;
import com.velneria.yapartywork.bean.DuesPartyMemberBean;
import com.velneria.yapartywork.bean.PartyMemberInfoBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.dues.PartyMemberPayActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class PartyMemberDuesFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        android.widget.AbsListView.OnScrollListener {

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while a footer-triggered page request is in flight; getData and requestFail clear it so
     * that scrolling can trigger the next load.
     */
    private boolean isLoad = false;
    /**
     * One-based page last requested; a response while it is 1 replaces mData instead of adding to
     * it.
     */
    private int currentPage = 1;
    private int count;
    /**
     * Taken from the server's sumPageCount, or 1 without page info; loading more stops once
     * currentPage reaches it.
     */
    private int totalPage;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    @LKViewInject(R.id.lv_with_member)
    private ListView lv_with_member;
    private ArrayList<PartyMemberInfoBean> mData = new ArrayList<>();
    private PartyMemberDuesAdapter mAdapter;

    @Override
    protected int initFragmentView() {
        return R.layout.fragment_patymember_dues;
    }

    @Override
    protected void initView() {

        // The footer is added before the adapter is set in initData, so it stays the last row and
        // getCount includes it.
        initFooterView();
        lv_with_member.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        ((PartyBaseActivity) mActivity).showLoder();
        requestData(1);
        mAdapter = new PartyMemberDuesAdapter(mData, mActivity);
        lv_with_member.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        ((PartyBaseActivity) mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof DuesPartyMemberBean) {
            // Page 1 responses come from the first load or a refresh, so the previous rows are
            // cleared first.
            if (currentPage == 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            DuesPartyMemberBean bean = (DuesPartyMemberBean) msg.obj;
            // Members are added only for level "A"; "D" goes back to login and "E" shows the
            // server message.
            if (bean.level.equals("A")) {
                if (bean.currentPageObj != null)
                    totalPage = bean.currentPageObj.sumPageCount;
                else totalPage = 1;
                if (bean.partyMembers != null && bean.partyMembers.size() > 0) {
                    // Each manager is inserted at index 0, so managers appear in reverse order of
                    // arrival and move above all rows added earlier. For example, a page of [M1,
                    // a, M2] becomes [M2, M1, a].
                    for (int i = 0; i < bean.partyMembers.size(); i++) {
                        // managers are listed first
                        if (!TextUtils.isEmpty(bean.partyMembers.get(i).isManager)
                                && bean.partyMembers.get(i).isManager.equals("Y")) {
                            mData.add(0, bean.partyMembers.get(i));
                        } else {
                            mData.add(bean.partyMembers.get(i));
                        }
                    }
                    // The adapter is notified again once the page's members have been added.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty page keeps the current rows; after a page-1 clear, the list stays
                    // empty.
                    LKToastUtil.showToastShort(mActivity, "暂无更多数据!");
                }
            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, bean.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed later page rolls the counter back and marks the footer, so the same page
        // is asked for again on the next scroll.
        if (currentPage != 1) {
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }


    /**
     * The position indexes mData directly, so it reflects the manager-first order built in
     * getData.
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_with_member)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, PartyMemberPayActivity.class);
        intent.putExtra("PARTY_MEMBER_ID", mData.get(position).id);
        intent.putExtra("PARTY_MEMBER_NAME", mData.get(position).name);
        intent.putExtra("PARTY_MEMBER_PHOTO", mData.get(position).photoPath);
        mActivity.startActivity(intent);
    }


    private void initFooterView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        lv_with_member.addFooterView(view, null, false);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With N members plus the footer, the load starts when position N, the footer, becomes the
        // last visible row.
        if (!isLoad && view.getLastVisiblePosition() != 0) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                isLoad = true;
                // On the last page the footer is hidden and isLoad stays set until the next
                // response or failure.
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

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1) {
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the session id and the page are sent, so the server chooses which members' records to
     * return.
     */
    private void requestData(int page) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionid);
        params.put("currentPage", page);
        LKPostRequest.getData(mHandler, "https://party-app.example/pmc/mobile/findPartyBranchPaymentRecords",
                params, DuesPartyMemberBean.class, false);
    }
}
