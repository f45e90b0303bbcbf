/*
 * Lists the current user's echo-wall questions page by page, with pull-to-refresh and loading more
 * at the bottom. initData creates the adapter and requests page 1, and each response reaches
 * getData. getData stores the total page count, clears the list when currentPage is 1 and appends
 * the rows. Pulling down resets to page 1, and reaching the footer while not loading moves to the
 * next page; requestFail moves the page back. isLoad keeps load-more requests from overlapping and
 * is cleared in getData and requestFail. Tapping a row opens the detail screen for that question.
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
import com.velneria.yapartywork.adapter.MyEchowallAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.MyEchoWallObj;
import com.velneria.yapartywork.bean.response.MyEchoWallResponseObj;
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

/**
 * 我的回音墙
 */
@LKContentView(R.layout.activity_party_my_echowall)
public class MyPartyEchoWallActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    //    listview 控件
    @LKViewInject(R.id.lv_my_party_echowall)
    private ListView lv_my_party_echowall;
    //    下拉刷新布局
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    //    上拉加载进度条
    private ProgressBar pull_to_refresh_progress;
    //  数据源
    private ArrayList<MyEchoWallObj> mData;
    //适配器
    private MyEchowallAdapter mAdapter;
    //当前页
    private int currentPage = 1;
    //是否加载中
    private boolean isLoad = false;
    //总条数
    private int count;
    //    上拉加载TextView
    private TextView tv_refresh_title;
    //    标题
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    //    返回
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    //    总页数
    private int totalPage;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText(getResources().getString(R.string.string_my_question_echowall));
        rl_back.setVisibility(View.VISIBLE);
        // Builds the footer that holds the load-more progress bar and text before any data is
        // loaded.
        initFooterView();
        /**
         * 监听滚动事件
         */
        lv_my_party_echowall.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_BD291D));

    }

    @Override
    protected void initData() {
//        数据源
        mData = new ArrayList<>();
//        设置适配器
        mAdapter = new MyEchowallAdapter(mData, this);
        lv_my_party_echowall.setAdapter(mAdapter);
        // First load; currentPage is 1 here, so getData replaces the list.
        requestData(currentPage);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Clearing the flag lets the next scroll to the bottom request another page.
        isLoad = false;
        dismissLoder();
//        下拉刷新结束
        swipeRefreshLayout.setRefreshing(false);
        MyEchoWallResponseObj responseObj = null;
        if (msg.obj instanceof MyEchoWallResponseObj) {
            try {
                responseObj = (MyEchoWallResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        } else {
            return;
        }
        if (responseObj == null) {
            return;
        }
        String level = responseObj.level;
        // "A" loads rows, "D" sends the user back to login, "E" shows the server message; other
        // levels do nothing.
        if (level.equals("A")) {
//            正常回调
            CurrentPageObjBean currentPageObj = responseObj.currentPageObj;
            if (currentPageObj != null) {
               // With no page object the list counts as one page, so scrolling to the bottom
               // requests nothing more.
               totalPage = currentPageObj.sumPageCount;
            }else{
                totalPage =1;
            }
            ArrayList<MyEchoWallObj> dataList = responseObj.dataList;
            // 第一页的数据替换旧列表，避免刷新后重复
            if (currentPage == 1) {
                mData.clear();
            }
            if (dataList != null && dataList.size() > 0) {
                mData.addAll(dataList);
            }
            mAdapter.notifyDataSetChanged();
            // The empty-data toast uses the whole list, so it appears only when no page has
            // returned any rows.
            if (mData.size()== 0) {
                LKToastUtil.showToastShort(this, getResources().getString(R.string.string_no_data));
            }
        } else if (level.equals("D")) {
            PartyApplaction.getInstance().exitToLogin();
        } else if (level.equals("E")) {
//          "数据请求错误"
            LKToastUtil.showToastShort(this, "" + responseObj.msgContent);
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
//          结束下拉刷新
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed load-more is rolled back, e.g. a failed request for page 3 sets
        // currentPage back to 2, so the next scroll to the bottom asks for page 3 again.
        if (currentPage != 1) {
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
            currentPage--;
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    private void initFooterView() {
        View footer = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footer.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footer.findViewById(R.id.tv_refresh_title);
        // The footer is added as not selectable, so tapping it does not reach onItemClick.
        lv_my_party_echowall.addFooterView(footer, null, false);
    }


    /**
     * 我的回音墙
     *
     * @param currentPage 页码
     */
    private void requestData(int currentPage) {
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findMyEchoWalls", map, MyEchoWallResponseObj.class, false);
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_my_party_echowall)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MyPartyEchoWallActivity.this, EchoWallDetialActivity.class);
        // The position indexes mData directly; the footer sits after the last row and cannot be
        // clicked.
        intent.putExtra("QUESTION_ID", mData.get(position).id);
        intent.putExtra("SEND_PEOPLE_ID", mData.get(position).quizMemberId);
        intent.putExtra("STATISFACTION", mData.get(position).satisfaction);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes getData clear the old rows before adding the new ones, so they are
        // not repeated.
        currentPage = 1;
        requestData(currentPage);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断是否滑到底部,并且是不是最后一页
        if (!isLoad && (view.getLastVisiblePosition() != 0) && (view.getLastVisiblePosition() == (view.getCount() - 1))) {
            isLoad = true;
            // On the last page the footer views are hidden and isLoad stays true, so no further
            // load is tried until a refresh response resets it.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                //请求更多
                currentPage++;
                requestData(currentPage);
                // The footer text and progress bar are shown while the next page loads.
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hides the footer progress bar once the item total equals count plus one for the footer.
        if (totalItemCount > 1 && totalItemCount == (count + 1)) {
            // 隐藏列表底部进度条
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Closes the list and returns to the previous screen.
                finish();
                break;
        }
    }
}
