/*
 * Loads a paged list of party members for one appraisal form from a POST endpoint and shows it in
 * a ListView with pull-to-refresh and scroll-to-bottom paging. initData reads the form id and
 * state from the intent and requests page 1. Every reply comes back through getData or
 * requestFail, which both clear the isLoad guard and stop the spinners. currentPage is the shared
 * cursor: a refresh or a returning submit screen resets it to 1, so getData replaces the list,
 * while scrolling to the footer advances it and appends. The state string picks both the adapter
 * mode and which screen an item tap opens.
 */
package com.velneria.yapartywork.ui.activity.appraisal.last;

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
import com.velneria.yapartywork.adapter.KHPartyMemberListAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.KHPartyMemberBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
import com.velneria.yapartywork.ui.activity.appraisal.JXAppraisalInfoActivity;
import com.velneria.yapartywork.ui.activity.appraisal.finalp.FinalSubmitAssessmentActivity;
import com.velneria.yapartywork.utils.UpdateAssessmentDataUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_kh_member_list)
public class KHPartyMemberListActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.lv_kh_party)
    private ListView lv_kh_party;

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;
    /**
     * Form id and state from the intent, kept so that a refresh and each load-more request resend
     * the same query.
     */
    private String listID;
    private String mState;
    /**
     * Set when a load-more check starts and cleared only in getData and requestFail, so
     * onScrollStateChanged ignores scroll events while a page request is outstanding.
     */
    private boolean isLoad = false;
    private int count;
    private int currentPage = 1;
    /**
     * Page count reported by the server, or 1 when the reply has no page object; paging stops once
     * currentPage reaches it.
     */
    private int totalPage;
    private ArrayList<KHPartyMemberBean.KHPartyMemberDataBean> mData = new ArrayList<>();
    private KHPartyMemberListAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("绩效考核");
        rl_back.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        lv_kh_party.setOnScrollListener(this);
        initFooterView();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {
        listID = getIntent().getStringExtra("FINAL_ASSESSMENT_ID");
        // The state extra must be present, because it is compared with equals here and again on
        // every item click.
        mState = getIntent().getStringExtra("ASSESSMENT_STATE");
        showLoder();
        requestData(1, listID, mState);
        if(mState.equals("Y")){
            mAdapter = new KHPartyMemberListAdapter(mData, this, true);
            lv_kh_party.setAdapter(mAdapter);
        }else{
            mAdapter = new KHPartyMemberListAdapter(mData, this, false);
            lv_kh_party.setAdapter(mAdapter);
        }

    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Cleared before any other step, so a later scroll can request the next page even when the
        // reply is not a KHPartyMemberBean.
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof KHPartyMemberBean) {
            // On page 1 the list is emptied first, so a refresh or reload replaces the rows; later
            // pages are appended to what is already shown.
            if (currentPage == 1) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            KHPartyMemberBean obj = (KHPartyMemberBean) msg.obj;
            String level = obj.level;
            // level selects the outcome: A carries data, D sends the user back to login, and E
            // shows the server message; any other value leaves the list unchanged.
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = obj.currentPageObj;
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<KHPartyMemberBean.KHPartyMemberDataBean> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mData.addAll(dataList);
                }else{
                    // An empty or missing page fires the region callback and both assessment
                    // update listeners, each only if one is registered, then shows a no-data
                    // toast; this runs for any page that comes back empty, not just the first.
                    if(ChoseQuestionRegion.getInstance().getRegion() != null){
                        ChoseQuestionRegion.getInstance().getRegion().confirmButton("","");
                    }
                    if(UpdateAssessmentDataUtils.getInstance().getCompleteAssesssmentInfer() != null){
                        UpdateAssessmentDataUtils.getInstance().getCompleteAssesssmentInfer().onUpdate(true);
                    }
                    if(UpdateAssessmentDataUtils.getInstance().getEndAssesssmentInfer() != null){
                        UpdateAssessmentDataUtils.getInstance().getEndAssesssmentInfer().onUpdate(true);
                    }
                    LKToastUtil.showToastShort(this,"暂无数据");
                }
                mAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, obj.msgContent + "");
            }
        }

    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // A failed load-more rolls the cursor back, so the next scroll to the bottom asks for the
        // same page again: a failure fetching page 3 leaves currentPage at 2. A failed first page
        // keeps currentPage at 1 and leaves the footer untouched.
        if (currentPage != 1) {
            currentPage -= 1;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");

    }

    /**
     * The footer is added as not selectable, so positions delivered here index mData directly.
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_kh_party)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // State Y opens JXAppraisalInfoActivity with the form and member ids; otherwise
        // FinalSubmitAssessmentActivity is started for a result with the form, record and member
        // ids, under the request code 64 that onActivityResult checks.
        if(mState.equals("Y")){
            Intent intent = new Intent(this, JXAppraisalInfoActivity.class);
            intent.putExtra("FINAL_ASSESSMENT_ID",mData.get(position).formId);
            intent.putExtra("FINAL_ASSESSMENT_MEMBER_ID",mData.get(position).partyMemberId);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, FinalSubmitAssessmentActivity.class);
            intent.putExtra("FINAL_ASSESSMENT_PM_ID",mData.get(position).formId);
            intent.putExtra("FINAL_ASSESSMENT_ID",mData.get(position).id);
            intent.putExtra("FINAL_ASSESSMENT_MEMBER_ID",mData.get(position).partyMemberId);
            startActivityForResult(intent,64);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 64 from the submit screen triggers a full reload; any other result
        // leaves the list as it was.
        if(requestCode == 64 && resultCode == 64){
            mData.clear();
            mAdapter.notifyDataSetChanged();
            showLoder();
            // currentPage is reset here so later load-more requests continue from page 1.
            currentPage = 1;
            requestData(1, listID, mState);
        }
    }

    /**
     * The currentPage parameter shadows the field; callers pass the page to fetch and update the
     * field themselves.
     */
    private void requestData(int currentPage, String id, String state) {
        // The session id comes from preferences and is sent as an empty string if none was stored.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("currentPage", currentPage);
        map.put("id", id);
        map.put("state",state);
        // The reply goes to mHandler with KHPartyMemberBean as the target type, which is the type
        // getData checks for.
        LKPostRequest.getData(mHandler, "https://dja.example/pmc/mobile/findPartyMembersByAchievementsForm", map, KHPartyMemberBean.class, false);
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // Because the footer is the last adapter position, onScrollStateChanged can detect that
        // the bottom is in view.
        lv_kh_party.addFooterView(view, null, false);

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getData clear and refill the list; isLoad is not set here.
        currentPage = 1;
        requestData(currentPage, listID, mState);
    }

    /**
     * 滑动监听加载更多
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {
            // getCount includes the footer, so with 10 members it returns 11, and a last visible
            // position of 10 means the footer is on screen; the non-zero check skips a list that
            // holds only the footer.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                isLoad = true;
                // On the last page the footer is hidden and no request is sent; isLoad stays set
                // until the next reply arrives, for example from a refresh.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // The cursor is advanced before the request is sent; requestFail moves it back
                    // if the request fails.
                    currentPage += 1;
                    requestData(currentPage, listID, mState);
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
}
