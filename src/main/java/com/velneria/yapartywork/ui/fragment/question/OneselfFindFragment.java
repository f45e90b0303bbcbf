/*
 * Shows a paged, pull-to-refresh list of question-wall entries that the server returns for source
 * "FY". The list holds either problem walls, filtered by a region id, or echo walls; the
 * IS_FROM_PROBLEM_WALL argument picks which. initData reads the arguments and the stored region,
 * sends the first page request and binds the matching adapter to qDataList; replies come back
 * through the base class handler to getData or requestFail. Load-more on scroll, swipe refresh and
 * region changes all share currentPage, totalPage and isLoad: page 1 replaces the list and later
 * pages append to it.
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

/**
 * 自己发
 */
public class OneselfFindFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ChoseQuestionRegion.QuestionRegion {

    //是否在加载中
    private boolean isLoad = false;
    //问题墙适配器
    private ProblemWallAdapter mPAdapter;
    //回音墙适配器
    private EchoWallAdapter mEAdapter;
    /**
     * swipeRefreshLayout
     */
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    //加载listview
    @LKViewInject(R.id.lv_problem_wall)
    private ListView lv_problem_wall;
    //现在是第几页
    private int currentPage = 1;
    //一共多少页
    private int totalPage;
    //上拉刷新控件进度条
    private ProgressBar pull_to_refresh_progress;
    //上拉刷新控件文字
    private TextView tv_refresh_title;
    /**
     * Rows shown by whichever adapter initData creates; the adapter is built with this list and
     * notified after every clear or addAll.
     */
    private ArrayList<QuestionWallBean.QuestionWallDataBean> qDataList = new ArrayList<>();
    //是否是来自问题墙
    private boolean isFromProblemWall;
    private int count;
    /**
     * Region sent with problem-wall requests; it starts from the stored PROBLEM_WALL_REGION and
     * confirmButton replaces it.
     */
    private String regionId;
    /**
     * Region last loaded by initData or onResume; onResume compares against it so the same region
     * is not reloaded on every resume.
     */
    private String zRegionID = "";

    @Override
    protected int initFragmentView() {
        // The layout must contain swipeRefreshLayout and lv_problem_wall, because the LKViewInject
        // fields are filled from it.
        return R.layout.fragment_crowd_ask;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: initData sees a stored region "10", so regionId and zRegionID are both "10";
        // confirmButton("20") then sets only regionId. On the next resume "20" differs from
        // zRegionID "10" and from the stored "10", so page 1 of "20" loads again and zRegionID
        // becomes "20". Later resumes skip the reload.
        String arrange_region = LKPrefUtils.getString(LKOtherFinalList.PROBLEM_WALL_REGION, "");
        //当前区域不为空才走
        //判断当前所选是不是上次不是上次的，记录本次的。
        if (!TextUtils.isEmpty(regionId) && !regionId.equals(zRegionID))
            //缓存地区与当前所选不同才走
            if (!arrange_region.equals(regionId)) {
                // Only problem-wall mode reloads here, since echo requests carry no region.
                if (isFromProblemWall) {
                    LKLogUtils.e("regionId==" + regionId + "zRegionID==" + zRegionID);
                    zRegionID = regionId;
                    qDataList.clear();
                    mPAdapter.notifyDataSetChanged();
                    PartyBaseActivity mActivity = (PartyBaseActivity) this.mActivity;
                    mActivity.showLoder();
                    // Resetting to page 1 makes getData replace the rows instead of appending
                    // them.
                    currentPage = 1;
                    requestData(1, regionId);
                }
            }
    }

