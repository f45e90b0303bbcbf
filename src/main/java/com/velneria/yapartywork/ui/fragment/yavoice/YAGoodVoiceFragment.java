/*
 * Shows a paged list of items for one type, passed in the "GOOD_VOICE_TYPE" argument, with a
 * banner header built from a single item. initData shows the loader and requests the banner first;
 * getData appends the banner item on level "A" and only then requests the first list page, so the
 * list depends on the banner call. Later pages load when the list is scrolled to its last row, and
 * swipe-refresh restarts at page 1. Both requests post to mHandler, and getData tells the replies
 * apart by the type of msg.obj. RefreshDataInterface calls confirmButton to update the counts of
 * an item already shown.
 */
package com.velneria.yapartywork.ui.fragment.yavoice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.velneria.yapartywork.adapter.GoodVoiceBannerAdapter;
import com.velneria.yapartywork.adapter.YAGoodVoiceAdapter;
import com.velneria.yapartywork.bean.BannerBean;
import com.velneria.yapartywork.bean.GoodVoiceBannerBean;
import com.velneria.yapartywork.bean.GoodVoiceListBean;
import com.velneria.yapartywork.bean.GoodVoiceListDataBean;
import com.velneria.yapartywork.bean.GoodVoiceTypeBean;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;
import com.velneria.yapartywork.ui.activity.yavoice.PartyMienActivity;
import com.velneria.yapartywork.utils.DetailImgurlsUtilMove;
import com.velneria.yapartywork.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Acts as its own swipe-refresh listener, list scroll listener and RefreshData receiver, so all
 * three callbacks share the paging fields below.
 */
