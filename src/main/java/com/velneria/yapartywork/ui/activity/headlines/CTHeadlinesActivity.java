/*
 * Shows a list of headline items under a banner carousel, filtered by a region the user can pick
 * from a popup. Loading runs as a chain: getBanner posts the banner request, and getData receives
 * the BannerBean reply. Only on level "A" does getData call getListData, whose HeadlinesBean reply
 * fills the list. Both replies come back through mHandler into getData, requestFail handles a
 * failure of either, and dataUpdating advances the carousel. currentPage, totalPage and isLoad are
 * shared by pull-to-refresh, scroll-to-load and the region popups to decide whether a reply
 * replaces or appends data.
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
import java.util.Map;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 今日头条
 */
@LKContentView(R.layout.activity_ct_headlines)
public class CTHeadlinesActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @LKViewInject(R.id.lv_ct_headline)
    private ListView lv_ct_headline;
    @LKViewInject(R.id.rl_right_btn)
    private RelativeLayout rl_right_btn;
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    /**
     * Backing list of the list adapter; a list reply clears it when currentPage is 1 and appends
     * to it otherwise.
     */
    private ArrayList<HeadlinesBean.HeadlinesDataBean> mDataList =new ArrayList<>();
    private CTHeadLinesAdapter mAdapter;
    private PopupWindow popupWindow;
    @LKViewInject(R.id.rl_title_top)
    private RelativeLayout rl_title_top;
    /**
     * Content view of whichever region popup was built last; each popup builder reassigns it.
     */
    private View view;
    /**
     * Region sent with both requests; it stays null when there is neither an intent region nor a
     * saved name in preferences.
     */
    private String regionID;
    /**
     * Blocks scroll-to-load from sending another page request until a list reply or a failure
     * clears it; reaching the last page also leaves it true until the next reply.
     */
    private boolean isLoad = false;
    /**
     * One-based page of the list; the value 1 makes the next reply replace the banners and the
     * list instead of appending.
     */
    private int currentPage = 1;
    /**
     * Page count taken from the server's sumPageCount, or 1 when the reply has no page object; it
     * is 0 until the first list reply.
     */
    private int totalPage;
    private int count;
    private ProgressBar pull_to_refresh_progress;
    private TextView tv_refresh_title;
    private TextView tv_desc;
    //轮播图数据
    private BannerViewPager pagerHead;
    private BannerAdpter bannerAdapter;
    /**
     * The same list instance is handed to bannerAdapter and to the banner helper, so clear and
     * addAll here are seen by both.
     */
    private ArrayList<BannerBean.BannerData> mBannerList = new ArrayList<>();
    /**
     * Carousel helper created in initData from mBannerList, ll_point, mHandler and pagerHead; it
     * draws the indicator dots and drives auto-scroll.
     */
    private  DetailImgurlsUtilMove banner;
    private RelativeLayout rl_point;
    private LinearLayout ll_point;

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
        // Keeps the description text and the indicator dots in step with the page being shown.
        pagerHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int position0ffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check keeps the modulo below from dividing by zero when no banners are
                // loaded.
                if (mBannerList!=null&&mBannerList.size()>0){
                    // Pager positions are folded onto the banner list, for example with 3 banners
                    // position 7 gives index 1.
                    int index = position % mBannerList.size();
                    tv_desc.setText(mBannerList.get(index).title);
                    if (banner!=null){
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
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // The footer is added as not selectable, so taps on the loading row give no item click.
        lv_ct_headline.addFooterView(view,null,false);
    }

    private void initHeadView(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_branner, null);
        rl_point = (RelativeLayout)view.findViewById(R.id.rl_point);
        pagerHead = (BannerViewPager)view.findViewById(R.id.vp_head);
        tv_desc = (TextView)view.findViewById(R.id.tv_desc);
        ll_point = (LinearLayout)view.findViewById(R.id.ll_point);
        // The header is added as not selectable and sits at list position 0, which shifts every
        // news item down by one; onItemClick compensates with position-1.
        lv_ct_headline.addHeaderView(view,null,false);
        //修改viewpager布局
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)pagerHead.getLayoutParams();
        params.width = LKCommonUtils.getScreenWidth(this);
        // The carousel keeps a 5:2 shape, for example a 1080-pixel-wide screen gives a
        // 432-pixel-high pager.
        params.height = 2*LKCommonUtils.getScreenWidth(this)/5;
        pagerHead.setLayoutParams(params);
    }
    //传入县区时Popuwindow显示的地区列表
    private void initCountrypopuWindow() {
        final ArrayList<HeadlinesRegionBean> mList = new ArrayList<>();
        HeadlinesRegionBean bt = new HeadlinesRegionBean();
        bt.name = "宝塔区";
        bt.id = "610602";
        HeadlinesRegionBean ya = new HeadlinesRegionBean();
        ya.name = "延长县";
        ya.id = "610621";
        HeadlinesRegionBean yc = new HeadlinesRegionBean();
        yc.name = "延川县";
        yc.id = "610622";
        HeadlinesRegionBean yz = new HeadlinesRegionBean();
        yz.name = "子长县";
        yz.id = "610623";
        HeadlinesRegionBean az = new HeadlinesRegionBean();
        az.name = "安塞区";
        az.id = "610624";
        HeadlinesRegionBean zd = new HeadlinesRegionBean();
        zd.name = "志丹县";
        zd.id = "610625";
        HeadlinesRegionBean wq = new HeadlinesRegionBean();
        wq.name = "吴起县";
        wq.id = "610626";
        HeadlinesRegionBean gq = new HeadlinesRegionBean();
        gq.name = "甘泉县";
        gq.id = "610627";
        HeadlinesRegionBean fx = new HeadlinesRegionBean();
        fx.name = "富县";
        fx.id = "610628";
        HeadlinesRegionBean lc = new HeadlinesRegionBean();
        lc.name = "洛川县";
        lc.id = "610629";
        HeadlinesRegionBean yc1 = new HeadlinesRegionBean();
        yc1.name = "宜川县";
        yc1.id = "610630";
        HeadlinesRegionBean hl = new HeadlinesRegionBean();
        hl.name = "黄龙县";
        hl.id = "610631";
        HeadlinesRegionBean hldz = new HeadlinesRegionBean();
        hldz.name = "黄陵县";
        hldz.id = "610632";
        mList.add(bt);
        mList.add(ya);
        mList.add(yc);
        mList.add(yz);
        mList.add(az);
        mList.add(zd);
        mList.add(wq);
        mList.add(gq);
        mList.add(fx);
        mList.add(lc);
        mList.add(yc1);
        mList.add(hl);
        mList.add(hldz);
        view = LayoutInflater.from(this).inflate(R.layout.layout_headlines_popuwindow,null);
        // The width read from the title bar may still be 0 at this point; onClick sets both
        // dimensions again before every show.
        popupWindow = new PopupWindow(view,rl_title_top.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touching outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView list = (ListView) view.findViewById(R.id.tv_headline_list);
        list.setAdapter(new ChoseHeadlinesAdapter(mList,CTHeadlinesActivity.this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resetting to page 1 before the reload makes both replies replace the current
                // banners and items instead of appending to them.
                currentPage = 1;
                regionID = mList.get(position).id;
                tv_right_dsc.setText(mList.get(position).name);
                showLoder();
                // Only the banner request is sent here; the list for the new region follows from
                // getData once the banner reply has level "A".
                getBanner(regionID);//首页重新获取数据
                if (CTHeadlinesActivity.this.popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }
    //含延安市在内的地区列表Popuwindow
    private void initpopuWindow() {
        final ArrayList<HeadlinesRegionBean> mList = new ArrayList<>();
        HeadlinesRegionBean regionBean = new HeadlinesRegionBean();
        regionBean.name = "延安市";
        regionBean.id = "";
        HeadlinesRegionBean bt = new HeadlinesRegionBean();
        bt.name = "宝塔区";
        bt.id = "610602";
        HeadlinesRegionBean ya = new HeadlinesRegionBean();
        ya.name = "延长县";
        ya.id = "610621";
        HeadlinesRegionBean yc = new HeadlinesRegionBean();
        yc.name = "延川县";
        yc.id = "610622";
        HeadlinesRegionBean yz = new HeadlinesRegionBean();
        yz.name = "子长县";
        yz.id = "610623";
        HeadlinesRegionBean az = new HeadlinesRegionBean();
        az.name = "安塞区";
        az.id = "610624";
        HeadlinesRegionBean zd = new HeadlinesRegionBean();
        zd.name = "志丹县";
        zd.id = "610625";
        HeadlinesRegionBean wq = new HeadlinesRegionBean();
        wq.name = "吴起县";
        wq.id = "610626";
        HeadlinesRegionBean gq = new HeadlinesRegionBean();
        gq.name = "甘泉县";
        gq.id = "610627";
        HeadlinesRegionBean fx = new HeadlinesRegionBean();
        fx.name = "富县";
        fx.id = "610628";
        HeadlinesRegionBean lc = new HeadlinesRegionBean();
        lc.name = "洛川县";
        lc.id = "610629";
        HeadlinesRegionBean yc1 = new HeadlinesRegionBean();
        yc1.name = "宜川县";
        yc1.id = "610630";
        HeadlinesRegionBean hl = new HeadlinesRegionBean();
        hl.name = "黄龙县";
        hl.id = "610631";
        HeadlinesRegionBean hldz = new HeadlinesRegionBean();
        hldz.name = "黄陵县";
        hldz.id = "610632";
        mList.add(regionBean);
        mList.add(bt);
        mList.add(ya);
        mList.add(yc);
        mList.add(yz);
        mList.add(az);
        mList.add(zd);
        mList.add(wq);
        mList.add(gq);
        mList.add(fx);
        mList.add(lc);
        mList.add(yc1);
        mList.add(hl);
        mList.add(hldz);
        view = LayoutInflater.from(this).inflate(R.layout.layout_headlines_popuwindow,null);
        popupWindow = new PopupWindow(view,rl_title_top.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView list = (ListView) view.findViewById(R.id.tv_headline_list);
        list.setAdapter(new ChoseHeadlinesAdapter(mList,CTHeadlinesActivity.this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only regionID and currentPage matter to the request, and both are set before
                // getBanner, so their order among themselves has no effect.
                regionID = mList.get(position).id;
                tv_right_dsc.setText(mList.get(position).name);
                currentPage = 1;
                showLoder();
                getBanner(regionID);
                if (CTHeadlinesActivity.this.popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }
    /**
     * Depends on ll_point and pagerHead, which initView creates through initHeadView, so it has to
     * run after initView.
     */
    protected void initData() {
        banner =new DetailImgurlsUtilMove(mBannerList,ll_point,this,mHandler,pagerHead);
        //判断是否是县级用户
        if (getIntent().getBooleanExtra(LKOtherFinalList.IS_HAVE_COUNTRY, false)) {
            tv_right_dsc.setVisibility(View.GONE);
            iv_rignt.setVisibility(View.GONE);
            rl_right_btn.setClickable(false);
        }
        final String headCountry = getIntent().getStringExtra(LKOtherFinalList.COUNTRY_NAME);

        // Without a region name in the intent, the name and id saved in preferences are used; the
        // id is read only when a saved name exists.
        if (TextUtils.isEmpty(headCountry)) {
            String name = LKPrefUtils.getString("CityRegionNAME", "");
            if (!TextUtils.isEmpty(name)) {
                tv_right_dsc.setText(name);
                regionID = LKPrefUtils.getString("CITYRegionID", "");
            }
            initpopuWindow();
        } else {
            tv_right_dsc.setText(headCountry);
            regionID = getIntent().getStringExtra(LKOtherFinalList.COUNTRY_REGION_ID);
            initCountrypopuWindow();
        }
        // The first load starts with the banner request; getData then chains the list request from
        // its reply.
        showLoder();
        getBanner(regionID);
        mAdapter = new CTHeadLinesAdapter(mDataList,this,true);
        lv_ct_headline.setAdapter(mAdapter);
        //初始化轮播图Adapter
        bannerAdapter = new BannerAdpter(this,mBannerList);
        pagerHead.setAdapter(bannerAdapter);
    }

    @LKEvent({R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                // Sets the popup's width and height, both from the screen height, before showing
                // it beneath the title bar. popupWindow is never null here because initData always
                // builds one of the two popups.
                popupWindow.setWidth(LKCommonUtils.getScreenHeight(this));
                popupWindow.setHeight(LKCommonUtils.getScreenHeight(this));
                popupWindow.showAsDropDown(rl_title_top, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // Every reply, banner or list, ends a pull-to-refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof BannerBean){
            // Banners are cleared only on page 1. All paths that call getBanner set currentPage to
            // 1 first, so a banner reply normally replaces the old set.
            if (currentPage==1){
                mBannerList.clear();
            }
            BannerBean bean = (BannerBean) msg.obj;
            LKLogUtils.e("banner数据"+msg.toString());
            final String level = bean.level;
            if (level.equals("A")) {
                ArrayList<BannerBean.BannerData> list = bean.dataList;
                if (list!=null&&list.size()>0){
                    mBannerList.addAll(list);
                    //初始化线条
                    banner.addViewpgPoint();
                    banner.initTimer();
                    banner.viewpagerTouch();
                    tv_desc.setText(list.get(0).title);
                    pagerHead.setVisibility(View.VISIBLE);
                    rl_point.setVisibility(View.VISIBLE);
                }else {
                    tv_desc.setText("");
                    pagerHead.setVisibility(View.GONE);
                    rl_point.setVisibility(View.GONE);
                }
                // Setting the adapter again makes the pager rebuild its pages from the refreshed
                // mBannerList.
                pagerHead.setAdapter(bannerAdapter);
                bannerAdapter.notifyDataSetChanged();
                // The list request is sent only after a level "A" banner reply; with "D" or "E" no
                // list is loaded.
                getListData(currentPage,regionID);
            }else if (level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + bean.msgContent);
            }
        }else if (msg.obj instanceof  HeadlinesBean){
            // A page-1 list reply empties the list and notifies the adapter before the new items
            // are added.
            if (currentPage == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // Clearing the flag here lets the next scroll to the bottom request another page.
            isLoad = false;
            dismissLoder();
            HeadlinesBean bean = (HeadlinesBean) msg.obj;
            final String level = bean.level;
            if (level.equals("A")) {
                CurrentPageObjBean currentPageObj = bean.currentPageObj;
                if (currentPageObj!=null){
                    totalPage = currentPageObj.sumPageCount;
                }else {
                    totalPage = 1;
                }
                ArrayList<HeadlinesBean.HeadlinesDataBean> dataList = bean.dataList;
                if (dataList!=null&&dataList.size()>0) {
                    mDataList.addAll(dataList);
                }else {
                    // The toast shows for any empty page, including pages after the first.
                    LKToastUtil.showToastShort(this, "暂无数据!");
                }
                mAdapter.notifyDataSetChanged();
            }else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + bean.msgContent);
            }
        }
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // Message 100 moves the carousel forward one page; a message whose arg1 equals
        // Integer.MAX_VALUE-1 is ignored.
        if (msg.what == 100&&msg.arg1!=Integer.MAX_VALUE-1) {
            if (pagerHead!=null){
                pagerHead.setCurrentItem(pagerHead.getCurrentItem() + 1);
            }
        }
    }

    @Override
    protected void requestFail(Message msg) {
        super.requestFail(msg);
        dismissLoder();
        isLoad = false;
        swipeRefreshLayout.setRefreshing(false);
        // Undoes the pre-increment done in onScrollStateChanged, so the next scroll retries the
        // same page; for example, a failure while loading page 3 sets currentPage back to 2 and
        // the next scroll asks for 3 again. A page-1 failure is not rolled back.
        if (currentPage!=1){
            currentPage--;
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        LKToastUtil.showToastShort(this, "网络异常，请稍后重试");
    }

    @LKEvent(value = R.id.lv_ct_headline, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent =new Intent(this,HeadlinesWebActivity.class);
        // Subtracts one for the header at position 0, so tapping the first news row (position 1)
        // opens mDataList.get(0).
        intent.putExtra("HEADLINE_ACTIVITIS_DATA",mDataList.get(position-1));
        startActivity(intent);
    }

    /**
     * Always asks for the first page of the banner plate for the given region; the reply reaches
     * getData through mHandler as a BannerBean.
     */
    private void getBanner(String regionId){
        final String sessionId = LKPrefUtils.getString("SESSIONID", "");
        final Map<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("currentPage", 1);
        map.put("plateName", "bnf");
        map.put("regionId",regionId);
        LKPostRequest.getData(mHandler, "https://api.headlines.example/pmc/mobile/findBanners", map, BannerBean.class, false);
    }

    //获取ListView数据
    private void getListData(int currentpage, String regionId) {
        final String sessionId = LKPrefUtils.getString("SESSIONID", "");
        final Map<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("currentPage", currentpage);
        map.put("regionId", regionId);
        LKPostRequest.getData(mHandler, "https://api.headlines.example/pmc/mobile/findNewsFlashs", map, HeadlinesBean.class, false);
    }

    //停止轮播
    @Override
    protected void onStop() {
        // Stops the carousel timer. In this class initTimer is called only from getData, so
        // auto-scroll starts again only after a later banner reply.
        super.onStop();
        if (banner!=null){
            banner.stop();
        }
    }

    //swipelayout刷新监听
    @Override
    public void onRefresh() {
        // Stops the running timer before reloading, because the banner reply calls initTimer
        // again.
        if (banner!=null){
            banner.stop();
        }
        currentPage = 1;
        getBanner(regionID);
    }

    //上滑加载监听
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isLoad) {
            // Fires when the last visible row is the final adapter row, which is the footer, since
            // getCount includes the header and the footer; position 0 is excluded so that a list
            // showing only the header does not trigger a load.
            if (view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                isLoad = true;
                // On the last page the footer is hidden and isLoad stays true, so no further
                // requests are sent; for example, with totalPage 3 and currentPage 3 nothing is
                // requested.
                if (currentPage >= totalPage) {
                    tv_refresh_title.setVisibility(View.GONE);
                    pull_to_refresh_progress.setVisibility(View.GONE);
                } else {
                    // currentPage is increased before the request; requestFail decreases it again
                    // if the request fails.
                    getListData(++currentPage, regionID);
                    tv_refresh_title.setText("加载中...");
                    tv_refresh_title.setVisibility(View.VISIBLE);
                    pull_to_refresh_progress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Hides the footer spinner when the adapter's total row count equals count + 1 and is
        // greater than 1.
        if (totalItemCount > 1 && totalItemCount == (count + 1)) {
            pull_to_refresh_progress.setVisibility(View.GONE);
        }
    }
}
