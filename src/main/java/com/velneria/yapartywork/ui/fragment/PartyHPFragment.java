/*
 * Drives the party member home page: it fills in the profile, learning totals, star rating, badges
 * and task tiles from cached preferences and from server replies, which getData sorts by the class
 * of the parsed response. Opening the page starts two request chains. One fetches member data,
 * then small-bag time. The other fetches today's learning, then festivals, then political
 * birthday, and that last step decides which greeting dialogs pop up. A version check may raise an
 * update dialog that downloads, signature-checks and installs a package. Study-time counters kept
 * in preferences are posted on each resume and zeroed once the server accepts one.
 */
package com.velneria.yapartywork.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.BMapManager;
import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.FestivalEntity;
import com.velneria.yapartywork.bean.ImageTxtObj;
import com.velneria.yapartywork.bean.PartyMemberBean;
import com.velneria.yapartywork.bean.PartyMemberInfoObj;
import com.velneria.yapartywork.bean.PledgeTemplateEntity;
import com.velneria.yapartywork.bean.ReflectionsEntity;
import com.velneria.yapartywork.bean.SmallBagObj;
import com.velneria.yapartywork.bean.ToadyLearnObj;
import com.velneria.yapartywork.bean.UpdateVersonObj;
import com.velneria.yapartywork.bean.greeting.SubmitRecollectSuccessResponse;
import com.velneria.yapartywork.bean.response.FestivalsResponseObj;
import com.velneria.yapartywork.bean.response.PoliticalBirthdayDataResponseObj;
import com.velneria.yapartywork.bean.response.SubmitSingleTimeResponseObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.im.db.InviteMessage;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.interfaces.DialogCloseInterface;
import com.velneria.yapartywork.interfaces.ReflectionDetialInterface;
import com.velneria.yapartywork.interfaces.SubmitRecollectionInterface;
import com.velneria.yapartywork.listener.ScrollViewListener;
import com.velneria.yapartywork.ui.activity.StudyTwentyActivity;
import com.velneria.yapartywork.ui.activity.TipsActivity;
import com.velneria.yapartywork.ui.activity.appraisal.last.AssessmentListActivity;
import com.velneria.yapartywork.ui.activity.appraisal.oneself.OneselfAppraisalActivity;
import com.velneria.yapartywork.ui.activity.dues.DuesSituationActivity;
import com.velneria.yapartywork.ui.activity.dues.PartyMemberPayActivity;
import com.velneria.yapartywork.ui.activity.exam.OnlineExamActivity;
import com.velneria.yapartywork.ui.activity.learn.LearnRankAllActivity;
import com.velneria.yapartywork.ui.activity.learn.PartyMemberLearnActivity;
import com.velneria.yapartywork.ui.activity.myinfo.MyInfoActivity;
import com.velneria.yapartywork.ui.activity.notice.MsgNoticeActivity;
import com.velneria.yapartywork.ui.activity.question.MyEchoWallActivity;
import com.velneria.yapartywork.ui.activity.question.MyPartyEchoWallActivity;
import com.velneria.yapartywork.ui.activity.question.MyQuestionWallActivity;
import com.velneria.yapartywork.ui.activity.recommende.RecommendeActivity;
import com.velneria.yapartywork.ui.activity.threeclass.TMCListActivity;
import com.velneria.yapartywork.utils.LKPermissionUtils;
import com.velneria.yapartywork.utils.OtherUtils;
import com.velneria.yapartywork.utils.SystemUtil;
import com.velneria.yapartywork.utils.Update;
import com.velneria.yapartywork.view.FestivalsDialog;
import com.velneria.yapartywork.view.HomeOrgMessageDialog;
import com.velneria.yapartywork.view.JionPartyDialog;
import com.velneria.yapartywork.view.LKHorizontalScrollView;
import com.velneria.yapartywork.view.PoliticalBirthdayDialog;
import com.velneria.yapartywork.view.ReflectionsDetialDialog;
import com.velneria.yapartywork.view.SubmitRecollectionDialog;
import com.velneria.yapartywork.view.TodayLearnDialog;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tech.galvirix.lkclasslib.common.util.DensityUtil;
import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKTimeUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.http.lkhttp.LKGetRequest;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

/**
 * Implements four callbacks: ScrollViewListener moves the page indicator,
 * SubmitRecollectionInterface and ReflectionDetialInterface take text from the greeting dialogs,
 * and DialogCloseInterface lets a closed dialog trigger the next festival or today-learning check
 * through close().
 */
public class PartyHPFragment extends LKBaseFragment implements ScrollViewListener, SubmitRecollectionInterface, ReflectionDetialInterface, DialogCloseInterface {
    /**
     * The two page-indicator dots under the task scroller; isFristChose swaps which one is wide
     * and orange and which is small and grey.
     */
    @LKViewInject(R.id.v_chose_page)
    private View v_chose_page;

    @LKViewInject(R.id.v_nchose_page)
    private View v_nchose_page;

    @LKViewInject(R.id.tv_title)
    private TextView titel;

    @LKViewInject(R.id.iv_party_head)
    private LKCircleImageView iv_party_head;

    @LKViewInject(R.id.iv_time_head)
    private LKCircleImageView iv_time_head;

    @LKViewInject(R.id.tv_motto)
    private TextView tv_motto;

    @LKViewInject(R.id.tv_party_name)
    private TextView tv_party_name;

    @LKViewInject(R.id.ll_star_level)
    private LinearLayout ll_star_level;

    @LKViewInject(R.id.tv_learn_hour)
    private TextView tv_learn_hour;

    @LKViewInject(R.id.tv_learn_minutes)
    private TextView tv_learn_minutes;
    @LKViewInject(R.id.tv_learn_hour_lable)
    private TextView tv_learn_hour_lable;
    @LKViewInject(R.id.tv_learn_minutes_lable)
    private TextView tv_learn_minutes_lable;

    /**
     * Horizontal scroller holding the task tiles; its scroll offset reaches onScrollChanged, which
     * picks the lit indicator dot.
     */
    @LKViewInject(R.id.hsv_task)
    private LKHorizontalScrollView hsv_task;

    @LKViewInject(R.id.tv_hour)
    private TextView tv_hour;
    @LKViewInject(R.id.tv_minutes)
    private TextView tv_minutes;

    @LKViewInject(R.id.tv_rank_num)
    private TextView tv_rank_num;

    @LKViewInject(R.id.tv_emblem)
    private TextView tv_emblem;

    /**
     * Dues entry; initData makes it INVISIBLE, keeping its space, for everyone except the branch
     * manager role when the dues system flag is "Y".
     */
    @LKViewInject(R.id.ll_dues_pay)
    private LinearLayout ll_dues_pay;


    @LKViewInject(R.id.iv_theme_edu)
    private ImageView iv_theme_edu;

    @LKViewInject(R.id.iv_xjp_speech_databases)
    private ImageView iv_xjp_speech_databases;

    @LKViewInject(R.id.iv_eight_regulations)
    private ImageView iv_eight_regulations;

    @LKViewInject(R.id.iv_mybranch)
    private ImageView iv_mybranch;


    @LKViewInject(R.id.tv_msg_notice_num)
    private TextView tv_msg_notice_num;

    @LKViewInject(R.id.tv_msg_self_num)
    private TextView tv_msg_self_num;
    @LKViewInject(R.id.tv_msg_recommend_num)
    private TextView tv_msg_recommend_num;

    /**
     * These badge views are not injected: inflaterlayout takes them from task tiles 0 and 3, so
     * they stay null until initData has run initLayout.
     */
    private TextView tv_my_task_msg_num;
    private TextView tv_my_echowall_msg_num;

    @LKViewInject(R.id.tv_party_learn_msg_num)
    private TextView tv_party_learn_msg_num;


    @LKViewInject(R.id.travel_linear_title)
    private LinearLayout travel_linear_title;

    @LKViewInject(R.id.tv_jx_assessment)
    private TextView tv_jx_assessment;//绩效考核


    private int day;
    private int month;
    private int year;
    private InviteMessgeDao invite;
    private JSONObject newObj;
    /**
     * 转发Dialog
     */
    private Dialog mShareDialog;
    private String isPublic;//是否启用党费管理系统
    /**
     * Role id cached in initData; comparing it with RMN picks the assessment label, the
     * self-assessment badge and which screens open, so setMsgNum and onClick rely on initData
     * having set it.
     */
    private String curRoleId;
    private int textID;
    private long startTime;
    private BMapManager mBMapManager;

    /**
     * 我的任务的数据源
     */
    private ArrayList<ImageTxtObj> mAlldata = new ArrayList<>();
    private HomeBroadCastReceiver broadCastReceiver;
    /**
     * Gate for the update prompt: getData shows the update dialog only while this is true, and
     * onPause sets it to false.
     */
    private boolean isCurrentpage = true;//当前也是否是Home页面
    /**
     * Every star ImageView that initStarCount creates is appended here.
     */
    private ArrayList<ImageView> mStarView = new ArrayList<>();

    private HomeOrgMessageDialog orgMessageDialog;//组织交业Dialog
    private JionPartyDialog jionPartyDialog;//支部宣誓弹框
    private PoliticalBirthdayDataResponseObj politicalBirthdayDataResponseObj;//政治生日的实体
    /**
     * Local date as zero-padded yyyy-MM-dd, built by getDate; it is compared with the date part of
     * showCreateTime and stored as the reflection submit day.
     */
    private String todayDate;
    /**
     * Both festival fields are set from the festival response before the political birthday
     * request goes out, so handleGreeting and close can read them.
     */
    private String isFestival;//当天是否为节日
    private FestivalEntity festival;//当天的节日实体
    private SubmitRecollectionDialog submitRecollectionDialog;
    /**
     * Set from the today-learning response, the first link of the greeting chain; null until that
     * reply succeeds.
     */
    private ToadyLearnObj.TodayLearnIng todayLearning;
    /**
     * Total learning seconds from the member response; yptTime subtracts the small-bag time from
     * it, so it stays 0 until that response arrives.
     */
    private long totalLearnTime;

    /**
     * Sets the inherited isVisible flag and returns the layout resource for the page.
     */
    @Override
    protected int initFragmentView() {
        isVisible = true;
        return R.layout.fragement_home_page;
    }

    /**
     * initViewOfVersion runs first so updateDialog and tv_update_desc exist before any version
     * response can arrive; the indicator starts with the first dot lit.
     */
    @Override
    protected void initView() {
        initViewOfVersion();
        titel.setText("党员主页");
        isFristChose(true);
        hsv_task.setScrollViewListener(this);
        initShareDialog();
    }

    /**
     * Runs on every return to the page. It clears IS_LEARNING, reloads the motto saveData stored,
     * refreshes the badges and posts any study time gathered since. setMsgNum reads curRoleId and
     * the tile badge views, which initData sets up, so this relies on initData having run first.
     */
    @Override
    public void onResume() {
        super.onResume();


        LKPrefUtils.putBoolean(LKOtherFinalList.IS_LEARNING, false);
        String motto = LKPrefUtils.getString("MOTO", "");//签名
        tv_motto.setText(motto);

        setMsgNum();//消息数目的设置
        sybmitLearnTime();
    }

