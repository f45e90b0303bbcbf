/*
 * Lists a party branch's activities page by page from findBranchActivities. The branch ID comes
 * from the SUPERVISION_BRANCH_ID preference in initData and onResume, or from the
 * ChoseQuestionRegion callback, and each change restarts at page 1. Swipe refresh,
 * scroll-to-bottom paging and both response handlers share currentPage, totalPage and isLoad.
 * getData replaces the rows when currentPage is 1 and appends them otherwise, while requestFail
 * steps currentPage back. A footer under the list shows paging progress, and tapping a row opens
 * TMCDetialActivity with that activity's ID.
 */
package com.velneria.yapartywork.ui.fragment.tmcandactivitis;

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
import com.velneria.yapartywork.adapter.BranchActivitisAdapter;
import com.velneria.yapartywork.bean.BranchActivitisListBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
import com.velneria.yapartywork.ui.activity.threeclass.TMCDetialActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 支部的TMC和活动列表
 */

public class BranchActivitisFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ChoseQuestionRegion.QuestionRegion {

    /**
     * True while a next-page request is in flight, so repeated scroll-state events at the bottom
     * do not send duplicate requests; getData and requestFail both reset it.
     */
    private boolean isLoad=false;
    @LKViewInject(R.id.lv_mtc_activits)
    private ListView lv_mtc_activits;
    private BranchActivitisAdapter mAdapter;
    private ArrayList<BranchActivitisListBean.BranchActivitisDataBean> mList = new ArrayList<>();
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The page last requested. totalPage is the sumPageCount from the last successful reply.
     */
    private int currentPage=1;
    private int totalPage;
    private int count;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    private String branchID;
    /**
     * The branch ID last loaded from the preference; onResume compares against it so it reloads
     * only when the branch has changed.
     */
    private String zBranchID;
    /**
     * Set only in initData, so onResume reloads only after initData has created mAdapter.
     */
    private boolean isVisibles;

    @Override
    protected void initView() {
        initFooterView();
        // Makes this fragment the receiver of branch choices, which arrive through confirmButton.
        ChoseQuestionRegion.getInstance().setQuestionRegion(this);
        lv_mtc_activits.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(BranchActivitisFragment.this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    public void onResume() {
        super.onResume();
        //支部ID与上次加载的不一致时加载数据，一致时不加载
        branchID = LKPrefUtils.getString("SUPERVISION_BRANCH_ID", "");
        // Example: with a preference of "12" and zBranchID "12" nothing happens. If the preference
        // becomes "15", zBranchID becomes "15", the list is cleared and page 1 is requested.
        if(!TextUtils.isEmpty(branchID)&&!branchID.equals(zBranchID)&&isVisibles){
            zBranchID = branchID;
            currentPage = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
            ((PartyBaseActivity)mActivity).showLoder();
            requestData(1,branchID);
        }

    }

    @Override
    protected void initData() {
        isVisibles=true;
        // Both fields get the same value, so the first onResume after this does not request again.
        zBranchID = branchID = LKPrefUtils.getString("SUPERVISION_BRANCH_ID", "");
        ((PartyBaseActivity)mActivity).showLoder();
        requestData(1,branchID);
        mAdapter = new BranchActivitisAdapter(mList,mActivity);
        lv_mtc_activits.setAdapter(mAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad=false;
        ((PartyBaseActivity)mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if(msg.obj instanceof BranchActivitisListBean){
            // Page 1 means a first load, a refresh or a branch change, so the old rows are dropped
            // before the new ones are added; later pages append.
            if(currentPage==1){
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            BranchActivitisListBean bean= (BranchActivitisListBean) msg.obj;
            String level = bean.level;
            if(level.equals("A")){
                CurrentPageObjBean currentPageObj = bean.currentPageObj;
                if(currentPageObj!=null){
                    totalPage = currentPageObj.sumPageCount;
                }else{
                    // With no page object, totalPage of 1 makes the bottom-scroll check treat the
                    // list as complete.
                    totalPage=1;
                }
                ArrayList<BranchActivitisListBean.BranchActivitisDataBean> dataList = bean.dataList;
                if(dataList!=null&&dataList.size()>0){
                    mList.addAll(dataList);
                }else {
                    // An empty page shows a toast but still counts as loaded; on page 1 the list
                    // stays cleared.
                    LKToastUtil.showToastShort(mActivity,"暂无数据");
                }
                mAdapter.notifyDataSetChanged();
            }else if(level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){
                LKToastUtil.showToastShort(mActivity,bean.msgContent+"");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity)mActivity).dismissLoder();
        // Resetting isLoad here lets the next bottom scroll retry.
        isLoad=false;
        swipeRefreshLayout.setRefreshing(false);
        // The footer shows a failure only for page loads beyond the first. currentPage steps
        // back, so the next scroll asks for the same page again.
        if(currentPage!=1){
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity,"网络异常");
    }
    @LKEvent(type= AdapterView.OnItemClickListener.class,value= R.id.lv_mtc_activits)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, TMCDetialActivity.class);
        intent.putExtra("TMC_DETIAL_ID",mList.get(position).id);
        intent.putExtra(LKOtherFinalList.IS_SUPERVISION,true);
        startActivity(intent);
    }
    @Override
    protected int initFragmentView() {
        return R.layout.fragment_tmc_and_activitis;
    }

    private void  initFooterView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = ((ProgressBar)view.findViewById(R.id.pull_to_refresh_progress));
        tv_refresh_title = ((TextView)view.findViewById(R.id.tv_refresh_title));
        // The footer is added as not selectable, so it takes no item clicks, but it is included in
        // getCount, which the bottom check in onScrollStateChanged relies on.
        lv_mtc_activits.addFooterView(view, null, false);
    }

    @Override
    public void onRefresh() {
        // Setting the page back to 1 makes getData clear the old rows when the reply arrives; the
        // spinner stops in getData or requestFail.
        currentPage=1;
        requestData(1,branchID);
    }
    private void requestData(int currentPage, String id) {
        String token = LKPrefUtils.getString("SESSIONID", "");//token
        HashMap<String,Object> map = new HashMap<>();
        map.put("SESSIONID",token);
        map.put("currentPage",currentPage);
        map.put("partyBranchId",id);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findBranchActivities", map, BranchActivitisListBean.class, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(!isLoad){
            // A last visible position of 0 means nothing is done.
            if(view.getLastVisiblePosition()==0){//lisetview数据没有铺满
            }else if(view.getLastVisiblePosition()==view.getCount()-1){//滑到最底部
                isLoad=true;
                // Example: with currentPage 3 and totalPage 3 the footer text and progress are
                // hidden and no request is sent. isLoad then stays true until a later reply or
                // failure resets it.
                if(currentPage>=totalPage){//加载完毕
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                }else{
                    // The page is advanced before the request is sent; requestFail undoes this on
                    // failure.
                    currentPage++;
                    requestData(currentPage,branchID);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(totalItemCount>1){
            if(totalItemCount==count+1){
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    /**choiceregion接口回调信息*/
    @Override
    public void confirmButton(String id, String regionname) {
        // regionname is only logged; the request uses id alone.
        LKLogUtils.e("支部的ID===="+regionname);
        currentPage=1;
        // zBranchID is not changed here, so onResume still compares the preference with the last
        // ID loaded from the preference.
        branchID=id;
        ((PartyBaseActivity)mActivity).showLoder();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        requestData(currentPage,branchID);
    }
}
