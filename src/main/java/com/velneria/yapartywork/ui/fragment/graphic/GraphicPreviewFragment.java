/*
 * Shows a paged list of text-and-image previews for the type id passed in the fragment arguments,
 * with a banner carousel built from the first items of page one. initView wires the header banner,
 * the loading footer and the scroll and refresh listeners. initData sends the page-one request and
 * attaches both adapters. Responses and adapter events come back through mHandler into getData,
 * dataUpdating and requestFail. currentPage, totalPage, isLoad and isNextPageLoading are shared by
 * the scroll, refresh and response paths, and they decide when the next page is requested and when
 * a failed page is rolled back.
 */
package com.velneria.yapartywork.ui.fragment.graphic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.GraphicPreviewAdapter;
import com.velneria.yapartywork.adapter.GraphicPreviewBannerAdapter;
import com.velneria.yapartywork.bean.BannerBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.GoodVoiceListBean;
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.bean.PraiseSuccessBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;
import com.velneria.yapartywork.ui.activity.education.GraphicPreviewDetialActivity;
import com.velneria.yapartywork.utils.DetailImgurlsUtilMove;
import com.velneria.yapartywork.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Implements RefreshData so confirmButton can receive count changes once initData registers this
 * fragment with RefreshDataInterface.
 */
public class GraphicPreviewFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RefreshDataInterface.RefreshData {


	private LinearLayout ll_point;
	private View view;
	@LKViewInject(R.id.lv_ya)
	private ListView lv_ya;

	@LKViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout;
	private View headView;

	private BannerViewPager pagerHead;
	private int count;
	private String regionID;

	private GraphicPreviewAdapter mAdapter;
	/**
	 * Backs GraphicPreviewAdapter directly, so a list row index is this index plus one because of
	 * the header.
	 */
	private ArrayList<GoodVoiceListDataBean> mDataList = new ArrayList<>();
	/**
	 * Index of the item whose praise request is pending; set in dataUpdating and read when the
	 * PraiseSuccessBean arrives, so only one pending praise is tracked.
	 */
	private int mPosition;
	private PopupWindow popupWindow;
	private Dialog mDialog;
	/**
	 * Blocks repeated next-page requests while one is outstanding; getData and requestFail clear
	 * it.
	 */
	private boolean isLoad = false;
	private int currentPage = 1;
	private int totalPage;
	/**
	 * True only while a scroll-triggered page request is in flight, so requestFail knows to roll
	 * currentPage back.
	 */
	private boolean isNextPageLoading = false;

	//header布局子View
	private RelativeLayout rl_point;
	private TextView tv_desc;

	private DetailImgurlsUtilMove banner;
	private int mPosotion;
	private int mZPosotion;
	private GraphicPreviewBannerAdapter bannerAdapter;
	private ArrayList<BannerBean.BannerData> mBannerList = new ArrayList<>();
	/**
	 * Kept parallel to mBannerList: the same index in both refers to the same source item.
	 */
	private ArrayList<GoodVoiceListDataBean> mBannerData = new ArrayList<>();
	private InviteMessgeDao invite;

	//ListView的FooterView
	private ProgressBar pull_to_refresh_progress;
	private TextView tv_refresh_title;
	private String typeID;

