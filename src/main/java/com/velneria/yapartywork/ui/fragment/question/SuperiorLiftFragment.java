/*
 * Shows a paged, pull-to-refresh list of question-wall entries that the server returns for source
 * "SP". The list holds either problem walls for a region or echo walls, depending on the
 * IS_FROM_PROBLEM_WALL argument. It also offers an add button that opens SendProblemWallActivity.
 * initData sends the first page request and binds an adapter over qDataList, and replies return
 * through the base handler to getData or requestFail. Swipe refresh, load-more on scroll, region
 * callbacks and onResume all share currentPage, totalPage and isLoad, so page 1 replaces the rows
 * and every later page is appended.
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
import com.velneria.yapartywork.ui.activity.question.SendProblemWallActivity;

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
 * 上级下发
 */
public class SuperiorLiftFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ChoseQuestionRegion.QuestionRegion {

    //问题墙适配器
    private ProblemWallAdapter mPAdapter;
    //回音墙适配器
    private EchoWallAdapter mEAdapter;
    //是否是来自问题墙
    private boolean isFromProblemWall;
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
    //计数器
    private int count;
    //上拉刷新控件进度条
    private ProgressBar pull_to_refresh_progress;
    //上拉刷新控件文字
    private TextView tv_refresh_title;
    //数据集合
    private ArrayList<QuestionWallBean.QuestionWallDataBean> qDataList = new ArrayList<>();
    // 区域Id
    private String regionId;
    /**
     * Region last loaded by initData or onResume; it stops onResume from reloading a region it has
     * already fetched.
     */
    private String zRegionID = "";
    private boolean isCurrentPage = false;

    @Override
    protected int initFragmentView() {
        // The inflated layout has to provide the ids that the LKViewInject fields and the iv_add
        // event refer to.
        return R.layout.fragment_crowd_ask;
    }

    @Override
    protected void initView() {
        // The footer is attached here, before initData assigns the adapter, because older ListView
        // versions reject addFooterView after setAdapter.
        initFooterView();
        // After this call, picking a region in the chooser arrives here as confirmButton.
        ChoseQuestionRegion.getInstance().setQuestionRegion(this);
        lv_problem_wall.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.color_BD291D));
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断当前所选是不是上次不是上次的，记录本次的。
        String arrange_region = LKPrefUtils.getString(LKOtherFinalList.PROBLEM_WALL_REGION, "");
        //当前区域不为空才走
        if (!TextUtils.isEmpty(regionId) && !regionId.equals(zRegionID))
            //缓存地区与当前所选不同才走
            if (!arrange_region.equals(regionId)) {
                // Echo requests take no region, so only problem-wall mode reacts to a region
                // change.
                if (isFromProblemWall) {
                    LKLogUtils.e("regionId==" + regionId + "zRegionID==" + zRegionID);
                    zRegionID = regionId;
                    qDataList.clear();
                    // The rows are cleared and redrawn before the request, so the old region's
                    // rows disappear while the loader is up.
                    mPAdapter.notifyDataSetChanged();
                    PartyBaseActivity mActivity = (PartyBaseActivity) this.mActivity;
                    mActivity.showLoder();
                    currentPage = 1;
                    requestData(1, regionId);
                }
            }
    }

    @Override
    protected void initData() {
        PartyBaseActivity mActivity = (PartyBaseActivity) this.mActivity;
        // getData or requestFail dismisses this loader once the first reply arrives.
        mActivity.showLoder();
        Bundle data = getArguments();
        // Without arguments the fragment stays in echo mode and regionId stays null.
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
        // The loading flags are cleared whatever the level is. "A" fills the list, "D" calls
        // exitToLogin and "E" toasts msgContent.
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
                    // The server's page count limits load-more; a reply without currentPageObj
                    // allows one page only.
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<QuestionWallBean.QuestionWallDataBean> dataList = dto.dataList;
                if (dataList != null && dataList.size() > 0) {
                    // A reply for page 1 replaces the rows, for example after a swipe refresh. A
                    // reply for any later page adds to what is already shown.
                    if (currentPage == 1) {
                        qDataList.clear();
                    }
                    qDataList.addAll(dataList);
                } else {
                    // An empty reply leaves the current rows untouched and only shows a toast.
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
     * currentPage steps back from a failed later page, so the next load-more asks for it again.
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
        // Footer rows cannot be clicked because the footer was added as not selectable, so
        // position is always a valid qDataList index.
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
     * Bound through LKEvent to iv_add in the layout, and it only opens SendProblemWallActivity.
     */
    @LKEvent(value = {R.id.iv_add})
    private void onClick(View v) {
        if (v.getId() == R.id.iv_add) {
            mActivity.startActivity(new Intent(mActivity, SendProblemWallActivity.class));
        }
    }

    /**
     * 查找上级下发的数据
     */
    private void requestData(int currentPage, String regionId) {
        // If no session is stored, the request goes out with an empty SESSIONID.
        final String SessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SessionId);
        // "SP" is what separates this list from OneselfFindFragment, which posts "FY" to the same
        // URLs.
        params.put("source", "SP");
        params.put("currentPage", currentPage);
        params.put("regionId", regionId);
        // The reply is parsed as QuestionWallBean and arrives through mHandler at getData, or at
        // requestFail on error.
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findProblemWalls", params, QuestionWallBean.class, false);
    }

    /**
     * 找到上级下发的回音墙
     *
     * @param currentPage
     */
    private void requestECHOData(int currentPage) {
        final String SessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SessionId);
        params.put("source", "SP");
        params.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findEchoWalls", params, QuestionWallBean.class, false);
    }

    /**
     * 加载中
     */
    private boolean isLoad = false;

    /**
     * 初始化尾部控件
     */
    private void initFooterView() {
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // Not selectable, but part of getCount; onScrollStateChanged uses this to treat a visible
        // footer as reaching the end.
        lv_problem_wall.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        // Keeps the current region and resets only the page, so the reply replaces the whole list.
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
                // The flag is raised even when no further page exists; only a later reply to
                // getData or requestFail lowers it again.
                isLoad = true;
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // The page is advanced before the request; if the request fails, requestFail
                    // moves it back so the same page is asked for again.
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
        // Handles a region chosen in the chooser by reloading page 1 for it. zRegionID is left
        // unchanged, so the next onResume may fetch once more. It calls mPAdapter, which is
        // created only in problem-wall mode.
        PartyBaseActivity mActivity = (PartyBaseActivity) this.mActivity;
        mActivity.showLoder();
        regionId = id;
        qDataList.clear();
        mPAdapter.notifyDataSetChanged();
        currentPage = 1;
        requestData(1, regionId);
    }
}
