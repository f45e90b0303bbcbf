/*
 * Shows a paged list of youth league items with pull-to-refresh and load-more on scroll, and opens
 * a tapped item's mobile HTML page in WebActivity. Page requests go out through LKPostRequest with
 * mHandler, and replies arrive in getData as PublicClassBean or in requestFail. The scroll
 * listener and those callbacks share currentPage, totalPage and isLoad. Page 1 replies replace the
 * list and later pages append to it. A failed later page is rolled back so it can be asked for
 * again.
 */
package com.velneria.yapartywork.ui.activity.daily;

import android.content.Intent;
import android.os.Message;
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
import com.velneria.yapartywork.adapter.YouthCommunistAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.PublicClassBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 共青团列表
 */
@LKContentView(R.layout.activity_serial_talk)
public class YouthCommunistActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @LKViewInject(R.id.lv_party_serial)
    private ListView lv_party_serial;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private YouthCommunistAdapter mAdapter;
    /**
     * Backs the adapter; no header view is added, so list positions are indexes into this list.
     */
    private ArrayList<PublicClassBean.PublicClassDataBean> mDataList = new ArrayList<>();
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    /**
     * Set by the scroll listener when it reaches the footer, cleared by getData or requestFail;
     * stops repeated load-more requests in between.
     */
    private boolean isLoad = false;
    /**
     * Taken from the last successful reply, or 1 when the reply has no page object.
     */
    private int totalPage;
    /**
     * 1-based index of the last requested page; a value of 1 makes the next reply replace
     * mDataList.
     */
    private int currentPage = 1;
    private int count;
    private int mBtnPosition;

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("共青团");
        initFooterView();
        lv_party_serial.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));

    }

    @Override
    protected void initData() {
        showLoder();
        // getData uses mAdapter, so it must be set before the reply is delivered.
        requestNoticeData(1);

        mAdapter = new YouthCommunistAdapter(mDataList, this);
        lv_party_serial.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Any failure above page 1 undoes the increment from onScrollStateChanged: a failed page 4
        // leaves currentPage at 3, so the next scroll to the bottom asks for 4 again.
        if (currentPage != 1) {
            currentPage -= 1;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);

        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof PublicClassBean) {
            // Page 1 comes from the first load or a pull-to-refresh, so old rows are dropped
            // first.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }

            PublicClassBean dataObj = (PublicClassBean) msg.obj;
            String level = dataObj.level;
            // A is success, D returns to login, E shows the server's message; other levels are
            // ignored.
            if (level.equals("A")) {

                CurrentPageObjBean currentPageObjBean = dataObj.currentPageObj;
                if (currentPageObjBean != null) {
                    totalPage = currentPageObjBean.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<PublicClassBean.PublicClassDataBean> dataList = dataObj.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, dataObj.msgContent + "");
            }
        }
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    //读取
    @LKEvent(value = R.id.lv_party_serial, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        Intent intent = new Intent(YouthCommunistActivity.this, WebActivity.class);
        // Passes the row's mobilHtmlPath under MSG_NOTICE_WEB_URL.
        intent.putExtra("MSG_NOTICE_WEB_URL", mDataList.get(position).mobilHtmlPath);
        startActivity(intent);
    }


    private void requestNoticeData(int pagerIndex) {
        String session = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", session);
        map.put("currentPage", pagerIndex);
        // The reply is parsed as a PublicClassBean.
        LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/findCommunistTeams", map, PublicClassBean.class, false);
    }

    /**
     * 增加脚布局
     */
    private void initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // Passing false for isSelectable keeps footer taps out of onItemClick; on older Android
        // releases a footer must be added before setAdapter, which initData calls.
        lv_party_serial.addFooterView(footerView, null, false);
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 makes getData replace the list.
        currentPage = 1;
        requestNoticeData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

        // getCount counts the footer: 15 rows give count 16, so loading starts when position 15 is
        // the last visible. The != 0 test keeps an empty list, whose footer sits at 0, from asking
        // for page 2.
        if (!isLoad && absListView.getLastVisiblePosition() != 0) {
            //最后一个可视的界面的条目索引是集合长度-1，表示到了最后一页
            if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                isLoad = true;
                // On the last page the footer is hidden and isLoad is left true, so later scroll
                // stops do nothing until a reply or failure clears it.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    currentPage += 1;
                    requestNoticeData(currentPage);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (i2 > 1 && i2 == count + 1) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }
}
