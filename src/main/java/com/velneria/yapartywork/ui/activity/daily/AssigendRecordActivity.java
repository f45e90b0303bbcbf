/*
 * Fetches task-assignment records from the server one page at a time and shows them in a list with
 * pull-to-refresh and load-more on reaching the end. requestData posts the page number with the
 * stored session id, and the reply comes back through mHandler into getData, or into requestFail
 * on failure. currentPage, totalPage and isLoad are shared by the scroll listener, the refresh
 * listener and those two callbacks: a refresh resets the page to 1, scrolling to the footer
 * advances it, and a failed load steps it back. Tapping a row opens the detail screen for that
 * record.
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
import com.velneria.yapartywork.adapter.AssigendRecordAdapter;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.ToDoOfficeObj;
import com.velneria.yapartywork.bean.TodoOfficeDataObj;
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

@LKContentView(R.layout.activity_notice_release_record)
public class AssigendRecordActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener{

	@LKViewInject(R.id.rl_back)
	private RelativeLayout rl_back;
	@LKViewInject(R.id.tv_title)
	private TextView tv_title;
	@LKViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;
	@LKViewInject(R.id.lv_notice_record)
	private ListView lv_notice_record;
	private ProgressBar pull_to_refresh_progress;
	private TextView tv_refresh_title;

	private AssigendRecordAdapter mAdapter;
	private ArrayList<TodoOfficeDataObj> mDataList = new ArrayList<>();

	private int count;
	/**
	 * Set when the end of the list is reached and cleared only in getData or requestFail, so
	 * repeated scroll events cannot send overlapping page requests.
	 */
	private boolean isLoad = false;
	/**
	 * Page number of the latest request; it is raised before a load-more request is sent and
	 * lowered again in requestFail, so after a failure the next scroll asks for the same page.
	 */
	private int currentPage = 1;
	private int totalPage;
	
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
		mAdapter = new AssigendRecordAdapter(mDataList,this);
		lv_notice_record.setAdapter(mAdapter);
	}

	@Override
	protected void requestFail(Message msg) {
		dismissLoder();
		isLoad = false;
		swipeRefreshLayout.setRefreshing(false);
		// Only a failed load-more updates the footer and steps the page back. For example, a
		// failed request for page 3 leaves currentPage at 2, so the next scroll to the end asks
		// for page 3 again. A failed first page or refresh only shows the toast.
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
		if (msg.obj instanceof ToDoOfficeObj) {
			// A page-1 reply comes from the first load or a pull-to-refresh, so it replaces the
			// rows instead of appending to them.
			if (currentPage ==1) {
				mDataList.clear();
				mAdapter.notifyDataSetChanged();
			}
			ToDoOfficeObj baseObj = (ToDoOfficeObj) msg.obj;
			String level = baseObj.level;
			if (level.equals("A")) {//成功
				CurrentPageObjBean currentPageObj = baseObj.currentPageObj;
				if (currentPageObj != null) {
					// sumPageCount bounds load-more in onScrollStateChanged; with no page info
					// totalPage is 1, so reaching the end requests nothing more.
					totalPage = currentPageObj.sumPageCount; 
				}else {
					totalPage = 1;
				}
				ArrayList<TodoOfficeDataObj> dataList = baseObj.dataList;
				if (dataList != null && dataList.size() > 0) {
					mDataList.addAll(dataList);
					mAdapter.notifyDataSetChanged();
				}else {
					LKToastUtil.showToastShort(this, "暂无数据");
				}
			}else if (level.equals("D")) {
				PartyApplaction.getInstance().exitToLogin();
			}else if (level.equals("E")) {//失败
				LKToastUtil.showToastShort(this, baseObj.msgContent+"");
			}
		}
	}
	
	@LKEvent(value = {R.id.rl_back})
	private void onClick(View view) {
		switch(view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}
	}
	@LKEvent(type = AdapterView.OnItemClickListener.class, value = {R.id.lv_notice_record})
	private void onItemClick(AdapterView<?> parent, View view, int position, long id){
		Intent intent=new Intent(AssigendRecordActivity.this,AssigendRecordDetialActivity.class);
		// The footer was added as non-selectable, so it fires no item click and position indexes a
		// record in mDataList. The detail screen reads the record under this key.
		intent.putExtra("DIALY_TODO_DATA", mDataList.get(position));
		startActivity(intent);
	}
	
	/**
	 * 请求发布记录列表
	 * @param currentPage 页码
	 */
	private void requestData(int currentPage) {
		String sessionid = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> param = new HashMap<>();
		param.put("SESSIONID", sessionid);
		param.put("currentPage", currentPage);
		LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findTaskAssignedRecords", param, ToDoOfficeObj.class, false);
	}

	/**
	 * 尾部view初始化
	 */
	private void initFooterView() {
		View foot = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
		pull_to_refresh_progress = (ProgressBar) foot.findViewById(R.id.pull_to_refresh_progress);
		tv_refresh_title = (TextView)foot.findViewById(R.id.tv_refresh_title);

		// Passing false as isSelectable keeps the footer out of item clicks; its progress bar and
		// text are reused by the scroll and failure handlers to show load-more state.
		lv_notice_record.addFooterView(foot, null, false);
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		requestData(currentPage);

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(!isLoad){
			// The footer counts in getCount, so this fires when the footer row is visible: with 10
			// records getCount is 11 and the last visible position must be 10. The nonzero check
			// skips a list whose only row is the footer.
			if(view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
				isLoad = true;
				if(currentPage < totalPage){
					currentPage++;
					requestData(currentPage);
					tv_refresh_title.setText("加载中...");
					tv_refresh_title.setVisibility(View.VISIBLE);
					pull_to_refresh_progress.setVisibility(View.VISIBLE);
				}else{
					// On the last page isLoad stays true, so later scrolls do nothing until a
					// refresh reply clears it; the footer is hidden instead.
					tv_refresh_title.setVisibility(View.GONE);
					pull_to_refresh_progress.setVisibility(View.GONE);
				}
			}
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(totalItemCount > 1){
			if(totalItemCount == (count + 1)){
				pull_to_refresh_progress.setVisibility(View.GONE);
			}
		}
	}

}
