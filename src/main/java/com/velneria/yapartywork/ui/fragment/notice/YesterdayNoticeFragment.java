/*
 * Shows a paged list of message notices fetched with the sign "YESTERDAY", with pull-to-refresh
 * and load-more when the footer scrolls into view. initData requests page 1 and attaches the
 * adapter over mDataList. getData handles each reply by level, appending rows and setting
 * totalPage on "A", while requestFail undoes the page step of a failed load. The listeners and
 * reply handlers share currentPage, totalPage and isLoad, and isLoad stays set from a
 * footer-triggered request until a reply or a failure clears it. Selecting a row flags it read and
 * opens MsgNoticeWebActivity.
 */
package com.velneria.yapartywork.ui.fragment.notice;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.MsgNoticeAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.MsgNoteceObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.notice.MsgNoticeWebActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

public class YesterdayNoticeFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {



    private int count;
    /**
     * Given to the adapter in initData; every edit here is followed by notifyDataSetChanged.
     */
    ArrayList<MsgNoteceObj.MsgNoteceData> mDataList = new ArrayList<>();
    private MsgNoticeAdapter mAdapter;
    @LKViewInject(R.id.lv_notice)
    private ListView lv_notice;

    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    /**
     * Keeps one footer scroll from sending overlapping page requests; a reply or a failure resets
     * it.
     */
    private boolean isLoad = false;


    /**
     * Page last requested, 1-based; dropped by one when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Set from sumPageCount, or 1 if the reply has none; stays 0 before the first reply, so 1 < 0
     * prevents early paging.
     */
    private int totalPage;

    /**
     * Adds the footer, registers this fragment for scroll and refresh callbacks, and colours the
     * spinner color_BD291D.
     */
    @Override
    protected void initView() {
        initFooterView();
        lv_notice.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }

    /**
     * Shows the loader and requests page 1 before binding the adapter; the loader is dismissed in
     * getData or requestFail. The host must be a PartyBaseActivity.
     */
    @Override
    protected void initData() {
        ((PartyBaseActivity)mActivity).showLoder();
        requestNoticeData(1);
        mAdapter = new MsgNoticeAdapter(mDataList,mActivity);
        lv_notice.setAdapter(mAdapter);

    }




    /**
     * When page 4 fails, currentPage returns to 3, so the next footer scroll asks for page 4
     * again. The footer shows the failure text with its spinner hidden but still taking space.
     * Page 1 failures keep currentPage at 1.
     */
    @Override
    protected void requestFail(Message message) {
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1) {
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        ((PartyBaseActivity)mActivity).dismissLoder();
        LKToastUtil.showToastShort(mActivity,"网络异常");
    }



    /**
     * The loader, the refresh spinner and isLoad are cleared before the reply is inspected.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        isLoad = false;
        ((PartyBaseActivity)mActivity).dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof MsgNoteceObj){
            // A page-1 reply replaces the list, which is emptied here before the level check, so
            // even "D" or "E" replies leave it empty.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            MsgNoteceObj obj = (MsgNoteceObj)msg.obj;
            String level = obj.level;
            // "A" holds rows, "D" forces a return to login, and "E" shows msgContent; any other
            // level stops here.
            if (level.equals("A")){
                CurrentPageObjBean currentPageObj = obj.currentPageObj;
                if (currentPageObj != null){
                    totalPage = currentPageObj.sumPageCount;
                }else {
                    totalPage = 1;
                }

                // A null or empty dataList appends nothing and shows the empty-data toast instead.
                ArrayList<MsgNoteceObj.MsgNoteceData> dataList = obj.dataList;
                if (dataList != null && dataList.size() > 0){
                    mDataList.addAll(dataList);
                }else {
                    LKToastUtil.showToastShort(mActivity,"暂无数据");
                }
                mAdapter.notifyDataSetChanged();

            }else if (level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")){
                LKToastUtil.showToastShort(mActivity,""+obj.msgContent);
            }
        }
    }

    /**
     * Hooked to lv_notice clicks by LKEvent. No header is added and the footer is not selectable,
     * so position matches the mDataList index. The read flag is set locally before the web page
     * opens.
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_notice)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mDataList.get(position).isReaded = "Y";
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent(mActivity,MsgNoticeWebActivity.class);
        intent.putExtra("MSG_NOTICE_ID", mDataList.get(position).id);
        intent.putExtra("MSG_NOTICE_WEB_URL", mDataList.get(position).mobilHtmlPath);
        mActivity.startActivity(intent);
    }

    /**
     * Sends the stored session id (empty if none), the "YESTERDAY" sign and the page; the reply is
     * delivered to mHandler as a MsgNoteceObj.
     */
    private void requestNoticeData(int currentPage){
        String sessionId = LKPrefUtils.getString("SESSIONID","");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("sign", "YESTERDAY");
        map.put("currentPage", currentPage);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findMsgNotifys", map, MsgNoteceObj.class,false);
    }


    /**
     * Added as a non-selectable footer that getCount includes, which lets onScrollStateChanged
     * treat the last index as the footer.
     */
    private void initFooterView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        lv_notice.addFooterView(view,null,false);
    }


    @Override
    protected int initFragmentView() {
        return R.layout.fragment_msg_notice;
    }


    /**
     * Only resets to page 1; getData clears the stale rows when that reply arrives.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        requestNoticeData(currentPage);
    }

    /**
     * Loads the next page when the footer at getCount() - 1 is the last visible item. For example,
     * 5 rows plus the footer give 6, so position 5 triggers a load.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {
            // Position 0 is excluded so that an empty list, showing only its footer, does not
            // page.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                isLoad = true;
                if (currentPage < totalPage) {
                    currentPage++;
                    requestNoticeData(currentPage);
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
}