public class YAGoodVoiceFragment extends LKBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
    AbsListView.OnScrollListener, RefreshDataInterface.RefreshData {

  @LKViewInject(R.id.lv_ya)
  private ListView lv_ya;
  @LKViewInject(R.id.swipeRefreshLayout)
  private SwipeRefreshLayout swipeRefreshLayout;

  private View view;
  private ProgressBar pull_to_refresh_progress;
  private TextView tv_refresh_title;

  private YAGoodVoiceAdapter mAdapter;
  /**
   * Owned here and shared with mAdapter; the adapter is never given a new list, so changes must be
   * made in place and followed by notifyDataSetChanged.
   */
  private ArrayList<GoodVoiceListDataBean> mDataList = new ArrayList<>();
  /**
   * Set when a page request starts from scrolling and cleared by any response or failure, so one
   * bottom-of-list scroll cannot issue duplicate page requests.
   */
  private boolean isLoad = false;
  /**
   * Pages are 1-based; 1 also means "replace the list" in getData.
   */
  private int currentPage = 1;
  private int totalPage;

  private int count;
  private PopupWindow popupWindow;

  private RelativeLayout rl_point;
  private TextView tv_desc;
  private BannerViewPager pagerHead;
  private LinearLayout ll_point;

  private InviteMessgeDao invite;
  private int mZPosotion;
  private int mPosotion;
  private Dialog mDialog;

  private String regionID;

  /**
   * Kept parallel to mBannerDataList, with entry i of each describing the same banner item; both
   * are passed to bannerAdapter.
   */
  private ArrayList<BannerBean.BannerData> mBannerList = new ArrayList<>();
  private ArrayList<GoodVoiceListDataBean> mBannerDataList = new ArrayList<>();
  private GoodVoiceBannerAdapter bannerAdapter;
  private DetailImgurlsUtilMove banner;

  private String typeID;
  private String typeName;

  @Override protected int initFragmentView() {
    return R.layout.fragment_ya_good_voice;
  }

  @Override protected void initView() {
    initHeadView();
    initFooterView();
    lv_ya.setOnScrollListener(this);
    swipeRefreshLayout.setOnRefreshListener(this);
    if (isAdded()) {
      swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.color_BD291D));
    }

    pagerHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int positions) {
        if (mBannerList != null && mBannerList.size() > 0) {
          // The pager can report positions beyond the real count, so the modulo maps them back;
          // with 3 banners, position 7 gives index 1.
          final int pos = positions % mBannerList.size();
          tv_desc.setText(mBannerList.get(pos).title);
          // 切换页面后更新指示点
          if (banner != null) {
            banner.changeColorVpgPoint(pos);
          }
        }
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  private void initFooterView() {
    View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_listview_end, null);
    pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
    tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
    // Passing false makes the footer non-selectable, so item clicks there are ignored.
    lv_ya.addFooterView(view, null, false);
  }

  private void initHeadView() {
    View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_branner, null);
    rl_point = (RelativeLayout) view.findViewById(R.id.rl_point);
    pagerHead = (BannerViewPager) view.findViewById(R.id.vp_head);
    tv_desc = (TextView) view.findViewById(R.id.tv_desc);
    ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
    rl_point = (RelativeLayout) view.findViewById(R.id.rl_point);
    // Alpha runs from 0 to 255, so 100 leaves the strip behind the dots mostly see-through.
    rl_point.getBackground().setAlpha(100);

    // The header takes list position 0, which is why onItemClick subtracts 1 before indexing
    // mDataList.
    lv_ya.addHeaderView(view, null, false);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pagerHead.getLayoutParams();
    layoutParams.width = LKCommonUtils.getScreenWidth(mActivity);
    // Keeps a 5:2 banner; a 1080 px wide screen gives a height of 432 px.
    layoutParams.height = (LKCommonUtils.getScreenWidth(mActivity) * 2) / 5;
    pagerHead.setLayoutParams(layoutParams);
  }

  @Override protected void initData() {
    // Registers this fragment so confirmButton receives count changes made elsewhere.
    RefreshDataInterface.getInstance().setQuestionRegion(this);
    Bundle bundle = getArguments();

    if (bundle != null) {
      GoodVoiceTypeBean.GoodVoiceTypeDataBean dataBean = (GoodVoiceTypeBean.GoodVoiceTypeDataBean) bundle
          .getSerializable("GOOD_VOICE_TYPE");

      if (dataBean != null) {
        typeID = dataBean.id;
        typeName = dataBean.type;
      }
    }

    ((PartyBaseActivity) mActivity).showLoder();

    // Only the banner is requested here; the first list page is requested from getData once the
    // banner reply has level "A".
    getBanner(typeID);

    mAdapter = new YAGoodVoiceAdapter(mDataList, mActivity);
    lv_ya.setAdapter(mAdapter);

    // head banner
    bannerAdapter = new GoodVoiceBannerAdapter(mActivity, mBannerList, mBannerDataList);
    pagerHead.setAdapter(bannerAdapter);
  }

  @Override protected void dataUpdating(Message msg) {
    super.dataUpdating(msg);
    switch (msg.what) {
    case 91:
      msg.arg1 = mZPosotion;
      mDialog.show();
      break;
    case 90:
      msg.arg1 = mPosotion;
      break;
    case 100:
      // 自动轮播到下一页
      if (msg.arg1 != 2147483646) {
        if (pagerHead != null) {
          pagerHead.setCurrentItem(pagerHead.getCurrentItem() + 1);
        }
      }
      break;
    default:
      break;
    }
  }

  @Override protected void getData(Message msg) {
    super.getData(msg);
    // Runs for every reply, banner or list, so the refresh spinner and the scroll guard are always
    // released.
    swipeRefreshLayout.setRefreshing(false);
    isLoad = false;

    //获取banner  完成之后  继续执行 请求列表
    if (msg.obj instanceof GoodVoiceBannerBean) {
      GoodVoiceBannerBean bean = (GoodVoiceBannerBean) msg.obj;
      String level = bean.level;
      if (level.equals("A")) {
        LKLogUtils.e("执行================================");
        // 只需要一条数据  封装成 集合  适配banner adapter 需要
        GoodVoiceListDataBean dataBean = bean.goodVoice;
        // A reply without an item leaves the banner hidden but still goes on to request the list.
        if (dataBean != null) {
          mBannerDataList.add(dataBean);
          BannerBean.BannerData bannerData = new BannerBean.BannerData();
          bannerData.title = dataBean.title;
          bannerData.imgPath = dataBean.bannerImgPath;// 适配banner adapter
          mBannerList.add(bannerData);

          pagerHead.setVisibility(View.VISIBLE);
          rl_point.setVisibility(View.VISIBLE);

          tv_desc.setText(dataBean.title + "");
        }

        if (bannerAdapter != null && pagerHead != null) {
          // Setting the adapter again makes the pager rebuild its pages from the grown lists.
          pagerHead.setAdapter(bannerAdapter);
          bannerAdapter.notifyDataSetChanged();
        }

        getListData(currentPage, typeID);
      } else if (level.equals("D")) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        PartyApplaction.getInstance().exitToLogin();
      } else if (level.equals("E")) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        LKToastUtil.showToastShort(mActivity, bean.msgContent + "");
      }
    } else if (msg.obj instanceof GoodVoiceListBean) {

      // Page 1 replaces the list; a later page is appended to it.
      if (currentPage == 1) {//显示第一页时 清空集合
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
      }
      ((PartyBaseActivity) mActivity).dismissLoder();
      GoodVoiceListBean bean = (GoodVoiceListBean) msg.obj;
      String level = bean.level;
      if (level.equals("A")) {
        if (bean.currentPageObj != null) {
          totalPage = bean.currentPageObj.sumPageCount;
        } else {
          // Without paging info the list counts as a single page, so scrolling to the bottom
          // fetches no more.
          totalPage = 1;
        }

        ArrayList<GoodVoiceListDataBean> data = bean.dataList;
        if (data != null && data.size() > 0) {
          mDataList.addAll(data);
        } else {
          // Shown for an empty later page as well, not only when the first page is empty.
          LKToastUtil.showToastShort(mActivity, "暂无数据!");
        }
        mAdapter.notifyDataSetChanged();
      } else if (level.equals("D")) {
        PartyApplaction.getInstance().exitToLogin();
      } else if (level.equals("E")) {
        LKToastUtil.showToastShort(mActivity, bean.msgContent + "");
      }
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (banner != null) {
      banner.stop();
    }
  }

  @Override public void onRefresh() {
    if (banner != null) {
      banner.stop();
    }

    // Only the list is reloaded; the banner lists are not fetched or cleared again.
    currentPage = 1;
    getListData(currentPage, typeID);
  }

  @Override protected void requestFail(Message msg) {
    super.requestFail(msg);
    ((PartyBaseActivity) mActivity).dismissLoder();
    isLoad = false;
    // 请求失败时停止下拉刷新的进度
    swipeRefreshLayout.setRefreshing(false);

    // Undoes the increment made when scrolling; if page 3 fails, currentPage drops back to 2, so
    // the next bottom scroll requests page 3 again.
    if (currentPage != 1) {
      currentPage--;
      tv_refresh_title.setText("加载失败");
      pull_to_refresh_progress.setVisibility(View.INVISIBLE);
    }
    LKToastUtil.showToastShort(mActivity, "网络异常，请稍后重试");
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (!isLoad) {
      //当listview的内容不能铺满一页的时候，lastVisiblePositon的值是0，这时不加载下一页
      if (view.getLastVisiblePosition() == 0) {
        return;
      }
      // 滑动到最后一项时加载数据
      if (view.getLastVisiblePosition() == view.getCount() - 1) {
        isLoad = true;
        //下拉到底部
        if (currentPage >= totalPage) {
          tv_refresh_title.setVisibility(View.GONE);
          pull_to_refresh_progress.setVisibility(View.GONE);
        } else {
          // Pre-increment, so the request asks for the next page and currentPage already names it
          // while it is in flight.
          getListData(++currentPage, typeID);
          tv_refresh_title.setText("加载中...");
          tv_refresh_title.setVisibility(View.VISIBLE);
          pull_to_refresh_progress.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (totalItemCount > 1) {
      if (totalItemCount == count + 1) {
        pull_to_refresh_progress.setVisibility(View.GONE);
      }
    }
  }

  @LKEvent(value = R.id.lv_ya, type = AdapterView.OnItemClickListener.class)
  private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // 跳转详情界面，position 减去头部 banner
    Intent i = new Intent(mActivity, PartyMienActivity.class);
    i.putExtra("GOOD_VOIC_DETIAL_TITLE", typeName);
    // The header row shifts every list position by one, so position 1 is item 0.
    i.putExtra("GOOD_VOIC_DATA", mDataList.get(position - 1));
    startActivity(i);
  }

  private void getListData(int page, String typeId) {
    // The session id comes from preferences and defaults to an empty string; the reply is
    // delivered through mHandler to getData, or to requestFail.
    String sessionid = LKPrefUtils.getString("SESSIONID", "");
    HashMap<String, Object> map = new HashMap<>();
    map.put("SESSIONID", sessionid);
    map.put("currentPage", page);
    map.put("typeId", typeId);
    LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findGoodVoices", map, GoodVoiceListBean.class, false);
  }

  private void getBanner(String typeId) {
    String sessionid = LKPrefUtils.getString("SESSIONID", "");
    HashMap<String, Object> map = new HashMap<>();
    map.put("SESSIONID", sessionid);
    map.put("typeId", typeId);
    // The reply is parsed as GoodVoiceBannerBean, which is how getData knows to chain the list
    // request.
    LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findGoodVoiceBanner", map, GoodVoiceBannerBean.class, false);
  }

  @Override
  public void confirmButton(int commentCount, int degreeCount, int praiseCount, int shareCount, String id) {
    // Matches by id and updates every matching entry, then refreshes the adapter once; the
    // degreeCount argument is not stored.
    for (int i = 0; i < mDataList.size(); i++) {
      if (mDataList.get(i).id.equals(id)) {
        mDataList.get(i).praiseCount = praiseCount;
        mDataList.get(i).forwardCount = shareCount;
        mDataList.get(i).commentCount = commentCount;
      }
    }
    mAdapter.notifyDataSetChanged();
  }
}
