/*
 * Shows the signed-in member's own remote learning time for today and in total, along with their
 * name, branch and avatar. initData fills name and branch from preferences, then requestData posts
 * the session id. getData replaces these fields from the returned profile. Both durations are
 * turned into text by getHoursMin, which caps the seconds at the TOTAL_TIME value read from
 * preferences. The statistics button opens the branch tree in ChoseRemoteLearnBranchActivity.
 */
package com.velneria.yapartywork.ui.activity.education.statistics;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.RemoteLearnTimeBean;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.OtherUtils;

import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

/**
 * 远程学习-学习统计
 */
@LKContentView(R.layout.activity_remote_learn_statistics)
public class RemoteLearnStatisticsActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;
    @LKViewInject(R.id.tv_today_learn_time)
    private TextView tv_today_learn_time;
    @LKViewInject(R.id.tv_total_learn_time)
    private TextView tv_total_learn_time;
    @LKViewInject(R.id.tv_name)
    private TextView tv_name;
    @LKViewInject(R.id.tv_branch)
    private TextView tv_branch;
    /**结束时间*/
    private long touchTime;
    /**开始时间*/
    private long startTime;
    /**
     * Upper bound, in the same seconds getHoursMin receives, read from preferences in initData.
     * With the default of 0, every duration is shown as 0分钟.
     */
    private long totalHour;
    @LKViewInject(R.id.iv_head)
    private LKCircleImageView iv_head;
    @LKViewInject(R.id.ll_rootView_education)
    private LinearLayout ll_rootView_education;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("学习统计");
        rl_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {

        //拿到累计时长
        totalHour = LKPrefUtils.getLong("TOTAL_TIME",0L);

        //请求数据
        showLoder();
        requestData();

        // Cached values shown until a successful reply overwrites them.
        String nick = LKPrefUtils.getString("NICK","");
        String groupName = LKPrefUtils.getString("GROUP_NAME","");
        tv_branch.setText(groupName);
        tv_name.setText(nick);

    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);

        dismissLoder();
        if (msg.obj instanceof RemoteLearnTimeBean){
            RemoteLearnTimeBean learnTimeBean = (RemoteLearnTimeBean) msg.obj;
            String level = learnTimeBean.level;
            if (level.equals("A")){
                RemoteLearnTimeBean.ProfileData profile = learnTimeBean.profile;
                if (profile != null){
                    // The numbers are turned into strings so that getHoursMin can check them with
                    // isNumeric before parsing.
                    tv_today_learn_time.setText("" + getHoursMin(profile.todayHours + ""));
                    tv_total_learn_time.setText("" + getHoursMin(profile.dateTime + ""));

                    tv_branch.setText(profile.partyBranchName);
                    tv_name.setText(profile.partyMemberName);

                    LK.image().bind(iv_head, HttpUtils.RESOURCE_URL + profile.photoPath,
                            LKImageOptions.getOptions(R.mipmap.the_default_head));
                } else {
                    // Without a profile, the avatar path saved in preferences is used, and the
                    // cached name and branch stay on screen.
                    String head = LKPrefUtils.getString("AVATAR", "");
                    LK.image().bind(iv_head, HttpUtils.RESOURCE_URL + head,
                            LKImageOptions.getOptions(R.mipmap.the_default_head));
                }
            } else if (level.equals("D")){//重新登录
                PartyApplaction.getInstance().exitToLogin();
            }else if (level.equals("E")){//提示错误信息
                LKToastUtil.showToastShort(RemoteLearnStatisticsActivity.this,learnTimeBean.msgContent + "");
            }
        }
    }

    @Override
    protected void requestFail(Message message) {
        dismissLoder();
        LKToastUtil.showToastShort(RemoteLearnStatisticsActivity.this,"网络异常");
    }
    /**
     * 把秒数格式化为“分钟”“小时分钟”“天小时”或“月天”，不超过累计时长
     */
    private String getHoursMin(String s) {

        // Text that is not a number shows as zero minutes.
        if (!OtherUtils.isNumeric(s)){
            return "0分钟";
        }

        long i = Long.parseLong(s);
        // Values above the stored total are clamped to it. For example, 9000 seconds with a total
        // of 5000 is formatted as 5000.
        if (totalHour < i){
            i = totalHour;
        }
        long h = i / 3600;
        // Under 60 seconds, for example 30, h and i/60 are both 0, so the result is 0分钟.
        if(h == 0 && i/60 ==0){

            return "0分钟";

        }else if(h==0){

            // Under an hour, for example 150 seconds, m is 2 and the result is 2分钟.
            long m = i / 60;
            if(m>0){

                return m+"分钟";

            }

        }

        // Under a day, for example 5000 seconds, h is 1 and (5000-3600)/60 is 23, giving 1小时23分钟.
        if (h > 0 && i/86400 == 0){

            return h+"小时"+(i-h*3600)/60+"分钟";
        }

        long d = i / 86400;
        // 2592000 is 30 times 86400, so a month here counts as 30 days. For example, 90000 seconds
        // gives d = 1 and (90000-86400)/3600 = 1, that is 1天1小时.
        if (d > 0 && i/2592000 == 0){

            return d+"天"+(i-d*86400)/3600+"小时";
        }

        long M = i / 2592000;

        if (M > 0){

            // For example, 2678400 seconds gives M = 1 and (2678400-2592000)/86400 = 1, that is
            // 1月1天.
            return M+"月"+(i-M*2592000)/86400+"天";

        }

        return "0分钟";

    }
    @LKEvent(value = {R.id.rl_back,R.id.tv_look_learn_btn})
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_look_learn_btn:
                Intent intent = new Intent(this,ChoseRemoteLearnBranchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 学习时间
     */
    private void requestData(){

        String sessionId = LKPrefUtils.getString("SESSIONID","");

        HashMap<String,Object> map = new HashMap<>();
        map.put("SESSIONID",sessionId);

        LKPostRequest.getData(mHandler, "https://dja.example/pmc/mobile/findMyDistanceLearningHours", map,
                RemoteLearnTimeBean.class, false);

    }
}
