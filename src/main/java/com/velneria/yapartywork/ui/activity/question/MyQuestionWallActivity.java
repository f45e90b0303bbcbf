/*
 * Shows a paged list of question-wall entries from the findProblemWalls endpoint, with
 * pull-to-refresh and load-more. initData builds the adapter and asks for page 1. onRefresh goes
 * back to page 1, and onScrollStateChanged moves currentPage forward when the footer row comes
 * into view. Both paths end in getData or requestFail, which clear isLoad and the refresh spinner.
 * getData replaces the rows on page 1 and appends them on later pages, while requestFail steps
 * currentPage back. isLoad, currentPage and totalPage are shared between the scroll listener and
 * these callbacks so that page requests do not overlap, and tapping a row opens
 * ProblemDetialActivity with that entry's id.
 */
package com.velneria.yapartywork.ui.activity.question;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.MyQuestionWallAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.MyQuestionWallObj;
import com.velneria.yapartywork.bean.response.MyQuestionWallResponseObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_my_question_wall)
public class MyQuestionWallActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.lv_my_quwstion_wall)
    private ListView lv_my_quwstion_wall;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyQuestionWallAdapter mAdapter;
    private ArrayList<MyQuestionWallObj> mDataList;
    private int count;//item总行数
    private TextView tv_refresh_title;
    private ProgressBar pull_to_refresh_progress;
    /**
     * Set when a load-more request starts and cleared by getData or requestFail, so scrolling
     * cannot send a second page request while one is pending.
     */
    private boolean isLoad = false;
    /**
     * Moved forward before a load-more request and moved back if that request fails, so it names
     * the page that was last asked for.
     */
    private int currentPage = 1;//当前页数
    /**
     * Taken from the response's sumPageCount, or 1 when no page object comes back; it is compared
     * with currentPage to decide whether more pages exist.
     */
    private int totalPage;//总页数

    @Override
    protected void initView() {
        super.initView();
        // The footer is added here, before initData sets the adapter, and its progress bar and
        // title are kept in fields for the scroll and failure callbacks.
        initFooterView();
        tv_title.setText(getResources().getString(R.string.string_my_question_wall));
        rl_back.setVisibility(View.VISIBLE);
        lv_my_quwstion_wall.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置刷新时动画的颜色
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList<>();
        mAdapter = new MyQuestionWallAdapter(mDataList, this);
        lv_my_quwstion_wall.setAdapter(mAdapter);
        requestData(currentPage);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Any response ends the pending load, so the next scroll to the bottom may request again.
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof MyQuestionWallResponseObj) {
            MyQuestionWallResponseObj responseObj = MyQuestionWallResponseObj.class.cast(msg.obj);
            if (responseObj != null) {
                String level = responseObj.level;
                if (level.equals("A")) {
                    // Page 1 comes from the first load or from a pull-to-refresh, so old rows are
                    // dropped before the new ones are appended; later pages only append.
                    if (currentPage == 1) {
                        mDataList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    CurrentPageObjBean pageObjBean = responseObj.currentPageObj;
                    if (pageObjBean != null) {
                        totalPage = pageObjBean.sumPageCount;
                    } else {
                        totalPage = 1;
                    }
                    ArrayList<MyQuestionWallObj> dataList = responseObj.dataList;
                    if (dataList != null && dataList.size() > 0) {
                        mDataList.addAll(dataList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // This checks the combined list, so the toast shows only when no rows have
                    // been loaded at all.
                    if (mDataList.size() == 0) {
                        LKToastUtil.showToastShort(this, getResources().getString(R.string.string_no_data));

                    }
                } else if (level.equals("D")) {
                    // Level D sends the app back to login. Level E shows the server's msgContent,
                    // and the empty-string concatenation prints null instead of throwing when the
                    // message is missing.
                    PartyApplaction.getInstance().exitToLogin();
                } else if (level.equals("E")) {
                    LKToastUtil.showToastShort(this, "" + responseObj.msgContent);
                }
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // A failed later page undoes the increment made in onScrollStateChanged, so the same page
        // is asked for again on the next scroll, and the footer shows a failure text with its
        // spinner hidden. Example: scrolling from page 2 asks for page 3, and the failure sets
        // currentPage back to 2.
        if (currentPage != 1) {
            currentPage = currentPage - 1;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void requestData(int currentPage) {
        // Uses the stored session id, or an empty string if none is saved. The reply is parsed
        // into MyQuestionWallResponseObj, the type that getData checks for.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("sign", "Y");
        params.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findProblemWalls", params, MyQuestionWallResponseObj.class, false);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = {R.id.lv_my_quwstion_wall})
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ProblemDetialActivity.class);
        // position indexes mDataList directly; the footer was added as not selectable, so taps on
        // it do not reach this method.
        intent.putExtra("QUESTION_ID", mDataList.get(position).id);
        startActivity(intent);
    }

    @LKEvent(value = {R.id.rl_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void initFooterView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footView.findViewById(R.id.tv_refresh_title);
        // The false flag makes the footer non-selectable. The footer still counts as one item in
        // the ListView's count, and the scroll checks rely on that.
        lv_my_quwstion_wall.addFooterView(footView, null, false);
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again at page 1, so getData clears the list before filling it.
        currentPage = 1;
        requestData(currentPage);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滑动到底部确认.
        if (!isLoad) {
            // True when the last visible position is the final index, and that index includes the
            // footer. Example: 10 rows plus the footer give getCount 11, so position 10 triggers a
            // load. A list holding only the footer (count 1, index 0) is ruled out by the non-zero
            // check.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                isLoad = true;
                // On the last page the footer is hidden and isLoad stays true, so further scrolls
                // do nothing until a later response resets it.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // The page is moved forward before the request so that requestFail can step it
                    // back if the request fails.
                    currentPage = currentPage + 1;
                    requestData(currentPage);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1) {
            // The extra one is the footer row, which totalItemCount includes.
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }
}
