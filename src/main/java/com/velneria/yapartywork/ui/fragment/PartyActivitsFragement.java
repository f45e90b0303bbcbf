/*
 * Shows a page of activity entry tiles and a headline banner whose items are fetched from the
 * server, plus links to headline lists, some scoped to a county region saved in preferences.
 * initData sizes the tiles and pager, reads the region, shows the loader and sends the banner
 * request with mHandler. getData reads a BannerBean from a handler Message, fills the pager and
 * builds a DetailImgurlsUtilMove helper for the page dots; requestFail shows an error, and both
 * dismiss the loader. dataUpdating moves the pager one page on message 100, and the page listener
 * keeps the caption and dots in step. onDestroyView stops the helper.
 */
package com.velneria.yapartywork.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.BannerAdpter;
import com.velneria.yapartywork.bean.BannerBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.activity.headlines.ActivitisHeadlinesActivity;
import com.velneria.yapartywork.ui.activity.headlines.CTHeadlinesActivity;
import com.velneria.yapartywork.ui.activity.headlines.SpeechHeadinesActivity;
import com.velneria.yapartywork.ui.activity.headlines.ZGHeadlinesActivity;
import com.velneria.yapartywork.ui.activity.threeclass.TMCListActivity;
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

public class PartyActivitsFragement extends LKBaseFragment {

    @LKViewInject(R.id.rl_three_class)
    private RelativeLayout rl_three_class;
    @LKViewInject(R.id.rl_baanch_activitis)
    private RelativeLayout rl_baanch_activitis;
    @LKViewInject(R.id.rl_bw_mind)
    private RelativeLayout rl_bw_mind;
    @LKViewInject(R.id.rl_ya_good)
    private RelativeLayout rl_ya_good;

    @LKViewInject(R.id.vp_headline)
    private BannerViewPager vp_headline;
    @LKViewInject(R.id.ll_point)
    private LinearLayout ll_point;
    @LKViewInject(R.id.tv_new_text)
    private TextView tv_new_text;
    @LKViewInject(R.id.tv_title)
    private TextView titel;
    @LKViewInject(R.id.ll_country_headline_title)
    private LinearLayout ll_country_headline_title;
    @LKViewInject(R.id.ll_country_headline_content)
    private LinearLayout ll_country_headline_content;

    @LKViewInject(R.id.rl_pager_title)
    private RelativeLayout rl_pager_title;

    /**
     * Set only when a region ID is stored, so it stays null when there is none and is then passed
     * as a null extra.
     */
    private String countryRegionName;

    /**
     * Holds the stored region ID, or an empty string when none is saved; that empty case hides the
     * county rows.
     */
    private String countryRegionID;
    private boolean isHaveCountry;
    /**
     * Stays null until a non-empty "A" reply arrives, so every use checks it first.
     */
    private  DetailImgurlsUtilMove banner;

