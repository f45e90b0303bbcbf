/*
 * Shows the detail page of one vote activity. It loads the activity by the id passed in the
 * intent, then fills the header texts, an image banner, an optional video and a grid of vote
 * options, and lets the user cast one vote. All three server requests post their parsed reply to
 * mHandler, and getData sorts each reply by its bean type. The detail reply also triggers a heat
 * submission, and an accepted vote updates the chosen option locally and reports the new count
 * through RefreshDataInterface. A background thread counts down to the end time and posts each
 * tick back through mHandler.
 */
package com.velneria.yapartywork.ui.activity.recommende;

import android.media.MediaPlayer;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JKMediaPlayerListener;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.BannerAdpter;
import com.velneria.yapartywork.adapter.RecommendeDetailAdapter;
import com.velneria.yapartywork.bean.BannerBean;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.RecommendDetialBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyStatusBaseActivity;
import com.velneria.yapartywork.interfaces.RefreshDataInterface;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.utils.DetailImgurlsUtilMove;
import com.velneria.yapartywork.utils.StatusBarColorUtil;
import com.velneria.yapartywork.view.BannerViewPager;
import com.velneria.yapartywork.view.NoScrollGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;

@LKContentView(R.layout.activity_recommende_detial)
public class RecommendeDetialActivity extends PartyStatusBaseActivity implements JKMediaPlayerListener {

    /**
     * listID is the vote id read from the RECOMMEND_ID extra and sent with every request. mType is
     * the vote type from the detail reply, and the value "word" switches the grid to a single
     * column.
     */
    private String listID, mType;
    /**
     * Vote options shown in the grid. The adapter receives this same list, so it is filled in
     * place and followed by notifyDataSetChanged rather than replaced. An option whose isCanVote
     * is true is the option this user has voted for.
     */
    private ArrayList<RecommendDetialBean.VoteOptionBean> mData = new ArrayList<>();
    private RecommendeDetailAdapter mAdapter;
    /**
     * Grid position of the option being voted for. It is stored when the vote is sent and read
     * again to update that option once the server accepts the vote.
     */
    private int mPosition;

    @Override
    public boolean goToOtherListener() {
        return false;
    }

