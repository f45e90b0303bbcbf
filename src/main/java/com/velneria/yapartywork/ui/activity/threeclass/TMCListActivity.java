/*
 * Shows a paged list of meeting records for one party branch, with pull-to-refresh and loading of
 * the next page when the list is scrolled to its end. requestData posts the session id, page
 * number and branchID through LKPostRequest with mHandler and TMCListsBean as the reply type.
 * getData merges the reply into mList, which TMCListAdapter renders, and requestFail rolls the
 * page counter back. currentPage, totalPage and isLoad are shared by the scroll, refresh and reply
 * code. A branch change from TMCChoseBranchActivity or from the SearchBranchInterfaces callback
 * resets paging to page 1.
 */
package com.velneria.yapartywork.ui.activity.threeclass;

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
import com.velneria.yapartywork.adapter.TMCListAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.TMCListsBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.SearchBranchInterfaces;
import com.velneria.yapartywork.ui.activity.threeclass.range.TMCChoseBranchActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * <p>描述：三会一课列表界面
 */


@LKContentView(R.layout.activity_three_meet_list)
public class TMCListActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, SearchBranchInterfaces.SearchBranch {


    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.lv_tmc_List)
    private ListView lv_tmc_List;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.iv_add)
    private ImageView iv_add;
    @LKViewInject(R.id.rl_right_btn)
    private RelativeLayout rl_right_btn;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    //选择名称
    @LKViewInject(R.id.tv_branch)
    private TextView tv_branch;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    private TMCListAdapter mAdapter;
    /**
     * Backing list given to TMCListAdapter in initData. It is only cleared or appended to, so an
     * index here matches the row position in the ListView.
     */
    private ArrayList<TMCListsBean.TMCListDataBean> mList = new ArrayList<>();
    /**
     * Set when the end of the list is reached and cleared by getData or requestFail, so a second
     * scroll stop at the bottom cannot start another request while one is pending.
     */
    private boolean isLoad = false;
    private int currentPage = 1;
    /**
     * totalPage is taken from sumPageCount of the latest "A" reply, or 1 when that reply has no
     * currentPageObj.
     */
    private int totalPage, count;
    /**
     * Stays null until a branch is picked, so the first request from initData sends a null
     * partyBranchId.
     */
    private String branchID;

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity so that a branch confirmed through SearchBranchInterfaces
        // arrives in confirmButton.
        SearchBranchInterfaces.getInstance().setQuestionRegion(this);
        tv_title.setText("三会一课");
        rl_back.setVisibility(View.VISIBLE);
        iv_rignt.setVisibility(View.VISIBLE);
        iv_rignt.setImageResource(R.mipmap.icon_wsearch);
        initFooterView();
        lv_tmc_List.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    private void initFooterView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) inflate.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) inflate.findViewById(R.id.tv_refresh_title);
        // The footer is added as not selectable, so item clicks never land on it, but it still
        // counts in getCount, which the end-of-list check relies on.
        lv_tmc_List.addFooterView(inflate, null, false);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_tmc_List)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TMCDetialActivity.class);
        // There is no header and the footer is not clickable, so position indexes mList directly.
        intent.putExtra("TMC_DETIAL_ID", mList.get(position).id);
        intent.putExtra("IS_TMC", true);
        startActivity(intent);
    }

    @Override
    protected void initData() {

        String stringValue = LKPrefUtils.getString("GROUP_NAME", "");
        tv_branch.setText(stringValue);

        // The empty-string default keeps the equals calls below from running on a null role.
        String curRole = LKPrefUtils.getString("CUROLEDID", "");
        // Users with the RMN role lose the search icon, and the branch picker button stops
        // responding. Any role other than RPOME also hides the add button.
        if (curRole.equals(LKOtherFinalList.RMN)) {
            iv_rignt.setVisibility(View.GONE);
            rl_right_btn.setClickable(false);
        }
        if (!curRole.equals(LKOtherFinalList.RPOME)) {
            iv_add.setVisibility(View.GONE);
        }
        showLoder();
        requestData(1, branchID);
        // The adapter is created right after the first request is posted. getData calls
        // notifyDataSetChanged on it, so the reply must be handled only after this line has run.
        mAdapter = new TMCListAdapter(mList, this);
        lv_tmc_List.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void requestFail(Message msg) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Undoes the ++currentPage from onScrollStateChanged. Example: page 2 fails, so
        // currentPage goes back to 1, and the next scroll to the bottom asks for page 2 again.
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
        if (msg.obj instanceof TMCListsBean) {
            // The list is cleared for any page-1 reply before level is checked. A refresh or
            // branch change therefore empties the backing list even when the reply is "D" or "E".
            if (currentPage == 1) {
                mList.clear();
            }
            TMCListsBean TMCListsBean = (TMCListsBean) msg.obj;
            String level = TMCListsBean.level;
            if (level.equals("A")) {

                CurrentPageObjBean pageObj = TMCListsBean.currentPageObj;
                if (pageObj != null) {
                    // This sets the bound that onScrollStateChanged uses to decide whether another
                    // page exists.
                    totalPage = pageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<TMCListsBean.TMCListDataBean> dataList = TMCListsBean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mList.addAll(dataList);
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }

                // Notifying the adapter even when dataList is empty redraws a list just cleared
                // for page 1.
                mAdapter.notifyDataSetChanged();

            } else if (level.equals("D")) {//exit to login
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, TMCListsBean.msgContent + "");
            }
        }
    }

    /*
           * 请求列表数据
           */
    private void requestData(int currentPage, String branchID) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", SESSIONID);
        map.put("currentPage", currentPage);
        // Sends the branch chosen last, or null before any choice.
        map.put("partyBranchId", branchID);
        LKPostRequest.getData(mHandler, "https://party-server.example/pmc/mobile/findThreelessonss", map, TMCListsBean.class, false);
    }


    @LKEvent(value = {R.id.rl_back, R.id.rl_right_btn, R.id.iv_add})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                Intent intent = new Intent(this, EditTMCActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                Intent intent1 = new Intent(this, TMCChoseBranchActivity.class);
                // The result is handled in onActivityResult only when both the request code and
                // the result code are 126.
                startActivityForResult(intent1, 126);
                break;

        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // There is no showLoder here because the swipe spinner shows progress, and getData stops
        // it with setRefreshing(false).
        requestData(currentPage, branchID);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {
            int lastVisiblePosition = view.getLastVisiblePosition();
            // Example: 10 rows plus the footer give a getCount of 11, so reaching the end means
            // last visible position 10. A value of 0 is excluded so that an empty list showing
            // only the footer does not count as the end.
            if (lastVisiblePosition != 0 && lastVisiblePosition == view.getCount() - 1) {
                isLoad = true;
                // On the last page isLoad stays true, so further bottom checks are skipped until a
                // refresh or a branch change brings a reply.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // The page is raised before the request is built. A failure lowers it again in
                    // requestFail.
                    requestData(++currentPage, branchID);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 126) {
            // Branch id and name are read from the returned intent. The list then reloads from
            // page 1, so getData replaces rather than appends.
            if (resultCode == 126) {
                branchID = data.getStringExtra("PARTY_BRANCH_ID");
                String branchName = data.getStringExtra("PARTY_BRANCH_NAME");
                tv_branch.setText(branchName);
                currentPage = 1;
                showLoder();
                requestData(currentPage, branchID);
            }
        }
    }

    @Override
    public void confirmButton(String id, String cur_phase_name) {
        // Follows the same reset as onActivityResult, but for a branch confirmed through
        // SearchBranchInterfaces.
        branchID = id;
        tv_branch.setText(cur_phase_name);
        currentPage = 1;
        showLoder();
        requestData(currentPage, id);
    }


}
