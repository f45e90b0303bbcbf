/*
 * Lists problem-wall or echo-wall entries page by page. The mode comes from the fragment
 * arguments, and the matching adapter is bound to the shared qDataList. requestData, which sends a
 * region, and requestECHOData, which does not, both tag the form with source "CA", and getData
 * takes each reply, adopting the page count and then appending or replacing rows. Refresh and
 * region changes go back to page 1, reaching the footer moves one page forward while pages remain,
 * and isLoad keeps end-of-list triggers from stacking. requestFail rolls back a failed later page
 * so the next scroll retries it.
 */
package com.velneria.yapartywork.ui.fragment.question;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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
import com.velneria.yapartywork.adapter.EchoWallAdapter;
import com.velneria.yapartywork.adapter.ProblemWallAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.QuestionWallBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.interfaces.ChoseQuestionRegion;
import com.velneria.yapartywork.ui.activity.question.EchoWallDetialActivity;
import com.velneria.yapartywork.ui.activity.question.ProblemDetialActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class CrowdAskFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ChoseQuestionRegion.QuestionRegion {
    @LKViewInject(R.id.lv_problem_wall)
    private ListView lv_problem_wall;

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Adapter for problem-wall mode, created in initData and notified by getData, onResume and
     * confirmButton.
     */
    private ProblemWallAdapter mPAdapter;
    /**
     * Raised by onScrollStateChanged and lowered by every reply or failure, so one end-of-list
     * trigger waits for its answer.
     */
    private boolean isLoad = false;
    /**
     * Page of the latest request; getData treats 1 as a fresh list, and requestFail steps it back
     * after a failed later page.
     */
    private int currentPage = 1;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    /**
     * Total pages from the last "A" reply (1 when it has no currentPageObj); it is 0 until a reply
     * arrives, which keeps paging off.
     */
    private int totalPage;
    /**
     * Mode flag set once in initData; it selects the endpoint, the adapter and which detail
     * activity opens.
     */
    private boolean isFromProblemWall;
    private EchoWallAdapter mEAdapter;
    private String regionId;
    /**
     * Region adopted by initData or the last onResume reload, compared against regionId to decide
     * whether to reload.
     */
    private String zRegionID = "";
    private int count;
    /**
     * Rows shared by both adapters; a position in the ListView is also an index here because the
     * footer comes after all rows.
     */
    private ArrayList<QuestionWallBean.QuestionWallDataBean> qDataList = new ArrayList<>();

    @Override
    protected void initView() {
        // Sets up the footer first, then registers for region choices and listens for scrolls and
        // pulls.
        initFooterView();
        ChoseQuestionRegion.getInstance().setQuestionRegion(this);
        lv_problem_wall.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.color_BD291D));
    }

    @Override
    public void onResume() {
        super.onResume();
        String region_name = LKPrefUtils.getString(LKOtherFinalList.PROBLEM_WALL_REGION, "");
        // Reloads page 1 only in problem-wall mode when regionId is set and differs from zRegionID
        // and from the stored preference value; adopting it into zRegionID stops the same reload
        // from repeating on later resumes.
        if (!TextUtils.isEmpty(regionId) && !regionId.equals(zRegionID) && !region_name.equals(regionId) && isFromProblemWall) {
            LKLogUtils.e("regionId==" + regionId + "zRegionID==" + zRegionID);
            zRegionID = regionId;
            qDataList.clear();
            mPAdapter.notifyDataSetChanged();
            ((PartyBaseActivity) mActivity).showLoder();
            currentPage = 1;
            requestData(1, regionId);
        }
    }

    /**
     * Shows the loader, reads the mode and stored region from the arguments, requests page 1 and
     * binds the adapter for that mode.
     */
    @Override
    protected void initData() {
        ((PartyBaseActivity) mActivity).showLoder();
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFromProblemWall = bundle.getBoolean(LKOtherFinalList.IS_FROM_PROBLEM_WALL, false);
            regionId = LKPrefUtils.getString(LKOtherFinalList.PROBLEM_WALL_REGION, "");
            zRegionID = regionId;
        }
        if (isFromProblemWall) {
            requestData(1, regionId);
            mPAdapter = new ProblemWallAdapter(qDataList, mActivity);
            lv_problem_wall.setAdapter(mPAdapter);
        } else {
            requestECHOData(1);
            mEAdapter = new EchoWallAdapter(qDataList, mActivity);
            lv_problem_wall.setAdapter(mEAdapter);
        }

    }

    /**
     * Any reply clears isLoad, the loader and the refresh spinner before anything else. Level "A"
     * updates totalPage and the rows, "D" calls exitToLogin and "E" toasts msgContent.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        ((PartyBaseActivity) mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof QuestionWallBean) {
            QuestionWallBean intentData = (QuestionWallBean) msg.obj;
            String level = intentData.level;
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = intentData.currentPageObj;
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<QuestionWallBean.QuestionWallDataBean> dataList = intentData.dataList;
                if (dataList != null && dataList.size() > 0) {
                    // On page 1 the new rows replace the old ones, and on later pages they are
                    // appended; an empty or missing list leaves qDataList unchanged and shows a
                    // toast.
                    if (currentPage == 1) {
                        qDataList.clear();
                    }
                    qDataList.addAll(dataList);
                } else {
                    LKToastUtil.showToastShort(mActivity, "暂无数据");
                }
                if (isFromProblemWall) {
                    mPAdapter.notifyDataSetChanged();
                } else {
                    mEAdapter.notifyDataSetChanged();
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, "" + intentData.msgContent);
            }
        }
    }

    /**
     * Lowers isLoad and hides both loaders so the user can retry.
     */
    @Override
    protected void requestFail(Message msg) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1) {
            // Rolling back means the next end-of-list trigger requests the failed page again; e.g.
            // a failure on page 3 sets currentPage to 2, and the next trigger asks for 3. Page 1
            // is never decremented, so the value stays at least 1.
            currentPage -= 1;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }

    /**
     * Posts the session id read from preferences, the page and the region; the reply is parsed as
     * QuestionWallBean and delivered through mHandler.
     */
    private void requestData(int currentPage, String regionId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("SESSIONID", sessionId);
        map.put("source", "CA");
        map.put("currentPage", currentPage);
        map.put("regionId", regionId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findProblemWalls", map, QuestionWallBean.class, false);
    }

    /**
     * Like requestData but with no region and the echo-wall endpoint.
     */
    private void requestECHOData(int currentPage) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("SESSIONID", sessionId);
        map.put("source", "CA");
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findEchoWalls", map, QuestionWallBean.class, false);
    }

    /**
     * Opens the problem or echo detail screen for the tapped row; the echo screen also receives
     * the asker id and satisfaction value.
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_problem_wall)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isFromProblemWall) {
//        跳转至详情页面
            Intent intent = new Intent(mActivity, ProblemDetialActivity.class);
            intent.putExtra("QUESTION_ID", qDataList.get(position).id);
            mActivity.startActivity(intent);
        } else {

//        跳转至回音详情页面
            Intent intent = new Intent(mActivity, EchoWallDetialActivity.class);
            intent.putExtra("QUESTION_ID", qDataList.get(position).id);
//            这个是为了区分是不是自己发的回音
            intent.putExtra("SEND_PEOPLE_ID", qDataList.get(position).quizMemberId);
            //            这个是为了判定是不是以及点了满意
            intent.putExtra("STATISFACTION", qDataList.get(position).satisfaction);
            mActivity.startActivity(intent);
        }
    }

    private void initFooterView() {
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // The footer is not selectable, so it yields no clicks and never indexes past qDataList.
        lv_problem_wall.addFooterView(footerView, null, false);
    }

    /**
     * Pull-to-refresh asks for page 1 again in the current mode; getData swaps in the rows once
     * they arrive.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        if (isFromProblemWall) {
            requestData(1, regionId);
        } else {
            requestECHOData(1);
        }
    }

    /**
     * Triggers when the footer, the last adapter position, becomes visible, but not when it is the
     * only view at position 0. Below totalPage the next page is requested and the footer shows its
     * loading text. At or past totalPage the footer is hidden, and isLoad stays raised until a
     * later reply.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
//            加载最后一行
            isLoad = true;
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                currentPage += 1;
                if (isFromProblemWall) {
                    requestData(currentPage, regionId);
                } else {
                    requestECHOData(currentPage);
                }
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1 && totalItemCount == count + 1) {
//            footer正常显示
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    //    选择问题域回调
    @Override
    public void confirmButton(String region_id, String region_name) {
        ((PartyBaseActivity) mActivity).showLoder();
        // Takes the chosen region without touching zRegionID, then empties the rows and requests
        // page 1.
        regionId = region_id;
        qDataList.clear();
        mPAdapter.notifyDataSetChanged();
        currentPage = 1;
        requestData(1, regionId);
    }

    /**
     * Shares its layout id with the other question fragment, which injects the same view ids.
     */
    @Override
    protected int initFragmentView() {
        return R.layout.fragment_crowd_ask;
    }

}
