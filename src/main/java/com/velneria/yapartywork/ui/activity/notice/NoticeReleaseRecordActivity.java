/*
 * Shows a paged list of release records fetched by POST: pull-to-refresh reloads page 1, and
 * scrolling to the footer row asks for the next page. currentPage, totalPage and isLoad are shared
 * by the scroll listener, getData and requestFail. currentPage is advanced before a page is
 * requested and moved back if that request fails. A response for page 1 empties the list before
 * rows are appended, while later pages append. Tapping a row opens WebActivity with that row's
 * mobilHtmlPath.
 */
package com.velneria.yapartywork.ui.activity.notice;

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
import com.velneria.yapartywork.adapter.ReleaseRecordAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.ReleaseRecrodBean;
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
 * 发布记录
 */
@LKContentView(R.layout.activity_notice_release_record)
public class NoticeReleaseRecordActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener{
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;

    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * 下拉刷新控件
     */
    @LKViewInject(R.id.swipeRefreshLayout)
  private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 记录列表
     */
    @LKViewInject(R.id.lv_notice_record)
    private ListView lv_notice_record;
    /**
     * Rows handed to the adapter in initData; every change here is followed by
     * notifyDataSetChanged so the ListView redraws.
     */
    private ArrayList<ReleaseRecrodBean.ReleaseRecrodData> mDataList=new ArrayList<ReleaseRecrodBean.ReleaseRecrodData>();
    private ReleaseRecordAdapter mAdapter;
    /**
     * Blocks a second page request while one is outstanding; set in onScrollStateChanged and
     * cleared only in getData and requestFail.
     */
    private boolean isLoad=false;
    /**
     * Holds the page most recently requested, not the last one received, because
     * onScrollStateChanged pre-increments it before calling requestData.
     */
    private int currentPage=1;//当前页
    /**
     * Stays 0 until the first successful response, then comes from sumPageCount, or 1 when the
     * response has no page object.
     */
    private int totalPage;
    private int count;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("发布记录");
        rl_back.setVisibility(View.VISIBLE);
        initFooterView();
        lv_notice_record.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
    }
    @Override
    protected void initData() {
        showLoder();
        requestData(1);
        mAdapter=new ReleaseRecordAdapter(mDataList, this);
        lv_notice_record.setAdapter(mAdapter);
    }
    @LKEvent(value={R.id.rl_back})
    private void onClick(View v){
        switch (v.getId()) {
        case R.id.rl_back:
            finish();
            break;

        default:
            break;
        }
    }
  @Override
