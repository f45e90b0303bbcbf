/*
 * Shows a paged list of headline items for one region, under a banner carousel that advances on
 * its own, with pull-to-refresh above and a load-more footer below. Each load starts with
 * getBanner. When that response reaches getData with level "A", the carousel is rebuilt and only
 * then is the list page in currentPage requested, so the list always follows the banner. The
 * region comes from saved preferences at start and later from the popup region picker. Picking a
 * region or pulling to refresh resets currentPage to 1. Scrolling to the last row requests further
 * pages until totalPage is reached, and requestFail steps the page number back.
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
import android.view.ViewGroup;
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
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.DetailImgurlsUtilMove;
import com.velneria.yapartywork.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * Binds the layout through LKContentView and fills the LKViewInject fields; initView and initData
 * use those views directly, so they rely on that binding being done first.
 */
@LKContentView(R.layout.activity_ct_headlines)
public class CountryTodayHeadlinesActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * 今日头条数据
     */
    private ArrayList<HeadlinesBean.HeadlinesDataBean> mDataList = new ArrayList<>();
    /**
     * 右侧定位图标
     */
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    /**
     * 选择地区弹窗布局
     */
    private View view;
    /**
     * 数据类表
     */
    @LKViewInject(R.id.lv_ct_headline)
    private ListView lv_ct_headline;
    /**
     * Title of the banner now shown, updated on page change and after each banner load.
     */
    private TextView tv_desc;
    /**
     * 轮播指示点布局
     */
    private LinearLayout ll_point;
    /**
     * Holds the indicator dots; made visible only when a banner response brings at least one item.
     */
    private RelativeLayout rl_point;
    /**
     * Reads from mBannerList itself, so changes to that list reach the pager through
     * notifyDataSetChanged.
     */
    private BannerAdpter bannerAdapter;
    /**
     * Shared by the pager adapter and the page-change listener; it is cleared only for responses
     * that arrive while currentPage is 1.
     */
    private ArrayList<BannerBean.BannerData> mBannerList = new ArrayList<>();
    /**
     * 顶部轮播
     */
    private BannerViewPager pagerHead;

    /**
     * 选择地区
     */
    private PopupWindow popupWindow;
    /**
     * 标题栏布局
     */
    @LKViewInject(R.id.rl_title_top)
    private RelativeLayout rl_title_top;
    /**
     * 下拉刷新
     */
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Drives the indicator dots and the auto-scroll timer for the current banner set; each banner
     * load stops the old instance and creates a new one.
     */
    private DetailImgurlsUtilMove banner;
    /**
     * 标题
     */
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Wraps mDataList, so appending to that list and calling notifyDataSetChanged updates the
     * rows.
     */
    private CTHeadLinesAdapter mAdapter;
    /**
     * 返回
     */
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    /**
     * 筛选条件
     */
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    /**
     * 地区ID
     */
    private String regionID;
    /**
     * 加载更多底部布局
     */
    private TextView tv_refresh_title;
    /**
     * Spinner in the footer, shown while a next page is loading.
     */
    private ProgressBar pull_to_refresh_progress;

    /**
     * Stops a second next-page request from starting while one is pending; set in
     * onScrollStateChanged and cleared by a list response or a failure.
     */
    private boolean isLoad = false;
    /**
     * 页数
     */
    private int currentPage = 1,totalPage,count;
    /**
     * Sets up the title bar, adds the banner header and load-more footer to the list, and
     * registers the refresh, scroll and banner page listeners.
     */
    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("今日头条");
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

        pagerHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (mBannerList != null&&mBannerList.size()>0){
                    // The modulo keeps the index inside the banner list even when the pager
                    // position is larger; e.g. position 7 with 3 banners gives index 1.
                    int newPos = i % mBannerList.size();//新的条目
                    tv_desc.setText(mBannerList.get(newPos).title);
                    if (banner!=null){
                        banner.changeColorVpgPoint(newPos);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 初始化底部布局
     */
    private void initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) footerView.findViewById(R.id.tv_refresh_title);
        // Added as not selectable, so taps on the footer produce no item click.
        lv_ct_headline.addFooterView(footerView, null, false);
    }

    /**
     * 头部布局
     */
    private void initHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_branner, null);
        rl_point = (RelativeLayout) headView.findViewById(R.id.rl_point);
        pagerHead = (BannerViewPager) headView.findViewById(R.id.vp_head);
        tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
        ll_point = (LinearLayout) headView.findViewById(R.id.ll_point);
        // As a non-selectable header it takes list position 0, which is why onItemClick subtracts
        // 1.
        lv_ct_headline.addHeaderView(headView, null, false);
    }

    /**
     * Builds a fixed list of thirteen regions, each with a name and id, and inflates the popup
     * content into the view field; onClick later wraps that same view in a new PopupWindow.
     */
    private void initpopuWindow() {
        final ArrayList<HeadlinesRegionBean> mList = new ArrayList<>();
        HeadlinesRegionBean bean = null;
        HeadlinesRegionBean bean1 = null;
        HeadlinesRegionBean bean2 = null;
        HeadlinesRegionBean bean3 = null;
        HeadlinesRegionBean bean4 = null;
        HeadlinesRegionBean bean5 = null;
        HeadlinesRegionBean bean6 = null;
        HeadlinesRegionBean bean7 = null;
        HeadlinesRegionBean bean8 = null;
        HeadlinesRegionBean bean9 = null;
        HeadlinesRegionBean bean10 = null;
        HeadlinesRegionBean bean11 = null;
        HeadlinesRegionBean bean12 = null;
        bean = new HeadlinesRegionBean();
        bean.name = "宝塔区";
        bean.id = "610602";

        bean1 = new HeadlinesRegionBean();
        bean1.name = "延长县";
        bean1.id = "610621";

        bean2 = new HeadlinesRegionBean();
        bean2.name = "延川县";
        bean2.id = "610622";

        bean3 = new HeadlinesRegionBean();
        bean3.name = "子长县";
        bean3.id = "610623";

        bean4 = new HeadlinesRegionBean();
        bean4.name = "安塞区";
        bean4.id = "610624";

        bean5 = new HeadlinesRegionBean();
        bean5.name = "志丹县";
        bean5.id = "610625";

        bean6 = new HeadlinesRegionBean();
        bean6.name = "吴起县";
        bean6.id = "610626";

        bean7 = new HeadlinesRegionBean();
        bean7.name = "甘泉县";
        bean7.id = "610627";

        bean8 = new HeadlinesRegionBean();
        bean8.name = "富县";
        bean8.id = "610628";

        bean9 = new HeadlinesRegionBean();
        bean9.name = "洛川县";
        bean9.id = "610629";

        bean10 = new HeadlinesRegionBean();
        bean10.name = "宜川县";
        bean10.id = "610630";

        bean11 = new HeadlinesRegionBean();
        bean11.name = "黄龙县";
        bean11.id = "610631";

        bean12 = new HeadlinesRegionBean();
        bean12.name = "黄陵县";
        bean12.id = "610632";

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

        view = LayoutInflater.from(this).inflate(R.layout.layout_headlines_popuwindow, null);
        ListView view1 = (ListView) view.findViewById(R.id.tv_headline_list);
        view1.setAdapter(new ChoseHeadlinesAdapter(mList,this));
        view1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A pick starts a full reload: page 1, new label, then the banner request, whose
                // level "A" response triggers the list request.
                regionID=mList.get(i).id;
                currentPage=1;
                tv_right_dsc.setText(mList.get(i).name);
                showLoder();
                getBanner(regionID);
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The popup content must exist before the right title button can show it.
        initpopuWindow();
        String cityName = LKPrefUtils.getString("CityRegionNAME", "");
        String countyName = LKPrefUtils.getString("CountyRegionNAME", "");
        String TowName = LKPrefUtils.getString("TOWRegionNAME", "");
        // The three checks run in order, so the most specific saved name wins: town over county
        // over city. E.g. with city and county saved and town empty, the label and regionID come
        // from the county keys. If none are saved, regionID stays null.
        if (!TextUtils.isEmpty(cityName)) {
            tv_right_dsc.setText(cityName);
            regionID=LKPrefUtils.getString("CITYRegionID","");
        }
        if (!TextUtils.isEmpty(countyName)) {
            tv_right_dsc.setText(countyName);
            regionID=LKPrefUtils.getString("CountyRegionID","");
        }
        if (!TextUtils.isEmpty(TowName)) {
            tv_right_dsc.setText(TowName);
            regionID=LKPrefUtils.getString("TOWRegionID","");
        }
        //获取Banner数据
        showLoder();
        getBanner(regionID);

        mAdapter = new CTHeadLinesAdapter(mDataList, this,true);
        lv_ct_headline.setAdapter(mAdapter);
        bannerAdapter = new BannerAdpter(this, mBannerList);
        pagerHead.setAdapter(bannerAdapter);

    }

    /**
     * Bound by LKEvent to the back button and the right title button.
     */
    @LKEvent({R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                // Builds a new window on each click around the same content view, as wide as the
                // title bar.
                popupWindow = new PopupWindow(this.view, rl_title_top.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // Gives the window a background so that touches outside it can dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(rl_title_top, 0, 0);
                break;
        }
    }


    /**
     * Handles both response types that arrive through the handler; the refresh spinner is stopped
     * for either.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof BannerBean) {
            // The clear applies only on page 1, and the data is appended after it, so a reload
            // replaces the old banners.
            if (currentPage == 1) {
                mBannerList.clear();;
            }
            BannerBean allData = (BannerBean) msg.obj;
            LKLogUtils.e("banner数据" + msg.toString());
            String level = allData.level;
            if(level.equals("A")){
                ArrayList<BannerBean.BannerData> dataList = allData.dataList;
                if (dataList != null && dataList.size() > 0) {
                    pagerHead.setVisibility(View.VISIBLE);
                    rl_point.setVisibility(View.VISIBLE);
                    mBannerList.addAll(dataList);
                    if (banner != null) {
                        banner.stop();
                    }
                    // The previous helper is stopped before it is replaced so that two timers do
                    // not both advance the pager.
                    banner = new DetailImgurlsUtilMove(dataList, ll_point, CountryTodayHeadlinesActivity.this, mHandler,pagerHead);
                    banner.addViewpgPoint();
                    banner.initTimer();
                    banner.viewpagerTouch();
                    tv_desc.setText(dataList.get(0).title);
                    pagerHead.setVisibility(View.VISIBLE);
                    rl_point.setVisibility(View.VISIBLE);
                }
                // Resetting the adapter and notifying it makes the pager pick up the updated
                // mBannerList even when the response held no items.
                pagerHead.setAdapter(bannerAdapter);
                bannerAdapter.notifyDataSetChanged();

                // The list request is made only here, after a level "A" banner response.
                getListData(currentPage, regionID);
            }else if(level.equals("D")){
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){
                dismissLoder();
                LKToastUtil.showToastShort(this,""+allData.msgContent);
            }

        } else if (msg.obj instanceof HeadlinesBean) {//今日头条的数据
            // On page 1 the old rows are cleared before appending, so a refresh or a region change
            // replaces the list.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            isLoad = false;
            dismissLoder();
            HeadlinesBean allData = (HeadlinesBean) msg.obj;
            String level = allData.level;
            if(level.equals("A")){
                CurrentPageObjBean currentPageObj = allData.currentPageObj;
                if (currentPageObj!=null){
                    // Sets how far paging can go; e.g. sumPageCount 3 lets scrolling load pages 2
                    // and 3, and then the footer hides.
                    totalPage = currentPageObj.sumPageCount;
                }else{
                    totalPage=1;
                }

                ArrayList<HeadlinesBean.HeadlinesDataBean> dataList = allData.dataList;
                if (dataList != null && dataList.size() > 0) {
                    mDataList.addAll(dataList);
                }else{
                    // The toast also appears when a later page comes back empty.
                    LKToastUtil.showToastShort(this, "暂无数据!");
                }
                mAdapter.notifyDataSetChanged();
            }else if(level.equals("D")){
                PartyApplaction.getInstance().exitToLogin();
            }else if(level.equals("E")){
                LKToastUtil.showToastShort(this,""+allData.msgContent);
            }

        }

    }

    /**
     * A message with what 100 moves the carousel forward by one page, unless arg1 equals
     * Integer.MAX_VALUE - 1.
     */
    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        if (msg.what==100) {
            if(msg.arg1 != Integer.MAX_VALUE - 1){
                if (pagerHead!=null){
                    pagerHead.setCurrentItem(pagerHead.getCurrentItem() + 1);
                }
            }
        }
    }

    /**
     * Clears the loader, the load guard and the refresh spinner so the screen can try again. After
     * a first page it also winds the page counter back; e.g. a failed request for page 3 sets
     * currentPage to 2, so the next scroll to the end requests page 3 again.
     */
    @Override
    protected void requestFail(Message msg) {
        super.requestFail(msg);
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1) {
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
            currentPage -= 1;
        }
        LKToastUtil.showToastShort(this, "网络异常，请稍后重试");
    }

    /**
     * Subtracts 1 because the banner header takes position 0; e.g. a tap at position 1 opens
     * mDataList item 0.
     */
    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_ct_headline)
    private void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, HeadlinesWebActivity.class);
        intent.putExtra("HEADLINE_ACTIVITIS_DATA",mDataList.get(i-1));
        startActivity(intent);
    }


    /**
     * 获取Banner数据
     *
     * @param regionId
     */
    private void getBanner(String regionId) {
        // Uses the saved SESSIONID, or an empty string if none is stored.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        String url = "https://api.example/pmc/mobile/findBanners";
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);

        // Always asks for page 1, whatever currentPage holds.
        params.put("currentPage", 1);
        params.put("plateName", "bnf");
        params.put("regionId", regionId);
        LKPostRequest.getData(mHandler, url, params, BannerBean.class, false);
    }

    /**
     * 获取列表数据
     *
     * @param currentPage
     * @param regionId
     */
    private void getListData(int currentPage, String regionId) {
        // Sends the page number given by the caller, which is page 1 after a reload and the next
        // page when scrolling.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        String url = "https://api.example/pmc/mobile/findNewsFlashs";
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);

        params.put("currentPage", currentPage);
        params.put("regionId", regionId);
        LKPostRequest.getData(mHandler, url, params, HeadlinesBean.class, false);

    }

    /**
     * Stops the carousel timer so the pager stops advancing while the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stop();
        }
    }

    /**
     * Stops the timer and reloads from page 1; the banner response then replaces the helper and
     * requests the list.
     */
    @Override
    public void onRefresh() {
        if (banner != null) {
            banner.stop();
        }
        currentPage = 1;
        getBanner(regionID);
    }

    /**
     * Acts when the last visible row is the last row, which is the footer. The check `!= 0` skips
     * the case where only row 0 is visible; e.g. header, 10 items and footer give 12 rows, so the
     * check passes at position 11.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {
            // 判断是否滚到最后一行
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                isLoad = true;
                // With no pages left the footer is hidden and isLoad stays true, so further
                // scrolls do nothing until a list response or a failure resets it.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    currentPage += 1;
                    getListData(currentPage, regionID);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    /**
     * Hides the footer spinner once the total row count equals count plus one.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 1) {
            // 判断是否滚到最后一行
            if (totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }
}
