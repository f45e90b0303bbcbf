/*
 * Shows the full paged list of appointment notices for one level, "PROV" or "CITY", taken from the
 * "PROV" intent extra. Page 1 is loaded at start and on pull-to-refresh and replaces the list;
 * scrolling to the footer asks for currentPage + 1 until the server's totalPage is reached. The
 * scroll listener, getData and requestFail share isLoad and currentPage. The listener sets isLoad
 * and advances the page, and each answer or failure clears isLoad, with a failure stepping
 * currentPage back.
 */
package com.velneria.yapartywork.ui.activity.org;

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
import com.velneria.yapartywork.adapter.AppointmentDissalAdapter;
import com.velneria.yapartywork.bean.AppoinmentDataBean;
import com.velneria.yapartywork.bean.AppointmentPBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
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

@LKContentView(R.layout.activity_serial_talk)
public class AppointmentDismissalMoreActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @LKViewInject(R.id.lv_party_serial)
    private ListView lv_party_serial;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    private int mBtnPosition;
    /**
     * While true, further scroll-end events are ignored, so a page is never requested twice at
     * once.
     */
    private boolean isLoad = false;
    private TextView tv_refresh_title;
    private ArrayList<AppoinmentDataBean> mDataList = new ArrayList<>();
    private int mPosition, totalPage, count;
    /**
     * The page last requested; getData treats 1 as "replace the list" and any higher page as
     * "append".
     */
    private int currentPage = 1;
    private String id, logo;
    private ProgressBar pull_to_refresh_progress;
    private AppointmentDissalAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_title.setText("干部任免");
        // The footer's progress bar and title are used by requestFail and onScrollStateChanged, so
        // they are created here, before any scroll or failure.
        initFooterView();
        lv_party_serial.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    @Override
    protected void initData() {
        showLoder();
        // "PROV" or "CITY" from the opening screen, sent as the level on every page request,
        // refreshes included.
        logo = getIntent().getStringExtra("PROV");
        requestPData(1, logo);
        mAdapter = new AppointmentDissalAdapter(mDataList, this);
        lv_party_serial.setAdapter(mAdapter);
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // A failing page above 1 means a scroll load, so the page is stepped back and the next
        // scroll retries it. Example: page 3 fails, currentPage returns to 2, and the next scroll
        // to the end asks for 3 again.
        if (currentPage != 1) {
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
            currentPage--;
        }
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof AppointmentPBean) {
            // Page 1 comes from the first load or a refresh, so old rows are dropped first. This
            // runs before the level check, so a "D" or "E" answer for page 1 also empties the
            // list.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            AppointmentPBean mBean = (AppointmentPBean) msg.obj;
            String level = mBean.level;
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = mBean.currentPageObj;
                if (null != currentPageObj) {
                    // Without a page object the list counts as one page, so scrolling to the end
                    // loads nothing more.
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    totalPage = 1;
                }
                // This local list shadows the field, which is reached as this.mDataList below.
                ArrayList<AppoinmentDataBean> mDataList = mBean.dataList;
                if (null != mDataList && mDataList.size() > 0) {
                    this.mDataList.addAll(mDataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + mBean.msgContent);
            }
        }
    }

    @LKEvent(value = R.id.rl_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;

        }
    }

    @LKEvent(value = R.id.lv_party_serial, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent pIntent = new Intent(this, WebActivity.class);
        pIntent.putExtra("MSG_NOTICE_WEB_URL", mDataList.get(position).mobilHtmlPath);
        startActivity(pIntent);
    }

    private void requestPData(int page, String provice) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("currentPage", page);
        map.put("level", provice);
        LKPostRequest.getData(mHandler, "https://party-api.example/pmc/mobile/findCadreAppoints", map,
                AppointmentPBean.class, false);
    }

    private void initFooterView() {
        View footer = LayoutInflater.from(this).inflate(
                R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footer
                .findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footer
                .findViewById(R.id.tv_refresh_title);
        // Passing false for isSelectable keeps the footer unclickable, so onItemClick positions
        // fall only on data rows and match mDataList indexes.
        lv_party_serial.addFooterView(footer, null, false);
    }

    @Override
    public void onRefresh() {
        // getData sees page 1 and clears the list before adding the fresh rows.
        currentPage = 1;
        requestPData(currentPage, logo);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // load the next page once the footer at the end of the list is reached
        if (!isLoad && view.getLastVisiblePosition() != 0) {
            // getCount counts the footer as a row: with 10 data rows it returns 11, so a last
            // visible position of 10 is the footer.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                isLoad = true;
                // totalPage is 0 until the first answer, so an early scroll takes this stop
                // branch. isLoad stays true here, so later scrolls do nothing until an answer
                // clears it. With totalPage 3, scrolls from page 1 ask for 2, then 3, and then
                // hide the footer.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                    return;
                } else {
                    currentPage++;
                    requestPData(currentPage, logo);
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
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }
}
