/*
 * Shows on-demand video categories as tabs, each backed by a TheoryDoucmentFragment, and uploads
 * study time. initData gives the adapter the shared titleTab and fragmentLists, then getListData
 * posts a category request whose GoodVoiceTypeBean response fills both lists in getData. Touches
 * on the pager measure the time since the previous touch or onResume and pass it to
 * RecordTimesUtils. onPause reads the stored video time and, when it reaches a minute, uploads it
 * through recordTime; a successful SubmitLearnTimeBean response resets that stored value to zero
 * and broadcasts a header update.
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
import com.velneria.yapartywork.ui.fragment.videodemand.TheoryDoucmentFragment;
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

@LKContentView(R.layout.activity_video_demand)
public class VideoDemandActivity extends PartyBaseActivity {
    @LKViewInject(R.id.tabs)
    private PagerSlidingTabStrip tabs;
    @LKViewInject(R.id.vp_container)
    private ViewPager vp_container;
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Titles and fragments are kept at matching indexes: entry i of titleTab labels the fragment
     * at index i of fragmentLists.
     */
    private ArrayList<String> titleTab = new ArrayList<>();
    private ArrayList<Fragment> fragmentLists = new ArrayList<>();

    private BaseFragmentStateAdapter mFragmentAdapteradapter;
    /**
     * Start of the interval being measured; reset in onResume and after each recorded touch.
     */
    private long startTime;
    private long touchTime;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("视频点播");
        rl_back.setVisibility(View.VISIBLE);
        tabs.setDividerColor(getResources().getColor(R.color.color_FFFFFF));
        tabs.setUnderlineColor(getResources().getColor(R.color.color_FFFFFF));
        tabs.setIndicatorColor(getResources().getColor(R.color.color_EE4E19));
        // 4 dp indicator height and 14 sp tab text, converted to pixels for this screen density.
        int dip2px = LKCommonUtils.dip2px(this, 4);
        int sp2px = LKCommonUtils.sp2px(this, 14);
        tabs.setIndicatorHeight(dip2px);
        tabs.setTextColor(getResources().getColor(R.color.color_323232));
        tabs.setTextSize(sp2px);
        tabs.setSelectedTextColor(getResources().getColor(R.color.color_EE4E19));
        tabs.setTabBackground(R.drawable.background_tab);
        vp_container.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        touchTime = System.currentTimeMillis();
                        // Whole minutes since startTime; integer division means a 3 min 50 s gap
                        // gives 3 and is recorded in full (230000 ms), while 4 minutes or more is
                        // capped.
                        long timeDiff = (touchTime - startTime) / (1000 * 60);

                        long diff = 0;
                        // 超过3分钟的间隔只按3分钟计
                        if (timeDiff > 3) {
                            // A capped gap adds 180000 ms, so a 10-minute idle gap still counts as
                            // 3 minutes.
                            RecordTimesUtils.operatingEducationVideoTime(3 * 60 * 1000);
                            startTime = System.currentTimeMillis();
                        } else {
                            diff = touchTime - startTime;
                            // Zero or negative gaps are skipped and startTime is left as it was.
                            if (diff > 0) {
                                RecordTimesUtils.operatingEducationVideoTime(diff);
                                startTime = System.currentTimeMillis();
                            }
                        }
                        // Returning false leaves the touch to the ViewPager so swiping between
                        // tabs still works.
                        return false;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting the interval keeps time spent away from this screen out of the next touch
        // measurement.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void initData() {
        // The loader shown here is dismissed in getData or requestFail.
        showLoder();
        getListData();

        // The adapter gets titleTab and fragmentLists while they are still empty; getData fills
        // them and then calls notifyDataSetChanged.
        mFragmentAdapteradapter =
                new BaseFragmentStateAdapter(
                        getSupportFragmentManager(), fragmentLists, titleTab);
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
        if (msg.obj instanceof GoodVoiceTypeBean) {
            GoodVoiceTypeBean voiceTypeBean = (GoodVoiceTypeBean) msg.obj;
            String level = voiceTypeBean.level;
            if (level.equals("A")) {
                ArrayList<GoodVoiceTypeBean.GoodVoiceTypeDataBean> dataList = voiceTypeBean.dataList;
                if (dataList != null && dataList.size() > 0) {
                    // One tab per category, titled by its type, with the category id passed to the
                    // fragment as VIDEO_DEMAND_TYPE_ID.
                    for (int i = 0; i < dataList.size(); i++) {
                        titleTab.add(dataList.get(i).type);
                        TheoryDoucmentFragment itemFragment = new TheoryDoucmentFragment();
                        Bundle arg = new Bundle();
                        arg.putString("VIDEO_DEMAND_TYPE_ID", dataList.get(i).id);
                        itemFragment.setArguments(arg);
                        fragmentLists.add(itemFragment);
                    }
                    // The strip is bound to the pager only after the lists are filled, so it is
                    // set up with the loaded tabs.
                    tabs.setViewPager(vp_container);
                    mFragmentAdapteradapter.notifyDataSetChanged();
                } else {
                    // An empty or missing category list leaves the pager without tabs and only
                    // shows a toast.
                    LKToastUtil.showToastShort(this, "暂无数据");
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                // Appending "" turns a null msgContent into the text "null" instead of failing.
                LKToastUtil.showToastShort(this, voiceTypeBean.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitLearnTimeBean) {
            SubmitLearnTimeBean submitLearnTimeBean = (SubmitLearnTimeBean) msg.obj;
            String level = submitLearnTimeBean.level;
            if (level.equals("A")) {
                // Resetting the stored video time to 0 after a successful upload keeps the same
                // minutes from being uploaded again on the next pause.
                LKPrefUtils.putLong(LKOtherFinalList.OPERATION_EDUCATION_VIDEO_TIME, 0);
                sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
            }
        }
    }

    /**
     * 上传学习时长
     *
     * @param stayTime 学习时长（秒）
     */
    private void recordTime(long stayTime) {
        String sessionId =
                LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> data = new HashMap<>();
        data.put("SESSIONID", sessionId);
        data.put("app", "Android");
        // diff carries seconds; callers divide milliseconds by 1000 before calling.
        data.put("diff", stayTime);
        data.put("learningType", "DL");
        data.put("disLearningType", "VIDEO");
        // The app version code is sent as a string along with the device model.
        data.put("version", SystemUtil.checkVersionCode() + "");
        data.put("device", SystemUtil.getSystemModel());
        LKPostRequest.getData(
                this.mHandler,
                "https://party.example/pmc/mobile/submitLearningStatistics",
                data,
                SubmitLearnTimeBean.class,
                false);
    }

    @LKEvent({R.id.rl_back})
    private void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        long operationEducationVideoTime =
                LKPrefUtils.getLong(LKOtherFinalList.OPERATION_EDUCATION_VIDEO_TIME, 0);
        // Whole minutes of the stored value, which is read as milliseconds.
        long min = operationEducationVideoTime / (60 * 1000);
        // 单次最多上传2小时
        if (min >= 2 * 60) {
            // 2 * 60 * 60 * 1000 / 1000 = 7200 seconds; for example a stored 150 minutes gives min
            // 150 and uploads 7200.
            recordTime(2 * 60 * 60 * 1000 / 1000);
        } else if (min >= 1) {
            // For example 90000 ms gives min 1 and uploads 90 seconds; anything under 60000 ms
            // gives min 0, so nothing is uploaded and the stored value is left as it is.
            recordTime(operationEducationVideoTime / 1000);
        }
    }

    /** 请求分类列表数据 */
    private void getListData() {
        // Falls back to an empty session id when none is stored; the category response comes back
        // to getData as GoodVoiceTypeBean.
        String sessionId =
                LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> data = new HashMap<>();
        data.put("SESSIONID", sessionId);
        LKPostRequest.getData(
                this.mHandler,
                "https://party.example/pmc/mobile/findVideoDemandTypes",
                data,
                GoodVoiceTypeBean.class,
                false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
