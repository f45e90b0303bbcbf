/*
 * Loads a paged list of learning items into a pull-to-refresh ListView and logs the time the user
 * spends touching it as required-course time through RecordTimesUtils. initView adds the footer
 * row and the scroll, refresh and touch listeners. initData then shows the loader, asks for page 1
 * and binds the adapter to mData. Every request goes through requestBXData, and getData or
 * requestFail then hides the loader, clears isLoad and updates mData or currentPage. Scrolling to
 * the footer advances currentPage by one while pages remain, pull-to-refresh resets it to 1, and
 * tapping a row opens ActivitisHeadlinesDetailActivity with that row's paths and id.
 */
package com.velneria.yapartywork.ui.fragment.partylearn;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.viewholder.PartyLearnBAdapter;
import com.velneria.yapartywork.bean.BXDataBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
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

public class CompulsoryFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
    AbsListView.OnScrollListener {
  @LKViewInject(value = R.id.swipeRefreshLayout) private SwipeRefreshLayout swipeRefreshLayout;
  @LKViewInject(value = R.id.lv_problem_wall) private ListView lv_problem_wall;
  private ProgressBar pull_to_refresh_progress;
  private TextView tv_refresh_title;
  private PartyLearnBAdapter mBAdapter;
  /**
   * Set when the footer starts a next-page load and cleared by getData or requestFail, so further
   * scroll events cannot send a second request for the same page.
   */
  private boolean isLoad = false;
  /**
   * currentPage is the page last asked for and starts at 1; totalPage comes from the last
   * successful response and is 0 until one arrives.
   */
  private int currentPage = 1, totalPage;
  private int count;
  private ArrayList<BXDataBean.BXDataObj> mData = new ArrayList<>();
  /**
   * startLearnTime marks the start of the span not yet recorded; onResume and each recorded touch
   * move it to the current time.
   */
  private long startLearnTime, touchTime;

  @Override protected int initFragmentView() {
    return R.layout.fragment_crowd_ask;
  }

  public CompulsoryFragment() {
  }

  @Override protected void initView() {
    initFooterView();
    lv_problem_wall.setOnScrollListener(this);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    lv_problem_wall.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        touchTime = System.currentTimeMillis();
        // Minutes are whole numbers after integer division, so a 250 s gap gives 4 and records
        // 180000 ms, while a 200 s gap gives 3 and falls to the else branch, which records 200000
        // ms.
        if (((touchTime - startLearnTime) / 1000) / 60 > 3) {
          //判断是否多过3分钟，大于3分钟记为3分钟，防止超时
          RecordTimesUtils.operatingRequiredCourseTime(3 * 60 * 1000);
          startLearnTime = System.currentTimeMillis();
        } else {
          long learnTime = touchTime - startLearnTime;
          // A zero or negative gap records nothing and leaves startLearnTime unchanged.
          if (learnTime > 0) {
            RecordTimesUtils.operatingRequiredCourseTime(learnTime);
            startLearnTime = System.currentTimeMillis();
          }
        }

        // Returning false leaves the event to the ListView, so scrolling and item clicks still
        // work.
        return false;
      }
    });
  }

  /**
   * 初始化要学习的时间
   */
  @Override public void onResume() {
    super.onResume();
    // Restarting the clock here keeps time spent away from the fragment out of the next recorded
    // span.
    startLearnTime = System.currentTimeMillis();
  }

  @Override protected void initData() {
    ((PartyBaseActivity) mActivity).showLoder();
    requestBXData(1);
    // The adapter holds the same mData list that getData fills, so notifyDataSetChanged is enough
    // to show new rows.
    mBAdapter = new PartyLearnBAdapter(mData, mActivity);
    lv_problem_wall.setAdapter(mBAdapter);
  }

  @Override protected void getData(Message msg) {
    super.getData(msg);
    // This is cleared first so the footer can trigger the next page once this response is in.
    isLoad = false;
    ((PartyBaseActivity) mActivity).dismissLoder();
    swipeRefreshLayout.setRefreshing(false);
    if (msg.obj instanceof BXDataBean) {
      BXDataBean bXDataBean = (BXDataBean) msg.obj;
      // Only level "A" changes the list; "D" calls exitToLogin, "E" shows msgContent, and any
      // other level only ends the loading state.
      if (bXDataBean.level.equals("A")) {
        //添加数据
        if (currentPage == 1) {
          // Page 1 comes from initData or a refresh, so its rows replace the list instead of being
          // appended.
          mData.clear();
        }
        //判断当前总分页数
        CurrentPageObjBean currentPageObjBean = bXDataBean.currentPageObj;
        if (currentPageObjBean != null) {
          totalPage = currentPageObjBean.sumPageCount;
        } else {
          // With no page info the list counts as a single page, so reaching the footer sends no
          // further request.
          totalPage = 1;
        }
        ArrayList<BXDataBean.BXDataObj> datalist = bXDataBean.dataList;
        if (datalist != null && datalist.size() > 0) {
          mData.addAll(datalist);
        } else {
          LKToastUtil.showToastShort(mActivity, "暂无更多数据!");
        }
        mBAdapter.notifyDataSetChanged();
      } else if (bXDataBean.level.equals("D")) {
        PartyApplaction.getInstance().exitToLogin();
      } else if (bXDataBean.level.equals("E")) {
        LKToastUtil.showToastShort(mActivity, "" + bXDataBean.msgContent);
      }
    }
  }

  @Override protected void requestFail(Message msg) {
    ((PartyBaseActivity) mActivity).dismissLoder();
    isLoad = false;
    swipeRefreshLayout.setRefreshing(false);
    // This undoes the advance made in onScrollStateChanged, so the next scroll to the end retries
    // the same page; a failure on page 1 has nothing to undo.
    if (currentPage != 1) {
      tv_refresh_title.setText("加载失败");
      pull_to_refresh_progress.setVisibility(View.INVISIBLE);
      currentPage--;
    }
    LKToastUtil.showToastShort(mActivity, "网络异常");
  }

  @LKEvent(value = R.id.lv_problem_wall,
      type = AdapterView.OnItemClickListener.class) private void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    LKPrefUtils.putBoolean(LKOtherFinalList.IS_NO_EXIT_HOME, true);
    Intent i = new Intent(mActivity, ActivitisHeadlinesDetailActivity.class);
    // Only the first video path is passed on, and the extra is left out when the row has no paths.
    if (mData.get(position).videoPaths.size() > 0) {
      i.putExtra("VIDEO_PATH", mData.get(position).videoPaths.get(0));
    }
    i.putExtra("URL_WEBVIEW", mData.get(position).mobilHtmlPath);
    i.putExtra("PARTY_LEARN_LIST_ID", mData.get(position).id);
    i.putExtra("IS_PARTY_LEARN", true);
    i.putExtra("IS_PARTY_LEARN", true);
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
    requestBXData(1);
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    //滚动到最后一项时加载下一页
    if (!isLoad) {
      // getCount includes the footer, so this holds when the footer is the last visible row; with
      // no items the footer sits at position 0 and is ignored.
      if (view.getLastVisiblePosition() != 0
          && view.getLastVisiblePosition() == view.getCount() - 1) {
        isLoad = true;
        // isLoad stays true on this branch until a later response clears it, so after the last
        // page the footer stays hidden without this check running again.
        if (currentPage >= totalPage) {
          tv_refresh_title.setVisibility(View.GONE);
          pull_to_refresh_progress.setVisibility(View.GONE);
        } else {
          // The page number is advanced before the request and is rolled back in requestFail.
          currentPage++;
          requestBXData(currentPage);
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
   * 请求必修课数据
   */
  private void requestBXData(int currentPage) {
    // An empty session id is sent if none is stored.
    String sessionID = LKPrefUtils.getString("SESSIONID", "");
    HashMap<String, Object> params = new HashMap<>();
    params.put("SESSIONID", sessionID);
    params.put("currentPage", currentPage);
    ArrayList<String> list = new ArrayList<>();
    list.add("lr");
    list.add("le");
    // The level filter is sent as a list of two codes.
    params.put("level", list);
    Log.d("BXREQUEST", "{currentPage=" + currentPage + ", level=" + list + "}");
    // This fragment's getData acts only when msg.obj is a BXDataBean, the class passed here for
    // the response.
    LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/findPartyMemberLearns", params,
        BXDataBean.class, false);
  }
}
