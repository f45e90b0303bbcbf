/*
 * Loads a paged list of learning items into a pull-to-refresh ListView and logs the time spent
 * touching it as elective-course time through RecordTimesUtils. initView adds the footer row and
 * the scroll, refresh and touch listeners. initData then shows the loader, requests page 1 and
 * binds PartyLearnXAdapter to mData. requestXXData sends each page request, and getData or
 * requestFail hides the loader, clears isLoad and updates mData or rolls back currentPage.
 * Reaching the footer asks for the next page while currentPage is below totalPage, pull-to-refresh
 * restarts at page 1, and a row tap opens ActivitisHeadlinesDetailActivity with that row's data.
 */
package com.velneria.yapartywork.ui.fragment.partylearn;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PartyLearnXAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.XXDataBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.headlines.ActivitisHeadlinesDetailActivity;
import com.velneria.yapartywork.utils.RecordTimesUtils;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class TakeFragmnt extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
    AbsListView.OnScrollListener {
  @LKViewInject(value = R.id.swipeRefreshLayout) private SwipeRefreshLayout swipeRefreshLayout;
  @LKViewInject(value = R.id.lv_problem_wall) private ListView lv_problem_wall;
  private ProgressBar pull_to_refresh_progress;
  private TextView tv_refresh_title;
  private PartyLearnXAdapter mXAdapter;
  /**
   * This is true from the moment the footer starts a load until getData or requestFail runs, which
   * blocks a duplicate request for the same page.
   */
  private boolean isLoad = false;
  /**
   * currentPage starts at 1 and is the page last requested; totalPage is 0 until a successful
   * response sets it.
   */
  private int currentPage = 1, totalPage;
  private int count;
  private ArrayList<XXDataBean.XXDataObj> mData = new ArrayList<>();
  /**
   * startLearnTime is the start of the span not yet recorded, reset in onResume and after each
   * recorded touch.
   */
  private long startLearnTime, touchTime;

  @Override protected int initFragmentView() {
    return R.layout.fragment_crowd_ask;
  }

  public TakeFragmnt() {
  }

  @Override protected void initView() {
    initFooterView();
    lv_problem_wall.setOnScrollListener(this);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    lv_problem_wall.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        touchTime = System.currentTimeMillis();
        // Integer division truncates the minutes, so a 300 s gap gives 5 and records 180000 ms,
        // while a 230 s gap gives 3 and records 230000 ms in the else branch.
        if (((touchTime - startLearnTime) / 1000) / 60 > 3) {
          //判断是否多过3分钟，大于3分钟记为3分钟，防止超时
          RecordTimesUtils.operatingElectiveCourseTime(3 * 60 * 1000);
          startLearnTime = System.currentTimeMillis();
        } else {
          long learnTime = touchTime - startLearnTime;
          // A gap of zero or less records nothing and keeps the old start time.
          if (learnTime > 0) {
            RecordTimesUtils.operatingElectiveCourseTime(learnTime);
            startLearnTime = System.currentTimeMillis();
          }
        }
        // Not consuming the event lets the ListView still scroll and handle item clicks.
        return false;
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // Resetting on resume keeps the time the fragment was hidden out of the next recorded span.
    startLearnTime = System.currentTimeMillis();
  }

  @Override protected void initData() {
    ((PartyBaseActivity) mActivity).showLoder();
    requestXXData(1);
    mXAdapter = new PartyLearnXAdapter(mData, mActivity);
    // The adapter shares mData, so later changes from getData show after notifyDataSetChanged.
    lv_problem_wall.setAdapter(mXAdapter);
  }

  @Override protected void getData(Message msg) {
    super.getData(msg);
    // This is reset first so the footer can request another page after this reply.
    isLoad = false;
    ((PartyBaseActivity) mActivity).dismissLoder();
    swipeRefreshLayout.setRefreshing(false);
    if (msg.obj instanceof XXDataBean) {
      //添加数据
      if (currentPage == 1) {
        mData.clear();
        mXAdapter.notifyDataSetChanged();
      }
      XXDataBean xXDataBean = (XXDataBean) msg.obj;
      // Only level "A" adds rows; "D" calls exitToLogin, "E" shows msgContent, and other levels
      // change nothing further.
      if (xXDataBean.level.equals("A")) {
        //判断当前总分页数
        CurrentPageObjBean currentPageObjBean = xXDataBean.currentPageObj;
        if (currentPageObjBean != null) {
          totalPage = currentPageObjBean.sumPageCount;
        } else {
          // Missing page info means a single page, so reaching the footer sends no more requests.
          totalPage = 1;
        }
        ArrayList<XXDataBean.XXDataObj> datalist = xXDataBean.dataList;
        if (datalist != null && datalist.size() > 0) {
          mData.addAll(datalist);
        } else {
          LKToastUtil.showToastShort(mActivity, "暂无更多数据!");
        }
        mXAdapter.notifyDataSetChanged();
      } else if (xXDataBean.level.equals("D")) {
        PartyApplaction.getInstance().exitToLogin();
      } else if (xXDataBean.level.equals("E")) {
        LKToastUtil.showToastShort(mActivity, "" + xXDataBean.msgContent);
      }
    }
  }

  @Override protected void requestFail(Message msg) {
    ((PartyBaseActivity) mActivity).dismissLoder();
    isLoad = false;
    swipeRefreshLayout.setRefreshing(false);
    // This restores the page advanced in onScrollStateChanged, so the next scroll retries it; a
    // failed page 1 has nothing to undo.
    if (currentPage != 1) {
      currentPage--;
      tv_refresh_title.setText("加载失败");
      pull_to_refresh_progress.setVisibility(View.INVISIBLE);
    }
    LKToastUtil.showToastShort(mActivity, "网络异常");
  }

  @LKEvent(value = R.id.lv_problem_wall,
      type = AdapterView.OnItemClickListener.class) private void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    LKPrefUtils.putBoolean(LKOtherFinalList.IS_NO_EXIT_HOME, true);
    Intent i = new Intent(mActivity, ActivitisHeadlinesDetailActivity.class);
    // The first video path is passed only when the row has any paths.
    if (mData.get(position).videoPaths.size() > 0) {
      i.putExtra("VIDEO_PATH", mData.get(position).videoPaths.get(0));
    }
    i.putExtra("URL_WEBVIEW", mData.get(position).mobilHtmlPath);
    i.putExtra("PARTY_LEARN_LIST_ID", mData.get(position).id);
    i.putExtra("IS_PARTY_LEARN", true);
    i.putExtra("IS_PARTY_LEARN", false);
    startActivity(i);
  }

  private void initFooterView() {
    View footView = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
    pull_to_refresh_progress = (ProgressBar) footView.findViewById(R.id.pull_to_refresh_progress);
    tv_refresh_title = (TextView) footView.findViewById(R.id.tv_refresh_title);
    lv_problem_wall.addFooterView(footView, null, false);
  }

  @Override public void onRefresh() {
    currentPage = 1;
    requestXXData(1);
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    //滚动到最后一项时加载下一页
    if (!isLoad) {
      // getCount includes the footer, so this fires when the footer is the last visible row; with
      // an empty list the footer is at position 0 and is skipped.
      if (view.getLastVisiblePosition() != 0
          && view.getLastVisiblePosition() == view.getCount() - 1) {
        isLoad = true;
        // isLoad remains true on this branch until some response clears it, so the footer stays
        // hidden without further checks.
        if (currentPage >= totalPage) {
          tv_refresh_title.setVisibility(View.GONE);
          pull_to_refresh_progress.setVisibility(View.GONE);
        } else {
          // The page number is advanced before the request and is restored in requestFail if the
          // request fails.
          currentPage++;
          requestXXData(currentPage);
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

  /**
   * 请求选修课数据
   */
  private void requestXXData(int currentPage) {
    // Falls back to an empty session id when none is stored.
    String sessionID = LKPrefUtils.getString("SESSIONID", "");
    HashMap<String, Object> params = new HashMap<>();
    params.put("SESSIONID", sessionID);
    params.put("currentPage", currentPage);
    // Unlike the compulsory request, the level filter here is a single code sent as a plain
    // string.
    params.put("level", "le");
    // This fragment's getData acts only when msg.obj is an XXDataBean, the class given here for
    // the response.
    LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/findPartyMemberLearns", params,
        XXDataBean.class, false);
  }
}