	@Override
	protected void initView() {
		initHeadView();
		initFooterView();
		// 添加滚动条监听
		lv_ya.setOnScrollListener(this);
		//		刷新
		swipeRefreshLayout.setOnRefreshListener(this);
		// getResources needs the fragment to be attached to an activity.
		if (isAdded()) {
			swipeRefreshLayout.setColorSchemeColors(getResources().getColor(
					R.color.color_BD291D));
		}

		pagerHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				if (mBannerList != null
						&& mBannerList.size() > 0) {
					// The pager position can exceed the banner count, so it is folded onto it;
					// with 4 banners, position 9 selects banner 1.
					int pos = position % (mBannerList.size());
					tv_desc.setText(mBannerList.get(pos).title);
					if (banner != null) {
						banner.changeColorVpgPoint(pos);

					}
				}

			}
		});
	}

	private void initFooterView() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end,null);
		pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
		tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
		// The footer is added as not selectable, so it carries the progress text without reacting
		// to clicks.
		lv_ya.addFooterView(view, null, false);
	}


	private void initHeadView() {
		headView = LayoutInflater.from(mActivity).inflate(R.layout.layout_branner, null);
		rl_point = (RelativeLayout) headView.findViewById(R.id.rl_point);

		pagerHead = (BannerViewPager) headView.findViewById(R.id.vp_head);
		tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
		ll_point = (LinearLayout)headView.findViewById(R.id.ll_point);
		rl_point = (RelativeLayout) headView.findViewById(R.id.rl_point);
		// An alpha of 100 out of 255 leaves the strip under the title partly transparent.
		rl_point.getBackground().setAlpha(100);
		// The header takes list position 0, which is why onItemClick subtracts one.
		lv_ya.addHeaderView(headView, null, false);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pagerHead.getLayoutParams();
		params.width = LKCommonUtils.getScreenWidth(mActivity);
		// The banner keeps a 5:2 ratio; on a 1080-pixel-wide screen it is 432 pixels tall.
		params.height = LKCommonUtils.getScreenWidth(mActivity)*2/5;
		pagerHead.setLayoutParams(params);
	}

	@Override
	protected void initData() {
		// Registers for confirmButton callbacks before any data arrives.
		RefreshDataInterface.getInstance().setQuestionRegion(this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			typeID = bundle.getString("TXT_IMAGE_TYPE_ID");
		}
		((PartyBaseActivity) mActivity).showLoder();
		getListData(1, typeID);

		mAdapter = new GraphicPreviewAdapter(mDataList, mActivity, mHandler);
		lv_ya.setAdapter(mAdapter);

		bannerAdapter = new GraphicPreviewBannerAdapter(mActivity, mBannerList, mBannerData);
		pagerHead.setAdapter(bannerAdapter);

	}


	@Override
	protected void getData(Message msg) {
		super.getData(msg);
		// Every response resets the refresh spinner and the load guard, whatever its type.
		swipeRefreshLayout.setRefreshing(false);
		isLoad = false;
		((PartyBaseActivity) mActivity).dismissLoder();
		if (msg.obj instanceof GoodVoiceListBean) {
			isNextPageLoading = false;

			// Page one replaces the list, both on first load and on pull-to-refresh; later pages
			// are appended.
			if (currentPage == 1) {
				mDataList.clear();
			}
			GoodVoiceListBean bean = (GoodVoiceListBean) msg.obj;
			String level = bean.level;
			// Level A is success, D sends the user back to login, and E shows the server message.
			if (level.equals("A")) {
				CurrentPageObjBean currentPageObj = bean.currentPageObj;
				if (currentPageObj != null) {
					totalPage = currentPageObj.sumPageCount;
				} else {
					// With no page object the list is treated as a single page, so scrolling
					// requests nothing more.
					totalPage = 1;
				}

				ArrayList<GoodVoiceListDataBean> dataList = bean.dataList;
				if (dataList != null && dataList.size() > 0) {
					mDataList.addAll(dataList);
					if (currentPage == 1) {

						mBannerList.clear();
						mBannerData.clear();
						// The banner takes the first min(4, size) items; with 2 items it gets 2
						// entries and, through the else branch, 2 indicator points.
						if (mDataList.size() >= 4) {
							for (int i = 0; i < 4; i++) {
								BannerBean.BannerData data = new BannerBean.BannerData();
								data.title = mDataList.get(i).title;
								data.imgPath = mDataList.get(i).imgPath;
								mBannerList.add(data);
								mBannerData.add(mDataList.get(i));
							}

						} else {
							for (int i = 0; i < mDataList.size(); i++) {
								BannerBean.BannerData data = new BannerBean.BannerData();
								data.title = mDataList.get(i).title;
								data.imgPath = mDataList.get(i).imgPath;
								mBannerList.add(data);
								mBannerData.add(mDataList.get(i));
							}
						}
						// A new carousel helper is made on each page-one success; onRefresh stops
						// the previous one before the reload.
						banner = new DetailImgurlsUtilMove(mBannerList, ll_point,
								mActivity, mHandler, pagerHead);
						banner.addViewpgPoint();
						banner.initTimer();//开始定时器
						banner.viewpagerTouch();//开始轮播图项事件处理
						tv_desc.setText(dataList.get(0).title);
						pagerHead.setVisibility(View.VISIBLE);
						rl_point.setVisibility(View.VISIBLE);
					}
				} else {
					// An empty page only shows a toast; the adapters are still notified below.
					LKToastUtil.showToastShort(mActivity, "暂无数据!");
				}
				bannerAdapter.notifyDataSetChanged();
				mAdapter.notifyDataSetChanged();
			} else if (level.equals("D")) {
				PartyApplaction.getInstance().exitToLogin();
			} else if (level.equals("E")) {
				LKToastUtil.showToastShort(mActivity, bean.msgContent + "");
			}
		} else if (msg.obj instanceof PraiseSuccessBean) {
			PraiseSuccessBean bean = (PraiseSuccessBean) msg.obj;
			if (bean.level.equals("A")) {
				// The count is raised locally by one rather than read from the response.
				mDataList.get(mPosition).isPraise = "Y";
				mDataList.get(mPosition).praiseCount =
						mDataList.get(mPosition)
								.praiseCount + 1;
				mAdapter.notifyDataSetChanged();
				LKToastUtil.showToastShort(mActivity, "点赞成功!");
			} else if (bean.level.equals("D")) {
				PartyApplaction.getInstance().exitToLogin();
			} else if (bean.level.equals("E")) {
				LKToastUtil.showToastShort(mActivity, bean.msgContent + "");
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void dataUpdating(Message msg) {
		super.dataUpdating(msg);
		switch (msg.what) {
			// Sent by GraphicPreviewAdapter through mHandler with the tapped item's index in arg2.
			case 1001: //点赞

				mPosition = msg.arg2;
				((PartyBaseActivity) mActivity).showLoder();
				submitPraiseNum(mDataList.get(mPosition).id);

				break;
			case 100://vpg自动更新
				// Moves the banner forward one page unless arg1 equals Integer.MAX_VALUE - 1.
				if(msg.arg1 != Integer.MAX_VALUE-1){
					if(pagerHead != null){
						pagerHead.setCurrentItem(pagerHead.getCurrentItem() + 1);
					}
				}
				break;
		}
	}

	@Override
	protected void requestFail(Message msg) {
		super.requestFail(msg);
		((PartyBaseActivity) mActivity).dismissLoder();
		isLoad = false;
		swipeRefreshLayout.setRefreshing(false);
		// The footer shows the failure only for later pages; a page-one failure shows the toast
		// alone.
		if (currentPage != 1) {
			tv_refresh_title.setText("加载失败");
			pull_to_refresh_progress.setVisibility(View.INVISIBLE);
		}
		if (isNextPageLoading) {
			isNextPageLoading = false;
			// Rolls back the page advanced in onScrollStateChanged, so the next scroll retries it;
			// a failed page 3 returns currentPage to 2.
			currentPage = currentPage - 1;
		}
		LKToastUtil.showToastShort(mActivity, "网络异常，请稍后重试");
	}

	@LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_ya)
	private void onItemClick(AdapterView<?> parent, View view,
							 int position, long id) {
		Intent intent = new Intent(mActivity, GraphicPreviewDetialActivity.class);
		// Subtracts one for the header row to reach the mDataList index.
		intent.putExtra("TXT_IMG_DATA", mDataList.get(position - 1));
		startActivity(intent);

	}

	//点赞
	private void submitPraiseNum(String preId) {

		// The session id comes from preferences, with an empty string when it is missing.
		String sessionID = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> map = new HashMap<>();
		map.put("SESSIONID", sessionID);
		map.put("txtAndImgPreviewId", preId);
		LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitTxtAndImgPreviewPraiseCount",
				map, PraiseSuccessBean.class, false);
	}

	@Override
	protected int initFragmentView() {
		return R.layout.fragment_ya_good_voice;
	}


	/**
	 * The parameter shadows the field, so callers pass the page explicitly.
	 */
	private void getListData(int currentPage, String typeId) {

		Log.e("看看", "555555555555555");
		String sessionID = LKPrefUtils.getString("SESSIONID", "");
		HashMap<String, Object> map = new HashMap<>();
		map.put("SESSIONID", sessionID);
		map.put("currentPage", currentPage);
		map.put("typeId", typeId);
		LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findTxtAndImgPreviews",
				map, GoodVoiceListBean.class, false);
	}


	@Override
	public void onStop() {
		super.onStop();
		// Stops the carousel helper while the fragment is not visible.
		if (banner != null) {
			banner.stop();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		Log.e("hahha", "--------看看结果" + currentPage);
		if (banner != null) {
			banner.stop();
		}

		// Resets paging so the response handler clears the list and rebuilds the banner.
		currentPage = 1;
		isNextPageLoading = false;
		getListData(currentPage, typeID);


	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 首先判断一个lastVisibleItemPosition==alladapter.getCount()-1

		if (!isLoad && (view.getLastVisiblePosition() != 0)
				&& (view.getLastVisiblePosition() == (view.getCount() - 1))) {
			isLoad = true;
			// With no pages left, the footer is hidden and isLoad stays set.
			if (currentPage >= totalPage) {
				tv_refresh_title.setVisibility(View.GONE);
				pull_to_refresh_progress.setVisibility(View.GONE);
			} else {
				// Advances the page before the request, so requestFail can step it back.
				currentPage = currentPage + 1;
				isNextPageLoading = true;
				getListData(currentPage, typeID);
				tv_refresh_title.setText("加载中...");
				tv_refresh_title.setVisibility(View.VISIBLE);
				pull_to_refresh_progress.setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (totalItemCount > 1 && totalItemCount == count + 1) {
			pull_to_refresh_progress.setVisibility(View.GONE);
		}
	}


	//同步对应条目的评论、点赞、转发数
	@Override
	public void confirmButton(int commentCount, int degreeCount, int praiseCount, int shareCount, String id) {

		// Matches the entry by id; a higher incoming praise count also marks the item as praised
		// before the three counts are overwritten.
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i).id.equals(id)) {
				if (mDataList.get(i).praiseCount < praiseCount) {
					mDataList.get(i).isPraise = "Y";
				}
				mDataList.get(i).praiseCount = praiseCount;
				mDataList.get(i).forwardCount = shareCount;
				mDataList.get(i).commentCount = commentCount;
			}
		}
		mAdapter.notifyDataSetChanged();
	}
}
