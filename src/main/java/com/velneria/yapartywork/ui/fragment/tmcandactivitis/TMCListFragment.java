/*
 * Shows a paged list of records for one party branch, fetched by POST and grown page by page.
 * requestData sends the session id, page number and branch id. getData takes the parsed
 * TMCListsBean from msg.obj, and requestFail handles failed requests. Pull-to-refresh, scrolling
 * to the bottom and branch changes all share currentPage, totalPage and isLoad: each path sets
 * currentPage before it requests, and getData clears the list only when currentPage is 1. The
 * branch id comes from preferences in initData and onResume, or from the region picker through
 * confirmButton.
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
import com.velneria.yapartywork.adapter.TMCListAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.TMCListsBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
import com.velneria.yapartywork.ui.activity.threeclass.TMCDetialActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class TMCListFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ChoseQuestionRegion.QuestionRegion{
    @LKViewInject(R.id.lv_mtc_activits)
    private ListView lv_mtc_activits;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;
    private TMCListAdapter mAdapter;
    private int count;
    /**
     * Set when a bottom-of-list load starts and cleared by getData or requestFail, so repeated
     * scroll-state events don't fire duplicate page requests.
     */
    private boolean isLoad = false;
    private int currentPage = 1;
    private ArrayList<TMCListsBean.TMCListDataBean> mList = new ArrayList<>();
    /**
     * Page count taken from the reply's currentPageObj, or 1 when that object is absent; more
     * pages are requested only while currentPage is below it.
     */
    private int totalPage;
    private String branchID;
    /**
     * Set in initData, so onResume reloads only after the adapter exists and the first request has
     * been issued.
     */
    private boolean isVisibles;
    /**
     * Branch id the list was last loaded for; onResume compares the stored preference against it
     * to decide whether to reload.
     */
    private String zBranchID;

    public TMCListFragment() {}

    @Override
    protected int initFragmentView() {
        return R.layout.fragment_tmc_and_activitis;
    }

    @Override
    protected void initView() {
        initFooterView();
        // Registers this fragment with the ChoseQuestionRegion instance so that a branch choice
        // made there arrives in confirmButton.
        ChoseQuestionRegion.getInstance().setQuestionRegion(this);
        lv_mtc_activits.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    private void initFooterView() {
        View mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = mFooterView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = mFooterView.findViewById(R.id.tv_refresh_title);
        lv_mtc_activits.addFooterView(mFooterView,null,false);
    }

    @LKEvent(value = R.id.lv_mtc_activits,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position,long id){
        Intent intent = new Intent(mActivity,TMCDetialActivity.class);
        // position indexes mList directly: there is no header view, and the footer was added as
        // not selectable.
        intent.putExtra("TMC_DETIAL_ID",mList.get(position).id);
        intent.putExtra("IS_TMC",true);
        intent.putExtra(LKOtherFinalList.IS_SUPERVISION,true);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        branchID = LKPrefUtils.getString("SUPERVISION_BRANCH_ID","");
        // Reloads only when a non-empty stored branch id differs from the one loaded, for example
        // a branch chosen on another screen; the list is emptied and reset to page 1 before the
        // new request.
        if(!TextUtils.isEmpty(branchID)){
            if (!branchID.equals(zBranchID)){
                if(isVisibles){
                    zBranchID=branchID;
                    currentPage = 1;
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    ((PartyBaseActivity)mActivity).showLoder();
                    requestData(1, branchID);
                }
            }
        }
    }

    @Override
    protected void initData() {
        isVisibles=true;
        // Records the starting branch as the loaded one, so the first onResume doesn't request the
        // same branch a second time.
        zBranchID=branchID=LKPrefUtils.getString("SUPERVISION_BRANCH_ID","");
        ((PartyBaseActivity)mActivity).showLoder();
        requestData(1,branchID);
        mAdapter=new TMCListAdapter(mList,mActivity);
        lv_mtc_activits.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message msg) {
        ((PartyBaseActivity)mActivity).dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // A failed later page undoes the increment made in onScrollStateChanged. For example, a
        // failed page 3 sets currentPage back to 2, so the next scroll to the bottom asks for page
        // 3 again; a failed first page only shows the toast.
        if(currentPage!=1){
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity,"网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        ((PartyBaseActivity)mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if(msg.obj instanceof TMCListsBean){
            // Page one replaces the rows, so a refresh or branch change doesn't append to old
            // data; later pages append.
            if(currentPage==1){
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
            TMCListsBean bean = (TMCListsBean) msg.obj;
            String level = bean.level;
            // Only level A carries list data. D sends the user to login through the application, E
            // shows the server's msgContent, and any other level changes nothing.
            if(level.equals("A")){
                CurrentPageObjBean currentPageObj = bean.currentPageObj;
                if(currentPageObj!=null){
                    totalPage=currentPageObj.sumPageCount;
                }else{
                    totalPage=1;
                }
                ArrayList<TMCListsBean.TMCListDataBean> dataList = bean.dataList;
                // An empty or missing page adds no rows and shows a toast, but totalPage is still
                // updated above.
                if(dataList!=null&&dataList.size()>0){
                    mList.addAll(dataList);
                }else{
                    LKToastUtil.showToastShort(mActivity,"暂无数据");
                }
                mAdapter.notifyDataSetChanged();
            }else if(level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){
                LKToastUtil.showToastShort(mActivity,""+bean.msgContent);
            }
        }
    }

    //请求数据
    private void requestData(int page,String branchId){
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        String url= "https://server.example/pmc/mobile/findThreelessonss";
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("SESSIONID",sessionID);
        maps.put("currentPage",page);
        maps.put("partyBranchId",branchId);
        LKPostRequest.getData(mHandler,url,maps, TMCListsBean.class,false);
    }

    @Override
    public void onRefresh() {
        // Back to page one, so getData clears the list when the reply arrives; isLoad is left as
        // it is.
        currentPage = 1;
        requestData(1,branchID);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {
            // getCount includes the footer, so the last visible position equals getCount()-1 only
            // when the footer is on screen; the non-zero check skips an empty list, where the
            // footer alone sits at position 0.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1) ) {
                isLoad = true;
                // With no pages left, the footer text and spinner are hidden. isLoad stays true
                // until the next reply, so later scroll events do nothing until a refresh or
                // branch change completes a request.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // Example: currentPage 1 with totalPage 3 becomes 2 and page 2 is requested;
                    // getData appends it because currentPage is no longer 1.
                    ++currentPage;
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
        if (totalItemCount > 1 && totalItemCount == (count + 1)) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void confirmButton(String id, String title) {
        // Called with the branch id chosen in the region picker; the list is emptied at once and
        // reloaded from page 1 for that id.
        branchID=id;
        ((PartyBaseActivity)mActivity).showLoder();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        currentPage=1;
        requestData(1,branchID);
    }
}