protected void getData(Message msg) {
	super.getData(msg);
	 // Every response, whatever its type, ends the loading state, the full-screen loader and the
	 // pull-to-refresh spinner.
	 isLoad=false;
     dismissLoder();
     swipeRefreshLayout.setRefreshing(false);
	 if (msg.obj instanceof ReleaseRecrodBean) {
          // Page 1 means a first load or a pull-to-refresh, so old rows are dropped; any other
          // page is appended to what is already shown.
          if (currentPage==1) {
          	 mDataList.clear();
          	 mAdapter.notifyDataSetChanged();
		}
          ReleaseRecrodBean responseObj= (ReleaseRecrodBean) msg.obj;
          String level=responseObj.level;   
          if(level.equals("A")){
              CurrentPageObjBean currentPageObj=responseObj.currentPageObj;
            	if (currentPageObj!=null) {
					// This caps paging: once currentPage reaches it, scrolling to the footer hides
					// the footer instead of requesting more.
					totalPage=currentPageObj.sumPageCount;
				}else {
					totalPage=1;
				}
            	ArrayList<ReleaseRecrodBean.ReleaseRecrodData> dataList=responseObj.dataList;
                    // A null or empty list only shows a toast, so after a refresh with no rows the
                    // list stays cleared.
                    if (dataList!=null&&dataList.size()>0) {
                    	mDataList.addAll(dataList);
            			mAdapter.notifyDataSetChanged();
					}else {
						LKToastUtil.showToastShort(this, "暂无数据");
					}
          }else if (level.equals("D")) {
        	   // A "D" level hands control to the application's exitToLogin; an "E" level shows
        	   // the server's msgContent instead.
        	   PartyApplaction.getInstance().exitToLogin();
          }else if (level.equals("E")) {
        	    LKToastUtil.showToastShort(this, ""+responseObj.msgContent);
          }
	}
}
@Override
protected void requestFail(Message message) {
	dismissLoder();
	isLoad=false;
	swipeRefreshLayout.setRefreshing(false);
	// Undoes the pre-increment so the next scroll retries the same page, e.g. on page 2 a scroll
	// asks for 3; if that fails currentPage returns to 2 and the next scroll asks for 3 again. A
	// failed page 1 leaves it at 1.
	if (currentPage!=1) {
		currentPage--;
		tv_refresh_title.setText("加载失败");
		pull_to_refresh_progress.setVisibility(View.INVISIBLE);
	}
    LKToastUtil.showToastShort(this, "网络异常");
}
@LKEvent(type = AdapterView.OnItemClickListener.class,value=R.id.lv_notice_record)
private void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	Intent intent=new Intent(this, WebActivity.class);
	// position indexes mDataList directly; the footer was added as non-selectable, so it does not
	// dispatch item clicks.
	intent.putExtra("MSG_NOTICE_WEB_URL", mDataList.get(position).mobilHtmlPath);
	startActivity(intent);
}
    //请求数据
    private void requestData(int page){
      // The stored session id, or an empty string if none is saved, goes with every page request.
      String sessionID=  LKPrefUtils.getString("SESSIONID", "");
      HashMap<String, Object>  params=new HashMap<String, Object>();
      params.put("SESSIONID", sessionID);
      params.put("currentPage", page);
      // The parsed ReleaseRecrodBean comes back as msg.obj in getData; a failed request ends in
      // requestFail.
      LKPostRequest.getData(mHandler, "https://portal.example/pmc/mobile/findMsgNotifysRecord", params, ReleaseRecrodBean.class,false);
    }
    
  //--------------------------加载更多布局---------------------------------------
    private void initFooterView() {
    	View footerView=LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
    	pull_to_refresh_progress=(ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
    	tv_refresh_title=(TextView) footerView.findViewById(R.id.tv_refresh_title);
    	// Added with no data and isSelectable false, so the footer shows progress and status text
    	// but is not a clickable row.
    	lv_notice_record.addFooterView(footerView, null, false);
	}
	@Override
	public void onRefresh() {
		// Resetting to 1 makes getData clear the list when this response arrives.
		currentPage=1;
		requestData(currentPage);
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 if(!isLoad){
             // Fires only when the last row, the footer included, is visible; e.g. 10 records plus
             // the footer give count 11, so last visible position 10 triggers. The non-zero check
             // skips a list whose only visible row is at position 0.
             if(view.getLastVisiblePosition() !=0 && view.getLastVisiblePosition() == view.getCount() - 1){
                                  isLoad = true;
                                  // No more pages: the footer is hidden, and isLoad stays true, so
                                  // further scrolls do nothing until a refresh response or failure
                                  // clears it.
                                  if(currentPage>=totalPage){
                                              //隐藏
                                	  tv_refresh_title.setVisibility(View.GONE);
                                	  pull_to_refresh_progress.setVisibility(View.GONE);
                                  }else{
                                              // Pre-increment so the request and currentPage both
                                              // name the new page.
                                              requestData(++currentPage);
                                              tv_refresh_title.setText("加载中...");
                                              tv_refresh_title.setVisibility(View.VISIBLE);
                                              pull_to_refresh_progress.setVisibility(View.VISIBLE);
                                  }
                        }
             }
        }
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	    if(totalItemCount>1){
            if(totalItemCount==count+1){
            	pull_to_refresh_progress.setVisibility(View.GONE);
            }
     }
		
	}

}
