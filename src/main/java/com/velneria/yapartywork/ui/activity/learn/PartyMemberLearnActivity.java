/*
 * Runs the video-class learning screen and reports accumulated learning time when the screen
 * pauses. initData reads two intent flags, puts one CompulsoryFragment into the pager, and resets
 * a stored message counter. The two header tabs switch pager pages and swap their colours and
 * selected state. onPause reads a stored millisecond total (required or elective, chosen by the
 * IS_BX_ACTIVITY flag) and posts it through recordTime. getData handles the server's reply and
 * clears that same stored total on success.
 */
package com.velneria.yapartywork.ui.activity.learn;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.response.SubmitSingleTimeResponseObj;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.ui.fragment.partylearn.CompulsoryFragment;
import com.velneria.yapartywork.utils.SystemUtil;
import com.velneria.yapartywork.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

/**
 * 学习界面
 */
@LKContentView(R.layout.activity_party_learn)
public class PartyMemberLearnActivity extends PartyBaseActivity {
    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_left)
    private TextView tv_left;
    @LKViewInject(R.id.tv_right)
    private TextView tv_right;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.vp_container)
    private CustomViewPager vp_container;

    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    boolean isHomeLearn;// 判断是否是从主页视频课堂进入
    /**
     * Chooses between the required counter (learningType "RC") and the elective counter ("EC"),
     * both for reporting and for clearing after a successful reply.
     */
    private boolean isBx;
    private long startLearnTime;
    private long touchTime;

    @Override
    protected void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        setTxtColor(R.color.color_FFFFFF, R.color.color_323232);
        setTxtBackground(true, false);
    }

    @Override
    protected void initData() {
        // Extras default to false when the launching intent does not carry them.
        isHomeLearn = getIntent().getBooleanExtra(LKOtherFinalList.IS_HOME_LEARNING, false);
        isBx = getIntent().getBooleanExtra("IS_BX_ACTIVITY", false);
        CompulsoryFragment compulsoryFragment = new CompulsoryFragment();
        mFragmentList.add(compulsoryFragment);
        tv_title.setText("视频课堂");

        // The counter stored under PARTY_LEARN_BXMSG_NUM is reset to 0 every time this screen
        // initialises its data.
        LKPrefUtils.putInt(LKOtherFinalList.PARTY_LEARN_BXMSG_NUM,0);

        // The adapter keeps a reference to mFragmentList rather than a copy, so the pager's page
        // count is the size of that list, which is 1 here.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vp_container.setAdapter(myPagerAdapter);
    }


    class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Guards a null list: getItem then returns null and getCount returns 0, giving an
            // empty pager instead of an exception.
            if (mFragmentList != null) {
                return mFragmentList.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            if (mFragmentList != null) {
                return mFragmentList.size();
            }
            return 0;
        }

    }

    @LKEvent({R.id.rl_back, R.id.tv_left, R.id.tv_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_left:
                // The left tab gets the colour pair and selected flag first; the pager switch
                // follows and can fail without undoing the tab styling.
                setTxtColor(R.color.color_FFFFFF, R.color.color_323232);
                setTxtBackground(true, false);
                try {
                    vp_container.setCurrentItem(0, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
            case R.id.tv_right:
                // Mirror of the left tab. Page index 1 is requested even though the pager holds
                // only the fragments in mFragmentList.
                setTxtColor(R.color.color_323232, R.color.color_FFFFFF);
                setTxtBackground(false, true);
                try {
                    vp_container.setCurrentItem(1, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    LKLogUtils.e("Fragment already active");
                }
                break;
        }
    }

    //设置TextView的字体颜色
    private void setTxtColor(int color_left, int color_right) {
        // The arguments are colour resource ids, not ARGB values; they are resolved through
        // getResources before they are applied.
        tv_left.setTextColor(getResources().getColor(color_left));
        tv_right.setTextColor(getResources().getColor(color_right));
    }

    private void setTxtBackground(boolean left_flag, boolean right_flag) {
        // Callers pass opposite flags, so exactly one tab is in the selected state at a time.
        tv_left.setSelected(left_flag);
        tv_right.setSelected(right_flag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLearnTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when finish() leaves the screen, so each exit can submit
        // the stored time.
        bxAndxxRecordTime();
    }
    /**
     * 记录必修与选修的学习时间
     */
    private void bxAndxxRecordTime(){
        // The stored value is milliseconds. It is reported in seconds and capped at 7200, and only
        // once at least one whole minute has built up. For example, 330000 ms gives min_l 5 and
        // sends 330. 9000000 ms gives min_l 150 and sends 7200. 45000 ms gives min_l 0, so nothing
        // is sent and the value stays stored.
        long learnTime = 0;
        if (isBx){
            learnTime = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_REQUIRED_COURSE_TIME, 0l);
            long min_l = learnTime / 60000;
            if (min_l >= 120) {
                LKLogUtils.e("必修===7200");
                recordTime("RC", 7200);
            } else if (min_l >= 1) {
                LKLogUtils.e("必修===" + learnTime / 1000);
                recordTime("RC", learnTime / 1000);
            }
        }else{
            learnTime = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_ELECTIVE_COURSE_TIME, 0l);
            long min_l = learnTime / 60000;
            if (min_l >= 120) {
                LKLogUtils.e("选修修===7200");
                recordTime("EC", 7200);
            } else if (min_l >= 1) {
                LKLogUtils.e("选修修===" + learnTime / 1000);
                recordTime("EC", learnTime / 1000);
            }
        }

    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        // mHandler delivers every request reply here, so this method picks out only the
        // learning-statistics response type.
        if (msg.obj instanceof SubmitSingleTimeResponseObj) {
            SubmitSingleTimeResponseObj obj = null;
            try {
                obj = (SubmitSingleTimeResponseObj) msg.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (obj != null) {
                String level = obj.level;
                // Level "A" means the server accepted the time. Clearing the same counter that was
                // reported stops the next pause from sending it again.
                if (level.equals("A")) {
                    if (isBx){
                        LKPrefUtils.clearSP(LKOtherFinalList.OPERATION_REQUIRED_COURSE_TIME);
                    }else{
                        LKPrefUtils.clearSP(LKOtherFinalList.OPERATION_ELECTIVE_COURSE_TIME);
                    }
                    //记录学习时长成功 学习设置数据刷新
                    sendBroadcast(new Intent(LKOtherFinalList.INFO_UPDATE_HEAD));
                } else if (level.equals("D")) {
                    //记录学习时长		状态码错误
                    PartyApplaction.getInstance().exitToLogin();
                } else if (level.equals("E")) {
                    //记录学习时长		参数错误
                }
            }
        }
    }

    // 记录学习数据
    private void recordTime(String learningType, long recordTime) {
        // Builds the learning-statistics POST: "diff" carries seconds, and the session id is read
        // from preferences, defaulting to an empty string.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("SESSIONID", SESSIONID);
        params.put("app", "Android");
        params.put("learningType", learningType);
        params.put("diff", recordTime);
        params.put("version", "" + SystemUtil.checkVersionCode());
        params.put("device", SystemUtil.getSystemModel());


        // 日志中不输出会话ID
        HashMap<String, Object> logParams = new HashMap<String, Object>(params);
        logParams.remove("SESSIONID");
        LKLogUtils.e("参数==" + logParams.toString());

        // The reply comes back through mHandler as a SubmitSingleTimeResponseObj and is handled in
        // getData.
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/submitLearningStatistics", params,
                SubmitSingleTimeResponseObj.class, false);
    }

}
