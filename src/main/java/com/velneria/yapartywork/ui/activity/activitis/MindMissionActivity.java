/*
 * Shows a paged list of study topics fetched by POST, and mirrors the first page's topped items
 * (isTopping "Y") in a banner ViewPager added as the list header. initView builds the header,
 * footer and listeners, initData sends the first request and attaches both adapters, and getData
 * receives the parsed response objects posted to mHandler. A page-1 response replaces the list and
 * rebuilds the banner, while later pages are appended. currentPage, totalPage and isLoad are
 * shared by the scroll listener, the response and failure handlers, and the two reload paths
 * (pull-to-refresh and the RefreshData confirmButton callback), which both restart from page 1.
 */
package com.velneria.yapartywork.ui.activity.activitis;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.MindMissionAdapter;
import com.velneria.yapartywork.adapter.MindMissionBannerAdapter;
import com.velneria.yapartywork.bean.BannerBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.GoodVoiceBannerBean;
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.bean.RemainAspirationsData;
import com.velneria.yapartywork.bean.response.RemainAspirationsResponseObj;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;
import com.velneria.yapartywork.utils.DetailImgurlsUtilMove;
import com.velneria.yapartywork.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 学习专题列表，置顶的条目显示在轮播图中
 */
@LKContentView(R.layout.activity_mind_mission)
public class MindMissionActivity extends PartyBaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RefreshDataInterface.RefreshData {
	@LKViewInject(R.id.sw_amm_swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;

	@LKViewInject(R.id.lv_amm_sm)
	private ListView lv_ya;

	@LKViewInject(R.id.rl_back)
	private RelativeLayout rl_back;

	@LKViewInject(R.id.tv_title)
	private TextView tv_title;

	private int mPosotion;
	private int mZPosotion;
	private Dialog mDialog;// 对话框
	private MindMissionAdapter mAdapter;
	private ArrayList<RemainAspirationsData> mDataList = new ArrayList<RemainAspirationsData>();
	/**
	 * True while a next-page request is in flight, so repeated bottom-of-list scroll events do not
	 * send duplicate requests; getData and requestFail clear it.
	 */
	private boolean isLoad = false;
	/**
	 * 1-based page number sent as the currentPage request parameter; requestFail rolls it back
	 * when a later page fails.
	 */
	private int currentPage = 1; // 当前页
	/**
	 * Taken from sumPageCount in each successful response, or 1 when currentPageObj is absent; it
	 * stays 0 until the first response arrives.
	 */
	private int totalPage; // 总页数

	/** 轮播图 */

	private BannerViewPager pagerHead;
	/** 轮播图标题 */
	private TextView tv_desc;
	/** 轮播图的标签 */
	private LinearLayout ll_point;
	private View view;
	/** 轮播图控件 */
	private DetailImgurlsUtilMove banner;
	private RelativeLayout rl_point;
	/** 可见的点数 */
	private int count;
	/**
	 * Reads mBannerList and mBannerDataList, which getData fills in step, so index i in both lists
	 * refers to the same topped item.
	 */
	private MindMissionBannerAdapter bannerAdapter;
	/** 轮播图信息列表 */
	private ArrayList<BannerBean.BannerData> mBannerList = new ArrayList<BannerBean.BannerData>();
	/** 轮播图数据 */
	private ArrayList<RemainAspirationsData> mBannerDataList = new ArrayList<RemainAspirationsData>();
	private InviteMessgeDao invite;
	/** 滑动加载 */
	private ProgressBar pull_to_refresh_progress;
	/** 滑动加载 */
	private TextView tv_refresh_title;

	@Override
	protected void initView() {
		super.initView();

		tv_title.setText("学习贯彻党的二十大精神");
		rl_back.setVisibility(View.VISIBLE);
		initHeadView();
		initFooterView();
		lv_ya.setOnScrollListener(this);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(
				MindMissionActivity.this, R.color.color_BD291D));
		// The pager can report positions beyond the banner count, so the index is wrapped. For
		// example, with 3 banners, page 7 maps to 7 % 3 = 1.
		pagerHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// The size check also prevents a modulo by zero when no topped items exist.
				if (mBannerList != null && mBannerList.size() > 0) {
					position = position % (mBannerList.size());
					tv_desc.setText(mBannerList.get(position).title);
					if (banner != null) {
						banner.changeColorVpgPoint(position);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 底部加载
	 */
	private void initFooterView() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end,
				null);
		pull_to_refresh_progress = (ProgressBar) view
				.findViewById(R.id.pull_to_refresh_progress);
		tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
		// The footer is added as non-selectable, so taps on it are not delivered to onItemClick.
		lv_ya.addFooterView(view, null, false);
	}

	/**
	 * 初始化轮播图
	 */
	private void initHeadView() {

		View view = LayoutInflater.from(this).inflate(R.layout.layout_branner, null);
		rl_point = (RelativeLayout) view.findViewById(R.id.rl_point);
		pagerHead = (BannerViewPager) view.findViewById(R.id.vp_head);
		tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
		rl_point = (RelativeLayout) view.findViewById(R.id.rl_point);
		rl_point.getBackground().setAlpha(100);
		// The header takes list position 0, which is why onItemClick subtracts 1 before indexing
		// mDataList.
		lv_ya.addHeaderView(view, null, false);
		RelativeLayout.LayoutParams layoutParamsbnp = (RelativeLayout.LayoutParams) pagerHead
				.getLayoutParams();
		// Sizes the banner to full screen width with a 5:2 aspect ratio. For example, a 1080 px
		// screen gives 1080 * 2 / 5 = 432 px of height.
		layoutParamsbnp.width = LKCommonUtils.getScreenWidth(this);
		layoutParamsbnp.height = LKCommonUtils.getScreenWidth(this) * 2 / 5;
		pagerHead.setLayoutParams(layoutParamsbnp);
	}

	@Override
	protected void initData() {
		// Registers this activity for RefreshData callbacks, so confirmButton can trigger a reload
		// from page 1.
		RefreshDataInterface.getInstance().setQuestionRegion(this);
		// The request is sent before the adapters exist, but getData uses mAdapter, so the
		// adapters must be set up before any response is handled.
		showLoder();
		getListData(currentPage);
		mAdapter = new MindMissionAdapter(mDataList, this);
		lv_ya.setAdapter(mAdapter);
		bannerAdapter = new MindMissionBannerAdapter(MindMissionActivity.this,
				mBannerList, mBannerDataList);
		pagerHead.setAdapter(bannerAdapter);
	}

	@LKEvent({ R.id.rl_back })
	private void onClick(View v) {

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
		// Every response ends the pull-to-refresh spinner and clears isLoad, which re-enables
		// loading the next page on scroll.
		swipeRefreshLayout.setRefreshing(false);
		isLoad = false;
		if (msg.obj instanceof GoodVoiceBannerBean) {
			GoodVoiceBannerBean obj = (GoodVoiceBannerBean) msg.obj;
			String level = obj.level;
			// Level "A" logs only, "D" exits to login, and "E" shows the server's msgContent.
			if (level.equals("A")) {
				LKLogUtils.e("执行================================");
				// 最新
				GoodVoiceListDataBean dataObj = obj.goodVoice;
			} else if (level.equals("D")) {
				// 界面消失
				dismissLoder();
				PartyApplaction.getInstance().exitToLogin();
			} else if (level.equals("E")) {
				// 界面消失
				dismissLoder();
				LKToastUtil.showToastShort(MindMissionActivity.this, obj.msgContent + "");

			}
		} else if (msg.obj instanceof RemainAspirationsResponseObj) {
			// Page 1 clears the list before the level is checked, so a refresh answered with "D"
			// or "E" leaves the list empty.
			if (currentPage == 1) {
				mDataList.clear();
				mAdapter.notifyDataSetChanged();
			}
			dismissLoder();
			RemainAspirationsResponseObj obj = (RemainAspirationsResponseObj) msg.obj;
			String level = obj.level;
			if (level.equals("A")) {
				CurrentPageObjBean currentPageObj = obj.currentPageObj;
				if (currentPageObj != null) {
					totalPage = currentPageObj.sumPageCount;
				} else {
					totalPage = 1;
				}
				ArrayList<RemainAspirationsData> dataObj = obj.dataList;
				// An empty page shows a toast and appends nothing, but totalPage has already been
				// updated from this response.
				if (dataObj == null || dataObj.size() <= 0) {
					LKToastUtil.showToastShort(MindMissionActivity.this, "暂无数据!");
				} else {
					// Only page 1 rebuilds the banner, so topped items that arrive on later pages
					// appear in the list only.
					if (currentPage == 1) {
						mBannerList.clear();
						mBannerDataList.clear();
						for (int i = 0; i < dataObj.size(); i++) {
							RemainAspirationsData dateInfo = dataObj.get(i);
							// TextUtils.equals is null-safe, so an item with no isTopping value is
							// simply left out of the banner.
							if (TextUtils.equals(dateInfo.getIsTopping(), "Y")) {
								// 数据保存
								mBannerDataList.add(dateInfo);
								// 数据保存
								BannerBean.BannerData bannerData = new BannerBean.BannerData();
								bannerData.title = dateInfo.getTitle();
								bannerData.imgPath = dateInfo.getBannerImgPath();
								mBannerList.add(bannerData);
							}
						}
						// The banner and its dot bar are made visible only when at least one
						// topped item exists.
						if (mBannerList.size() > 0) {
							tv_desc.setText(mBannerList.get(0).title + "");
							pagerHead.setVisibility(View.VISIBLE);
							rl_point.setVisibility(View.VISIBLE);
						}
						// 设置数据到适配器
						// 首次加载轮播和数据，加载圆点
						if (bannerAdapter != null && pagerHead != null) {
							// Re-setting the adapter makes the pager rebuild its pages for the
							// refreshed banner lists.
							pagerHead.setAdapter(bannerAdapter);
							bannerAdapter.notifyDataSetChanged();
						}
					}
					// Topped items stay in the main list as well as in the banner.
					mDataList.addAll(dataObj);
				}
				mAdapter.notifyDataSetChanged();
			} else if (level.equals("D")) {
				PartyApplaction.getInstance().exitToLogin();
			} else if (level.equals("E")) {
				LKToastUtil.showToastShort(MindMissionActivity.this, obj.msgContent + "");
			}
		}
	}

	@Override
	protected void dataUpdating(Message msg) {
		super.dataUpdating(msg);

		switch (msg.what) {
		case 90:// 小红点消息
			msg.arg1 = mPosotion;
			break;

		case 91:// 在线表彰小红点消息

			msg.arg1 = mZPosotion;
			mDialog.show();
			break;

		case 100:
			// Message 100 advances the banner by one page, unless arg1 equals Integer.MAX_VALUE -
			// 1.
			if (msg.arg1 != Integer.MAX_VALUE - 1) {
				if (pagerHead != null) {
					pagerHead.setCurrentItem(pagerHead.getCurrentItem() + 1);
				}
			}
			break;
		}
	}

	@Override
	protected void requestFail(Message msg) {
		super.requestFail(msg);
		dismissLoder();
		isLoad = false;
		swipeRefreshLayout.setRefreshing(false);
		// A failed later page is rolled back so the next bottom scroll retries it. For example, a
		// failed request for page 2 resets currentPage to 1, and the next scroll requests page 2
		// again.
		if (currentPage != 1) {
			tv_refresh_title.setText("加载失败");
			pull_to_refresh_progress.setVisibility(View.INVISIBLE);
			currentPage -= 1;
		}
		LKToastUtil.showToastShort(MindMissionActivity.this, "网络异常，请稍后重试");
	}

	/**
	 * 列表点击
	 */

	@LKEvent(value = R.id.lv_amm_sm, type = AdapterView.OnItemClickListener.class)
	private void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(MindMissionActivity.this,
				MindMissionDetialActivity.class);
		// Subtracts 1 for the header row. The selected item is passed to the detail screen under
		// GOOD_VOIC_DATA.
		intent.putExtra("GOOD_VOIC_DATA", mDataList.get(position - 1));
		startActivity(intent);
	}

