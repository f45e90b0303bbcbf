/*
 * Shows a paged list of headline items under an auto-advancing banner, filtered by a region chosen
 * from a popup list. initView attaches the banner pager as a list header and a load-more indicator
 * as a footer, and initData picks the starting region from intent extras or saved preferences,
 * builds the matching popup and fires the first request. Requests run in a chain: the banner
 * response arrives in getData, refills the banner and then calls getListData, whose response
 * replaces or extends the rows. Pull-to-refresh and region selection reset currentPage to 1 and
 * restart that chain, while scrolling to the end asks for the next page. The fields currentPage,
 * totalPage, isLoad and regionID are shared by all these paths, and requestFail rolls back a
 * failed page.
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
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.DetailImgurlsUtilMove;
import com.velneria.yapartywork.view.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_ct_headlines)
public class ZGHeadlinesActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.lv_ct_headline)
    private ListView lv_ct_headline;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    @LKViewInject(R.id.rl_right_btn)
    private RelativeLayout rl_right_btn;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    private CTHeadLinesAdapter mAdapter;
    /**
     * Rows shown by mAdapter, which holds this same list, so every change here must be followed by
     * notifyDataSetChanged; a page-1 list response clears it, later pages append.
     */
    private ArrayList<HeadlinesBean.HeadlinesDataBean> mDataList = new ArrayList<>();
    /**
     * Shared by bannerAdapter and the DetailImgurlsUtilMove helper; it is cleared and refilled on
     * each banner response while currentPage is 1.
     */
    private ArrayList<BannerBean.BannerData> mBannerList = new ArrayList<>();
    private BannerAdpter bannerAdapter;
    /**
     * Taken from the server's sumPageCount, or 1 when the response has no page object; paging
     * stops once currentPage reaches it.
     */
    private int totalPage;
    /**
     * Guards against firing several page requests from repeated end-of-list scroll events; it is
     * set when the end is reached and cleared by a list response or a request failure.
     */
    private boolean isLoad = false;
    //尾部闪动进度条
    private ProgressBar pull_to_refresh_progress;
    //尾部文字
    private TextView tv_refresh_title;
    private int count;
    private BannerViewPager pagerHead;
    private DetailImgurlsUtilMove banner;
    private RelativeLayout rl_point;
    private TextView tv_desc;
    private LinearLayout ll_point;
    /**
     * One-based page of the list; it is incremented before a next-page request and decremented
     * again in requestFail if that request fails.
     */
    private int currentPage = 1;
    /**
     * Region sent as regionId with both requests; set in initData and replaced when a popup entry
     * is picked.
     */
    private String regionID;
    @LKViewInject(R.id.rl_title_top)
    private RelativeLayout rl_title_top;
    /**
     * Built by initpopuWindow or initCountrypopuWindow during initData; onClick assumes one of
     * them has already run.
     */
    private PopupWindow popupWindow;
    private View view;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("组工头条");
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (null != mBannerList && mBannerList.size() > 0) {
                    // Pager positions can run past the banner count because dataUpdating keeps
                    // adding one, so the modulo maps them back; with 3 banners, position 7 gives 7
                    // % 3 = 1, the second banner.
                    int realPosition = position % mBannerList.size();
                    tv_desc.setText(mBannerList.get(realPosition).title);
                    if (null != banner) {
                        banner.changeColorVpgPoint(realPosition);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @LKEvent(value = {R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                popupWindow.setWidth(LKCommonUtils.getScreenHeight(this));
                popupWindow.setHeight(LKCommonUtils.getScreenHeight(this));
                popupWindow.showAsDropDown(rl_title_top, 0, 0);
                break;
        }
    }

    private void initFooterView() {
        // The footer is added as non-selectable and counts toward getCount, which is why
        // onScrollStateChanged treats getCount() - 1 as the end of the list.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = view.findViewById(R.id.tv_refresh_title);
        lv_ct_headline.addFooterView(view, null, false);
    }

    private void initHeadView() {
        // Added as a header, so every list position is shifted by one; onItemClick subtracts 1 to
        // reach mDataList.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_branner, null);
        rl_point = headView.findViewById(R.id.rl_point);
        pagerHead = headView.findViewById(R.id.vp_head);
        tv_desc = headView.findViewById(R.id.tv_desc);
        ll_point = headView.findViewById(R.id.ll_point);
        lv_ct_headline.addHeaderView(headView, null, false);

        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) pagerHead.getLayoutParams();
        ll.width = LKCommonUtils.getScreenWidth(ZGHeadlinesActivity.this);
        // Keeps the banner at a 5:2 aspect ratio of the screen width; a 1080-pixel-wide screen
        // gives a 1080 by 432 pager.
        ll.height = LKCommonUtils.getScreenWidth(ZGHeadlinesActivity.this) * 2 / 5;
        pagerHead.setLayoutParams(ll);
    }

    private void initCountrypopuWindow() {

        // Region list used when the screen was opened with a country name; it is the same as
        // initpopuWindow's list without that list's first entry.
        final ArrayList<HeadlinesRegionBean> mList = new ArrayList<>();

        HeadlinesRegionBean bean2 = new HeadlinesRegionBean();
        bean2.name = "宝塔区";
        bean2.id = "610602";

        HeadlinesRegionBean bean3 = new HeadlinesRegionBean();
        bean3.name = "延长县";
        bean3.id = "610621";

        HeadlinesRegionBean bean4 = new HeadlinesRegionBean();
        bean4.name = "延川县";
        bean4.id = "610622";

        HeadlinesRegionBean bean5 = new HeadlinesRegionBean();
        bean5.name = "子长县";
        bean5.id = "610623";

        HeadlinesRegionBean bean6 = new HeadlinesRegionBean();
        bean6.name = "安塞区";
        bean6.id = "610624";

        HeadlinesRegionBean bean7 = new HeadlinesRegionBean();
        bean7.name = "志丹县";
        bean7.id = "610625";

        HeadlinesRegionBean bean8 = new HeadlinesRegionBean();
        bean8.name = "吴起县";
        bean8.id = "610626";

        HeadlinesRegionBean bean9 = new HeadlinesRegionBean();
        bean9.name = "甘泉县";
        bean9.id = "610627";

        HeadlinesRegionBean bean10 = new HeadlinesRegionBean();
        bean10.name = "富县";
        bean10.id = "610628";

        HeadlinesRegionBean bean11 = new HeadlinesRegionBean();
        bean11.name = "洛川县";
        bean11.id = "610629";

        HeadlinesRegionBean bean12 = new HeadlinesRegionBean();
        bean12.name = "宜川县";
        bean12.id = "610630";

        HeadlinesRegionBean bean13 = new HeadlinesRegionBean();
        bean13.name = "黄龙县";
        bean13.id = "610631";

        HeadlinesRegionBean bean14 = new HeadlinesRegionBean();
        bean14.name = "黄陵县";
        bean14.id = "610632";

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
        mList.add(bean14);

        view = LayoutInflater.from(this).inflate(R.layout.layout_headlines_popuwindow, null);
        // The width here is only the initial value, since onClick sets the width and height again
        // before every show.
        popupWindow = new PopupWindow(view, rl_title_top.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);  //设置点击popuWindown外面隐藏popuWindow 消失
        // A background drawable is set so that outside touches and the back key can dismiss the
        // focusable popup on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView lvHeadline = view.findViewById(R.id.tv_headline_list);
        lvHeadline.setAdapter(new ChoseHeadlinesAdapter(mList, this));
        lvHeadline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a region restarts at page 1 and reloads the banner; because currentPage
                // is 1, the banner response clears mBannerList and then requests the list, whose
                // response clears the old rows.
                currentPage = 1;
                regionID = mList.get(position).id;
                tv_right_dsc.setText(mList.get(position).name);
                showLoder();
                getBanner(regionID);
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void initpopuWindow() {
        // Region list for the default case; its first entry comes before the same entries used by
        // initCountrypopuWindow.
        final ArrayList<HeadlinesRegionBean> mList = new ArrayList<>();
        HeadlinesRegionBean bean1 = new HeadlinesRegionBean();
        bean1.name = "延安市";
        bean1.id = "";

        HeadlinesRegionBean bean2 = new HeadlinesRegionBean();
        bean2.name = "宝塔区";
        bean2.id = "610602";

        HeadlinesRegionBean bean3 = new HeadlinesRegionBean();
        bean3.name = "延长县";
        bean3.id = "610621";

        HeadlinesRegionBean bean4 = new HeadlinesRegionBean();
        bean4.name = "延川县";
        bean4.id = "610622";

        HeadlinesRegionBean bean5 = new HeadlinesRegionBean();
        bean5.name = "子长县";
        bean5.id = "610623";

        HeadlinesRegionBean bean6 = new HeadlinesRegionBean();
        bean6.name = "安塞区";
        bean6.id = "610624";

        HeadlinesRegionBean bean7 = new HeadlinesRegionBean();
        bean7.name = "志丹县";
        bean7.id = "610625";

        HeadlinesRegionBean bean8 = new HeadlinesRegionBean();
        bean8.name = "吴起县";
        bean8.id = "610626";

        HeadlinesRegionBean bean9 = new HeadlinesRegionBean();
        bean9.name = "甘泉县";
        bean9.id = "610627";

        HeadlinesRegionBean bean10 = new HeadlinesRegionBean();
        bean10.name = "富县";
        bean10.id = "610628";

        HeadlinesRegionBean bean11 = new HeadlinesRegionBean();
        bean11.name = "洛川县";
        bean11.id = "610629";

        HeadlinesRegionBean bean12 = new HeadlinesRegionBean();
        bean12.name = "宜川县";
        bean12.id = "610630";

        HeadlinesRegionBean bean13 = new HeadlinesRegionBean();
        bean13.name = "黄龙县";
        bean13.id = "610631";

        HeadlinesRegionBean bean14 = new HeadlinesRegionBean();
        bean14.name = "黄陵县";
        bean14.id = "610632";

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
        mList.add(bean14);

        view = LayoutInflater.from(this).inflate(R.layout.layout_headlines_popuwindow, null);
        popupWindow = new PopupWindow(view, rl_title_top.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);  //设置点击popuWindown外面隐藏popuWindow 消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView lvHeadline = view.findViewById(R.id.tv_headline_list);
        lvHeadline.setAdapter(new ChoseHeadlinesAdapter(mList, this));
        lvHeadline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPage = 1;
                regionID = mList.get(position).id;
                tv_right_dsc.setText(mList.get(position).name);
                showLoder();
                getBanner(regionID);
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The banner helper must exist before getBanner, because a successful banner response
        // calls its point, timer and touch setup.
        banner = new DetailImgurlsUtilMove(mBannerList, ll_point, ZGHeadlinesActivity.this, mHandler, pagerHead);

        // When the caller passes IS_HAVE_COUNTRY as true, the region picker is hidden and its
        // button made unclickable, so the region cannot be changed here.
        if (getIntent().getBooleanExtra(LKOtherFinalList.IS_HAVE_COUNTRY, false)) {
            tv_right_dsc.setVisibility(View.GONE);
            iv_rignt.setVisibility(View.GONE);
            rl_right_btn.setClickable(false);
        }

        // An intent country name takes priority, with its region id also from the intent;
        // otherwise a saved region name and id from preferences are used, and if no saved name
        // exists regionID keeps its current value, which is null on first launch.
        String countryName = getIntent().getStringExtra(LKOtherFinalList.COUNTRY_NAME);
        if (TextUtils.isEmpty(countryName)) {
            String regionName = LKPrefUtils.getString("CityRegionNAME", "");
            if (!TextUtils.isEmpty(regionName)) {
                tv_right_dsc.setText(regionName);
                regionID = LKPrefUtils.getString("CITYRegionID", "");
            }

            initpopuWindow();
        } else {
            tv_right_dsc.setText(countryName);
            regionID = getIntent().getStringExtra(LKOtherFinalList.COUNTRY_REGION_ID);
            initCountrypopuWindow();
        }

        // Starts the banner-then-list chain for the chosen region with currentPage still at 1.
        showLoder();
        getBanner(regionID);
        mAdapter = new CTHeadLinesAdapter(mDataList, ZGHeadlinesActivity.this, false);
        lv_ct_headline.setAdapter(mAdapter);

        bannerAdapter = new BannerAdpter(this, mBannerList);
        pagerHead.setAdapter(bannerAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Any response ends the pull-to-refresh spinner, whichever request it answers.
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof BannerBean) {
            if (currentPage == 1) {
                mBannerList.clear();
            }
            BannerBean bannerBean = (BannerBean) msg.obj;
            String bannerLevel = bannerBean.level;
            if (bannerLevel.equals("A")) {
                ArrayList<BannerBean.BannerData> bannerData = bannerBean.dataList;
                if (bannerData != null && bannerData.size() > 0) {
                    mBannerList.addAll(bannerData);
                    // The indicator points, auto-advance timer and touch handling are set up again
                    // after new data, which also resumes the timer that onRefresh stopped.
                    banner.addViewpgPoint();
                    banner.initTimer();
                    banner.viewpagerTouch();
                    tv_desc.setText(bannerData.get(0).title);
                    pagerHead.setVisibility(View.VISIBLE);
                    rl_point.setVisibility(View.VISIBLE);
                } else {
                    // With no banners, the pager and its points are hidden and the caption
                    // cleared, but the list is still requested below.
                    tv_desc.setText("");
                    pagerHead.setVisibility(View.GONE);
                    rl_point.setVisibility(View.GONE);
                }

                // Setting the adapter again makes the pager rebuild its pages from the refilled
                // mBannerList.
                pagerHead.setAdapter(bannerAdapter);
                bannerAdapter.notifyDataSetChanged();
                getListData(currentPage, regionID);
            } else if (bannerLevel.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (bannerLevel.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + bannerBean.msgContent);
            }
        } else if (msg.obj instanceof HeadlinesBean) {
            // A page-1 response replaces the rows; any later page is appended to the rows already
            // shown.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // Clearing the guard here lets the next end-of-list scroll fire another page request.
            isLoad = false;
            dismissLoder();
            HeadlinesBean headlinesBean = (HeadlinesBean) msg.obj;
            String inspecorateLevel = headlinesBean.level;
            if (inspecorateLevel.equals("A")) {
                CurrentPageObjBean currentPageObjBean = headlinesBean.currentPageObj;
                // A missing page object gives totalPage 1, so the next end-of-list scroll requests
                // no further page.
                if (currentPageObjBean != null) {
                    totalPage = currentPageObjBean.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<HeadlinesBean.HeadlinesDataBean> Data = headlinesBean.dataList;
                if (Data != null && Data.size() > 0) {
                    mDataList.addAll(Data);
                } else {
                    // An empty page keeps the rows already shown and only shows a toast.
                    LKToastUtil.showToastShort(this, "暂无数据!");
                }
                mAdapter.notifyDataSetChanged();
            } else if (inspecorateLevel.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (inspecorateLevel.equals("E")) {
                LKToastUtil.showToastShort(this, "" + headlinesBean.msgContent);
            }
        }
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // Messages with what 100 and arg1 other than 0x7ffffffe move the banner one page forward;
        // onPageSelected maps the growing position back into range.
        if (msg.what == 100 && msg.arg1 != 0x7ffffffe) {
            if (null != pagerHead) {
                pagerHead.setCurrentItem(pagerHead.getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        // Ends every loading indicator and clears the paging guard. For a page after the first,
        // currentPage is stepped back so the next end-of-list scroll asks for the same page again;
        // if page 3 fails, currentPage returns to 2 and the retry requests 3.
        super.requestFail(msg);
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        if (currentPage != 1) {
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常，请稍后重试");
    }

    @LKEvent(type = AdapterView.OnItemClickListener.class, value = R.id.lv_ct_headline)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent goInspectorate = new Intent(ZGHeadlinesActivity.this, HeadlinesWebActivity.class);
        goInspectorate.putExtra("HEADLINE_ACTIVITIS_DATA", mDataList.get(position - 1));
        startActivity(goInspectorate);
    }

    /***
     *   轮播图
     */
    private void getBanner(String regionId) {
        // The banner is always requested as page 1 with a fixed plate name; the session id comes
        // from preferences, defaulting to an empty string, and the response reaches getData
        // through mHandler as a BannerBean.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("currentPage", 1);
        params.put("plateName", "bot");
        params.put("regionId", regionId);
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findBanners", params, BannerBean.class, false);
    }

    /***
     *  获取组工头条列表
     */
    private void getListData(int currentPage, String regionId) {
        // Page and region are passed in rather than read from the fields; the response reaches
        // getData through mHandler as a HeadlinesBean.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", sessionId);
        params.put("currentPage", currentPage);
        params.put("regionId", regionId);

        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findOrgTrendss", params, HeadlinesBean.class, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != banner) {
            banner.stop();
        }
    }

    @Override
    public void onRefresh() {
        if (null != banner) {
            banner.stop();
        }
        currentPage = 1;

        getBanner(regionID);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once the last visible position is the final item, the footer included; with 10
        // rows, the header and the footer, getCount is 12 and position 11 triggers it. The check
        // against 0 skips a list that shows only its header.
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoad = true;
            // On the last page the footer indicators are hidden and no request is made; isLoad
            // stays true until a later list response or failure clears it.
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                // The page is advanced before the request, and requestFail undoes this if the
                // request fails.
                currentPage++;
                getListData(currentPage, regionID);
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
}
