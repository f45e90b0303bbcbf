/*
 * Shows the user's own echo-wall entries as a paged, pull-to-refresh list and opens the detail
 * screen for a tapped row. Every request carries the session id, the page number and isSelf=Y.
 * initData and onRefresh load page 1, and onScrollStateChanged loads the next page once the footer
 * scrolls into view. getData merges each successful page into mData, the list the adapter
 * displays, and requestFail undoes the page step. currentPage, totalPage and isLoad are shared by
 * these callbacks, and isLoad holds off a second next-page request until a reply or failure clears
 * it.
 */
package com.velneria.yapartywork.ui.fragment.question.myechowall;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.MyEchowallAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.MyEchoWallObj;
import com.velneria.yapartywork.bean.response.MyEchoWallResponseObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.question.EchoWallDetialActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 说明:问题回复
 */

public class QuestionReplyFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.lv_my_echowall)
    private ListView lv_my_echowall;
    /**
     * These footer widgets are set by initFooterView and used by the scroll and failure callbacks,
     * so they are null until initView has run.
     */
    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;
    private MyEchowallAdapter mAdapter;
    /**
     * The adapter keeps this same list object, so rows must be added to it in place and followed
     * by notifyDataSetChanged.
     */
    private ArrayList<MyEchoWallObj> mData;
    /**
     * Page number of the newest request; onScrollStateChanged raises it, requestFail lowers it and
     * onRefresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Starts at 0, so until the first reply sets it, currentPage (1) is already >= totalPage and
     * no further page is requested.
     */
    private int totalPage;
    private int count;
    /**
     * Guards the next-page load: true from the bottom scroll that starts it until getData or
     * requestFail runs.
     */
    private boolean isLoad=false;
    @Override
    protected void initView() {
        initFooterView();
        lv_my_echowall.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity,R.color.color_BD291D));

    }
    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new MyEchowallAdapter(mData,mActivity);
        lv_my_echowall.setAdapter(mAdapter);
        requestData(currentPage);
    }

    @Override
    protected int initFragmentView() {
        return R.layout.fragment_my_echowall;
    }
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        ((PartyBaseActivity)mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof MyEchoWallResponseObj) {
            MyEchoWallResponseObj responseData = null;
            try {
                responseData = (MyEchoWallResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (null != responseData) {
                String level = responseData.level;
                if (level.equals("A")) {

                    //获取当前页信息对象
                    CurrentPageObjBean currentPageObj = responseData.currentPageObj;
                    //计算总页数
                    if(currentPageObj != null){
                        totalPage = currentPageObj.sumPageCount;
                    }else {
                        // With no page object the result counts as a single page, which stops
                        // further bottom-scroll requests.
                        totalPage = 1;
                    }
                    // A page-1 reply, from the first load or a refresh, wipes the old rows before
                    // the new ones are added.
                    if (currentPage == 1) {
                        mData.clear();
                    }
                    ArrayList<MyEchoWallObj> rows = responseData.dataList;
                    if (rows != null && rows.size() > 0){
                        mData.addAll(rows);
                        mAdapter.notifyDataSetChanged();
                    }
                    // The empty toast depends on the merged list, not on the page just received,
                    // so an empty later page shows no toast while earlier rows remain.
                    if(mData.size()==0){
                        LKToastUtil.showToastShort(mActivity,mActivity.getResources().getString(R.string.string_no_data));
                    }
                } else if (level.equals("D")) {   //掉线
                    PartyApplaction.getInstance().exitToLogin();
                } else if (level.equals("E")) {  //提示信息
                    LKToastUtil.showToastShort(mActivity,""+ responseData.msgContent);
                }
            }
        }
    }
    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity)mActivity).dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only next-page failures step back, for example from 4 to 3, so the next bottom scroll
        // retries page 4; a page-1 failure keeps currentPage at 1.
        if (currentPage != 1){
            currentPage -= 1;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity,"网络异常");
    }
    private void requestData(int currentPage) {
        // Reads the stored session id; an empty string is sent if nothing is stored under
        // SESSIONID.
        String sessionid = LKPrefUtils.getString("SESSIONID","");
        //设置参数
        HashMap<String, Object> args = new HashMap<>();
        args.put("SESSIONID",sessionid);
        // isSelf=Y is sent with every request for this list.
        args.put("isSelf","Y");
        args.put("currentPage",currentPage);


        LKPostRequest.getData(mHandler, "https://partywork.example/pmc/mobile/findMyEchoWalls",args, MyEchoWallResponseObj.class,false);
    }

    @LKEvent(value = R.id.lv_my_echowall,type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, EchoWallDetialActivity.class);
        // The footer is not selectable, so only real rows can be tapped and position stays within
        // mData.
        intent.putExtra("QUESTION_ID",mData.get(position).id);
        intent.putExtra("SEND_PEOPLE_ID",mData.get(position).quizMemberId);
        intent.putExtra("STATISFACTION",mData.get(position).satisfaction);

        mActivity.startActivity(intent);
    }
    private void initFooterView() {

        //==================================================================================加载更多FootView==========================================================================================================
        View loadMoreView = LayoutInflater.from(mActivity).inflate( R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) loadMoreView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) loadMoreView.findViewById(R.id.tv_refresh_title);
        // The footer adds one to the list's item count; the bottom test in onScrollStateChanged
        // depends on that extra row.
        lv_my_echowall.addFooterView(loadMoreView, null, false);
        //==================================================================================加载更多FootView==========================================================================================================
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next reply replace the list and makes requestFail skip
        // its page step-back.
        currentPage = 1;
        requestData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad){
            // Position 0 as the last visible item means only the footer is showing, for example
            // while the list is empty, so no page is requested.
            if (view.getLastVisiblePosition() != 0){
                // 滚动到底部时加载下一页
                if (view.getLastVisiblePosition() == view.getCount()-1) {
                    // Reached once the footer, the last item, is visible; on the last page isLoad
                    // is left true, so later bottom scrolls do nothing until a reply or failure
                    // clears it.
                    isLoad = true;
                    if (currentPage >= totalPage) {
                        tv_refresh_title.setVisibility(View.GONE);
                        pull_to_refresh_progress.setVisibility(View.GONE);
                    }else {
                        tv_refresh_title.setText("加载中...");
                        tv_refresh_title.setVisibility(View.VISIBLE);
                        pull_to_refresh_progress.setVisibility(View.VISIBLE);
                        // The page goes up before the request so the reply is appended rather than
                        // replacing the rows.
                        currentPage += 1;
                        requestData(currentPage);
                    }

                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The list's total includes the footer row, which is why count is compared with
        // totalItemCount minus one.
        if (totalItemCount>1){
            if (totalItemCount == count+1){
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }
}