    /**
     * Order matters here: cached values are shown first, the DAO and todayDate are set up before
     * the requests whose replies need them, and then the member chain and the greeting chain are
     * started.
     */
    @Override
    protected void initData() {

        //获取是否是党务干部版本
        isPublic = LKPrefUtils.getString("ISPUBLIC_USER", "");
        // When the dues system flag is "Y", only a branch manager (RPOME) keeps the dues entry
        // visible; onClick applies the same role split.
        if ("Y".equals(isPublic)) {
            // 是

            if (ISBranchManagerPermissions()) {
                //支部书记
            } else {
                //只有党员和负责人有党务审批功能
                ll_dues_pay.setVisibility(View.INVISIBLE);
            }
        }

        //获取版本信息
        LKGetRequest.getData(mHandler, "https://app-server.example/pmc/mobile/getAppVersion", UpdateVersonObj.class, false);


        // The label follows the role: RMN sees self assessment and every other role sees
        // assessment, matching the branch in onClick.
        curRoleId = LKPrefUtils.getString("CUROLEDID", "");

        if (curRoleId.equals(LKOtherFinalList.RMN)) {
            tv_jx_assessment.setText("绩效自评");
        } else {
            tv_jx_assessment.setText("绩效考核");
        }

        // Shows the profile cached by an earlier saveData at once; getData overwrites these views
        // when the member response arrives.
        String motto = LKPrefUtils.getString("MOTO", "");//签名
        String nick = LKPrefUtils.getString("NICK", "");
        String avatar = LKPrefUtils.getString("AVATAR", "");

        tv_motto.setText(motto);
        tv_party_name.setText(nick);

        LK.image().bind(iv_party_head, HttpUtils.RESOURCE_URL + avatar, LKImageOptions.getCircleOptions(R.mipmap.the_default_head));
        LK.image().bind(iv_time_head, HttpUtils.RESOURCE_URL + avatar, LKImageOptions.getCircleOptions(R.mipmap.the_default_head));


        // The DAO must exist before getMemberData is answered, because saveData and the share
        // dialog pass it on.
        invite = new InviteMessgeDao(mActivity);

        // todayDate has to be set before the greeting chain answers, since handleGreeting and
        // close compare against it.
        getDate();//获取系统时间
        registerBroadCast();

        initLayout();

        ((PartyBaseActivity) mActivity).showLoder();//获取党员主页信息
        // The loader shown just above is dismissed in getData or requestFail, whichever reply
        // comes. This starts the member chain; getLearnData below starts the greeting chain
        // separately.
        getMemberData();

        getLearnData();//获取今日推荐

    }