    @Override
    protected int initFragmentView() {
        isVisible = true;
        return R.layout.fragment_party_activits_fragement;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clears the IS_LEARNING preference each time this fragment resumes.
        LKPrefUtils.putBoolean(LKOtherFinalList.IS_LEARNING, false);

    }
    @Override
    protected void initView() {
        titel.setText("党内活动");
        vp_headline.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Maps the pager position to an item index; with 3 items, position 7 gives 7 % 3 =
                // 1, the second item.
                int p = position % dataList.size();
                if (dataList != null && dataList.size() > 0) {
                    tv_new_text.setText(dataList.get(p).title);
                }
                // The listener can run before any banner has loaded, so the dot update waits for
                // the helper.
                if (banner != null) {
                    banner.changeColorVpgPoint(p);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // Each tile is the screen width minus 10dp wide and 3/10 of that width tall. On a 1080px
        // screen at density 3, 10dp is 30px, giving 1050 by 1050*3/10 = 315. Multiplying before
        // dividing keeps the integer result exact here.
        LinearLayout.LayoutParams pd = (LinearLayout.LayoutParams) rl_bw_mind.getLayoutParams();
        pd.width = LKCommonUtils.getScreenWidth(mActivity)-LKCommonUtils.dip2px(mActivity,10);
        pd.height =( LKCommonUtils.getScreenWidth(mActivity)-LKCommonUtils.dip2px(mActivity,10))*3/10;
        rl_bw_mind.setLayoutParams(pd);

        LinearLayout.LayoutParams pd1 = (LinearLayout.LayoutParams) rl_ya_good.getLayoutParams();
        pd1.width = LKCommonUtils.getScreenWidth(mActivity)-LKCommonUtils.dip2px(mActivity,10);
        pd1.height =( LKCommonUtils.getScreenWidth(mActivity)-LKCommonUtils.dip2px(mActivity,10))*3/10;
        rl_ya_good.setLayoutParams(pd1);

        LinearLayout.LayoutParams three = (LinearLayout.LayoutParams) rl_three_class.getLayoutParams();
        three.width = LKCommonUtils.getScreenWidth(mActivity)-LKCommonUtils.dip2px(mActivity,10);
        three.height = (LKCommonUtils.getScreenWidth(mActivity)-LKCommonUtils.dip2px(mActivity,10))*3/10;
        rl_three_class.setLayoutParams(three);

        LinearLayout.LayoutParams all = (LinearLayout.LayoutParams) rl_baanch_activitis.getLayoutParams();
        all.width = LKCommonUtils.getScreenWidth(mActivity)-LKCommonUtils.dip2px(mActivity,10);
        all.height = (LKCommonUtils.getScreenWidth(mActivity)-LKCommonUtils.dip2px(mActivity,10))*3/10;
        rl_baanch_activitis.setLayoutParams(all);

        // The pager spans the full screen width with height 2/5 of it; 1080px gives 1080*2/5 =
        // 432.
        RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) vp_headline.getLayoutParams();
        lp.width = LKCommonUtils.getScreenWidth(mActivity);
        lp.height = LKCommonUtils.getScreenWidth(mActivity)*2/5;
        vp_headline.setLayoutParams(lp);
        // Alpha 100 out of 255 leaves the title strip background partly transparent over the
        // banner.
        rl_pager_title.getBackground().setAlpha(100);
        // An empty region ID hides both county headline rows and records that no county exists,
        // which the headline links pass on.
        countryRegionID = LKPrefUtils.getString("CountyRegionID", "");
        if (TextUtils.isEmpty(countryRegionID)) {
            ll_country_headline_title.setVisibility(View.GONE);
            ll_country_headline_content.setVisibility(View.GONE);
            isHaveCountry = false;
        } else {
            countryRegionName = LKPrefUtils.getString("CountyRegionNAME", "");
            isHaveCountry = true;
        }
        ((PartyBaseActivity) mActivity).showLoder();
        getBanner();
    }
    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // Only message 100 advances the pager, and only when arg1 is not Integer.MAX_VALUE - 1 and
        // the pager view still exists.
        if (msg.what == 100) {
            if(msg.arg1!=Integer.MAX_VALUE-1) {
                 if (vp_headline != null) {
                    vp_headline.setCurrentItem(vp_headline.getCurrentItem() + 1);
                }
            }
        }
    }
    /**
     * Replaced on each "A" reply and read by the page listener for captions.
     */
    private ArrayList<BannerBean.BannerData> dataList;
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        ((PartyBaseActivity) mActivity).dismissLoder();
        if (msg.obj instanceof BannerBean) {
            BannerBean bannerBean = (BannerBean) msg.obj;
            LKLogUtils.e("banner数据"+msg.toString());
            // Level "A" fills the banner, "D" leaves for the login screen, "E" shows the server
            // message; any other level changes nothing.
            if (bannerBean.level.equals("A")) {
                dataList = bannerBean.dataList;
                // A null or empty list leaves the pager, dots and caption as they were.
                if (dataList != null && dataList.size() > 0) {
                    BannerAdpter bannerAdpter = new BannerAdpter(mActivity, dataList);
                    vp_headline.setAdapter(bannerAdpter);
                    // The helper gets the items, dot container, handler and pager; addViewpgPoint
                    // builds the dots.
                    banner = new DetailImgurlsUtilMove(dataList, ll_point,mActivity,mHandler,vp_headline);
                    banner.addViewpgPoint();
                    // With a single item the timer and touch handling are not set up, so one
                    // banner stays still.
                    if(dataList.size()>1){
                        banner.initTimer();
                        banner.viewpagerTouch();
                    }
                    // The caption for the first item is set here directly.
                    tv_new_text.setText(dataList.get(0).title);
                }
            } else if (bannerBean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bannerBean.level.equals("E")) {
                // Appending "" turns a null message into the text "null" rather than passing null.
                LKToastUtil.showToastShort(mActivity, bannerBean.msgContent+"");
            }
        }
    }
    @Override
    protected void requestFail(Message msg) {
        super.requestFail(msg);
        ((PartyBaseActivity) mActivity).dismissLoder();
        // Shows a short "network error, try again later" toast.
        LKToastUtil.showToastShort(mActivity, "网络异常，请稍后重试");
    }
    /**
     * Headline links pass only isHaveCountry, while county links pass the region name and ID;
     * three tiles show an "upgrading" toast.
     */
    @LKEvent({R.id.ll_realization_headline,R.id.ll_country_today_headline,R.id.ll_activity_headline,
            R.id.ll_realization_country,R.id.ll_activity_country,R.id.ll_speech_country,R.id.ll_speech_headline,
            R.id.ll_today_headline,R.id.rl_ya_good, R.id.rl_bw_mind,R.id.rl_baanch_activitis,R.id.rl_three_class})
    private void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_realization_headline:
                intent = new Intent(mActivity, ZGHeadlinesActivity.class);
                // Tells the list whether a county region exists.
                intent.putExtra(LKOtherFinalList.IS_HAVE_COUNTRY, isHaveCountry);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_country_today_headline:
                intent = new Intent(mActivity, CTHeadlinesActivity.class);
                // Passes the county name and ID; with no region the county rows are hidden, so
                // these stay null and empty.
                intent.putExtra(LKOtherFinalList.COUNTRY_NAME, countryRegionName);
                intent.putExtra(LKOtherFinalList.COUNTRY_REGION_ID, countryRegionID);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_activity_headline:
                intent = new Intent(mActivity, ActivitisHeadlinesActivity.class);
                intent.putExtra(LKOtherFinalList.IS_HAVE_COUNTRY, isHaveCountry);
                mActivity.startActivity(intent);
                break;

            case R.id.ll_realization_country:
                intent = new Intent(mActivity, ZGHeadlinesActivity.class);
                intent.putExtra(LKOtherFinalList.COUNTRY_NAME, countryRegionName);
                intent.putExtra(LKOtherFinalList.COUNTRY_REGION_ID, countryRegionID);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_activity_country:
                intent = new Intent(mActivity, ActivitisHeadlinesActivity.class);
                intent.putExtra(LKOtherFinalList.COUNTRY_NAME, countryRegionName);
                intent.putExtra(LKOtherFinalList.COUNTRY_REGION_ID, countryRegionID);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_speech_headline:
                intent = new Intent(mActivity, SpeechHeadinesActivity.class);
                intent.putExtra(LKOtherFinalList.IS_HAVE_COUNTRY, isHaveCountry);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_speech_country:
                intent = new Intent(mActivity, SpeechHeadinesActivity.class);
                intent.putExtra(LKOtherFinalList.COUNTRY_NAME, countryRegionName);
                intent.putExtra(LKOtherFinalList.COUNTRY_REGION_ID, countryRegionID);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_today_headline:
                intent = new Intent(mActivity, CTHeadlinesActivity.class);
                intent.putExtra(LKOtherFinalList.IS_HAVE_COUNTRY, isHaveCountry);
                mActivity.startActivity(intent);
                break;
            case R.id.rl_three_class:
                // Started through the fragment rather than mActivity; both open the list.
                startActivity(new Intent(mActivity,TMCListActivity.class));
                break;
            case R.id.rl_baanch_activitis:
                LKToastUtil.showToastShort(getContext(), "升级中，敬请期待");
                break;
            case R.id.rl_bw_mind:
                LKToastUtil.showToastShort(getContext(), "升级中，敬请期待");
                break;

            case R.id.rl_ya_good:
                LKToastUtil.showToastShort(getContext(), "升级中，敬请期待");
                break;

        }

    }

    /**
     * Posts page 1 of the "acv" banners with the stored session ID, or an empty one if none is
     * stored; BannerBean.class gives the reply type getData checks for.
     */
    private void getBanner() {
        String currentSESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", currentSESSIONID);
        params.put("currentPage", 1);
        params.put("plateName", "acv");
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findBanners", params, BannerBean.class, false);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner helper when the view goes away; nothing is stopped if no banner was
        // built.
        if(banner!=null){
            banner.stop();
        }
    }
}
