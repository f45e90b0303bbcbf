/*
 * Shows a paged, pull-to-refresh list of party regulation items from the server and opens the
 * tapped item in LearnWebActivity. currentPage, totalPage and isLoad coordinate paging: reaching
 * the footer requests the next page, getData appends rows or replaces them on page 1, and
 * requestFail rolls the page back. Touches on the list credit elapsed reading time through
 * RecordTimesUtils while no audio is playing. onPause posts the stored total as "PC", and a
 * successful reply resets it. Every network reply arrives through mHandler, and getData dispatches
 * on the response type.
 */
package com.velneria.yapartywork.ui.activity.learn;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.PartyRegulationAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.PartRegulationBean;
import com.velneria.yapartywork.bean.PartRegulationData;
import com.velneria.yapartywork.bean.response.SubmitSingleTimeResponseObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.utils.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 党章党规集合页
 */
@LKContentView(R.layout.activity_party_regulation)
public class PartyRegulationActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.lv_party_regluation)
    private ListView lv_party_regluation;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;// 刷新
    private PartyRegulationAdapter mAdapter;
    /**
     * Blocks duplicate page requests. It is set when the footer is reached and cleared by getData
     * or requestFail.
     */
    private boolean isLoad = false;
    /**
     * One-based number of the page last requested. Page 1 tells getData to replace the list rather
     * than append to it.
     */
    private int currentPage = 1;
    /**
     * Last page number reported by the server. It is compared with currentPage to decide whether
     * more pages exist.
     */
    private int totalPage;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;

    private ArrayList<PartRegulationData> mDataList = new ArrayList<>();

    private int count;

    private int mPosition;

    /**
     * Index of the row removed from mDataList when a BaseBean reply reports success.
     */
    private int mBtnPosition;

    /**
     * Start of the current reading-time window. It is reset on resume, after each page-1-or-later
     * successful list reply, and after each credit from the touch listener.
     */
    private long startTime;
    private long touchTime;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("党章党规");
        rl_back.setVisibility(View.VISIBLE);
        //注意添加，设置点击事件时 添加的位置
        initFooterView();
        lv_party_regluation.setOnScrollListener(this);// 监听加载更多
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.color_BD291D));

        // Each touch credits the time since startTime, capped at three minutes. The check uses
        // whole minutes, so 3 min 59 s (239000 ms) gives 3, which is not above 3, and the full
        // 239000 ms is credited. Four minutes or more gives a credit of 180000 ms.
        lv_party_regluation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches do not credit reading time while audio is playing.
                if (!AudioPlayer.get().isPlaying()){
                    touchTime = System.currentTimeMillis();
                    if ((touchTime - startTime) / (60 * 1000)  > 3){
                        RecordTimesUtils.operatingPartyRegulationTime(3 * 60 * 1000);
                        startTime = System.currentTimeMillis();
                    }else {
                        long l = touchTime - startTime;
                        if (l > 0){
                            RecordTimesUtils.operatingPartyRegulationTime(l);
                            startTime = System.currentTimeMillis();
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles item clicks.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void initData() {
        // The adapter wraps mDataList itself, so later clear and addAll calls appear after
        // notifyDataSetChanged.
        showLoder();
        requestNoticeData(1);
        mAdapter = new PartyRegulationAdapter(mDataList,this);
        lv_party_regluation.setAdapter(mAdapter);

    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        // True only when a next-page request was in flight with the footer text visible. Only that
        // case takes the page number back, so the next scroll to the end retries the same page.
        // For example, a failed page 3 returns currentPage to 2.
        boolean loadingMore = isLoad && tv_refresh_title.getVisibility() == View.VISIBLE;
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Failures on page 1 leave the footer alone and only show the toast.
        if (currentPage != 1) {
            if (loadingMore) {
                currentPage -= 1;
            }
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
        if (msg.obj instanceof PartRegulationBean){
            // Page 1 is the first load or a pull-to-refresh, so the old rows are dropped before
            // the new ones are added.
            if (currentPage == 1){
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            PartRegulationBean partRegulationBean = (PartRegulationBean) msg.obj;
            String level = partRegulationBean.level;
            if (level.equals("A")) {
                startTime = System.currentTimeMillis();
                CurrentPageObjBean currentPageObj = partRegulationBean.currentPageObj;
                if (currentPageObj != null){
                    // If the server sends no page object, totalPage falls back to 1, which stops
                    // any further paging.
                    totalPage = currentPageObj.sumPageCount;
                }else {
                    totalPage = 1;
                }
                ArrayList<PartRegulationData> dataList = partRegulationBean.dataList;
                if (dataList != null && dataList.size() > 0){
                    mDataList.addAll(dataList);

                    mAdapter.notifyDataSetChanged();
                }else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                //状态码错误
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                //参数错误
                LKToastUtil.showToastShort(this, "" + partRegulationBean.msgContent);
            }

        }else if (msg.obj instanceof BaseBean){
            BaseBean baseBean = (BaseBean) msg.obj;
            String level = baseBean.level;
            if (level.equals("A")) {
                // The row is removed by position, so mBtnPosition must still be within the bounds
                // of mDataList when the reply arrives.
                mDataList.remove(mBtnPosition);
                mAdapter.notifyDataSetChanged();
            } else if (level.equals("D")) {
                //状态码错误
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                //参数错误
                LKToastUtil.showToastShort(this, "" + baseBean.msgContent);
            }
        }else if (msg.obj instanceof SubmitSingleTimeResponseObj) {
            SubmitSingleTimeResponseObj obj = null;
            try {
                obj = (SubmitSingleTimeResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (obj != null) {
                String level = obj.level;
                if (level.equals("A")) {
                    // Resetting the stored time to 0 after the server accepts it stops the next
                    // pause from sending it again.
                    LKPrefUtils.putLong(LKOtherFinalList.OPERATION_PARTYREGULATION_TIME,0L);
                    //记录学习时长成功 学习设置数据刷新
                    sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
                } else if (level.equals("D")) {
                    //记录学习时长		状态码错误
                    PartyApplaction.getInstance().exitToLogin();
                } else if (level.equals("E")) {
                    //记录学习时长		参数错误
                }
            }
        }
    }

    // 记录学习数据
    private void recordTime(String learningType, long recordTime) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", SESSIONID);
        params.put("app", "Android");
        params.put("learningType", learningType);
        params.put("diff", recordTime);
        params.put("version", "" + SystemUtil.checkVersionCode());
        params.put("device", SystemUtil.getSystemModel());

        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/submitLearningStatistics", params,
                SubmitSingleTimeResponseObj.class, false);
    }


    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_party_regluation)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //党章党规
        Intent intent = new Intent(PartyRegulationActivity.this, LearnWebActivity.class);
        // The footer was added as non-selectable, so clicks come only from data rows and position
        // indexes mDataList directly.
        intent.putExtra("CONSTIT_DATA",mDataList.get(position));
        startActivity(intent);

    }

    /**
     * 请求列表数据
     */
    private void requestNoticeData(int currentNumber) {
        // The reply arrives in getData as a PartRegulationBean, or in requestFail when the request
        // fails.
        String sessionID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("SESSIONID", sessionID);
        map.put("currentPage", currentNumber);

        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findPartyConstits", map,
                PartRegulationBean.class, false);
    }

    /**
     * 加载底部自定义加载
     */
    private void initFooterView() {
        // 加载底部刷新
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footView
                .findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footView.findViewById(R.id.tv_refresh_title);
        // Passing false for isSelectable keeps the footer out of item clicks and selection.
        lv_party_regluation.addFooterView(footView, null, false);
    }

    @LKEvent(R.id.rl_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * SwipeRefreshLayout 的刷新事件
     */
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes getData clear the list before it adds the reply.
        currentPage = 1;
        requestNoticeData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // While a request is pending, scroll events are ignored, so the same page is not requested
        // twice.
        if (isLoad) {
            return;
        }
        // A last visible position of 0 means only the first item, or only the footer when there
        // are no rows, is on screen, and no paging is attempted.
        if ((view.getLastVisiblePosition() == 0)) {
            return;
        }
        // getCount includes the footer, so this fires when the footer comes into view. For
        // example, with totalPage 3 and currentPage 1, it requests page 2. On the last page it
        // hides the footer and leaves isLoad set, so later scrolls do nothing until a reply or
        // failure clears it.
        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
            isLoad = true;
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

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so the progress bar is hidden when the list holds
        // exactly count rows plus the footer.
        if (totalItemCount > 1){
            if (totalItemCount == count + 1){
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is reported while audio is playing.
        if (AudioPlayer.get().isPlaying()){
            return;
        }
        //记录党章党规学习时间
        long partyRegulationTime = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_PARTYREGULATION_TIME, 0L);
        // Reporting needs at least one whole minute stored. 90000 ms sends 90 seconds, while 50000
        // ms sends nothing and stays stored for a later pause.
        if (partyRegulationTime / (60 * 1000) >= 1){
            recordTime("PC",partyRegulationTime / 1000);
        }
    }
}