	/**
	 * 获取列表数据
	 * 
	 * @param currentPage
	 */
	private void getListData(int currentPage) {
		// Uses the stored session id, or an empty string when none is saved.
		String sessionID = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("SESSIONID", sessionID);
		map.put("currentPage", currentPage);
		LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findRemainAspirations",
				map, RemainAspirationsResponseObj.class, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (banner != null) {
			banner.stop();
		}
	}

	@Override
	public void onRefresh() {
		if (banner != null) {
			banner.stop();
		}
		// A pull-to-refresh reloads from page 1, and getData then clears and rebuilds both the
		// list and the banner.
		currentPage = 1;
		getListData(currentPage);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 跳过非滑动监听
		if (!isLoad && view.getLastVisiblePosition() != 0) {
			// 判断是否滑到底部
			if (view.getLastVisiblePosition() != view.getCount() - 1) {
				return;
			}
			// isLoad is set before the last-page check, so once all pages are loaded further
			// bottom scrolls are ignored until a reload's response or failure resets it.
			isLoad = true;
			if (currentPage >= totalPage) {
				tv_refresh_title.setVisibility(View.GONE);
				pull_to_refresh_progress.setVisibility(View.GONE);
				return;
			}
			currentPage += 1;
			getListData(currentPage);
			tv_refresh_title.setText("加载中...");
			tv_refresh_title.setVisibility(View.VISIBLE);
			pull_to_refresh_progress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 1 && totalItemCount == (count + 1)) {
			// 加载数据完成重置加载标识
			pull_to_refresh_progress.setVisibility(View.GONE);
		}
	}

	/**
	 * RefreshData callback. The counts and id are ignored, and the list simply reloads from page
	 * 1.
	 */
	@Override
	public void confirmButton(int commentCount, int degreeCount,
			int praiseCount, int shareCount, String id) {
		if (banner != null) {
			banner.stop();
		}
		currentPage = 1;
		getListData(currentPage);
	}
}
