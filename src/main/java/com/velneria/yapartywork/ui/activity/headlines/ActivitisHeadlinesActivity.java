/*
 * Shows a paged list of activity headlines for one region, with a banner carousel as the list
 * header and a popup for picking the region. initView wires the views and initData picks the
 * starting region from the intent or from preferences, builds the popup and sends the banner
 * request. Responses arrive through getData. A successful banner response is the only place the
 * list request for currentPage is sent, so every reload goes banner first, then list. currentPage,
 * totalPage, isLoad and regionID are shared by the scroll, refresh, region-pick and failure paths.
 * Handler messages from the list adapter set the row positions that the vote and forward actions
 * use.
 */
package com.velneria.yapartywork.ui.activity.headlines;

import android.app.Dialog;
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
import com.velneria.yapartywork.adapter.ActivitisHeadlinesAdapter;
import com.velneria.yapartywork.adapter.BannerAdpter;
import com.velneria.yapartywork.adapter.ChoseHeadlinesAdapter;
import com.velneria.yapartywork.bean.BannerBean;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.CurrentPageObjBean;
import com.velneria.yapartywork.bean.HeadlinesBean;
import com.velneria.yapartywork.bean.HeadlinesRegionBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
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
 * 活动头条
 */
@LKContentView(R.layout.activity_ct_headlines)
public class ActivitisHeadlinesActivity extends PartyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, RefreshDataInterface.RefreshData {
    @LKViewInject(R.id.iv_rignt)
    private ImageView iv_rignt;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;// 下拉刷新
    @LKViewInject(R.id.lv_ct_headline)
    private ListView lv_ct_headline;// 活动头条列表
    @LKViewInject(R.id.tv_right_dsc)
    private TextView tv_right_dsc;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.rl_right_btn)
    private RelativeLayout rl_right_btn;
    @LKViewInject(R.id.rl_title_top)
    private RelativeLayout rl_title_top;
    /**
     * Both footer views are found in initFooterView; they show the loading, failed or hidden state
     * of the next page.
     */
    private ProgressBar pull_to_refresh_progress;// 底部加载进度
    private TextView tv_refresh_title;// 底部加载提示
    private ArrayList<HeadlinesBean.HeadlinesDataBean> mDataList = new ArrayList<HeadlinesBean.HeadlinesDataBean>(); // 数据集合
    private ActivitisHeadlinesAdapter mAdapter; // 活动头条Adapter
    private Dialog mDialog;
    /**
     * Row index taken from arg2 of a message with what 900; getData marks this row when a BaseBean
     * success arrives.
     */
    private int mPosotion;
    /**
     * Row index taken from arg2 of a message with what 901; the forward dialog sends the item at
     * this index.
     */
    private int mZPosotion;
    private int count;
    /**
     * True while a next-page load is pending, so further scroll events don't send a second
     * request; cleared by a list response or by requestFail.
     */
    private boolean isLoad = false;
    /**
     * Stays null when neither the intent nor preferences supply a region; it is then sent as the
     * regionId parameter unchanged.
     */
    private String regionID;
    /**
     * One-based page of the list; set back to 1 on refresh and on region change, and a page-1
     * response clears the banner and list data before adding.
     */
    private int currentPage = 1;
    /**
     * Taken from sumPageCount, or 1 when the response has no page object; it is 0 until the first
     * list response, so a bottom scroll before then finds currentPage >= totalPage and only hides
     * the footer.
     */
    private int totalPage;
    // banner
    private RelativeLayout rl_point;// 底部
    private BannerViewPager pagerHead;
    private TextView tv_desc;
    private LinearLayout ll_point;
    private ArrayList<BannerBean.BannerData> mBannerList = new ArrayList<BannerBean.BannerData>(); // 轮播图集合
    private BannerAdpter bannerAdapter;
    /**
     * Built in initData over mBannerList, ll_point, mHandler and pagerHead; getData uses it to add
     * dots, start the timer and set touch handling, and the page listener uses it to move the
     * highlighted dot.
     */
    private DetailImgurlsUtilMove banner;
    //邀请数据库类
    private InviteMessgeDao invite;
    /**
     * Built by whichever popup method initData calls and shown by the right title button.
     */
    private PopupWindow popupWindow;
    private View view;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("活动头条");
        rl_back.setVisibility(View.VISIBLE);
        tv_right_dsc.setVisibility(View.VISIBLE);
        iv_rignt.setVisibility(View.VISIBLE);
        iv_rignt.setImageResource(R.mipmap.icon_q_location);
        // initHeadView must run before the page listener below is added, because pagerHead is only
        // assigned there; header and footer are also added here, before initData sets the list
        // adapter.
        initHeadView();
        initDialog();
        initFooterView();
        lv_ct_headline.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);// 设置刷新监听
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_BD291D));
        pagerHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                if (mBannerList != null && mBannerList.size() > 0) {
                    // The modulo maps any pager index onto the banner list, e.g. with 3 banners
                    // page 7 gives index 1, whose title and dot are shown.
                    int realPosition = arg0 % mBannerList.size();
                    tv_desc.setText(mBannerList.get(realPosition).title);
                    if (banner != null) {
                        banner.changeColorVpgPoint(realPosition);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @LKEvent({R.id.rl_back, R.id.rl_right_btn})
    private void onClick(View v) {
        // The back button closes the screen; the right button shows the region popup just below
        // the title bar.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_btn:
                // The popup's size is set again each time before it is shown, replacing the size
                // given when it was built.
                popupWindow.setWidth(LKCommonUtils.getScreenHeight(this));
                popupWindow.setHeight(LKCommonUtils.getScreenHeight(this));
                popupWindow.showAsDropDown(rl_title_top, 0, 0);
                break;
        }
    }

    /**
     * 初始化底部加载布局
     */
    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_listview_end, null);
        pull_to_refresh_progress = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);
        tv_refresh_title = (TextView) view.findViewById(R.id.tv_refresh_title);
        // Passing false makes the footer non-selectable, so taps on it don't reach the item click
        // handler.
        lv_ct_headline.addFooterView(view, null, false);
    }

    /**
     * 轮播图
     */
    private void initHeadView() {
        View viewBranner = LayoutInflater.from(this).inflate(R.layout.layout_branner, null);
        rl_point = viewBranner.findViewById(R.id.rl_point);
        pagerHead = viewBranner.findViewById(R.id.vp_head);
        tv_desc = viewBranner.findViewById(R.id.tv_desc);
        ll_point = viewBranner.findViewById(R.id.ll_point);
        // The header takes list position 0, which is why onItemClick subtracts one to index
        // mDataList.
        lv_ct_headline.addHeaderView(viewBranner, null, false);
        //设置轮播图大小
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pagerHead.getLayoutParams();
        lp.width = LKCommonUtils.getScreenWidth(this);
        // Height is two fifths of the screen width, e.g. a 1080 px wide screen gives a 432 px tall
        // carousel.
        lp.height = (LKCommonUtils.getScreenWidth(this) * 2) / 5;
        pagerHead.setLayoutParams(lp);
    }

    /**
     * Builds the region picker used when no country name comes with the intent: a whole-city entry
     * first, then the districts. Picking an entry resets to page 1, stores its id and name, and
     * reloads the banner, which in turn reloads the list.
     */
    private void initpopuWindow() {
        //初始化数据
        final ArrayList<HeadlinesRegionBean> mList = new ArrayList<HeadlinesRegionBean>();
        HeadlinesRegionBean hbean = new HeadlinesRegionBean();
        hbean.name = "延安市";
        // The whole-city entry has an empty id, so picking it sends an empty regionId.
        hbean.id = "";

        HeadlinesRegionBean h0 = new HeadlinesRegionBean();
        h0.name = "宝塔区";
        h0.id = "610602";

        HeadlinesRegionBean h1 = new HeadlinesRegionBean();
        h1.name = "延长县";
        h1.id = "610621";

        HeadlinesRegionBean h2 = new HeadlinesRegionBean();
        h2.name = "延川县";
        h2.id = "610622";

        HeadlinesRegionBean h3 = new HeadlinesRegionBean();
        h3.name = "子长县";
        h3.id = "610623";

        HeadlinesRegionBean h4 = new HeadlinesRegionBean();
        h4.name = "安塞区";
        h4.id = "610624";

        HeadlinesRegionBean h5 = new HeadlinesRegionBean();
        h5.name = "志丹县";
        h5.id = "610625";

        HeadlinesRegionBean h6 = new HeadlinesRegionBean();
        h6.name = "吴起县";
        h6.id = "610626";

        HeadlinesRegionBean h7 = new HeadlinesRegionBean();
        h7.name = "甘泉县";
        h7.id = "610627";

        HeadlinesRegionBean h8 = new HeadlinesRegionBean();
        h8.name = "富县";
        h8.id = "610628";

        HeadlinesRegionBean h9 = new HeadlinesRegionBean();
        h9.name = "洛川县";
        h9.id = "610629";

        HeadlinesRegionBean h10 = new HeadlinesRegionBean();
        h10.name = "宜川县";
        h10.id = "610630";

        HeadlinesRegionBean h11 = new HeadlinesRegionBean();
        h11.name = "黄龙县";
        h11.id = "610631";

        HeadlinesRegionBean h12 = new HeadlinesRegionBean();
        h12.name = "黄陵县";
        h12.id = "610632";

        // Add order is the order shown in the popup; the click handler indexes mList directly by
        // position, since this list has no header.
        mList.add(hbean);
        mList.add(h0);
        mList.add(h1);
        mList.add(h2);
        mList.add(h3);
        mList.add(h4);
        mList.add(h5);
        mList.add(h6);
        mList.add(h7);
        mList.add(h8);
        mList.add(h9);
        mList.add(h10);
        mList.add(h11);
        mList.add(h12);
        //加载popuwindow布局
        view = LayoutInflater.from(this).inflate(R.layout.layout_headlines_popuwindow, null);
        //初始化popuwindow
        popupWindow = new PopupWindow(view, rl_title_top.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        //通过popuwindow获得焦点
        popupWindow.setFocusable(true);
        //设置点击外边消失
        popupWindow.setOutsideTouchable(true);
        //设置背景，使点击外边消失生效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //初始化控件
        ListView lv_list_headline = (ListView) view.findViewById(R.id.tv_headline_list);
        //给listview设置适配器
        lv_list_headline.setAdapter(new ChoseHeadlinesAdapter(mList, this));
        //给区域列表设置点击事件
        lv_list_headline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Back to page 1 so the banner response that follows clears both lists before
                // filling them.
                currentPage = 1;
                regionID = mList.get(position).id;
                tv_right_dsc.setText(mList.get(position).name);
                showLoder();
                getBanner(regionID);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Same picker as initpopuWindow but without the whole-city entry; initData uses it when the
     * intent carries a country name.
     */
    private void initCountrypopuWindow() {
        //初始化数据
        final ArrayList<HeadlinesRegionBean> mList = new ArrayList<HeadlinesRegionBean>();
        HeadlinesRegionBean h0 = new HeadlinesRegionBean();
        h0.name = "宝塔区";
        h0.id = "610602";

        HeadlinesRegionBean h1 = new HeadlinesRegionBean();
        h1.name = "延长县";
        h1.id = "610621";

        HeadlinesRegionBean h2 = new HeadlinesRegionBean();
        h2.name = "延川县";
        h2.id = "610622";

        HeadlinesRegionBean h3 = new HeadlinesRegionBean();
        h3.name = "子长县";
        h3.id = "610623";

        HeadlinesRegionBean h4 = new HeadlinesRegionBean();
        h4.name = "安塞区";
        h4.id = "610624";

        HeadlinesRegionBean h5 = new HeadlinesRegionBean();
        h5.name = "志丹县";
        h5.id = "610625";

        HeadlinesRegionBean h6 = new HeadlinesRegionBean();
        h6.name = "吴起县";
        h6.id = "610626";

        HeadlinesRegionBean h7 = new HeadlinesRegionBean();
        h7.name = "甘泉县";
        h7.id = "610627";

        HeadlinesRegionBean h8 = new HeadlinesRegionBean();
        h8.name = "富县";
        h8.id = "610628";

        HeadlinesRegionBean h9 = new HeadlinesRegionBean();
        h9.name = "洛川县";
        h9.id = "610629";

        HeadlinesRegionBean h10 = new HeadlinesRegionBean();
        h10.name = "宜川县";
        h10.id = "610630";

        HeadlinesRegionBean h11 = new HeadlinesRegionBean();
        h11.name = "黄龙县";
        h11.id = "610631";

        HeadlinesRegionBean h12 = new HeadlinesRegionBean();
        h12.name = "黄陵县";
        h12.id = "610632";

        mList.add(h0);
        mList.add(h1);
        mList.add(h2);
        mList.add(h3);
        mList.add(h4);
        mList.add(h5);
        mList.add(h6);
        mList.add(h7);
        mList.add(h8);
        mList.add(h9);
        mList.add(h10);
        mList.add(h11);
        mList.add(h12);
        //加载popuwindow布局
        view = LayoutInflater.from(this).inflate(R.layout.layout_headlines_popuwindow, null);
        //初始化popuwindow
        popupWindow = new PopupWindow(view, rl_title_top.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        //通过popuwindow获得焦点
        popupWindow.setFocusable(true);
        //设置点击外边消失
        popupWindow.setOutsideTouchable(true);
        //设置背景，使点击外边消失生效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //初始化控件
        ListView lv_list_headline = (ListView) view.findViewById(R.id.tv_headline_list);
        //给listview设置适配器
        lv_list_headline.setAdapter(new ChoseHeadlinesAdapter(mList, this));
        //给区域列表设置点击事件
        lv_list_headline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentPage = 1;
                regionID = mList.get(position).id;
                tv_right_dsc.setText(mList.get(position).name);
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
        // Registers this screen so confirmButton is called when another screen reports a change to
        // a headline.
        RefreshDataInterface.getInstance().setQuestionRegion(this);
        banner = new DetailImgurlsUtilMove(mBannerList, ll_point, this, mHandler, pagerHead);
        //为true时隐藏区域选择
        if (getIntent().getBooleanExtra(LKOtherFinalList.IS_HAVE_COUNTRY, false)) {
            tv_right_dsc.setVisibility(View.GONE);
            iv_rignt.setVisibility(View.GONE);
            rl_right_btn.setClickable(false);
        }
        // A country name from the intent wins; otherwise the name and id saved in preferences are
        // used, but only when the saved name is not empty.
        String countryName = getIntent().getStringExtra(LKOtherFinalList.COUNTRY_NAME);
        if (TextUtils.isEmpty(countryName)) {
            String regionname = LKPrefUtils.getString("CityRegionNAME", "");
            if (!TextUtils.isEmpty(regionname)) {
                tv_right_dsc.setText(regionname);
                regionID = LKPrefUtils.getString("CITYRegionID", "");
            }
            initpopuWindow();
        } else {
            tv_right_dsc.setText(countryName);
            regionID = getIntent().getStringExtra(LKOtherFinalList.COUNTRY_REGION_ID);
            initCountrypopuWindow();
        }
        //初始化message数据库
        invite = new InviteMessgeDao(this);
        // The loader stays up until the list response, a failure, or a banner response at level D
        // or E dismisses it.
        showLoder();
        getBanner(regionID);
        // 活动头条Adapter
        mAdapter = new ActivitisHeadlinesAdapter(mDataList, this, mHandler);
        lv_ct_headline.setAdapter(mAdapter);
        //轮播图Adapter
        bannerAdapter = new BannerAdpter(this, mBannerList);
        pagerHead.setAdapter(bannerAdapter);
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        swipeRefreshLayout.setRefreshing(false);
        if (msg.obj instanceof BannerBean) {
            if (currentPage == 1) {
                mBannerList.clear();
            }
            BannerBean mBannerBean = (BannerBean) msg.obj;
            LKLogUtils.e("banner数据" + msg.toString());
            // Level A adds banners and shows or hides the carousel, D calls exitToLogin, E shows
            // msgContent; only level A goes on to request the list.
            if (mBannerBean.level.equals("A")) {
                ArrayList<BannerBean.BannerData> mList = mBannerBean.dataList;
                if (mList != null && mList.size() > 0) {
                    mBannerList.addAll(mList);
                    // The dots, timer and touch handling are set up again on each banner response
                    // that has data; onRefresh and onStop stop the timer.
                    banner.addViewpgPoint();
                    banner.initTimer();
                    banner.viewpagerTouch();
                    tv_desc.setText(mList.get(0).title);
                    pagerHead.setVisibility(View.VISIBLE);
                    rl_point.setVisibility(View.VISIBLE);
                } else {
                    tv_desc.setText("");
                    pagerHead.setVisibility(View.GONE);
                    rl_point.setVisibility(View.GONE);
                }
                // Setting the adapter again makes the pager rebuild its pages from the updated
                // mBannerList.
                pagerHead.setAdapter(bannerAdapter);
                bannerAdapter.notifyDataSetChanged();
                // The list request is chained here, so a banner failure also means no list request
                // for that reload.
                getListData(currentPage, regionID);
            } else if (mBannerBean.level.equals("D")) {
                dismissLoder();
                PartyApplaction.getInstance().exitToLogin();
            } else if (mBannerBean.level.equals("E")) {
                dismissLoder();
                LKToastUtil.showToastShort(this, "" + mBannerBean.msgContent);
            }
        } else if (msg.obj instanceof HeadlinesBean) {
            if (currentPage == 1) {
                mDataList.clear();
                // Notifying right after the clear keeps the list view from drawing rows that were
                // just removed.
                mAdapter.notifyDataSetChanged();
            }
            // Clears the pending-load flag so the next bottom scroll may ask for another page.
            isLoad = false;
            dismissLoder();
            HeadlinesBean mHeadlinesBean = (HeadlinesBean) msg.obj;
            if (mHeadlinesBean.level.equals("A")) {
                CurrentPageObjBean mCurrentPageObjBean = mHeadlinesBean.currentPageObj;
                if (mCurrentPageObjBean != null) {
                    totalPage = mCurrentPageObjBean.sumPageCount;
                } else {
                    totalPage = 1;
                }
                ArrayList<HeadlinesBean.HeadlinesDataBean> mDataListTemp = mHeadlinesBean.dataList;
                if (mDataListTemp != null && mDataListTemp.size() > 0) {
                    mDataList.addAll(mDataListTemp);
                } else {
                    // The toast shows for any empty page, not only the first.
                    LKToastUtil.showToastShort(this, "暂无数据!");
                }
                mAdapter.notifyDataSetChanged();
            } else if (mHeadlinesBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (mHeadlinesBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + mHeadlinesBean.msgContent);
            }
        } else if (msg.obj instanceof BaseBean) {
            BaseBean mBaseBean = (BaseBean) msg.obj;
            if (mBaseBean.level.equals("A")) {
                LKLogUtils.e("点击的位置====" + mPosotion);
                // Uses the row last reported by a message with what 900 to mark that headline as
                // voted today.
                mDataList.get(mPosotion).isPraiseForToday = "Y";
                mAdapter.notifyDataSetChanged();
                LKToastUtil.showToastShort(this, "投票成功!");
            } else if (mBaseBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (mBaseBean.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + mBaseBean.msgContent);
            }
        }
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        switch (msg.what) {
            case 100:
                if (msg.arg1 != Integer.MAX_VALUE - 1) {
                    if (pagerHead != null)
                        pagerHead.setCurrentItem(pagerHead.getCurrentItem() + 1);
                }
                break;
            case 900:
                mPosotion = msg.arg2;
                LKLogUtils.e("点击的位置===" + mPosotion);
                break;
            case 901:
                mZPosotion = msg.arg2;
                mDialog.show();
                break;
        }

    }

    /**
     * Builds the forward-confirm dialog once; the OK button closes it and sends the headline at
     * mZPosotion through SendMessage with invite and mHandler, and Cancel only closes it.
     */
    private void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_theme, null);

        mDialog = new Dialog(this, R.style.Dialog);
        mDialog.setContentView(view);
        TextView tv_dialog_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView tv_dailog_ok = (TextView) view.findViewById(R.id.tv_dailog_ok);
        TextView tv_dailog_cancel = (TextView) view.findViewById(R.id.tv_dailog_cancel);
        tv_dialog_msg.setText("您确认要转发到我的支部吗？");
        tv_dailog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                try {
                    SendMessage.getInstence().sandShareActivityNews(ActivitisHeadlinesActivity.this, invite, mDataList.get(mZPosotion), mHandler, 5);
                } catch (ArrayIndexOutOfBoundsException e) {
                    LKLogUtils.e("ArrayIndexOutOfBoundsException");
                }
            }
        });
        tv_dailog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }


    @Override
    protected void requestFail(Message msg) {
        super.requestFail(msg);
        dismissLoder();
        swipeRefreshLayout.setRefreshing(false);
        // A page-1 failure leaves the footer unchanged; for later pages the footer shows the
        // failure text and the progress bar is hidden.
        if (currentPage != 1) {
            // A page request that was in progress is rolled back, so the next scroll asks for it again.
            if (isLoad && currentPage > 1 && tv_refresh_title.getVisibility() == View.VISIBLE) {
                currentPage -= 1;
            }
            tv_refresh_title.setText("加载失败");
            pull_to_refresh_progress.setVisibility(View.INVISIBLE);
        }
        isLoad = false;
        LKToastUtil.showToastShort(this, "网络异常，请稍后重试");
    }

    /**
     * 获取banner数据
     */
    private void getBanner(String regionId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("SESSIONID", sessionId);
        mParams.put("currentPage", 1);
        mParams.put("plateName", "bba");
        mParams.put("regionId", regionId);
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/findBanners", mParams, BannerBean.class, false);
    }

    @LKEvent(value = R.id.lv_ct_headline, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View v, int which, long arg3) {
        Intent mIntent = new Intent(ActivitisHeadlinesActivity.this, ActivitisHeadlinesDetailActivity.class);
        mIntent.putExtra("HEADLINE_ACTIVITIS_DATA", mDataList.get(which - 1));
        startActivity(mIntent);
    }

    /**
     * 获取列表数据
     */
    private void getListData(int currentPage, String regionId) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("SESSIONID", sessionId);
        mParams.put("currentPage", currentPage);
        mParams.put("regionId", regionId);
        LKPostRequest.getData(mHandler, "https://api.partywork.example/pmc/mobile/findBranchActivitys", mParams, HeadlinesBean.class, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void onRefresh() {
        if (banner != null) {
            banner.stop();
        }
        currentPage = 1;
        getBanner(regionID);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //当是滚动到底部的时候
        if (!isLoad && view.getLastVisiblePosition() != 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoad = true;
            if (currentPage >= totalPage) {
                tv_refresh_title.setVisibility(View.GONE);
                pull_to_refresh_progress.setVisibility(View.GONE);
            } else {
                // The page is advanced before the request; requestFail steps it back so a failed
                // page is asked for again.
                currentPage += 1;
                getListData(currentPage, regionID);
                tv_refresh_title.setText("加载中...");
                tv_refresh_title.setVisibility(View.VISIBLE);
                pull_to_refresh_progress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int _totalItemCount) {
        // The bottom progress bar is hidden when the list's total item count is one more than
        // count.
        if (_totalItemCount > 1) {
            if (_totalItemCount == count + 1) {
                pull_to_refresh_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void confirmButton(int commentCount, int degreeCount, int praiseCount, int shareCount, String id) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).id.equals(id)) {
                mDataList.get(i).isPraiseForToday = "Y";
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
