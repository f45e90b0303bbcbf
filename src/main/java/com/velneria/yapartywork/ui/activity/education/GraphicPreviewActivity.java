/*
 * Shows a tabbed pager of graphic-preview categories and tracks how long the user spends on it.
 * initData asks the server for the category list. getData turns each returned entry into a tab
 * title plus a GraphicPreviewFragment carrying its id, then binds the tab strip to the pager.
 * Touches on the pager pass the time elapsed since startTime to RecordTimesUtils. onResume
 * restarts that clock, and onPause submits the value stored under the text-image time key once it
 * reaches a minute; a level A reply resets that value to zero.
 */
package com.velneria.yapartywork.ui.activity.education;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.common.BaseFragmentStateAdapter;
import com.velneria.yapartywork.bean.GoodVoiceTypeBean;
import com.velneria.yapartywork.bean.SubmitLearnTimeBean;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.graphic.GraphicPreviewFragment;
import com.velneria.yapartywork.utils.RecordTimesUtils;
import com.velneria.yapartywork.utils.SystemUtil;
import com.velneria.yapartywork.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 图文预览-列表页
 */
@LKContentView(R.layout.activity_graphic_preview)
public class GraphicPreviewActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tabs)
    private PagerSlidingTabStrip tabs;
    @LKViewInject(R.id.vp_container)
    private ViewPager vp_container;
    /**
     * Tab titles and their fragments are appended in step, so index i of one list matches index i
     * of the other.
     */
    private ArrayList<String> titleTab = new ArrayList<>();
    private ArrayList<Fragment> fragmentLists = new ArrayList<>();
    private BaseFragmentStateAdapter mFragmentAdapteradapter;
    /**
     * Start of the current timing span; set in onResume and moved forward each time a span is
     * handed to RecordTimesUtils.
     */
    private long startTime;
    private long touchTime;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("图文预览");
        rl_back.setVisibility(View.VISIBLE);

        tabs.setDividerColor(getResources().getColor(R.color.color_FFFFFF));
        tabs.setUnderlineColor(getResources().getColor(R.color.color_FFFFFF));
        tabs.setIndicatorColor(getResources().getColor(R.color.color_EE4E19));
        // Indicator height and text size are converted from dp and sp to pixels for the current
        // screen density.
        int indicatorHeight = LKCommonUtils.dip2px(this, 4);
        int textSize = LKCommonUtils.sp2px(this, 14);
        tabs.setIndicatorHeight(indicatorHeight);
        tabs.setTextColor(getResources().getColor(R.color.color_323232));
        tabs.setTextSize(textSize);
        tabs.setSelectedTextColor(getResources().getColor(R.color.color_EE4E19));
        tabs.setTabBackground(R.drawable.background_tab);
        //滑动vp监听
        vp_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch, whatever the event type, hands the span since startTime to
                // RecordTimesUtils and restarts the clock. Returning false lets the pager still
                // receive the touch and keep swiping.
                touchTime = System.currentTimeMillis();
                // Integer division counts whole minutes, so this branch needs at least four. A
                // 250,000 ms gap gives 4 and records a fixed 180,000 ms, dropping the rest. A
                // 200,000 ms gap gives 3 and falls to the else branch.
                if ((touchTime - startTime) / (1000 * 60) > 3) {//大于3分钟时，按照每3分钟来自动记录
                    RecordTimesUtils.operatingEducationIMAGETime(1000 * 60 * 3);
                    startTime = System.currentTimeMillis();
                } else {
                    long diffTime = (touchTime - startTime);
                    // A zero or negative gap, such as two touches in the same millisecond, records
                    // nothing and leaves startTime unchanged.
                    if (diffTime > 0) {
                        RecordTimesUtils.operatingEducationIMAGETime(diffTime);
                        startTime = System.currentTimeMillis();
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        showLoder();
        getListData();
        // The adapter is built over the same two lists that getData appends to, so getData only
        // has to call notifyDataSetChanged to show the new tabs.
        mFragmentAdapteradapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragmentLists, titleTab);
        vp_container.setAdapter(mFragmentAdapteradapter);
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        // Both the category list and the study-time submission reply arrive here; the type of
        // msg.obj tells them apart.
        if (msg.obj instanceof GoodVoiceTypeBean) {
            GoodVoiceTypeBean info = (GoodVoiceTypeBean) msg.obj;
            String level = info.level;
            // Level A builds one tab per entry, D calls exitToLogin and E shows the server's
            // msgContent; any other level does nothing.
            if (level.equals("A")) {
                ArrayList<GoodVoiceTypeBean.GoodVoiceTypeDataBean> dataList = info.dataList;
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        titleTab.add(dataList.get(i).type);
                        //显示列表
                        GraphicPreviewFragment fragment = new GraphicPreviewFragment();
                        Bundle bundle = new Bundle();
                        // Each fragment receives its category id under TXT_IMAGE_TYPE_ID in its
                        // arguments bundle.
                        bundle.putString("TXT_IMAGE_TYPE_ID", dataList.get(i).id);
                        fragment.setArguments(bundle);
                        fragmentLists.add(fragment);
                    }
                    // The strip is bound to the pager only after every title and fragment has been
                    // added.
                    tabs.setViewPager(vp_container);
                    mFragmentAdapteradapter.notifyDataSetChanged();
                } else {
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, info.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitLearnTimeBean) {
            SubmitLearnTimeBean info = (SubmitLearnTimeBean) msg.obj;
            String level = info.level;
            if (level.equals("A")) {
                // A level A reply to the time submission zeroes the stored text-image time and
                // broadcasts INFO_UPDATE_HEAD.
                LKPrefUtils.putLong(LKOtherFinalList.OPERATION_EDUCATION_TXTIMAGE_TIME, 0);
                Intent intentRedHead = new Intent(LKOtherFinalList.INFO_UPDATE_HEAD);
                sendBroadcast(intentRedHead);
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {

            }
        }
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View v) {
        if (v.getId() == rl_back.getId()) {
            finish();
        }
    }

    private void getListData() {
        // The session id comes from preferences and defaults to an empty string when none is
        // stored.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/findTxtAndImgPreviewTypes", map,
                GoodVoiceTypeBean.class, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timing span so the next touch does not count time spent away from this
        // screen.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        long diffTime = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_EDUCATION_TXTIMAGE_TIME, 0);
        // The stored value is in milliseconds and is submitted only from 60,000 upward, converted
        // to whole seconds. For example, 95,500 ms is sent as 95, while 59,999 ms is kept for a
        // later pause.
        if (diffTime / (60 * 1000) >= 1) {//满一分钟才提交
            recordTime(diffTime / 1000);
        }
    }

    //提交学习时长
    private void recordTime(long diffTime) {
        // Posts the seconds as diff with disLearningType TXTANDIMG, the app name, version code and
        // device model. The reply comes back through getData as a SubmitLearnTimeBean.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionId);
        map.put("app", "Android");
        map.put("diff", diffTime);
        map.put("disLearningType", "TXTANDIMG");
        map.put("version", SystemUtil.checkVersionCode() + "");
        map.put("device", SystemUtil.getSystemModel());
        LKPostRequest.getData(mHandler, "https://party.example/pmc/mobile/submitLearningStatistics", map,
                SubmitLearnTimeBean.class, false);
    }
}