    @Override
    public void goBackThisListener() {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPrepared() {
        // Stops any audio playback once a video is prepared, so that sound from the two players
        // does not overlap.
        AudioPlayer.get().stopPlayer();
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public void onAutoCompletion() {

    }

    @Override
    public void onTimeChenge(int progress, int position, int duration) {

    }

    @Override
    public void autoFullscreenLeft() {

    }

    @Override
    public void autoFullscreenRight() {

    }

    @Override
    public void autoQuitFullscreen() {

    }

    @LKViewInject(R.id.gv_commende)
    private NoScrollGridView gv_commende;
    @LKViewInject(R.id.rl_point)
    private RelativeLayout rl_point;
    @LKViewInject(R.id.vp_head)
    private BannerViewPager pagerHead;
    @LKViewInject(R.id.videoplayer)
    private JZVideoPlayerStandard videoplayer;

    @LKViewInject(R.id.tv_remaining_day)
    private TextView tv_remaining_day;
    @LKViewInject(R.id.tv_remaining_hour)
    private TextView tv_remaining_hour;
    @LKViewInject(R.id.tv_remaining_minutes)
    private TextView tv_remaining_minutes;
    @LKViewInject(R.id.tv_remaining_seconds)
    private TextView tv_remaining_seconds;

    @LKViewInject(R.id.tv_activits_name)
    private TextView tv_activits_name;
    @LKViewInject(R.id.tv_initiate_people)
    private TextView tv_initiate_people;
    @LKViewInject(R.id.tv_belongs_branch)
    private TextView tv_belongs_branch;
    @LKViewInject(R.id.tv_votes_num)
    private TextView tv_votes_num;
    @LKViewInject(R.id.tv_heat)
    private TextView tv_heat;
    @LKViewInject(R.id.tv_candidate)
    private TextView tv_candidate;//候选人个数

    @LKViewInject(R.id.tv_introduce)
    private TextView tv_introduce;
    @LKViewInject(R.id.tv_rules)
    private TextView tv_rules;

    //banner滚动
    private ArrayList<BannerBean.BannerData> mDataList = new ArrayList<>();
    private DetailImgurlsUtilMove banner;
    @LKViewInject(R.id.ll_point)
    private LinearLayout ll_point;
    @LKViewInject(R.id.ll_rootView)
    private LinearLayout ll_rootView;

    /**
     * isCanVote and myVotedOptionId come from the detail reply. When isCanVote is "N", the option
     * whose id equals myVotedOptionId is flagged as already voted. partyMemberId is the stored
     * userId and is sent with the heat submission.
     */
    private String isCanVote, myVotedOptionId, partyMemberId;
    private boolean isVote;//是否投过票

    private TimerLeftThread thread;
    private String state;//投票状态(A：待开始，E：已结束)
    /**
     * Starts from the RECOMMEND_VOTE_COUNT extra, grows by one on each accepted vote and is passed
     * on through RefreshDataInterface.
     */
    private int voteCount;
    @LKViewInject(R.id.rl_status_back)
    private RelativeLayout rl_status_back;
    @LKViewInject(R.id.tv_status_title)
    private TextView tv_status_title;

    @Override
    protected void initView() {
        super.initView();
        gv_commende.setFocusable(false);

        StatusBarColorUtil.setHideNavigion(this);
        rl_status_back.setVisibility(View.VISIBLE);
        pagerHead.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mDataList != null && mDataList.size() > 0) {
                    // Maps the page position onto a dot index by taking the remainder: with 3
                    // images, position 7 gives dot 1. The size check above keeps this from
                    // dividing by zero before any images are loaded.
                    int id = position % mDataList.size();
                    if (banner != null) {
                        banner.changeColorVpgPoint(id);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, for example by leaving fullscreen,
        // the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        // Registers this activity for the shared media system's player events, so that onPrepared
        // can silence the audio player.
        JZMediaSystem.instance().setJKMediaPlayerListener(this);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)pagerHead.getLayoutParams();
        lp.width = LKCommonUtils.getScreenWidth(RecommendeDetialActivity.this);
        // The banner height is two fifths of the screen width, so a 1080 px wide screen gives a
        // 432 px high banner.
        lp.height = LKCommonUtils.getScreenWidth(RecommendeDetialActivity.this) * 2 / 5;
        pagerHead.setLayoutParams(lp);
        // 用户id
        partyMemberId = LKPrefUtils.getString("userId", "");
        // 票数
        voteCount = getIntent().getIntExtra("RECOMMEND_VOTE_COUNT",0);
        listID = getIntent().getStringExtra("RECOMMEND_ID");
        // The loader stays up until the reply arrives; getData or requestFail dismisses it.
        showLoder();
        requestData(listID);

        // The adapter is given mHandler and the shared option list; message 123 in dataUpdating is
        // the path by which a vote request reaches the server.
        mAdapter = new RecommendeDetailAdapter(mData, this, mHandler);
        gv_commende.setAdapter(mAdapter);
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        switch (msg.what) {
            case 100://banner滚动定时器
                // A banner timer tick moves the pager forward by one page, except when arg1 equals
                // Integer.MAX_VALUE - 1.
                if (msg.arg1 != Integer.MAX_VALUE - 1) {
                    if (pagerHead != null)
                        pagerHead.setCurrentItem(pagerHead.getCurrentItem() + 1);
                }
                break;
            // A vote request, with the option id in obj and the grid position in arg1. If any
            // option is already flagged, the user has voted and only a toast is shown. Otherwise
            // the position is kept for the success handler and the vote is sent.
            case 123:
                if (msg.obj instanceof String) {
                    for (int j = 0; j < mData.size(); j++) {
                        if (mData.get(j).isCanVote) {
                            isVote = true;
                        }
                    }
                    if (isVote) {
                        LKToastUtil.showToastShort(RecommendeDetialActivity.this, "您已投过票了");
                    } else {
                        String objtag = (String) msg.obj;
                        mPosition = msg.arg1;
                        subMitVoteData(listID, objtag);
                    }
                }
                break;
        }
    }

    @LKEvent({R.id.back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player when the page leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        // Any failed request only hides the loader and shows a network error toast; the page keeps
        // whatever it already shows.
        LKToastUtil.showToastShort(RecommendeDetialActivity.this,"网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();

        // Detail reply from requestData. Level "A" fills the page, "D" sends the user back to
        // login and "E" shows the server's message. The other two replies follow the same three
        // levels.
        if (msg.obj instanceof RecommendDetialBean) {
            RecommendDetialBean obj = (RecommendDetialBean) msg.obj;
            if (obj.level.equals("A")) {

                // Each accepted detail load also reports heat for this vote and member. Its
                // SubmitSuccessObj reply is handled below and needs no action on "A".
                subMitDegreeData(listID, partyMemberId);
                isCanVote = obj.isCanVote;
                myVotedOptionId = obj.myVotedOptionId;
                RecommendDetialBean.ActivityVoteDataBean activityVote = obj.activityVote;
                if (activityVote != null) {
                    mType = activityVote.type;
                    if (mType.equals("word")) {
                        gv_commende.setNumColumns(1);
                    }
                    LKLogUtils.e("类别===" + mType);
                    setData(activityVote);

                    ArrayList<RecommendDetialBean.VoteOptionBean> voteOption = obj.voteOption;
                    if (voteOption != null && voteOption.size() > 0) {
                        // The candidate count shown is the number of options in the reply.
                        tv_candidate.setText(voteOption.size() + "");
                        mAdapter.setmType(mType);
                        mData.addAll(voteOption);
                        // "N" means this user can no longer vote, so the option they chose is
                        // flagged. The adapter and the check in message 123 then treat the vote as
                        // done.
                        if (isCanVote.equals("N")) {
                            for (int k = 0; k < mData.size(); k++) {
                                if (mData.get(k).id.equals(myVotedOptionId)) {
                                    mData.get(k).isCanVote = true;
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(RecommendeDetialActivity.this,obj.msgContent + "");
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            SubmitSuccessObj obj = (SubmitSuccessObj) msg.obj;
            if (obj.level.equals("A")) {

            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(RecommendeDetialActivity.this,obj.msgContent + "");
            }
        } else if (msg.obj instanceof BaseBean) {
            BaseBean obj = (BaseBean) msg.obj;
            if (obj.level.equals("A")) {
                // Only the option at mPosition is flagged and its count raised locally, for
                // example from 12 to 13, so the grid updates without another detail request.
                for (int i = 0; i < mData.size(); i++) {
                    if(i == mPosition){
                        mData.get(i).isCanVote = true;
                        mData.get(i).voteCount = mData.get(i).voteCount+1;//投票成功后本地票数加一
                    }
                }
                mAdapter.notifyDataSetChanged();
                voteCount++;
                // The updated count is pushed to the registered region listener together with the
                // vote id, but only when a listener is registered.
                if (RefreshDataInterface.getInstance().getRegion() != null)
                    RefreshDataInterface.getInstance().getRegion().confirmButton(0, 0, voteCount , 0, listID);
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(RecommendeDetialActivity.this, obj.msgContent + "");
            }
        }
    }

    private void requestData(String id) {
        // Sends the session id and vote id. The reply is parsed into RecommendDetialBean, the type
        // that getData uses to recognize it.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SESSIONID);
        params.put("voteId", id);//活动id
        LKPostRequest.getData(mHandler, "https://dja.example/pmc/mobile/findVoteDetailInfo", params, RecommendDetialBean.class, false);
    }

    //上传投票热度
    private void subMitDegreeData(String id, String partyMemberId) {
        // Reports heat for this vote and member. The reply is parsed into SubmitSuccessObj so that
        // getData can tell it apart from the other replies.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SESSIONID);
        params.put("partyMemberId", partyMemberId);//党员id
        params.put("voteId", id);//活动id
        LKPostRequest.getData(mHandler, "https://dja.example/pmc/mobile/submitVoteDegree", params, SubmitSuccessObj.class, false);
    }

    //上传投票
    private void subMitVoteData(String id, String optionId) {
        // Submits the chosen option for this vote. The reply is parsed into BaseBean, which
        // getData handles as the vote result.
        String SESSIONID = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("SESSIONID", SESSIONID);
        params.put("optionId", optionId);//投票的选项id
        params.put("voteId", id);//活动id
        LKPostRequest.getData(mHandler, "https://dja.example/pmc/mobile/submitVoteOption", params, BaseBean.class, false);
    }

    private void setData(RecommendDetialBean.ActivityVoteDataBean activityVote) {
        // The server state is passed on only when it is not empty. setJsonTime runs afterwards and
        // may overwrite it with "A" or "E" based on the times.
        if (!TextUtils.isEmpty(activityVote.state)) {
            mAdapter.setState(activityVote.state);
        }
        tv_activits_name.setText(activityVote.title);

        // The title appears both in the page body and in the status bar title.
        tv_status_title.setText(activityVote.title);

        tv_initiate_people.setText(activityVote.voteMemberName);
        tv_belongs_branch.setText(activityVote.voteBranchName);
        tv_introduce.setText(activityVote.describe);
        tv_rules.setText(activityVote.ruleInfo);

        tv_votes_num.setText(activityVote.totalVoteCount + "");//显示总票数
        tv_heat.setText(activityVote.degreeCount + "");//显示总热度


        setJsonTime(activityVote.showEndTime, activityVote.showBeginTime);

        ArrayList<String> imgPaths = activityVote.imgPaths;
        ArrayList<String> videoPaths = activityVote.videoPaths;

        // Each image path becomes one banner entry. The helper builds the dots and starts the
        // auto-scroll timer, whose ticks return as message 100, before the adapter is set.
        if (imgPaths != null && imgPaths.size() > 0) {
            for (int i = 0; i < imgPaths.size(); i++) {
                BannerBean.BannerData data = new BannerBean.BannerData();
                data.imgPath = imgPaths.get(i);
                mDataList.add(data);
            }
            BannerAdpter adpter = new BannerAdpter(this, mDataList);
            banner = new DetailImgurlsUtilMove(mDataList, ll_point, this, mHandler, pagerHead);
            banner.addViewpgPoint();
            banner.initTimer();
            banner.viewpagerTouch();
            pagerHead.setAdapter(adpter);
            pagerHead.setVisibility(View.VISIBLE);
            rl_point.setVisibility(View.VISIBLE);
        } else {
            // With no images, the banner and its dots are hidden entirely.
            pagerHead.setVisibility(View.GONE);
            rl_point.setVisibility(View.GONE);
        }

        if (videoPaths != null && videoPaths.size() > 0) {
            // Only the first video path is played, prefixed with HttpUtils.RESOURCE_URL.
            videoplayer.setUp(HttpUtils.RESOURCE_URL + videoPaths.get(0), 0, "");
            videoplayer.setVisibility(View.VISIBLE);
        }
    }

    private void setJsonTime(String endTime, String starTime) {
        // Both times must use the pattern yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date endDate = null, startDate = null;
        try {
            endDate = formatter.parse(endTime);
            startDate = formatter.parse(starTime);
        } catch (ParseException e) {
            // A parse failure leaves the affected date null. The end date is parsed first, so if
            // it fails the start date is also left unparsed.
            e.printStackTrace();
        }

        // Without an end date, the day, hour and minute texts show 0, and the else branch below
        // marks the vote "E".
        if (endDate == null) {
            tv_remaining_day.setText("0");
            tv_remaining_hour.setText("0");
            tv_remaining_minutes.setText("0");
        }
        long mTime = System.currentTimeMillis();


        // A start time still in the future marks the vote "A", which the field comment on state
        // describes as not yet started.
        if (startDate != null && startDate.getTime() - mTime > 0) {
            mAdapter.setState("A");
        }

        if (endDate != null && endDate.getTime() - mTime > 0) {
            // Time left until the end, in milliseconds. If the end is 90 s away, 90000 starts a
            // countdown. If it is 500 ms away, 500 / 1000 is 0 and the vote is marked "E" instead.
            long mStartTime = endDate.getTime() - mTime;

            if (mStartTime / 1000 > 0) {
                thread = new TimerLeftThread(mStartTime);
                thread.start();
            } else {
                mAdapter.setState("E");
            }
        } else {
            mAdapter.setState("E");
        }

    }

    /**
     * Counts down from leftTime in one-second steps on its own thread and hands each new value to
     * formatTime on the handler's thread.
     */
    class TimerLeftThread extends Thread {
        private long leftTime;
        boolean flag = true;

        TimerLeftThread(long leftTime) {
            this.leftTime = leftTime;
        }

        public void run() {
            super.run();
            try {
                while (flag) {
                    // Once leftTime reaches zero or below, the flag drops. The loop body still
                    // sleeps and posts once more, so the last tick hands formatTime a negative
                    // value.
                    if (leftTime <= 0) {
                        flag = !flag;
                    }

                    Thread.sleep(1000);
                    leftTime -= 1000;
                    // The views can only be changed on the handler's thread, so each tick is
                    // posted rather than applied here.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //显示剩余时间
                            formatTime(leftTime);
                        }
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void formatTime(Long ms) {
        // Milliseconds per second, minute, hour and day. Each part is what remains after the
        // larger parts are taken away. For example, 90061000 ms gives day 1, hour 1, minute 1 and
        // second 1.
        Integer mms = 1000;
        Integer mss = mms * 60;
        Integer mis = mss * 60;
        Integer mhs = mis * 24;
        Long day = ms / mhs;
        Long hour = (ms - day * mhs) / mis;
        Long minute = (ms - day * mhs - hour * mis) / mss;
        Long second = (ms - day * mhs - hour * mis - minute * mss) / mms;
        Long milliSecond = ms - day * mhs - hour * mis - minute * mss - second * mms;// 毫秒
        // A part that comes out negative leaves its text unchanged. Java division truncates toward
        // zero, so -1700 ms still shows day, hour and minute as 0 but skips the seconds.
        if (day >= 0) {
            tv_remaining_day.setText(day + "");
        }
        if (hour >= 0) {
            tv_remaining_hour.setText(hour + "");
        }
        if (minute >= 0) {
            tv_remaining_minutes.setText(minute + "");
        }
        if (second >= 0) {
            tv_remaining_seconds.setText(second + "");
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        if (banner != null) {
            // Stops the banner auto-scroll timer while the page is not visible.
            banner.stop();
        }
        mHandler.removeCallbacks(thread);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            // Clearing the flag ends the loop, and the interrupt wakes the thread from its
            // one-second sleep, so run ends through the catch without posting another tick.
            thread.flag = false;
            thread.interrupt();
        }
        if (ll_rootView != null) {
            // Detaches the root layout from its parent as the activity is destroyed.
            LKCommonUtils.removeSelfFromParent(ll_rootView);
        }
    }
}