    @Override
    protected void initView() {
        // The footer is added here, before initData calls setAdapter; older ListView versions
        // require that order for addFooterView.
        initFooterView();
        // Registers this fragment so that confirmButton is called when a region is picked.
        ChoseQuestionRegion.getInstance().setQuestionRegion(this);
        lv_problem_wall.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        PartyBaseActivity mActivity = (PartyBaseActivity) this.mActivity;
        // The loader shown here is dismissed by getData or requestFail, whichever receives the
        // reply.
        mActivity.showLoder();
        Bundle data = getArguments();
        // With no arguments, isFromProblemWall stays false and regionId stays null, so the
        // fragment runs in echo mode.
        if (data != null) {
            isFromProblemWall = data.getBoolean(LKOtherFinalList.IS_FROM_PROBLEM_WALL, false);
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

    @Override
    protected void getData(Message msg) {
        // Every reply ends the loading state first. Level "A" carries data, "D" sends the user
        // back to login, and "E" only shows msgContent; any other level changes nothing.
        super.getData(msg);
        //加载结束
        isLoad = false;
        PartyBaseActivity mActivity = (PartyBaseActivity) this.mActivity;
        mActivity.dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof QuestionWallBean) {
            QuestionWallBean dto = (QuestionWallBean) msg.obj;
            String level = dto.level;
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = dto.currentPageObj;
                if (currentPageObj != null) {
                    // totalPage is what onScrollStateChanged checks before asking for another
                    // page; a reply with no page object counts as a single page.
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<QuestionWallBean.QuestionWallDataBean> dataList = dto.dataList;
                if (dataList != null && dataList.size() > 0) {
                    // Page 1 comes from initData, refresh or a region change and replaces the
                    // rows. A later page, for example page 2 of 3, is appended.
                    if (currentPage == 1) {
                        qDataList.clear();
                    }
                    qDataList.addAll(dataList);
                } else {
                    // An empty page clears nothing, so a refresh that returns no rows leaves the
                    // previous rows on screen.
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
                LKToastUtil.showToastShort(mActivity, dto.msgContent + "");
            }
        }


    }

    /**
     * On failure of a later page currentPage steps back, so the next scroll to the end asks for
     * the same page again.
     */
    @Override
    protected void requestFail(Message message) {
        PartyBaseActivity mActivity = (PartyBaseActivity) this.mActivity;
        mActivity.dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        //不是第一页加载失败的话加载失败
        if (currentPage != 1) {
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }


    /**
     * item点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_problem_wall)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer was added as not selectable, so clicks reach this method only for data rows,
        // and position indexes qDataList directly.
        if (isFromProblemWall) {
            Intent intent = new Intent(mActivity, ProblemDetialActivity.class);
            intent.putExtra("QUESTION_ID", qDataList.get(position).id);
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, EchoWallDetialActivity.class);
            intent.putExtra("QUESTION_ID", qDataList.get(position).id);
            intent.putExtra("SEND_PEOPLE_ID", qDataList.get(position).quizMemberId);
            intent.putExtra("STATISFACTION", qDataList.get(position).satisfaction);
            mActivity.startActivity(intent);
        }

    }

    /**
     * 查找自己的数据
     */
    private void requestData(int currentPage, String regionId) {
        // The session id comes from preferences and is an empty string when none is stored.
        final String SessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SessionId);
        // This fragment sends "FY"; SuperiorLiftFragment sends "SP" to the same endpoints, and
        // that is the only difference between their requests.
        params.put("source", "FY");
        params.put("currentPage", currentPage);
        params.put("regionId", regionId);
        // The reply is parsed as QuestionWallBean and delivered through mHandler to getData or to
        // requestFail.
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findProblemWalls", params, QuestionWallBean.class, false);
    }

    /**
     * 找到自己的回音墙
     *
     * @param currentPage
     */
    private void requestECHOData(int currentPage) {
        final String SessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SessionId);
        params.put("source", "FY");
        params.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findEchoWalls", params, QuestionWallBean.class, false);
    }

    /**
     * 初始化尾部控件
     */
    private void initFooterView() {
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // The footer is passed as not selectable, yet it still counts in getCount, so the last
        // adapter position is always the footer.
        lv_problem_wall.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        // The region stays as it is; only the page resets, so the reply replaces the list.
        currentPage = 1;
        if (isFromProblemWall) {
            requestData(1, regionId);
        } else {
            requestECHOData(1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断是不是加载中如果不是则走刷新动作
        if (!isLoad) {
            //判断是不是滑到最后一个
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                // isLoad is set even on the last page, where no request goes out; further triggers
                // are then ignored until a refresh or region reply clears it in getData or
                // requestFail.
                isLoad = true;
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // The page is incremented before the request is sent; requestFail steps it
                    // back if the request fails.
                    currentPage++;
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
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //当totalItemCount等于count加尾部控件时隐藏底部进度条
        if (totalItemCount > 1) {
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void confirmButton(String id, String name) {
        LKLogUtils.e("回调数据===" + id + "===" + name);
        PartyBaseActivity mActivity = (PartyBaseActivity) this.mActivity;
        mActivity.showLoder();
        regionId = id;
        qDataList.clear();
        mPAdapter.notifyDataSetChanged();
        currentPage = 1;
        requestData(1, regionId);
    }
}
