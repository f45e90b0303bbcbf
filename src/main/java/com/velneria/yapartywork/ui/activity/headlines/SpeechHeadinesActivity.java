/*
 * Shows a paged list of speech headlines under a looping banner carousel, filtered by a region
 * picked from a popup list. Loading is chained: getBanner posts a banner request, getData receives
 * the BannerBean and, on an "A" level, calls getListData for currentPage, whose HeadlinesBean
 * reply is added to mDataList. Pull-to-refresh and region selection reset currentPage to 1 before
 * requesting the banner again. Scrolling to the list bottom advances currentPage, and requestFail
 * rolls it back. initData relies on the header views that initView inflates (pagerHead, ll_point,
 * tv_desc).
 */
package com.velneria.yapartywork.ui.activity.headlines;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.BannerAdpter;
import com.velneria.yapartywork.adapter.CTHeadLinesAdapter;
import com.velneria.yapartywork.adapter.ChoseHeadlinesAdapter;
import com.velneria.yapartywork.bean.BannerBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.HeadlinesRegionBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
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
 * The activity is both the SwipeRefreshLayout refresh listener and the list's scroll listener, so
 * refresh and paging logic live in onRefresh and onScrollStateChanged below.
 */
@LKContentView(R.layout.activity_ct_headlines)
public class SpeechHeadinesActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.rl_title_top)
    private RelativeLayout rl_title_top;
    @LKViewInject(R.id.lv_ct_headline)
    private ListView lv_ct_headline;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.rl_right_btn)
    private RelativeLayout rl_right_btn;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    private CTHeadLinesAdapter mAdapter;
    /**
     * Headline rows shown by the list; the same instance is handed to CTHeadLinesAdapter, so
     * adding to or clearing it here and then calling notifyDataSetChanged is how the list updates.
     */
    private ArrayList<HeadlinesBean.HeadlinesDataBean> mDataList = new ArrayList<>();
    /**
     * Banner items shared by BannerAdpter and DetailImgurlsUtilMove; getData clears and refills
     * this one instance rather than replacing it, so both keep seeing the current data.
     */
    private ArrayList<BannerBean.BannerData> mBannerList = new ArrayList<>();
    private BannerAdpter bannerAdapter;
    private DetailImgurlsUtilMove banner;
    private BannerViewPager pagerHead;
    /**
     * Guards paging: set when a bottom scroll triggers a page request (or finds no more pages),
     * cleared when a headlines reply or a request failure arrives, so repeated scroll events don't
     * send duplicate requests.
     */
    private boolean isLoad = false;
    /**
     * 1-based page of headlines last requested; reset to 1 by refresh and region selection,
     * decremented by requestFail when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Page count taken from the last headlines reply; stays 0 until the first reply arrives.
     */
    private int totalPage;
    /**
     * Built once in initData by initpopuWindow or initCountrypopuWindow; onClick assumes it
     * already exists.
     */
    private PopupWindow popupWindow;
    private View view;
    private int count;
    private RelativeLayout rl_point;
    private LinearLayout ll_point;
    private TextView tv_desc;
    /**
     * Region filter sent with both requests; may remain null if neither the intent nor the stored
     * preferences supply one.
     */
    private String regionID;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("讲话头条");
        rl_back.setVisibility(View.VISIBLE);
        tv_right_dsc.setVisibility(View.VISIBLE);
        rl_back.setVisibility(View.VISIBLE);
        iv_rignt.setVisibility(View.VISIBLE);
        iv_rignt.setImageResource(R.mipmap.icon_q_location);
        initHeadView();
        initFooterView();
        lv_ct_headline.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        //页面滑动切换
        pagerHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position can exceed the banner count, so the modulo maps it back into the list:
                // with 3 banners, position 7 gives index 1, which selects both the caption and the
                // highlighted indicator point.
                if (mBannerList != null && mBannerList.size() > 0) {
                    int index = position % mBannerList.size();
                    tv_desc.setText(mBannerList.get(index).title);
                    if (banner != null) {
                        banner.changeColorVpgPoint(index);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initFooterView() {
        // The footer holds the paging progress bar and status text that onScrollStateChanged and
        // requestFail update.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // Passing false makes the footer unselectable, so taps on it don't reach the item click
        // handler.
        lv_ct_headline.addFooterView(footerView, null, false);
    }

    @LKEvent({R.id.rl_right_btn, R.id.rl_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_right_btn:
                // The popup's size is set again just before each show, so the width given at
                // construction time (the title bar's width, possibly not yet laid out) doesn't
                // matter here.
                popupWindow.setWidth(LKCommonUtils.getScreenHeight(this));
                popupWindow.setHeight(LKCommonUtils.getScreenHeight(this));
                popupWindow.showAsDropDown(rl_title_top, 0, 0);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 顶部轮播图布局
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_branner, null);
        rl_point = (RelativeLayout) headView.findViewById(R.id.rl_point);
        pagerHead = (BannerViewPager) headView.findViewById(R.id.vp_head);
        tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
        ll_point = (LinearLayout) headView.findViewById(R.id.ll_point);
        // The header is added unselectable and takes list position 0, which is why onItemClick
        // subtracts one from the position.
        lv_ct_headline.addHeaderView(headView, null, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pagerHead.getLayoutParams();
        params.width = LKCommonUtils.getScreenWidth(this);
        // Banner height is two fifths of the screen width: on a 1080-pixel-wide screen the pager
        // is 1080 by 432.
        params.height = LKCommonUtils.getScreenWidth(this) * 2 / 5;
        pagerHead.setLayoutParams(params);
    }

    /**
     * Same popup as initpopuWindow but without the leading city-level entry; used when the intent
     * names a specific county.
     */
    private void initCountrypopuWindow() {
        final ArrayList<HeadlinesRegionBean> mList = new ArrayList<>();
        HeadlinesRegionBean bean1 = new HeadlinesRegionBean();
        bean1.name = "宝塔区";
        bean1.id = "610602";
        HeadlinesRegionBean bean2 = new HeadlinesRegionBean();
        bean2.name = "延长县";
        bean2.id = "610621";
        HeadlinesRegionBean bean3 = new HeadlinesRegionBean();
        bean3.name = "延川县";
        bean3.id = "610622";
        HeadlinesRegionBean bean4 = new HeadlinesRegionBean();
        bean4.name = "子长县";
        bean4.id = "610623";
        HeadlinesRegionBean bean5 = new HeadlinesRegionBean();
        bean5.name = "安塞区";
        bean5.id = "610624";
        HeadlinesRegionBean bean6 = new HeadlinesRegionBean();
        bean6.name = "志丹县";
        bean6.id = "610625";
        HeadlinesRegionBean bean7 = new HeadlinesRegionBean();
        bean7.name = "吴起县";
        bean7.id = "610626";
        HeadlinesRegionBean bean8 = new HeadlinesRegionBean();
        bean8.name = "甘泉县";
        bean8.id = "610627";
        HeadlinesRegionBean bean9 = new HeadlinesRegionBean();
        bean9.name = "富县";
        bean9.id = "610628";
        HeadlinesRegionBean bean10 = new HeadlinesRegionBean();
        bean10.name = "洛川县";
        bean10.id = "610629";
        HeadlinesRegionBean bean11 = new HeadlinesRegionBean();
        bean11.name = "宜川县";
        bean11.id = "610630";
        HeadlinesRegionBean bean12 = new HeadlinesRegionBean();
        bean12.name = "黄龙县";
        bean12.id = "610631";
        HeadlinesRegionBean bean13 = new HeadlinesRegionBean();
        bean13.name = "黄陵县";
        bean13.id = "610632";
        mList.add(bean1);
        mList.add(bean2);
        mList.add(bean3);
        mList.add(bean4);
        mList.add(bean5);
        mList.add(bean6);
        mList.add(bean7);
        mList.add(bean8);
        mList.add(bean9);
        mList.add(bean10);
        mList.add(bean11);
        mList.add(bean12);
        mList.add(bean13);
        view = LayoutInflater.from(this).inflate(R.layout.layout_headlines_popuwindow, null);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup height fills the available
        // space.
        popupWindow = new PopupWindow(view, rl_title_top.getWidth(), -1);
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(true);//可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//这里必须设置背景，程序才能响应back事件
        ListView tv_headline_list = (ListView) view.findViewById(R.id.tv_headline_list);
        tv_headline_list.setAdapter(new ChoseHeadlinesAdapter(mList, this));
        tv_headline_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting a region restarts paging from page 1; the banner reply then clears
                // both lists and chains the list request for the new regionID.
                currentPage = 1;
                regionID = mList.get(i).id;
                tv_right_dsc.setText(mList.get(i).name);
                showLoder();
                getBanner(regionID);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Builds the region picker for the city-wide case: its first entry carries an empty id,
     * followed by the thirteen county entries, each name/id pair shown by ChoseHeadlinesAdapter.
     */
    private void initpopuWindow() {
        final ArrayList<HeadlinesRegionBean> mList = new ArrayList<>();
        HeadlinesRegionBean bean = new HeadlinesRegionBean();
        bean.name = "延安市";
        bean.id = "";
        HeadlinesRegionBean bean1 = new HeadlinesRegionBean();
        bean1.name = "宝塔区";
        bean1.id = "610602";
        HeadlinesRegionBean bean2 = new HeadlinesRegionBean();
        bean2.name = "延长县";
        bean2.id = "610621";
        HeadlinesRegionBean bean3 = new HeadlinesRegionBean();
        bean3.name = "延川县";
        bean3.id = "610622";
        HeadlinesRegionBean bean4 = new HeadlinesRegionBean();
        bean4.name = "子长县";
        bean4.id = "610623";
        HeadlinesRegionBean bean5 = new HeadlinesRegionBean();
        bean5.name = "安塞区";
        bean5.id = "610624";
        HeadlinesRegionBean bean6 = new HeadlinesRegionBean();
        bean6.name = "志丹县";
        bean6.id = "610625";
        HeadlinesRegionBean bean7 = new HeadlinesRegionBean();
        bean7.name = "吴起县";
        bean7.id = "610626";
        HeadlinesRegionBean bean8 = new HeadlinesRegionBean();
        bean8.name = "甘泉县";
        bean8.id = "610627";
        HeadlinesRegionBean bean9 = new HeadlinesRegionBean();
        bean9.name = "富县";
        bean9.id = "610628";
        HeadlinesRegionBean bean10 = new HeadlinesRegionBean();
        bean10.name = "洛川县";
        bean10.id = "610629";
        HeadlinesRegionBean bean11 = new HeadlinesRegionBean();
        bean11.name = "宜川县";
        bean11.id = "610630";
        HeadlinesRegionBean bean12 = new HeadlinesRegionBean();
        bean12.name = "黄龙县";
        bean12.id = "610631";
        HeadlinesRegionBean bean13 = new HeadlinesRegionBean();
        bean13.name = "黄陵县";
        bean13.id = "610632";
        mList.add(bean);
        mList.add(bean1);
        mList.add(bean2);
        mList.add(bean3);
        mList.add(bean4);
        mList.add(bean5);
        mList.add(bean6);
        mList.add(bean7);
        mList.add(bean8);
        mList.add(bean9);
        mList.add(bean10);
        mList.add(bean11);
        mList.add(bean12);
        mList.add(bean13);
        view = LayoutInflater.from(this).inflate(R.layout.layout_headlines_popuwindow, null);
        popupWindow = new PopupWindow(view, rl_title_top.getWidth(), -1);
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(true);//可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//这里必须设置背景，程序才能响应back事件
        ListView tv_headline_list = (ListView) view.findViewById(R.id.tv_headline_list);
        tv_headline_list.setAdapter(new ChoseHeadlinesAdapter(mList, this));
        tv_headline_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                currentPage = 1;
                regionID = mList.get(i).id;
                tv_right_dsc.setText(mList.get(i).name);
                showLoder();
                getBanner(regionID);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The banner helper receives the shared banner list, the indicator container, the handler
        // and the pager, and drives point creation, highlighting and timing for the carousel.
        banner = new DetailImgurlsUtilMove(mBannerList, ll_point, this, mHandler, pagerHead);
        //判断来源...
        boolean isHaveCountry = getIntent().getBooleanExtra(LKOtherFinalList.IS_HAVE_COUNTRY, false);
        // When the caller says a county is already fixed, the region label and icon are hidden and
        // the right button is made unclickable, so the picker cannot be opened.
        if (isHaveCountry) {
            tv_right_dsc.setVisibility(View.GONE);
            iv_rignt.setVisibility(View.GONE);
            rl_right_btn.setClickable(false);
        }
        String countryName = getIntent().getStringExtra(LKOtherFinalList.COUNTRY_NAME);
        // With no county name in the intent, the label and regionID come from stored preferences,
        // and regionID is only read when a stored name exists; otherwise both come from the intent
        // extras.
        if (TextUtils.isEmpty(countryName)) {
            String cityRegionName = LKPrefUtils.getString("CityRegionNAME", "");
            if (!TextUtils.isEmpty(cityRegionName)) {
                tv_right_dsc.setText(cityRegionName);
                regionID = LKPrefUtils.getString("CITYRegionID", "");
            }
            initpopuWindow();
        } else {
            tv_right_dsc.setText(countryName);
            regionID = getIntent().getStringExtra(LKOtherFinalList.COUNTRY_REGION_ID);
            initCountrypopuWindow();
        }
        // Kicks off the chained load: banner first, then page currentPage of the headlines once
        // the banner reply succeeds.
        showLoder();
        getBanner(regionID);
        mAdapter = new CTHeadLinesAdapter(mDataList, this, false);
        lv_ct_headline.setAdapter(mAdapter);

        bannerAdapter = new BannerAdpter(this, mBannerList);
        pagerHead.setAdapter(bannerAdapter);
    }

    @Override
    protected void getData(Message message) {
        super.getData(message);
        // Any successful reply ends the pull-to-refresh spinner, whether it carries banners or
        // headlines.
        swipeRefreshLayout.setRefreshing(false);
        if (message.obj instanceof BannerBean) {
            // banner数据请求成功
            if (currentPage == 1) {
                // Banners are requested only as page 1, so on a fresh load the old items are
                // dropped before the new ones are added.
                mBannerList.clear();
            }
            BannerBean bannerBean = (BannerBean) message.obj;
            LKLogUtils.e("banner数据" + message.toString());
            String result_level = bannerBean.level;
            if (result_level.equals("A")) {
                ArrayList<BannerBean.BannerData> dataList = bannerBean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mBannerList.addAll(dataList);
                    // Indicator points, the auto-scroll timer and touch handling are set up only
                    // when banners exist, which is also why the pager and indicator are hidden for
                    // an empty list.
                    banner.addViewpgPoint();
                    banner.initTimer();
                    banner.viewpagerTouch();
                    if (!TextUtils.isEmpty(dataList.get(0).title)) {
                        tv_desc.setText(dataList.get(0).title);
                    }
                    pagerHead.setVisibility(View.VISIBLE);
                    rl_point.setVisibility(View.VISIBLE);
                } else {
                    tv_desc.setText("");
                    pagerHead.setVisibility(View.GONE);
                    rl_point.setVisibility(View.GONE);
                }
                // The adapter is set again before notifying so the pager rebuilds its pages from
                // the refilled list.
                pagerHead.setAdapter(bannerAdapter);
                bannerAdapter.notifyDataSetChanged();
                // The headline list is only requested after a successful banner reply; for a "D"
                // or "E" banner level no list request is sent.
                getListData(currentPage, regionID);
            } else if (result_level.equals("D")) {
                dismissLoder();
                // Level "D" closes the session through the application's exitToLogin; level "E"
                // shows the server's message text.
                PartyApplaction.getInstance().exitToLogin();
            } else if (result_level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(SpeechHeadinesActivity.this, "" + bannerBean.msgContent);
            }
        } else if (message.obj instanceof HeadlinesBean) {
            // Page 1 replies replace the list; later pages append, so the list keeps growing while
            // scrolling down.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // Cleared before the level check, so paging is unblocked even when the reply reports
            // an error.
            isLoad = false;
            dismissLoder();
            HeadlinesBean headLinesBean = (HeadlinesBean) message.obj;
            String result_level = headLinesBean.level;
            if (result_level.equals("A")) {
                CurrentPageObjBean currentPageObj = headLinesBean.currentPageObj;
                if (currentPageObj != null) {
                    totalPage = currentPageObj.sumPageCount;
                } else {
                    // A reply without page info is treated as a single page, which stops further
                    // paging.
                    totalPage = 1;
                }
                ArrayList<HeadlinesBean.HeadlinesDataBean> dataList = headLinesBean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                } else {
                    LKToastUtil.showToastShort(SpeechHeadinesActivity.this, "暂无数据!");
                }
                mAdapter.notifyDataSetChanged();
            } else if (result_level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (result_level.equals("E")) {
                LKToastUtil.showToastShort(SpeechHeadinesActivity.this, "" + headLinesBean.msgContent);
            }
        }
    }

    @Override
    protected void dataUpdating(Message message) {
        super.dataUpdating(message);
        switch (message.what) {
            case 100:// banner循环播放
                // Message 100 moves the carousel forward by one page, unless arg1 equals
                // Integer.MAX_VALUE - 1, in which case the pager is left where it is.
                if (message.arg1 != Integer.MAX_VALUE - 1) {
                    if (pagerHead != null) {
                        pagerHead.setCurrentItem(pagerHead.getCurrentItem() + 1);
                    }
                }
                break;
        }
    }

    @Override
    protected void requestFail(Message message) {
        super.requestFail(message);
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Only a failed later page is rolled back, so the next bottom scroll requests that same
        // page again; for example, a failed page 3 leaves currentPage at 2 and the footer shows
        // the failure text.
        if (currentPage != 1) {
            currentPage = currentPage - 1;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(SpeechHeadinesActivity.this, "网络异常，请稍后重试");
    }

    @LKEvent(value = R.id.lv_ct_headline, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HeadlinesWebActivity.class);
        // Position counts the header row, so the first headline (position 1) maps to mDataList
        // index 0.
        intent.putExtra("HEADLINE_ACTIVITIS_DATA", mDataList.get(position - 1));
        startActivity(intent);
    }

    /**
     * 获取顶部轮播图
     */
    private void getBanner(String filterRegionId) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("SESSIONID", SESSIONID);
        // The banner request always asks for page 1; only the headline list is paged.
        param.put("currentPage", 1);
        param.put("plateName", "bls");
        param.put("regionId", filterRegionId);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findBanners",
                param, BannerBean.class, false);
    }

    /**
     * 获取列表数据
     */
    private void getListData(int currentPage, String filterRegionId) {
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("SESSIONID", SESSIONID);
        // Uses the page argument rather than the field, so callers pass the page they just set.
        param.put("currentPage", currentPage);
        param.put("regionId", filterRegionId);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findLatestSpeechs",
                param, HeadlinesBean.class, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the banner helper while the activity is not visible; getData restarts its timer
        // through initTimer when banners arrive again.
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void onRefresh() {
        // The banner helper is stopped before reloading; its timer is set up again in getData only
        // if the new reply has banners.
        if (banner != null) {
            banner.stop();
        }
        // Resetting to page 1 makes the chained replies clear and replace both the banners and the
        // headline list.
        currentPage = 1;
        getBanner(regionID);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {
            // getCount includes the header and footer: with 10 headlines the count is 12, so the
            // request fires when position 11, the footer, is the last visible row. A last visible
            // position of 0 (only the header showing) is ignored.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                isLoad = true;
                // With no pages left, isLoad stays set and the footer is hidden, so further bottom
                // scrolls send nothing until a page-1 reply clears the flag.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // The page is advanced before the request so requestFail can roll it back by
                    // one if the request fails.
                    currentPage = currentPage + 1;
                    getListData(currentPage, regionID);
                    // 加载中显示....
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Checked on every scroll callback; when the total row count equals count + 1, the
        // footer's progress bar is hidden.
        if (totalItemCount > 1) {
            if (totalItemCount == (count + 1)) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }
}