    /**
     * 判断学习了那些东西并提交时间到服务器
     */
    private void sybmitLearnTime() {
        //判断学习学习了那些东西得到了时间
        long time = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_PARTYREGULATION_TIME, 0L);//党章
        // Each counter holds milliseconds, and whole minutes choose the case. Over 100 minutes
        // posts a capped 6000 seconds, one minute or more posts the exact seconds, and under a
        // minute posts nothing and leaves the counter to grow. Example: 90,000 ms is 1 minute, so
        // recordTime("PC", 90); 7,200,000 ms is 120 minutes, so 6000 is sent.
        long minutes = time / ((1000 * 60));
        if (minutes > 100) {
            recordTime("PC", 6000);
        } else if (minutes >= 1.0) {
            recordTime("PC", time / 1000);
        }
        // The same rule applies to the other three counters, each with its own learningType code,
        // so one resume can send up to four requests.
        long time1 = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_SERIALTALK_TIME, 0L);//系列讲话
        long minutes1 = time1 / (1000 * 60);
        LKLogUtils.e("系列讲话时间提===" + minutes1);
        if (minutes1 > 100) {
            recordTime("SS", 6000);
        } else if (minutes1 >= 1.0) {
            recordTime("SS", time1 / 1000);
        }
        long time2 = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_MICRO_ENCYCLOPEDIA_TIME, 0L);//微百科
        long minutes2 = time2 / (1000 * 60);
        if (minutes2 > 100) {
            recordTime("EE", 6000);
        } else if (minutes2 >= 1.0) {
            recordTime("EE", time2 / 1000);
        }
        long time3 = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_NINETEEN_MEETING_TIME, 0L);//十九大
        long minutes3 = time3 / (1000 * 60);
        if (minutes3 > 100) {
            recordTime("NL", 6000);
        } else if (minutes3 >= 1.0) {
            recordTime("NL", time3 / 1000);
        }
    }

    /**
     * 清楚学习的时间
     */
    private void clearTime() {
        // Zeroes all four study counters. getData calls this on the first submit response with
        // level A, whichever learning type that response answered.
        long time = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_PARTYREGULATION_TIME, 0L);//党章
        long minutes = time / ((1000 * 60));

        LKPrefUtils.putLong(LKOtherFinalList.OPERATION_PARTYREGULATION_TIME, 0L);

        long time1 = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_SERIALTALK_TIME, 0L);//系列讲话
        long minutes1 = time1 / (1000 * 60);
        LKLogUtils.e("系列讲话时间提===" + minutes1);
        LKPrefUtils.putLong(LKOtherFinalList.OPERATION_SERIALTALK_TIME, 0L);


        long time2 = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_MICRO_ENCYCLOPEDIA_TIME, 0L);//微百科
        long minutes2 = time2 / (1000 * 60);

        LKPrefUtils.putLong(LKOtherFinalList.OPERATION_MICRO_ENCYCLOPEDIA_TIME, 0L);

        long time3 = LKPrefUtils.getLong(LKOtherFinalList.OPERATION_NINETEEN_MEETING_TIME, 0L);//十九大
        long minutes3 = time3 / (1000 * 60);

        LKPrefUtils.putLong(LKOtherFinalList.OPERATION_NINETEEN_MEETING_TIME, 0L);

    }

    /**
     * 学习提交（新）
     * 提交参数：
     * SESSIONID:当前用户SessionId
     * learningType:学习类型
     * diff 时间差
     * version 版本编号
     * device 机型
     */
    private void recordTime(String type, long diffs) {

        // diff is sent in seconds, while version and device describe the installed build and the
        // phone model; the reply is parsed as SubmitSingleTimeResponseObj and handled in getData.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> netparams = new HashMap<>();
        netparams.put("SESSIONID", SESSIONID);
        netparams.put("app", "Android");
        netparams.put("learningType", type);
        netparams.put("diff", diffs);//秒
        netparams.put("version", SystemUtil.checkVersionCode() + "");
        netparams.put("device", SystemUtil.getSystemModel());

        LKLogUtils.e("学习时间=========" + netparams.toString());
        LKPostRequest.getData(mHandler, "https://app-server.example/pmc/mobile/submitLearningStatistics", netparams, SubmitSingleTimeResponseObj.class, false);
    }

    /**
     * True only when the stored current role id equals RPOME.
     */
    private boolean ISBranchManagerPermissions() {
        String roleId = LKPrefUtils.getString("CUROLEDID", "");
        if (roleId.equals(LKOtherFinalList.RPOME)) {
            return true;
        }
        return false;
    }


    /**
     * One handler that LKEvent binds to every listed id; the switch picks the action by the
     * clicked view's id.
     */
    @LKEvent({R.id.iv_party_head, R.id.ll_daily_of, R.id.ll_news_head, R.id.iv_theme_edu, R.id.iv_xjp_speech_databases,
            R.id.iv_eight_regulations, R.id.iv_mybranch, R.id.ll_msg_notify, R.id.ll_dues_pay, R.id.ll_assess, R.id.ll_onlearn, R.id.ll_recommendation, R.id.ll_examine, R.id.rl_learn_home})
    private void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_party_head://修改头像
                startActivity(new Intent(mActivity, MyInfoActivity.class));
                break;
            case R.id.ll_dues_pay://党费交纳
                // With the dues system on, only RPOME opens the branch dues overview and other
                // roles get no action; with it off, everyone opens the member payment screen.
                if ("Y".equals(isPublic)) {
                    if (ISBranchManagerPermissions()) {
                        //是支部书记
                        mActivity.startActivity(new Intent(mActivity, DuesSituationActivity.class));
                    }
                } else {
                    mActivity.startActivity(new Intent(mActivity, PartyMemberPayActivity.class));
                }
                break;
            case R.id.ll_msg_notify://党务通知
                // Zeroing the stored counter before leaving means setMsgNum hides this badge on
                // the next onResume; the recommendation and online learning entries do the same
                // with their own counters.
                LKPrefUtils.putInt(LKOtherFinalList.MSG_NOTICE_NUM, 0);
                mActivity.startActivity(new Intent(mActivity, MsgNoticeActivity.class));
                break;
            case R.id.ll_recommendation://个人推荐
                //推荐消息数目清空
                LKPrefUtils.putInt(LKOtherFinalList.RECOMMEND_NUM, 0);

                mActivity.startActivity(new Intent(mActivity, RecommendeActivity.class));
                break;
            case R.id.ll_daily_of://每日一文

                // These two entries broadcast PAGE_JUMP with page number 1 or 2 instead of
                // starting an activity; whatever receives that action acts on it.
                intent = new Intent(LKOtherFinalList.PAGE_JUMP);
                intent.putExtra(LKOtherFinalList.PAGE_JUMP_NUM, 1);
                mActivity.sendBroadcast(intent);
                break;
            case R.id.ll_news_head://头条新闻

                intent = new Intent(LKOtherFinalList.PAGE_JUMP);
                intent.putExtra(LKOtherFinalList.PAGE_JUMP_NUM, 2);
                mActivity.sendBroadcast(intent);
                break;
            case R.id.ll_onlearn://在线学习
                // Clears the learning badge counter and opens the learning screen with both
                // home-entry extras set to true.
                LKPrefUtils.putInt(LKOtherFinalList.PARTY_LEARN_BXMSG_NUM, 0);
                intent = new Intent(mActivity, PartyMemberLearnActivity.class);
                intent.putExtra(LKOtherFinalList.IS_HOME_LEARNING, true);
                intent.putExtra("IS_BX_ACTIVITY", true);

                mActivity.startActivity(intent);
                break;
            case R.id.ll_assess://绩效考核
                // The role decides the screen: RMN goes to self appraisal, and every other role
                // goes to the assessment list.
                if (curRoleId.equals(LKOtherFinalList.RMN)) {

                    mActivity.startActivity(new Intent(mActivity, OneselfAppraisalActivity.class));

                } else {
                    mActivity.startActivity(new Intent(mActivity, AssessmentListActivity.class));

                }
                break;
            case R.id.rl_learn_home:
                mActivity.startActivity(new Intent(mActivity, LearnRankAllActivity.class));
                break;
            case R.id.ll_examine:
                startTime = System.currentTimeMillis();
                intent = new Intent(mActivity, OnlineExamActivity.class);
                intent.putExtra(LKOtherFinalList.IS_HOME_LEARNING, true);
                mActivity.startActivity(intent);
                break;
            case R.id.iv_xjp_speech_databases://习近平讲话素材库
                // The three image entries open the same activity and differ only in the IS_TWENTY
                // extra: 3, 4 or 1.
                intent = new Intent(mActivity, StudyTwentyActivity.class);
                intent.putExtra(LKOtherFinalList.IS_TWENTY, 3);
                mActivity.startActivity(intent);
                break;
            case R.id.iv_eight_regulations:
                intent = new Intent(mActivity, StudyTwentyActivity.class);
                intent.putExtra(LKOtherFinalList.IS_TWENTY, 4);
                mActivity.startActivity(intent);
                break;
            case R.id.iv_mybranch:
                intent = new Intent(mActivity, StudyTwentyActivity.class);
                intent.putExtra(LKOtherFinalList.IS_TWENTY, 1);
                mActivity.startActivity(intent);
                break;
        }
    }

    /**
     * Handles messages that are not parsed responses: what -2 and 25 come from the download thread
     * in downLoadApk, and 24 is only logged.
     */
    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        switch (msg.what) {
            // A non-empty string in obj skips the generic toast. In both cases the progress
            // dialog, made non-cancelable in downLoadApk, is made cancelable again and closed.
            case -2://下载新版本失败
                String obj = (String) msg.obj;
                if (obj != null && obj.length() > 0) {

                } else {
                    LKToastUtil.showToastShort(mActivity, "下载新版本失败");
                }
                pd.setCancelable(true);
                pd.dismiss();
                break;

            // What 25 carries the downloaded File. A null file is treated as a failure and also
            // finishes the host activity.
            case 25://更新下载
                File file = (File) msg.obj;
                if (file != null) {
                    pd.setCancelable(true);
                    pd.dismiss();
                    installApk(file);
                } else {
                    LKToastUtil.showToastShort(mActivity, "下载新版本失败");
                    pd.setCancelable(true);
                    pd.dismiss();
                    mActivity.finish();
                }
                break;
            case 24:
                LKLogUtils.e("提交成功==" + msg.arg2);
                break;
        }

    }

    /**
     * true makes the first dot 13x8 dp and orange and the second 8x8 dp and grey; false does the
     * reverse. The params are set back onto each view so the new size takes effect.
     */
    private void isFristChose(boolean b) {
        LinearLayout.LayoutParams param;
        if (b) {
            //点亮第一个
            param = (LinearLayout.LayoutParams) v_chose_page.getLayoutParams();
            param.width = LKCommonUtils.dip2px(mActivity, 13);
            param.height = LKCommonUtils.dip2px(mActivity, 8);
            v_chose_page.setLayoutParams(param);
            v_chose_page.setBackgroundResource(R.drawable.shape_round_org);

            param = (LinearLayout.LayoutParams) v_nchose_page.getLayoutParams();
            param.width = LKCommonUtils.dip2px(mActivity, 8);
            param.height = LKCommonUtils.dip2px(mActivity, 8);
            v_nchose_page.setLayoutParams(param);
            v_nchose_page.setBackgroundResource(R.drawable.shape_round_grey);

        } else {
            //点亮第二个
            param = (LinearLayout.LayoutParams) v_chose_page.getLayoutParams();
            param.width = LKCommonUtils.dip2px(mActivity, 8);
            param.height = LKCommonUtils.dip2px(mActivity, 8);
            v_chose_page.setLayoutParams(param);
            v_chose_page.setBackgroundResource(R.drawable.shape_round_grey);

            param = (LinearLayout.LayoutParams) v_nchose_page.getLayoutParams();
            param.width = LKCommonUtils.dip2px(mActivity, 13);
            param.height = LKCommonUtils.dip2px(mActivity, 8);
            v_nchose_page.setLayoutParams(param);
            v_nchose_page.setBackgroundResource(R.drawable.shape_round_org);
        }

    }

    /**
     * 添加星级
     */
    private void initStarCount(int numOfStar) {
        // Old stars are removed first so a refresh does not stack rows. Five images are made: 0
        // gives all empty, 1 to 4 light that many from the left, and any other value, above 4 or
        // below 0, lights all five. Example: 3 gives yellow, yellow, yellow, empty, empty.
        ll_star_level.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView image = new ImageView(mActivity);//星的View
            //先默认没有星星，在根据评星颜色填充
            if (numOfStar == 0) {
                image.setImageResource(R.mipmap.icon_no_star);

            } else if (numOfStar == 1) {
                if (i == 0) {
                    image.setImageResource(R.mipmap.icon_yellow_star);
                } else {
                    image.setImageResource(R.mipmap.icon_no_star);
                }
            } else if (numOfStar == 2) {
                if (i < 2) {
                    image.setImageResource(R.mipmap.icon_yellow_star);
                } else {
                    image.setImageResource(R.mipmap.icon_no_star);
                }
            } else if (numOfStar == 3) {
                if (i < 3) {
                    image.setImageResource(R.mipmap.icon_yellow_star);
                } else {
                    image.setImageResource(R.mipmap.icon_no_star);
                }
            } else if (numOfStar == 4) {
                if (i < 4) {
                    image.setImageResource(R.mipmap.icon_yellow_star);
                } else {
                    image.setImageResource(R.mipmap.icon_no_star);
                }
            } else {
                image.setImageResource(R.mipmap.icon_yellow_star);

            }
            mStarView.add(image);
            // Each star is wrap-content with a 5 dp left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtil.dip2px(5), 0, 0, 0);
            ll_star_level.addView(image, params);
        }

    }

    /**
     * 我的任务展示
     */
    private void initLayout() {
        ImageTxtObj obj;
        obj = new ImageTxtObj();
        obj.image = R.mipmap.icon_three_cl;
        obj.txt = "三会一课";
        ImageTxtObj obj1;
        obj1 = new ImageTxtObj();
        obj1.image = R.mipmap.icon_my_leanr;
        obj1.txt = "学习体会";
        ImageTxtObj obj3;
        obj3 = new ImageTxtObj();
        obj3.image = R.mipmap.icon_home_question;
        obj3.txt = "我的问题墙";
        ImageTxtObj obj4;
        obj4 = new ImageTxtObj();
        obj4.image = R.mipmap.icon_home_return;
        obj4.txt = "我的回音壁";


        // The order of these four tiles matters: inflaterlayout uses the list index as the tile's
        // view id, TaskListener switches on that id, and tiles 0 and 3 supply the badge views.
        mAlldata.add(obj);
        mAlldata.add(obj1);
        mAlldata.add(obj3);
        mAlldata.add(obj4);


        inflaterlayout();

    }

    /**
     * Any failed request ends the loader with one generic toast and resets OPERATION_TIME and
     * IS_LEARNING. The four counters read by sybmitLearnTime are not touched, so they are posted
     * again on the next resume.
     */
    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        LKToastUtil.showToastShort(mActivity, "网络异常");//统一提示
        LKPrefUtils.putLong(LKOtherFinalList.OPERATION_TIME, 0L);
        LKPrefUtils.putBoolean(LKOtherFinalList.IS_LEARNING, false);
    }

    /**
     * Single entry point for parsed responses: the class of message.obj picks the branch. Level
     * "A" means success, "D" sends the user back to login and "E" is an error. The loader is
     * dismissed first for every reply, and an empty message is ignored.
     */
    @Override
    protected void getData(Message message) {
        super.getData(message);
        ((PartyBaseActivity) mActivity).dismissLoder();
        if (message == null || message.obj == null) {
            //获取不到数据
            return;
        }
        if (message.obj instanceof PartyMemberInfoObj) {
            PartyMemberInfoObj partyInfo = (PartyMemberInfoObj) message.obj;

            if (partyInfo.curPartyMember != null) {
                // For a flow member a location permission is requested; when it is granted, a
                // one-shot location request starts and MyLocationListener later uploads the fix.
                if ("Y".equals(partyInfo.curPartyMember.isFlow)) {//流动党员
                    //请求定位权限
                    if (LKPermissionUtils.getInstance().requestLocation(mActivity)) {
                        mLocClient = new LocationClient(PartyApplaction.getContext());
                        mLocClient.registerLocationListener(myListener);
                        initLocation();
                        mLocClient.start();
                    }

                }
            }

            String level = partyInfo.level;
            String msgInfo = partyInfo.msgContent;
            if (level.equals("A")) {
                //请求成功
                LKPrefUtils.putInt("RANKCOUNT", partyInfo.rank);
                if (partyInfo.learningProfile != null) {
                    // Kept for yptTime, which needs this total when the small-bag response comes
                    // in later.
                    totalLearnTime = partyInfo.learningProfile.totalHours;
                    // 学习时间
                    time(partyInfo.learningProfile.totalHours + "");
                    // 今日学习时间
                    tv_hour.setText((partyInfo.learningProfile.todayHours) / (60 * 60) + "");//小时
                    // todayHours is in seconds: hours = s/3600 and minutes = s/60 - hours*60.
                    // Example: 5000 s gives 1 hour and 83 - 60 = 23 minutes.
                    tv_minutes.setText((partyInfo.learningProfile.todayHours / 60 - (partyInfo.learningProfile.todayHours / 3600) * 60) + "");
                    LKPrefUtils.putLong("TODAY_TIME", partyInfo.learningProfile.todayHours);//保存今日学习的时间
                    LKPrefUtils.putLong("TOTAL_TIME", partyInfo.learningProfile.totalHours);//保存总的学习的时间

                }

                // QUESTION_WORKCOMMIT_ID holds the top-level work committee id when the reply has
                // one, and otherwise the top-level committee id.
                if (!TextUtils.isEmpty(partyInfo.topLayerPartyWorkCommitteeId)) {
                    //党委有的
                    LKPrefUtils.putString("QUESTION_WORKCOMMIT_ID", partyInfo.topLayerPartyWorkCommitteeId);
                } else {
                    //党委没有的党委就是党总支(大党委)
                    LKPrefUtils.putString("QUESTION_WORKCOMMIT_ID", partyInfo.topLayerPartyCommitteeId);
                }
                if (partyInfo.curPartyMember != null) {

                    tv_motto.setText(partyInfo.curPartyMember.motto);//签名
                    tv_party_name.setText(partyInfo.curPartyMember.name);//名字

                    initStarCount(partyInfo.curPartyMember.starCount);
                    LK.image().bind(iv_party_head, HttpUtils.RESOURCE_URL + partyInfo.curPartyMember.photoPath,
                            LKImageOptions.getCircleOptions(R.mipmap.the_default_head));
                    LK.image().bind(iv_time_head, HttpUtils.RESOURCE_URL + partyInfo.curPartyMember.photoPath,
                            LKImageOptions.getCircleOptions(R.mipmap.the_default_head));

                    tv_emblem.setText(partyInfo.curPartyMember.totalPraiseCount + "");

                    tv_rank_num.setText(partyInfo.rank + "");

                    LKLogUtils.e("权限设置==12312412512" + partyInfo.curPartyMember.orgDuties); // 组织职务

                    // saveData runs before getSmallBagData because that request reads the userId
                    // it stores.
                    saveData(partyInfo.curPartyMember);//保存数据
                    getSmallBagData();

                }


            } else if (level.equals("D")) {
                //退出到登录页面
                PartyApplaction.getInstance().exitToLogin();
            } else {
                //请求错误
                LKToastUtil.showToastShort(mActivity, msgInfo);
            }
        } else if (message.obj instanceof UpdateVersonObj) {
            UpdateVersonObj versonObj = (UpdateVersonObj) message.obj;
            String state = versonObj.level;
            if (state.equals("A")) {
                //请求成功

                UpdateVersonObj.VersionBean versionEntity = versonObj.version;
                if (versionEntity == null) {
                    //返回数据为空咯
                    return;
                }
                if (isCurrentpage) {

                    versionDesc = versionEntity.content;
                    LKLogUtils.e("数据====" + versionDesc + "===" + versionEntity.verNum);
                    versionAddress = versionEntity.imgPath;
                    if (TextUtils.isEmpty(versionEntity.verNum)) {

                    } else {
                        try {
                            // The prompt needs the page to be current and verNum to parse as an
                            // integer greater than the installed versionCode. Example: verNum "12"
                            // against installed 11 fills the description and shows the dialog. A
                            // non-numeric verNum is swallowed by the catch and nothing is shown.
                            versionCode = Integer.valueOf(versionEntity.verNum);
                            if (versionCode > checkVersionCode()) {
                                tv_update_desc.setText(versionDesc);
                                versionDescDate(versionDesc);
                                updateDialog.show();

                            }
                        } catch (Exception e) {
                        }

                    }
                }
            }

        } else if (message.obj instanceof SubmitSingleTimeResponseObj) {
            SubmitSingleTimeResponseObj submitObj = null;
            try {
                submitObj = (SubmitSingleTimeResponseObj) message.obj;
            } catch (Exception e) {
                e.fillInStackTrace();

            }
            if (submitObj != null) {
                String state = submitObj.level;
                // Success zeroes all four local counters and fetches the member data again, which
                // refreshes the learning totals shown.
                if (state.equals("A")) {
                    //清除学习的时间
                    clearTime();
                    ((PartyBaseActivity) mActivity).showLoder();
                    //获取党员主页信息
                    getMemberData();
                } else if (state.equals("E")) {
                    //请求错误
                } else if (state.equals("D")) {
                    //退出到登录页面
                    PartyApplaction.getInstance().exitToLogin();
                }

            }
        } else if (message.obj instanceof SmallBagObj) {
            SmallBagObj mSmallBagObj = null;
            try {
                mSmallBagObj = (SmallBagObj) message.obj;
            } catch (Exception e) {
                e.fillInStackTrace();

            }
            if (mSmallBagObj != null) {
                String state = mSmallBagObj.level;
                if (state.equals("A")) {
                    // dataList is turned into text and must be numeric seconds. yptTime also needs
                    // totalLearnTime, which is already set because this request is only sent from
                    // the member success branch.
                    yptTime(mSmallBagObj.dataList + "", totalLearnTime);
                    xsbTime(mSmallBagObj.dataList + "");
                } else if (state.equals("E")) {
                    //请求错误
                } else if (state.equals("D")) {
                    //退出到登录页面
                    PartyApplaction.getInstance().exitToLogin();
                }

            }
        } else if (message.obj instanceof PoliticalBirthdayDataResponseObj) {
            PoliticalBirthdayDataResponseObj birthdayResponse = null;
            try {
                birthdayResponse = (PoliticalBirthdayDataResponseObj) message.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            LKLogUtils.e("数据=======================" + birthdayResponse);
            if (birthdayResponse != null) {
                String state = birthdayResponse.level;
                if (state.equals("A")) {
                    handleGreeting(birthdayResponse);
                } else if (state.equals("E")) {
                    //请求错误
                } else if (state.equals("D")) {
                    //退出到登录页面
                    PartyApplaction.getInstance().exitToLogin();
                }
            }

        } else if (message.obj instanceof FestivalsResponseObj) {
            FestivalsResponseObj festivalsResponseObj = null;
            try {
                festivalsResponseObj = (FestivalsResponseObj) message.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }

            if (festivalsResponseObj != null) {
                String state = festivalsResponseObj.level;
                if (state.equals("A")) {
                    //放置节日返回的数据
                    isFestival = festivalsResponseObj.isFestival;
                    festival = festivalsResponseObj.festival;
                    getPolticalData();//开始下一个网络请求
                } else if (state.equals("E")) {
                    //请求错误
                } else if (state.equals("D")) {
                    //退出到登录页面
                    PartyApplaction.getInstance().exitToLogin();
                }
            }

        } else if (message.obj instanceof ToadyLearnObj) {
            ToadyLearnObj tolearnObj = (ToadyLearnObj) message.obj;
            // Only a success continues the greeting chain; any other level stops it there, so no
            // festival, birthday or today-learning dialog appears.
            if (tolearnObj.level.equals("A")) {
                //请求成功
                todayLearning = tolearnObj.todayLearning;
                getFestivalsData();//开始下一个网络请求

            }


        } else if (message.obj instanceof SubmitRecollectSuccessResponse) {
            SubmitRecollectSuccessResponse submitRecollectResponse = null;
            try {
                submitRecollectResponse = (SubmitRecollectSuccessResponse) message.obj;
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            if (submitRecollectResponse != null) {
                String state = submitRecollectResponse.level;
                if (state.equals("A")) {
                    //提交成功之后在设置Prenfence里面的存储
                    LKPrefUtils.putString(LKPrefUtils.getString("userId", "") + "REFLECTION_SUBMIT_DATE", todayDate);
                    if (submitRecollectionDialog != null) {
                        submitRecollectionDialog.submitSuccess();
                    }
                } else if (state.equals("E")) {
                    LKToastUtil.showToastShort(mActivity, submitRecollectResponse.msgContent + "");
                } else if (state.equals("D")) {
                    //退出到登录页面
                    PartyApplaction.getInstance().exitToLogin();
                }
            }
        }

    }

    /**
     * Builds todayDate as yyyy-MM-dd with leading zeros, so month 3 and day 7 become "03" and
     * "07". Calendar.MONTH counts from zero, hence the +1.
     */
    private void getDate() {

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        if (month < 10) {
            if (day < 10) {
                todayDate = year + "-0" + month + "-0" + day;
            } else {
                todayDate = year + "-0" + month + "-" + day;
            }
        } else {
            if (day < 10) {
                todayDate = year + "-" + month + "-0" + day;
            } else {
                todayDate = year + "-" + month + "-" + day;
            }
        }
    }

    /**
     * Chooses which greeting dialogs to show. On a political birthday not yet handled today, it
     * builds the reflection or submit dialog, the optional pledge and organisation message dialogs
     * and the birthday dialog, links them to one another through setters and shows them. Otherwise
     * it shows a festival dialog, or failing that the today-learning dialog, each at most once per
     * day or per article.
     */
    private void handleGreeting(PoliticalBirthdayDataResponseObj politicalBirthdayDataResponseObj) {
        this.politicalBirthdayDataResponseObj = politicalBirthdayDataResponseObj;
        if (TextUtils.equals(politicalBirthdayDataResponseObj.isPoliticalBirthday, "Y")) {
            //今天是政治生日

            ReflectionsEntity reflections = politicalBirthdayDataResponseObj.reflections;
            // Once-per-day guard: the key ends with USER_PHONE, so each phone number used on the
            // device gets its own stamp, and the default 0 never counts as today.
            long value = LKPrefUtils.getLong("POLITICAL_BIRTHDAY_SAML_DAY" + LKPrefUtils.getString("USER_PHONE", ""), 0);
            boolean isSameDay = LKTimeUtils.isSameDayOfMillis(value, System.currentTimeMillis());
            LKLogUtils.e("入党誓词====" + isSameDay);


            String branchDate = LKPrefUtils.getString("JOIN_BRANCH_DATE", "");
            final PoliticalBirthdayDialog bdDialog = new PoliticalBirthdayDialog(mActivity, branchDate, this);

            if (!isSameDay) {
                //支部宣誓的弹框
                PledgeTemplateEntity pledgeTemplateEntity = politicalBirthdayDataResponseObj.pledgeTemplate;
                if (pledgeTemplateEntity != null) {
                    jionPartyDialog = new JionPartyDialog(mActivity, pledgeTemplateEntity.content, this);
                }
                String contentzzjy = politicalBirthdayDataResponseObj.zzjyContent;
                if (!TextUtils.isEmpty(contentzzjy)) {
                    //有组织交业
                    orgMessageDialog = new HomeOrgMessageDialog(mActivity, contentzzjy, this);

                }

                // A reflection in state SAP opens the reflection detail dialog. Any other state,
                // or no reflection at all (passed as an empty state), opens the submit dialog,
                // which is kept in a field so getData can call submitSuccess on it.
                if (reflections != null) {

                    if (TextUtils.equals(reflections.state, "SAP")) {
                        ReflectionsDetialDialog reflectionDialog = new ReflectionsDetialDialog(mActivity, reflections, this, this);
                        reflectionDialog.setHomeOrgMessageDialog(orgMessageDialog);
                        reflectionDialog.setPoliticalBirthdayDialog(bdDialog);
                        reflectionDialog.setJionPartyDialog(jionPartyDialog);
                        bdDialog.setReflectionsDetialDialog(reflectionDialog);
                        reflectionDialog.show();
                    } else {
                        submitRecollectionDialog = new SubmitRecollectionDialog(mActivity, reflections.state, this, this);
                        submitRecollectionDialog.setHomeOrgMessageDialog(orgMessageDialog);
                        submitRecollectionDialog.setPoliticalBirthdayDialog(bdDialog);
                        bdDialog.setSubmitRecollectionDialog(submitRecollectionDialog);
                        submitRecollectionDialog.setJionPartyDialog(jionPartyDialog);
                        submitRecollectionDialog.show();
                    }

                } else {
                    submitRecollectionDialog = new SubmitRecollectionDialog(mActivity, "", this, this);
                    submitRecollectionDialog.setHomeOrgMessageDialog(orgMessageDialog);
                    submitRecollectionDialog.setPoliticalBirthdayDialog(bdDialog);
                    bdDialog.setSubmitRecollectionDialog(submitRecollectionDialog);
                    submitRecollectionDialog.setJionPartyDialog(jionPartyDialog);
                    submitRecollectionDialog.show();

                }
                //组织交业的弹框
                if (orgMessageDialog != null) {
                    orgMessageDialog.setJionPartyDialog(jionPartyDialog);
                    orgMessageDialog.setPoliticalBirthdayDialog(bdDialog);
                    bdDialog.setHomeOrgMessageDialog(orgMessageDialog);
                    orgMessageDialog.show();

                }
                if (jionPartyDialog != null) {
                    jionPartyDialog.setPoliticalBirthdayDialog(bdDialog);
                    bdDialog.setJionPartyDialog(jionPartyDialog);
                    jionPartyDialog.show();
                }

                // The birthday dialog is set up and shown last, after the reflection or submit
                // dialog, the organisation message dialog and the pledge dialog.
                bdDialog.setPolticalBtn();
                bdDialog.show();

                // The stamp is written after showing, so a second birthday reply on the same day
                // falls through to the festival or today-learning branch.
                LKPrefUtils.putLong("POLITICAL_BIRTHDAY_SAML_DAY" + LKPrefUtils.getString("USER_PHONE", ""), System.currentTimeMillis());
            } else if (festival != null) {
                //节日有的

                LKLogUtils.e("用户Id" + isFestival);
                // The festival dialog needs isFestival to be "Y" and the FESTIVAL_DATE stamp for
                // this phone not to be today, and the stamp is written right after showing. When
                // festival is non-null but isFestival is not "Y", nothing is shown and the
                // today-learning check is skipped as well.
                if (TextUtils.equals(isFestival, "Y")) {
                    //节日
                    long time = LKPrefUtils.getLong("FESTIVAL_DATE" + LKPrefUtils.getString("USER_PHONE", ""), 0);
                    long systemTime = System.currentTimeMillis();
                    boolean isSame = LKTimeUtils.isSameDayOfMillis(time, systemTime);
                    if (!isSame) {
                        FestivalsDialog festivalsDialog = new FestivalsDialog(mActivity, festival, this);
                        festivalsDialog.show();
                        LKPrefUtils.putLong("FESTIVAL_DATE" + LKPrefUtils.getString("USER_PHONE", ""), System.currentTimeMillis());
                    }
                }
            } else {
                //节日没有 今日学习的弹框
                if (todayLearning != null) {
                    // showCreateTime is split on spaces and its first piece must equal todayDate;
                    // a value with no space is skipped. Each article shows once, because its
                    // mobilHtmlPath is stored per phone and compared before showing. Example:
                    // "<day> 08:30" yields two pieces, so the day part is checked.
                    String showCreateTimeStr = todayLearning.showCreateTime;
                    String[] sourceStrArray = showCreateTimeStr.split(" ");
                    if (sourceStrArray.length > 1) {
                        String time = sourceStrArray[0];
                        String mobilHtmlPath = todayLearning.mobilHtmlPath;
                        String htmlPathCurrent = LKPrefUtils.getString("TODAYHtmlPath" + LKPrefUtils.getString("USER_PHONE", ""), "");
                        if (!htmlPathCurrent.equals(mobilHtmlPath)) {
                            if (todayDate.equals(time)) {
                                TodayLearnDialog todayLearnDialog = new TodayLearnDialog(mActivity, todayLearning);
                                if (!mActivity.isFinishing()) {
                                    todayLearnDialog.show();
                                }
                                LKPrefUtils.putString("TODAYHtmlPath" + LKPrefUtils.getString("USER_PHONE", ""), mobilHtmlPath);
                            }
                        }
                    }
                }
            }
        } else {
            // Not a political birthday: the same festival and today-learning rules as above apply,
            // without the birthday dialogs.
            if (festival != null) {
                //节日有的
                LKLogUtils.e("用户Id" + isFestival);
                if (TextUtils.equals(isFestival, "Y")) {
                    //节日
                    long time = LKPrefUtils.getLong("FESTIVAL_DATE" + LKPrefUtils.getString("USER_PHONE", ""), 0);
                    long systemTime = System.currentTimeMillis();
                    boolean isSame = LKTimeUtils.isSameDayOfMillis(time, systemTime);
                    if (!isSame) {
                        FestivalsDialog festivalsDialog = new FestivalsDialog(mActivity, festival, this);
                        festivalsDialog.show();
                        LKPrefUtils.putLong("FESTIVAL_DATE" + LKPrefUtils.getString("USER_PHONE", ""), System.currentTimeMillis());
                    }
                }
            } else {
                //节日没有 今日学习的弹框
                if (todayLearning != null) {
                    String showCreateTimeStr = todayLearning.showCreateTime;
                    String[] sourceStrArray = showCreateTimeStr.split(" ");
                    if (sourceStrArray.length > 1) {
                        String time = sourceStrArray[0];
                        String mobilHtmlPath = todayLearning.mobilHtmlPath;
                        String htmlPathCurrent = LKPrefUtils.getString("TODAYHtmlPath" + LKPrefUtils.getString("USER_PHONE", ""), "");
                        if (!htmlPathCurrent.equals(mobilHtmlPath)) {
                            if (todayDate.equals(time)) {
                                TodayLearnDialog todayLearnDialog = new TodayLearnDialog(mActivity, todayLearning);
                                if (!mActivity.isFinishing()) {
                                    todayLearnDialog.show();
                                }
                                LKPrefUtils.putString("TODAYHtmlPath" + LKPrefUtils.getString("USER_PHONE", ""), mobilHtmlPath);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存党员信息
     *
     * @param bean
     */
    private void saveData(PartyMemberInfoObj.PartyMemberObj bean) {

        // Copies the member record into preferences; this fragment later reads userId, NICK,
        // AVATAR, MOTO and ISJOINGROUPS back from them.
        LKPrefUtils.putString("ADDRESS", bean.city);//地址
        LKPrefUtils.putInt("starCount", bean.starCount);//星星的数目
        LKPrefUtils.putString("userId", bean.id);//userID
        // The three organisation keys are cleared before writing, so a member without orgMinistry
        // does not keep ORG_NODEID and ORG_LEVEL from an earlier session.
        LKPrefUtils.clearSP("ORG_NODEID", "ORG_TYPE", "ORG_LEVEL");
        if (bean.orgMinistry != null) {
            LKPrefUtils.putString("ORG_NODEID", bean.orgMinistry.id);//nodeid
            LKPrefUtils.putString("ORG_LEVEL", bean.orgMinistry.level);//单位级别
        }
        LKPrefUtils.putString("ORG_TYPE", bean.orgType);//组织端类型
        LKPrefUtils.putString("ID_CARD", bean.idcard);//身份证号码
        LKPrefUtils.putString("ORG_DUTIES", bean.orgDuties);// 组织职务

        LKPrefUtils.putString("PARTY_DUES", bean.partyDues);//基数
        LKPrefUtils.putString("WAGES", bean.wages);//工资
        LKPrefUtils.putString("PARTYPOST", bean.majorPost);//党务职务
        LKPrefUtils.putString("DEVELOPMENT", bean.development);//发展党员的阶段
        LKPrefUtils.putString("STAGE", bean.stage);//政工业务的审批阶段
        LKPrefUtils.putString("payStateForYear", bean.payStateForYear);//党费缴纳状态

        LKPrefUtils.putString("AVATAR", bean.photoPath);//头像
        LKPrefUtils.putString("NICK", bean.name);//姓名
        LKPrefUtils.putString("MOTO", bean.motto);//座右铭
        LKPrefUtils.putString("sex", bean.sex);//性别
        LKPrefUtils.putString("PHONE", bean.phone);//手机

        // The committee lookup walks up from the branch: through the total branch when there is
        // one, otherwise to the branch's own committee, otherwise to its work committee alone. The
        // PARTYCOMMITTEE keys are written only when the matching object is present.
        if (bean.partyBranch != null) {
            //所在支部
            LKPrefUtils.putString("GROUP_NAME", bean.partyBranch.name);
            LKPrefUtils.putString("GROUP_ID", bean.partyBranch.groupId);
            LKPrefUtils.putString("BRANCH_PHONE", bean.partyBranch.phone);
            LKPrefUtils.putString("branchId", bean.partyBranch.id);

            if (bean.partyBranch.partyTotalBranch != null) {
                //支部存在总支
                if (bean.partyBranch.partyTotalBranch.partyCommittee != null) {
                    LKPrefUtils.putString("PARTYCOMMITTEE_ID", bean.partyBranch.partyTotalBranch.partyCommittee.id);//所在党委Id
                    LKPrefUtils.putString("PARTYCOMMITTEE_NAME", bean.partyBranch.partyTotalBranch.partyCommittee.name);//所在党委名称
                    if (bean.partyBranch.partyTotalBranch.partyCommittee.partyWorkCommit != null) {
                        LKPrefUtils.putString("PARTYCOMMITTEE_WORK_ID", bean.partyBranch.partyTotalBranch.partyCommittee.partyWorkCommit.id);//所在党工委Id
                        LKLogUtils.e("党工委的名称===" + bean.partyBranch.partyTotalBranch.partyCommittee.partyWorkCommit.name);
                        LKPrefUtils.putString("PARTYCOMMITTEE_WORK_NAME", bean.partyBranch.partyTotalBranch.partyCommittee.partyWorkCommit.name);//所在党工委
                    }
                }
            } else {
                //支部没有有时候就是总支
                if (bean.partyBranch.partyCommittee != null) {
                    LKPrefUtils.putString("PARTYCOMMITTEE_ID", bean.partyBranch.partyCommittee.id);//所在党委Id
                    LKPrefUtils.putString("PARTYCOMMITTEE_NAME", bean.partyBranch.partyCommittee.name);//所在党委名称
                    if (bean.partyBranch.partyCommittee.partyWorkCommit != null) {
                        LKPrefUtils.putString("PARTYCOMMITTEE_WORK_ID", bean.partyBranch.partyCommittee.partyWorkCommit.id);//所在党工委Id
                        LKLogUtils.e("党工委的名称===" + bean.partyBranch.partyCommittee.partyWorkCommit.name);
                        LKPrefUtils.putString("PARTYCOMMITTEE_WORK_NAME", bean.partyBranch.partyCommittee.partyWorkCommit.name);//所在党工委
                    }
                } else if (bean.partyBranch.partyWorkCommit != null) {
                    // 党委也没有的话就是党工委(小党委)
                    LKPrefUtils.putString("PARTYCOMMITTEE_WORK_ID", bean.partyBranch.partyWorkCommit.id);//所在党工委Id
                    LKLogUtils.e("党工委的名称===" + bean.partyBranch.partyWorkCommit.name);
                    LKPrefUtils.putString("PARTYCOMMITTEE_WORK_NAME", bean.partyBranch.partyWorkCommit.name);//所在党工委
                }
            }


        }

        LKPrefUtils.putString("ISJOINGROUPS", bean.isJoinGroup);//是否加群
        // ISJOINGROUPS is read again by the JOIN_GROUP broadcast to decide whether addGroup is
        // needed.
        LKPrefUtils.putBoolean("ISFRISTLOGIN", true);//是否第一次登录

        String userId = LKPrefUtils.getString("userId", "");
        // Searches the invite messages the DAO returns for the branch group id for this user's
        // entry; with no branch the list is empty. The loop stops at the first id match, and a
        // later non-match leaves both saved values null.
        List<InviteMessage> invatations = bean.partyBranch != null ? invite.getMessages(bean.partyBranch.groupId) : new ArrayList<InviteMessage>();
        String savePRJDNickNmae = null;
        String savePRJDPhoto = null;
        for (InviteMessage ms : invatations) {
            if (ms.id.equals(userId)) {
                savePRJDNickNmae = ms.name;
                savePRJDPhoto = ms.head;
                break;
            } else {
                savePRJDNickNmae = null;
                savePRJDPhoto = null;
            }
        }
        // At most one DAO update happens per call: a changed photo is written first, and the name
        // is compared only when the photo matches. A null saved photo or name counts as a change.
        if (!bean.photoPath.equals(savePRJDPhoto)) {
            invite.updateUserPhoto(userId, bean.photoPath);
        } else if (!bean.name.equals(savePRJDNickNmae)) {
            invite.updateUserNICk(userId, bean.name);
        }
    }


    /**
     * 设置消息数目
     */
    private void setMsgNum() {

        //任务消息数目
        int myTaskNum = LKPrefUtils.getInt(LKOtherFinalList.MY_TASK_MSG_NUM, 0);
        //消息通知数目
        int currentNum = LKPrefUtils.getInt(LKOtherFinalList.MSG_NOTICE_NUM, 0);

        //个人推荐消息数目
        int currentRecommedNum = LKPrefUtils.getInt(LKOtherFinalList.RECOMMEND_NUM, 0);


        // The three-meetings tile badge is always hidden here; each of the other badges shows its
        // stored count when it is above 0.
        tv_my_task_msg_num.setVisibility(View.GONE);
        if (currentNum > 0) {
            tv_msg_notice_num.setText(currentNum + "");
            tv_msg_notice_num.setVisibility(View.VISIBLE);
        } else {
            tv_msg_notice_num.setVisibility(View.GONE);
        }

        //自评数目
        if (curRoleId.equals(LKOtherFinalList.RMN)) {
            // The self-assessment badge is updated only for the RMN role; for other roles it is
            // left as it is.
            int selfCurrentNum = LKPrefUtils.getInt(LKOtherFinalList.SELF_ASSESSMENT_MSG_NUM, 0);
            if (selfCurrentNum > 0) {
                tv_msg_self_num.setText(selfCurrentNum + "");

                tv_msg_self_num.setVisibility(View.VISIBLE);
            } else {
                tv_msg_self_num.setVisibility(View.GONE);
            }
        }

        //个人推荐数目
        if (currentRecommedNum > 0) {
            tv_msg_recommend_num.setText(currentRecommedNum + "");
            tv_msg_recommend_num.setVisibility(View.VISIBLE);

        } else {
            tv_msg_recommend_num.setVisibility(View.GONE);
        }

        int bxNum = LKPrefUtils.getInt(LKOtherFinalList.PARTY_LEARN_BXMSG_NUM, 0);
        if (bxNum > 0) {
            tv_party_learn_msg_num.setVisibility(View.VISIBLE);
            tv_party_learn_msg_num.setText(bxNum + "");
        } else {
            tv_party_learn_msg_num.setVisibility(View.GONE);
        }

        // The echo wall badge is made visible for a positive count; nothing here hides it when the
        // count is 0.
        int myTaskEchoWallNum = LKPrefUtils.getInt(LKOtherFinalList.MY_ECHO_WALL_MSG_NUM, 0);
        if (myTaskEchoWallNum > 0) {
            tv_my_echowall_msg_num.setVisibility(View.VISIBLE);
            tv_my_echowall_msg_num.setText(myTaskEchoWallNum + "");
        }
    }

    /**
     * 政治生日数据
     */
    private void getPolticalData() {
        // Third link of the greeting chain, sent after a successful festival reply; its answer is
        // passed to handleGreeting.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> netparams = new HashMap<>();
        netparams.put("SESSIONID", sessionId);
        LKPostRequest.getData(mHandler, "https://app-server.example/pmc/mobile/getPoliticalBirthdayData", netparams, PoliticalBirthdayDataResponseObj.class, false);
    }

    /**
     * 提交感想
     *
     * @param content
     */
    private void getSendRecollectionData(String content) {
        // Posts the reflection text from the submit dialog. On success getData stores today's
        // submit date and calls submitSuccess on that dialog.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> netparams = new HashMap<>();
        netparams.put("SESSIONID", sessionId);
        netparams.put("content", content);
        LKPostRequest.getData(mHandler, "https://app-server.example/pmc/mobile/submitReflections", netparams, SubmitRecollectSuccessResponse.class, false);
    }

    /**
     * 获得节日数据
     */
    private void getFestivalsData() {
        // Second link of the greeting chain, sent after a successful today-learning reply.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> netparams = new HashMap<>();
        netparams.put("SESSIONID", sessionId);
        LKPostRequest.getData(mHandler, "https://app-server.example/pmc/mobile/getFestivalData", netparams, FestivalsResponseObj.class, false);
    }
    /**
     * 获取学习信息
     */
    private void getLearnData() {
        // First link of the greeting chain; its success stores todayLearning and requests the
        // festival data.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> netparams = new HashMap<>();
        netparams.put("SESSIONID", sessionId);
        LKPostRequest.getData(mHandler, "https://app-server.example/pmc/mobile/findTodayLearning", netparams, ToadyLearnObj.class, false);
    }


    /**
     * 获取小石碑的学习时间
     */
    private void getSmallBagData() {
        // Sent only after saveData, so partyMemberId reads the userId just stored for this member.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> netparams = new HashMap<>();
        netparams.put("SESSIONID", sessionId);
        netparams.put("partyMemberId", LKPrefUtils.getString("userId", ""));
        LKPostRequest.getData(mHandler, HttpUtils.SMALL_BAG_LEARN_TIME, netparams, SmallBagObj.class, false);
    }

    /**
     * 获取主页相关信息 党员信息，党费提醒次数，消息数目等
     */
    private void getMemberData() {
        // Sent from initData, after a successful time submit and on the INFO_UPDATE_HEAD
        // broadcast; each caller shows the loader first.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> netparams = new HashMap<>();
        netparams.put("SESSIONID", sessionId);
        LKPostRequest.getData(mHandler, "https://app-server.example/pmc/mobile/findPartyMember", netparams, PartyMemberInfoObj.class, false);
    }

    /**
     * Callback from the submit dialog that passes the typed reflection on to the server.
     */
    @Override
    public void recollection(String recollection) {
        getSendRecollectionData(recollection);
    }

    /**
     * Builds the forward confirmation dialog once. OK closes it and, when recollectionDetial has
     * built newObj, sends that object to the branch through SendMessage with message code 13.
     */
    private void initShareDialog() {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dailog_theme, null);
        mShareDialog = new Dialog(mActivity, R.style.Dialog);
        mShareDialog.setContentView(inflate);
        final TextView tv_content = (TextView) inflate.findViewById(R.id.tv_dialog_msg);
        final TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_dailog_ok);
        final TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_dailog_cancel);
        tv_content.setText("您确认要转发到我的支部吗？");
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mShareDialog.cancel();
                if (newObj != null) {
                    SendMessage.getInstence().sandShareRecollectionNews(mActivity, invite, newObj, mHandler, 13);
                }

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mShareDialog.cancel();
            }
        });
    }

    /**
     * 定位
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Created in getData only for flow members who grant location permission; null for everyone
     * else.
     */
    private LocationClient mLocClient;

    /**
     * 判断当前位置于后台交互
     *
     * @param bdLocation
     */
    private void submitPartyMemberFoating(BDLocation bdLocation) {
        // A null location is ignored and the client keeps running. Otherwise the client is stopped
        // and the listener removed, so only one fix is used. Upload also needs city, street and
        // province, and sends city plus street joined as the position.
        if (bdLocation == null) {
            return;
        }
        mLocClient.stop();
        mLocClient.unRegisterLocationListener(myListener);//只需要定位一次
        if (!TextUtils.isEmpty(bdLocation.getCity()) && !TextUtils.isEmpty(bdLocation.getStreet()) && !TextUtils.isEmpty(bdLocation.getProvince())) {
            setLocData(bdLocation.getCity() + bdLocation.getStreet(), bdLocation.getProvince());
        }

    }


    /**
     * 上传定位到的位置
     */
    public void setLocData(String city, String pro) {

        // Posts the position and the province with the session id; the reply is parsed as
        // BaseBean.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> netparams = new HashMap<>();
        netparams.put("SESSIONID", sessionId);
        netparams.put("position", city);
        netparams.put("province", pro);
        LKPostRequest.getData(mHandler, "https://app-server.example/pmc/mobile/submitFlowInfo", netparams, BaseBean.class, false);

    }

    /**
     * Sets up a single request (scan span 0) that also returns address, description and POI list,
     * which the listener logs and submitPartyMemberFoating reads. It must run before
     * mLocClient.start().
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.
                Battery_Saving);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("gs84");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        int span = 0;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(true);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        mLocClient.setLocOption(option);
    }

    /**
     * Builds the share payload from a reflection: its content, the creation date rewritten as
     * yyyy-MM-dd, the cached user id, name and avatar, and the branch when present. It then asks
     * for confirmation. A ParseException only leaves out createTime, and nothing happens when the
     * dialog is missing, the activity is finishing or reflections is null.
     */
    @Override
    public void recollectionDetial(String recollectionDetial, ReflectionsEntity reflections) {
        if (mShareDialog != null && !mActivity.isFinishing() && reflections != null) {
            final String id = LKPrefUtils.getString("userId", "");
            final String userName = LKPrefUtils.getString("NICK", "");
            final String photoPath = LKPrefUtils.getString("AVATAR", "");
            PartyMemberBean.PartyMemberData.PartyBranchBean partyBranchBean = reflections.belongBranch;
            newObj = new JSONObject();
            try {
                newObj.put("id", "");
                newObj.put("content", recollectionDetial);
                try {
                    String date = LKTimeUtils.getStrTime(LKTimeUtils.getLongTime(reflections.showCreateTime, "yyyy-MM-dd"), "yyyy-MM-dd");
                    newObj.put("createTime", date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                newObj.put("userId", id);
                newObj.put("userName", userName);
                newObj.put("userPhotoPath", photoPath);
                if (partyBranchBean != null) {
                    newObj.put("partyBranchId", partyBranchBean.id);
                    newObj.put("partyBranchName", partyBranchBean.name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mShareDialog.show();
        }

    }

    /**
     * State for the update dialog: built in initViewOfVersion and filled from the version response
     * in getData. versionAddress is the server path that downLoadApk appends to the download base.
     */
    private LinearLayout content_update_liner;
    private LinearLayout update_cancle;
    private LinearLayout update_submit;
    private View versionView;
    private Dialog updateDialog;
    private String versionAddress;
    private int versionCode;
    private String versionDesc;
    /**
     * Injected from the page layout, but initViewOfVersion reassigns it to the dialog's TextView,
     * so text set later appears in the update dialog.
     */
    @LKViewInject(R.id.tv_update_desc)
    private TextView tv_update_desc;


    /**
     * 获取当前程序的版本号
     */
    private int checkVersionCode() {
        // Returns the installed versionCode, or 0 when the fragment is detached or the package
        // lookup fails; with 0, any positive server version triggers the prompt.
        if (getActivity() != null) {
            PackageManager manager = getActivity().getPackageManager();
            // 获取packagemanager的实例
            PackageInfo packInfo = null;
            try {
                packInfo = manager.getPackageInfo(getActivity().getPackageName(), 0);
                return packInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private void initViewOfVersion() {

        // Uses getActivity() directly, so it must run while attached, as it does from initView.
        // Cancel only dismisses. Confirm downloads and dismisses only when requestSD reports the
        // storage permission; otherwise the dialog stays open.
        versionView = getActivity().getLayoutInflater().inflate(R.layout.dialog_version_update, null);
        content_update_liner = (LinearLayout) versionView.findViewById(R.id.content_update_liner);

        update_cancle = (LinearLayout) versionView.findViewById(R.id.update_cancle);
        update_submit = (LinearLayout) versionView.findViewById(R.id.update_submit);
        tv_update_desc = (TextView) versionView.findViewById(R.id.tv_update_desc);

        update_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                updateDialog.dismiss();
            }
        });
        update_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (LKPermissionUtils.getInstance().requestSD(mActivity)) {
                    downLoadApk();
                    updateDialog.dismiss();
                }
            }
        });

        // Built here but not shown; getData shows it when a newer version is reported.
        updateDialog = showDialogVersion(mActivity, versionView, R.style.transparentFrameWindowStyle, 0, true);
    }

    private ProgressDialog pd;

    /**
     * A non-cancelable horizontal progress dialog blocks the page until dataUpdating handles what
     * 25 or -2. The download runs on a worker thread, Update.getFileFromServer gets the dialog,
     * the handler and code 25, and any exception posts -2.
     */
    private void downLoadApk() {
        pd = new ProgressDialog(getActivity());
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCancelable(false);
        pd.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    Update.getFileFromServer("http://app-server.example/pmc" + versionAddress, pd, mHandler, 25);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(-2);
                }
            }
        }.start();
    }

    /**
     * Splits the description on ';' and adds one 15 sp TextView per piece; a description without
     * ';' adds nothing, and errors are ignored. Example: "Fix A;Add B" adds two lines.
     */
    private void versionDescDate(String version) {
        try {
            if (version != null && version.contains(";")) {
                String[] data = version.split(";");

                for (int i = 0, count = data.length; i < count; i++) {
                    TextView text = new TextView(getActivity());
                    text.setText(data[i]);
                    text.setTextSize(15);
                    content_update_liner.addView(text);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Refuses a package whose name or signature differs from this app. From API 24 the file is
     * passed through the FileProvider authority packageName + ".fileprovider" with a temporary
     * read grant, because plain file URIs may not leave the app there; older versions use a file
     * URI. An error starting the installer is caught and logged.
     */
    private void installApk(File file) {
        if (!isSignedAsThisApp(file)) {
            LKToastUtil.showToastShort(mActivity, "下载新版本失败");
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3  共享的文件,即apk包的file类
            Uri apkUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装包的包名和签名需与当前应用一致
     */
    private boolean isSignedAsThisApp(File file) {
        // Any exception, an unreadable archive, a different package name or missing signatures all
        // give false. Arrays.equals requires both signature arrays to have the same length and
        // equal entries in the same order.
        try {
            PackageManager manager = mActivity.getPackageManager();
            String packageName = mActivity.getPackageName();
            PackageInfo archiveInfo = manager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !packageName.equals(archiveInfo.packageName) || archiveInfo.signatures == null) {
                return false;
            }
            PackageInfo ownInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return ownInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Static helper: the dialog has no title, full width and wrap-content height. flag true
     * centres it vertically, while false sets y to the display height. Back and outside touches
     * cannot cancel it, so only its own buttons close it.
     */
    public static Dialog showDialogVersion(Activity a, View v, int transparentframewindowstyle,
                                           int animation, boolean flag) {
        Dialog dialog = new Dialog(a, transparentframewindowstyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(animation);
        WindowManager.LayoutParams windowparams = window.getAttributes();
        windowparams.x = 0;
        if (flag) {
            windowparams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            windowparams.y = a.getWindowManager().getDefaultDisplay().getHeight();
        }
        windowparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        dialog.onWindowAttributesChanged(windowparams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Each tile is a quarter of the screen wide, so four tiles fill one screen width. The tile's
     * view id is set to its list index for TaskListener, and tiles 0 and 3 also hand over their
     * badge TextViews, found by the same id inside each tile.
     */
    private void inflaterlayout() {
        LKLogUtils.e("内容数量" + mAlldata.size());
        for (int i = 0; i < mAlldata.size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.frist_mytask_linear, null);
            LinearLayout ll_task_parent = (LinearLayout) view.findViewById(R.id.ll_task_parent);

            ImageView iv_item_task = (ImageView) view.findViewById(R.id.iv_item_task);
            TextView tv_item_task = (TextView) view.findViewById(R.id.tv_item_task);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_task_parent.getLayoutParams();
            params.width = LKCommonUtils.getScreenWidth(mActivity) / 4;
            ll_task_parent.setLayoutParams(params);
            iv_item_task.setImageResource(mAlldata.get(i).image);
            tv_item_task.setText(mAlldata.get(i).txt);
            travel_linear_title.addView(view);


            ll_task_parent.setId(i);
            if (i == 0) {
                tv_my_task_msg_num = (TextView) view.findViewById(R.id.tv_my_task_msg_num);
            } else if (i == 3) {
                tv_my_echowall_msg_num = (TextView) view.findViewById(R.id.tv_my_task_msg_num);
            }
            ll_task_parent.setOnClickListener(new TaskListener(i));
        }

    }

    /**
     * Dispatches on the clicked view's id, which inflaterlayout set to the tile index; mPosition
     * holds the same index.
     */
    class TaskListener implements View.OnClickListener {
        int mPosition;

        TaskListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 0: // 三会一课
                    startActivity(new Intent(mActivity, TMCListActivity.class));
                    break;
                case 1: // 学习体会
                    startActivity(new Intent(mActivity, TipsActivity.class));
                    break;
                case 2://我的问题墙
                    startActivity(new Intent(mActivity, MyQuestionWallActivity.class));
                    break;
                case 3://我的回音壁
                    // Clears the echo wall counter first. RMN opens the party member echo wall,
                    // and every other role opens the general one.
                    LKPrefUtils.putInt(LKOtherFinalList.MY_ECHO_WALL_MSG_NUM, 0);

                    if (LKOtherFinalList.RMN.equals(curRoleId)) {//党员
                        startActivity(new Intent(mActivity, MyPartyEchoWallActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, MyEchoWallActivity.class));
                    }
                    break;
            }


        }
    }

    /**
     * 注册广播
     */
    private void registerBroadCast() {
        // Registered on the host activity for five actions and unregistered in onDestroy.
        broadCastReceiver = new HomeBroadCastReceiver();//广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(LKOtherFinalList.INFO_UPDATE_HEAD);// 修改头像
        filter.addAction(LKOtherFinalList.SUBMIT_LEARN_DATA);//提交成功
        filter.addAction(LKOtherFinalList.UPDATE_MSG_HOME_NUM);
        filter.addAction(LKOtherFinalList.UPDATE_MSG_DIST_LEARN_NUM);
        filter.addAction(LKOtherFinalList.JOIN_GROUP);//加群
        mActivity.registerReceiver(broadCastReceiver, filter);//注册广播
    }

    class HomeBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A head update fetches the member data again, both count actions refresh the badges,
            // SUBMIT_LEARN_DATA does nothing, and JOIN_GROUP may trigger addGroup.
            if (LKOtherFinalList.INFO_UPDATE_HEAD.equals(intent.getAction())) {
                ((PartyBaseActivity) mActivity).showLoder();//获取党员主页信息
                getMemberData();
            } else if (LKOtherFinalList.UPDATE_MSG_HOME_NUM.equals(intent.getAction())) {
                //修改消息数目
                setMsgNum();
            } else if (LKOtherFinalList.UPDATE_MSG_DIST_LEARN_NUM.equals(intent.getAction())) {
                setMsgNum();
            } else if (LKOtherFinalList.SUBMIT_LEARN_DATA.equals(intent.getAction())) {
                //提交成功

            } else if (LKOtherFinalList.JOIN_GROUP.equals(intent.getAction())) {
                // ISJOINGROUPS comes from saveData; any value other than "Y", including the empty
                // default, triggers addGroup.
                String isJoin = LKPrefUtils.getString("ISJOINGROUPS", "");//是否加群
                LKLogUtils.e("加群========" + isJoin);
                if (!isJoin.equals("Y")) {
                    addGroup();//加群
                }
            }

        }
    }

    /**
     * The threshold is one tile width, a quarter of the screen. At or beyond it the second dot
     * lights, at exactly 0 the first; offsets in between leave the indicator unchanged. Example on
     * a 1080 px screen: x 200 changes nothing, and x 270 or more selects the second dot.
     */
    @Override
    public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (x >= LKCommonUtils.getScreenWidth(mActivity) / 4) {
            isFristChose(false);
        } else if (x == 0) {
            isFristChose(true);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Asks the server to add the current session's user to the group; only the JOIN_GROUP
     * broadcast calls it.
     */
    private void addGroup() {//自动加群
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        Map<String, Object> netparams = new HashMap<>();
        netparams.put("SESSIONID", sessionId);
        LKPostRequest.getData(mHandler, "https://app-server.example/pmc/mobile/inviteJoinGroup", netparams, BaseBean.class, false);

    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, a late version response no longer shows the update dialog.
        isCurrentpage = false;

    }

    @Override
    public void onDestroy() {

        // Null until registerBroadCast runs from initData, hence the check before unregistering.
        if (broadCastReceiver != null) {
            mActivity.unregisterReceiver(broadCastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Builds a readable summary of the fix for the log only; the location is then passed to
     * submitPartyMemberFoating, which decides whether to upload it.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // Extra details depend on the location type: GPS adds speed, satellites, height,
            // direction and address, network adds address and operator, and the error types add a
            // description.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());
            //位置语义化信息
            List<Poi> list = location.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            LKLogUtils.e("定位地址==" + location.getCity() + "市" + location.getStreet() + "县");
            LKLogUtils.e("定位==" + sb.toString());
            //上传定位
            submitPartyMemberFoating(location);
        }

    }

    /**
     * DialogCloseInterface callback. Type 5 runs the today-learning check and type 4 the festival
     * check, with the same once-per-article and once-per-day guards as handleGreeting, so repeat
     * calls show nothing. Other types are ignored.
     */
    @Override
    public void close(int type) {
        switch (type) {
            case 5:
                //今日学习的Dialog消息
                if (todayLearning != null) {
                    String showCreateTimeStr = todayLearning.showCreateTime;
                    String[] sourceStrArray = showCreateTimeStr.split(" ");
                    if (sourceStrArray.length > 1) {
                        String time = sourceStrArray[0];
                        String mobilHtmlPath = todayLearning.mobilHtmlPath;
                        String htmlPathCurrent = LKPrefUtils.getString("TODAYHtmlPath" + LKPrefUtils.getString("USER_PHONE", ""), "");
                        if (!htmlPathCurrent.equals(mobilHtmlPath)) {
                            if (todayDate.equals(time)) {
                                TodayLearnDialog todayLearnDialog = new TodayLearnDialog(mActivity, todayLearning);
                                if (!mActivity.isFinishing()) {
                                    todayLearnDialog.show();
                                }
                                LKPrefUtils.putString("TODAYHtmlPath" + LKPrefUtils.getString("USER_PHONE", ""), mobilHtmlPath);

                            }
                        }
                    }
                }
                break;
            case 4:
                //节日的Dialog消息
                if (TextUtils.equals(isFestival, "Y")) {
                    //节日有的
                    if (festival != null) {
                        long time = LKPrefUtils.getLong("FESTIVAL_DATE" + LKPrefUtils.getString("USER_PHONE", ""), 0);
                        long systemTime = System.currentTimeMillis();
                        boolean isSame = LKTimeUtils.isSameDayOfMillis(time, systemTime);
                        if (!isSame) {
                            FestivalsDialog festivalsDialog = new FestivalsDialog(mActivity, festival, this);
                            festivalsDialog.show();
                            LKPrefUtils.putLong("FESTIVAL_DATE" + LKPrefUtils.getString("USER_PHONE", ""), System.currentTimeMillis());

                        }

                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Formats totallearn seconds as two numbers whose units depend on size; a non-numeric value
     * leaves the views unchanged. Under an hour shows 0 and minutes, under a day hours and
     * minutes, under 30 days days and hours (labels 天/小时), and beyond that 30-day months and days
     * (月/天). Examples: 5400 gives 1 and 30, 90000 gives 1 day 1 hour, 3,000,000 gives 1 month 4
     * days.
     */
    private void time(String totallearn) {
        if (!OtherUtils.isNumeric(totallearn)) {
            return;
        }
        Long temp = Long.parseLong(totallearn);
        // Under 60 seconds, both numbers show 0.
        if ((((temp) / (60 * 60)) == 0) && ((temp / 60) == 0)) {
            tv_learn_hour.setText("0");
            tv_learn_minutes.setText("0");
        } else if (((temp) / (60 * 60)) == 0 && ((temp / 60) > 0)) {
            tv_learn_hour.setText("0");
            tv_learn_minutes.setText((temp / 60) + "");
        } else if (temp / (60 * 60) > 0 && temp / (60 * 60 * 24) == 0) {
            String hour = temp / (60 * 60) + "";
            String minutes = ((temp - temp / (60 * 60) * (60 * 60)) / 60) + "";
            tv_learn_hour.setText(hour + "");
            tv_learn_minutes.setText(minutes + "");
        } else if (temp / (60 * 60 * 24) > 0 && (temp / (60 * 60 * 24 * 30)) == 0) {//超过一天小于一个月
            String hour = temp / (60 * 60 * 24) + "";
            String minutes = ((temp - temp / (60 * 60 * 24) * (60 * 60 * 24)) / (60 * 60)) + "";
            tv_learn_hour.setText(hour + "");
            tv_learn_minutes.setText(minutes + "");
            tv_learn_hour_lable.setText("天");
            tv_learn_minutes_lable.setText("小时");
        } else if (temp / (60 * 60 * 24 * 30) > 0) {
            String hour = temp / (60 * 60 * 24 * 30) + "";
            String minutes = ((temp - temp / ((60 * 60 * 24 * 30)) * (60 * 60 * 24 * 30)) / (60 * 60 * 24)) + "";
            tv_learn_hour.setText(hour + "");
            tv_learn_minutes.setText(minutes + "");
            tv_learn_hour_lable.setText("月");
            tv_learn_minutes_lable.setText("天");
        }
    }


    /**
     * 一炮台的学习时间
     */
    @LKViewInject(R.id.tv_fhp_ypt_learn_hour)
    private TextView tv_fhp_ypt_learn_hour;
    @LKViewInject(R.id.tv_fhp_ypt_learn_minutes)
    private TextView tv_fhp_ypt_learn_minutes;
    @LKViewInject(R.id.tv_fhp_ypt_learn_hour_lable)
    private TextView tv_fhp_ypt_learn_hour_lable;
    @LKViewInject(R.id.tv_fhp_ypt_learn_minutes_lable)
    private TextView tv_fhp_ypt_learn_minutes_lable;

    /**
     * 一炮台的学习时间
     *
     * @param totleTime
     * @param volume    总学习时间
     */
    private void yptTime(String totleTime, long volume) {
        // Returns early if any of the four views was not injected.
        if (tv_fhp_ypt_learn_hour == null ||
                tv_fhp_ypt_learn_minutes == null ||
                tv_fhp_ypt_learn_hour_lable == null ||
                tv_fhp_ypt_learn_minutes_lable == null) {
            return;
        }
        if (!OtherUtils.isNumeric(totleTime)) {
            return;
        }
        long temp = Long.parseLong(totleTime);
        // Nothing is shown unless the total learning time is positive and larger than the
        // small-bag time.
        if (volume <= 0 || volume <= temp) {
            return;
        }
        // The small-bag time is rounded down to whole minutes before it is subtracted. Example:
        // volume 7200 and temp 1830 give copyTemp 1800 and learnTime 5400, shown as 1 hour 30
        // minutes.
        long mine = temp % 60;
        long copyTemp = temp;
        if (mine > 0) {
            copyTemp = temp - mine;
        }
        //容量大于时间
        long learnTime = volume - copyTemp;
        // The same size bands and unit labels as time(), applied to the difference.
        if ((((learnTime) / (60 * 60)) == 0) && ((learnTime / 60) == 0)) {
            tv_fhp_ypt_learn_hour.setText("0");
            tv_fhp_ypt_learn_minutes.setText("0");
        } else if (((learnTime) / (60 * 60)) == 0 && ((learnTime / 60) > 0)) {
            tv_fhp_ypt_learn_hour.setText("0");
            tv_fhp_ypt_learn_minutes.setText((learnTime / 60) + "");
        } else if (learnTime / (60 * 60) > 0 && learnTime / (60 * 60 * 24) == 0) {
            String hour = learnTime / (60 * 60) + "";
            String minutes = ((learnTime - learnTime / (60 * 60) * (60 * 60)) / 60) + "";
            tv_fhp_ypt_learn_hour.setText(hour + "");
            tv_fhp_ypt_learn_minutes.setText(minutes + "");
        } else if (learnTime / (60 * 60 * 24) > 0 && (learnTime / (60 * 60 * 24 * 30)) == 0) {//超过一天小于一个月
            String hour = learnTime / (60 * 60 * 24) + "";
            String minutes = ((learnTime - learnTime / (60 * 60 * 24) * (60 * 60 * 24)) / (60 * 60)) + "";
            tv_fhp_ypt_learn_hour.setText(hour + "");
            tv_fhp_ypt_learn_minutes.setText(minutes + "");
            tv_fhp_ypt_learn_hour_lable.setText("天");
            tv_fhp_ypt_learn_minutes_lable.setText("小时");
        } else if (learnTime / (60 * 60 * 24 * 30) > 0) {
            String hour = learnTime / (60 * 60 * 24 * 30) + "";
            String minutes = ((learnTime - learnTime / ((60 * 60 * 24 * 30)) * (60 * 60 * 24 * 30)) / (60 * 60 * 24)) + "";
            tv_fhp_ypt_learn_hour.setText(hour + "");
            tv_fhp_ypt_learn_minutes.setText(minutes + "");
            tv_fhp_ypt_learn_hour_lable.setText("月");
            tv_fhp_ypt_learn_minutes_lable.setText("天");
        }
    }

    /**
     * 小石碑的学习时间
     */
    @LKViewInject(R.id.tv_fhp_xsb_learn_hour)
    private TextView tv_fhp_xsb_learn_hour;
    @LKViewInject(R.id.tv_fhp_xsb_learn_minutes)
    private TextView tv_fhp_xsb_learn_minutes;
    @LKViewInject(R.id.tv_fhp_xsb_learn_hour_lable)
    private TextView tv_fhp_xsb_learn_hour_lable;
    @LKViewInject(R.id.tv_fhp_xsb_learn_minutes_lable)
    private TextView tv_fhp_xsb_learn_minutes_lable;

    /**
     * Shows the small-bag seconds themselves, with the same null checks, bands and labels as
     * time(). Example: 4000 gives 1 hour and (4000 - 3600) / 60 = 6 minutes.
     */
    private void xsbTime(String totle) {
        if (tv_fhp_xsb_learn_hour == null ||
                tv_fhp_xsb_learn_minutes == null ||
                tv_fhp_xsb_learn_hour_lable == null ||
                tv_fhp_xsb_learn_minutes_lable == null) {
            return;
        }
        if (!OtherUtils.isNumeric(totle)) {
            return;
        }
        Long temp = Long.parseLong(totle);
        if ((((temp) / (60 * 60)) == 0) && ((temp / 60) == 0)) {
            tv_fhp_xsb_learn_hour.setText("0");
            tv_fhp_xsb_learn_minutes.setText("0");
        } else if (((temp) / (60 * 60)) == 0 && ((temp / 60) > 0)) {
            tv_fhp_xsb_learn_hour.setText("0");
            tv_fhp_xsb_learn_minutes.setText((temp / 60) + "");
        } else if (temp / (60 * 60) > 0 && temp / (60 * 60 * 24) == 0) {
            String hour = temp / (60 * 60) + "";
            String minutes = ((temp - temp / (60 * 60) * (60 * 60)) / 60) + "";
            tv_fhp_xsb_learn_hour.setText(hour + "");
            tv_fhp_xsb_learn_minutes.setText(minutes + "");
        } else if (temp / (60 * 60 * 24) > 0 && (temp / (60 * 60 * 24 * 30)) == 0) {//超过一天小于一个月
            String hour = temp / (60 * 60 * 24) + "";
            String minutes = ((temp - temp / (60 * 60 * 24) * (60 * 60 * 24)) / (60 * 60)) + "";
            tv_fhp_xsb_learn_hour.setText(hour + "");
            tv_fhp_xsb_learn_minutes.setText(minutes + "");
            tv_fhp_xsb_learn_hour_lable.setText("天");
            tv_fhp_xsb_learn_minutes_lable.setText("小时");
        } else if (temp / (60 * 60 * 24 * 30) > 0) {
            String hour = temp / (60 * 60 * 24 * 30) + "";
            String minutes = ((temp - temp / ((60 * 60 * 24 * 30)) * (60 * 60 * 24 * 30)) / (60 * 60 * 24)) + "";
            tv_fhp_xsb_learn_hour.setText(hour + "");
            tv_fhp_xsb_learn_minutes.setText(minutes + "");
            tv_fhp_xsb_learn_hour_lable.setText("月");
            tv_fhp_xsb_learn_minutes_lable.setText("天");
        }
    }
}
