/*
 * Displays a monthly learning ranking, with the top three members in fixed slots, everyone else in
 * one list and a branch ranking in a second list, and lets the user praise any of the top three.
 * initData shows a loader, fires the ranking request and binds both adapters to the shared lists
 * mRankList and mBranchRankList. Every reply comes back through mHandler into getData, which tells
 * ranking replies from praise replies by the type of msg.obj. A praise click first queues a
 * what-33 message that stores the target id in dzID, then sends the praise request, so the success
 * branch knows which rows to bump.
 */
package com.velneria.yapartywork.ui.fragment.rank;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.adapter.BranchRankAdapter;
import com.velneria.yapartywork.adapter.LearnRankAllAdapter;
import com.velneria.yapartywork.bean.BaseBean;
import com.velneria.yapartywork.bean.LearnRankBean;
import com.velneria.yapartywork.bean.SubmitSuccessObj;
import com.velneria.yapartywork.global.HttpUtils;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.global.PartyBaseActivity;
import com.velneria.yapartywork.utils.OtherUtils;
import com.velneria.yapartywork.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;
import tech.galvirix.lkclasslib.global.config.LKImageOptions;
import tech.galvirix.lkclasslib.http.lkhttp.LKPostRequest;
import tech.galvirix.lkclasslib.lkbase.LK;
import tech.galvirix.lkclasslib.lkbase.uibase.fragment.LKBaseFragment;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

/**
 * @description: 学习排名月排行  1.进入页面加载相应数据
 * 2.点赞
 */

public class MouthRankFragment extends LKBaseFragment {
    @LKViewInject(R.id.tv_ranking_frist_name)
    private TextView tv_ranking_frist_name;
    @LKViewInject(R.id.tv_ranking_second_name)
    private TextView tv_ranking_second_name;
    @LKViewInject(R.id.tv_ranking_thrid_name)
    private TextView tv_ranking_thrid_name;
    @LKViewInject(R.id.tv_ranking_frist_time)
    private TextView tv_ranking_frist_time;
    @LKViewInject(R.id.tv_ranking_second_time)
    private TextView tv_ranking_second_time;
    @LKViewInject(R.id.tv_ranking_thrid_time)
    private TextView tv_ranking_thrid_time;
    @LKViewInject(R.id.lv_all_ranking)
    private NoScrollListView lv_all_ranking;
    @LKViewInject(R.id.lv_zb_ranking)
    private NoScrollListView lv_zb_ranking;
    @LKViewInject(R.id.ranking_frist_zan)
    private TextView ranking_frist_zan;
    @LKViewInject(R.id.ranking_second_zan)
    private TextView ranking_second_zan;
    @LKViewInject(R.id.ranking_thrid_zan)
    private TextView ranking_thrid_zan;
    @LKViewInject(R.id.iv_frist_rank)
    private ImageView iv_frist_rank;
    @LKViewInject(R.id.iv_ranking_second)
    private ImageView iv_ranking_second;
    @LKViewInject(R.id.iv_ranking_thrid)
    private ImageView iv_ranking_thrid;
    @LKViewInject(R.id.iv_frist_head)
    private LKCircleImageView iv_frist_head;
    @LKViewInject(R.id.iv_second_head)
    private LKCircleImageView iv_second_head;
    @LKViewInject(R.id.iv_thrid_head)
    private LKCircleImageView iv_thrid_head;
    @LKViewInject(R.id.rl_rank_frist)
    private RelativeLayout rl_rank_frist;
    @LKViewInject(R.id.rl_rank_second)
    private RelativeLayout rl_rank_second;
    @LKViewInject(R.id.rl_rank_thrid)
    private RelativeLayout rl_rank_thrid;
    /**
     * 存放员工全部排行的Adapter
     */
    private LearnRankAllAdapter mAllAdapter;
    /**
     * 存放支部排行的Adapter
     */
    private BranchRankAdapter mAdapter;
    // 存储第一名第二名第三名的id
    private String fristId, secondId, thirdId;
    // 给全员支部排行榜  用的  员工全部排行
    private ArrayList<LearnRankBean.RankListBean> mRankList = new ArrayList<LearnRankBean.RankListBean>();
    // 给全员支部排行榜  用的   支部排行
    private ArrayList<LearnRankBean.BranchRankListBean> mBranchRankList = new ArrayList<LearnRankBean.BranchRankListBean>();
    // 今日是否已点赞
    private String fristStatus, secondStatus, thirdStatus;
    // 被点赞人的id
    private String dzID;
    /**
     * Praise counts of the top three as last loaded by allRank; the praise success branches
     * display these values plus one rather than reading the label back.
     */
    private int fristCount;
    private int secondCount;
    private int thirdCount;
    // top3的点赞标记
    private int frist, second, third;


    @Override
    protected int initFragmentView() {
        return R.layout.activity_learn_rank;
    }

    /**
     * The adapters wrap mBranchRankList and mRankList themselves, so later changes to those lists
     * only need notifyDataSetChanged, never a new adapter.
     */
    @Override
    protected void initData() {
        ((PartyBaseActivity) mActivity).showLoder();
        //请求月排行数据
        requestData();

        // 支部排行 adapter
        mAdapter = new BranchRankAdapter(mBranchRankList, mActivity, mHandler);
        lv_zb_ranking.setAdapter(mAdapter);
        // 全员排行 adapter
        mAllAdapter = new LearnRankAllAdapter(mRankList, mActivity, mHandler);
        lv_all_ranking.setAdapter(mAllAdapter);
    }

    @Override
    protected void initView() {
    }

    /**
     * Handles any failed request, ranking or praise alike: the loader is hidden and a generic
     * network error toast is shown.
     */
    @Override
    protected void requestFail(Message msg) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }
    //==========================================    接口   ==========================================
    // 点赞成功之后  刷新数据 百合加一

    /**
     * 获取数据 网络请求
     */
    @Override
    protected void getData(Message msg) {
        // The reply type picks the branch: LearnRankBean is the ranking reply, while BaseBean and
        // SubmitSuccessObj are both handled as praise replies. In every branch level "A" applies
        // the data, "D" sends the user back to login, "E" shows the server message, and any other
        // level does nothing.
        super.getData(msg);
        ((PartyBaseActivity) mActivity).dismissLoder();
        if (msg.obj instanceof LearnRankBean) {
            LearnRankBean obj = (LearnRankBean) msg.obj;
            String level = obj.level;
            // Each list is replaced only when the reply holds at least one row, so a null or empty
            // list leaves the earlier slots and rows on screen.
            if (level.equals("A")) {
                ArrayList<LearnRankBean.RankListBean> rankList = obj.rankList;
                // 全部排行
                if (rankList != null && rankList.size() > 0) {
                    allRank(rankList);
                }
                ArrayList<LearnRankBean.BranchRankListBean> branchRankList = obj.branchRankList;
                // 支部排行
                if (branchRankList != null && branchRankList.size() > 0) {
                    // Branch rows replace the contents of the list that the branch adapter already holds.
                    mBranchRankList.clear();
                    mBranchRankList.addAll(branchRankList);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, obj.msgContent + "");
            }


        } else if (msg.obj instanceof BaseBean) {
            ((PartyBaseActivity) mActivity).dismissLoder();
            BaseBean obj = (BaseBean) msg.obj;
            if (obj.level.equals("A")) {
                // dzID is matched against the stored top-three ids to update the right slot: if
                // fristCount is 5, the first slot shows "6" and its emblem turns red.
                if (dzID.equals(fristId)) {     //判断点赞的人员是否是当前相同的
                    ranking_frist_zan.setText((fristCount + 1) + "");
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_red);
                } else if (dzID.equals(secondId)) {
                    ranking_second_zan.setText((secondCount + 1) + "");
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_red);
                } else if (dzID.equals(thirdId)) {
                    ranking_thrid_zan.setText((thirdCount + 1) + "");
                    iv_ranking_thrid.setImageResource(R.mipmap.icon_emblem_red);
                }
                // Every row whose id equals dzID is marked praised and incremented, with no break
                // after the first match. Since mRankList holds only entries from index 3 on, a
                // top-three id is usually not found here.
                for (int i = 0; i < mRankList.size(); i++) {
                    if (dzID.equals(mRankList.get(i).id)) {
                        mRankList.get(i).isPraiseForToday = "Y";
                        mRankList.get(i).totalPraiseCount = mRankList.get(i).totalPraiseCount + 1;
                    }
                }
                // The branch list is searched by the same id and updated the same way, and both
                // adapters are then refreshed together.
                for (int i = 0; i < mBranchRankList.size(); i++) {
                    if (dzID.equals(mBranchRankList.get(i).id)) {
                        mBranchRankList.get(i).isPraiseForToday = "Y";
                        mBranchRankList.get(i).totalPraiseCount = mBranchRankList.get(i).totalPraiseCount + 1;
                    }
                }
                mAllAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                LKToastUtil.showToastShort(mActivity, "点赞成功!");
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, obj.msgContent + "");
            }

        } else if (msg.obj instanceof SubmitSuccessObj) {
            // Same handling as the BaseBean branch, for the SubmitSuccessObj type that DZData asks
            // the request to parse.
            SubmitSuccessObj obj = (SubmitSuccessObj) msg.obj;
            if (obj.level.equals("A")) {
                if (dzID.equals(fristId)) {     //判断点赞的人员是否是当前相同的
                    ranking_frist_zan.setText((fristCount + 1) + "");
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_red);
                } else if (dzID.equals(secondId)) {
                    ranking_second_zan.setText((secondCount + 1) + "");
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_red);
                } else if (dzID.equals(thirdId)) {
                    ranking_thrid_zan.setText((thirdCount + 1) + "");
                    iv_ranking_thrid.setImageResource(R.mipmap.icon_emblem_red);
                }
                for (int i = 0; i < mRankList.size(); i++) {
                    if (dzID.equals(mRankList.get(i).id)) {
                        mRankList.get(i).isPraiseForToday = "Y";
                        mRankList.get(i).totalPraiseCount = mRankList.get(i).totalPraiseCount + 1;
                    }
                }
                for (int i = 0; i < mBranchRankList.size(); i++) {
                    if (dzID.equals(mBranchRankList.get(i).id)) {
                        mBranchRankList.get(i).isPraiseForToday = "Y";
                        mBranchRankList.get(i).totalPraiseCount = mBranchRankList.get(i).totalPraiseCount + 1;
                    }
                }
                mAllAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                LKToastUtil.showToastShort(mActivity, "点赞成功!");
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, obj.msgContent + "");
            }

        }

    }

    @Override
    protected void dataUpdating(Message msg) {
        // Message 33 carries the id of the member being praised, stored in dzID for the later
        // praise success branches in getData.
        super.dataUpdating(msg);
        // 点赞点击时传来的被点赞人id
        if (msg.what == 33) {
            dzID = (String) msg.obj;
        }

    }

    //============================================    处理   ==========================================
    @LKEvent(value = {R.id.iv_frist_rank, R.id.iv_ranking_second, R.id.iv_ranking_thrid})
    private void onClick(View view) {
        // Each top slot does the same three steps: set its marker field, queue a what-33 message
        // with the slot's id, then send the praise request. The message is queued before the
        // request starts, so it reaches the handler ahead of the network reply.
        switch (view.getId()) {
            case R.id.iv_frist_rank:
                Log.e("第一个人==", fristId);
                frist = 1;
                Message message = new Message();
                message.obj = fristId;
                message.what = 33;
                mHandler.sendMessage(message);
                // 第一个人 点赞
                DZData(fristId);
                break;
            case R.id.iv_ranking_second:
                Log.e("第二个人==", secondId);
                second = 2;
                Message message1 = new Message();
                message1.obj = secondId;
                message1.what = 33;
                mHandler.sendMessage(message1);
                // 第二个人 点赞
                DZData(secondId);
                break;
            case R.id.iv_ranking_thrid:
                Log.e("第三个人==", thirdId);
                third = 3;
                Message message2 = new Message();
                message2.obj = thirdId;
                message2.what = 33;
                mHandler.sendMessage(message2);
                // 第三个人 点赞
                DZData(thirdId);
                break;
            default:
                break;
        }
    }

    /**
     * 显示置顶的第一名到第三名
     *
     * @param imgMsgVo
     */
    // 全部排行
    private void allRank(ArrayList<LearnRankBean.RankListBean> imgMsgVo) {
        // 1.显示名次
        if (imgMsgVo.size() >= 3) {
            rl_rank_frist.setVisibility(View.VISIBLE);
            rl_rank_second.setVisibility(View.VISIBLE);
            rl_rank_thrid.setVisibility(View.VISIBLE);
        } else if (imgMsgVo.size() == 2) {     // 2人
            rl_rank_frist.setVisibility(View.VISIBLE);
            rl_rank_second.setVisibility(View.VISIBLE);
            rl_rank_thrid.setVisibility(View.INVISIBLE);
        } else if (imgMsgVo.size() == 1) {   // 1人
            rl_rank_frist.setVisibility(View.VISIBLE);
            rl_rank_second.setVisibility(View.INVISIBLE);
            rl_rank_thrid.setVisibility(View.INVISIBLE);
        } else if (imgMsgVo.size() == 0) {   // 0人
            rl_rank_frist.setVisibility(View.INVISIBLE);
            rl_rank_second.setVisibility(View.INVISIBLE);
            rl_rank_thrid.setVisibility(View.INVISIBLE);
        }
        // 2.数据赋值
        mRankList.clear();
        for (int i = 0; i < imgMsgVo.size(); i++) {
            if (i == 0) {
                fristId = imgMsgVo.get(0).id;
                ranking_frist_zan.setText(imgMsgVo.get(0).totalPraiseCount + "");
                fristCount = imgMsgVo.get(0).totalPraiseCount;
                tv_ranking_frist_name.setText(imgMsgVo.get(0).name);
                tv_ranking_frist_time.setText(time(imgMsgVo.get(0).totalHours));
                fristStatus = imgMsgVo.get(0).isPraiseForToday;
                // The avatar URL is RESOURCE_URL followed by photoPath, and the default head image
                // is passed in the options.
                LK.image().bind(iv_frist_head, HttpUtils.RESOURCE_URL + imgMsgVo.get(0).photoPath,
                        LKImageOptions.getOptions(
                                R.mipmap.the_default_head));
                // 百合点亮或变灰
                if (fristStatus.equals("Y")) {
                    // 点亮
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_red);
                } else if (fristStatus.equals("N")) {
                    // 变灰
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_gray);
                }
            } else if (i == 1) {
                // Fills the second slot the same way as the first, saving secondId, secondCount
                // and secondStatus for later praise replies.
                secondId = imgMsgVo.get(1).id;
                ranking_second_zan.setText(imgMsgVo.get(1).totalPraiseCount + "");
                secondCount = imgMsgVo.get(1).totalPraiseCount;
                tv_ranking_second_name.setText(imgMsgVo.get(1).name);
                tv_ranking_second_time.setText(time(imgMsgVo.get(1).totalHours));
                secondStatus = imgMsgVo.get(1).isPraiseForToday;
                LK.image().bind(iv_second_head, HttpUtils.RESOURCE_URL + imgMsgVo.get(1).photoPath,
                        LKImageOptions.getOptions(
                                R.mipmap.the_default_head));
                // 百合点亮或变灰
                if (secondStatus.equals("Y")) {
                    // 点亮
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_red);
                } else if (secondStatus.equals("N")) {
                    // 变灰
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_gray);
                }
            } else if (i == 2) {
                // Fills the third slot the same way, saving thirdId, thirdCount and thirdStatus.
                thirdId = imgMsgVo.get(2).id;
                ranking_thrid_zan.setText(imgMsgVo.get(2).totalPraiseCount + "");
                thirdCount = imgMsgVo.get(2).totalPraiseCount;
                tv_ranking_thrid_name.setText(imgMsgVo.get(2).name);
                tv_ranking_thrid_time.setText(time(imgMsgVo.get(2).totalHours));
                thirdStatus = imgMsgVo.get(2).isPraiseForToday;
                LK.image().bind(iv_thrid_head, HttpUtils.RESOURCE_URL + imgMsgVo.get(2).photoPath,
                        LKImageOptions.getOptions(
                                R.mipmap.the_default_head));
                // 百合点亮或变灰
                if (thirdStatus.equals("Y")) {
                    // 点亮
                    iv_ranking_thrid.setImageResource(R.mipmap.icon_emblem_red);
                } else if (thirdStatus.equals("N")) {
                    // 变灰
                    iv_ranking_thrid.setImageResource(R.mipmap.icon_emblem_gray);
                }
            } else {
                // Only entries from index 3 onward go into the list adapter, because the first
                // three are shown in the top slots above it. mRankList is cleared before the
                // loop, so these entries replace any earlier ones.
                mRankList.add(imgMsgVo.get(i));
            }
        }
        // 3.adapter 刷新
        mAllAdapter.notifyDataSetChanged();
    }

    /**
     * 请求网络数据
     */
    private void requestData() {
        // The session id comes from preferences, and a blank string is sent when none is stored.
        // The reply goes to mHandler parsed as LearnRankBean and lands in getData.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        LKPostRequest.getData(mHandler, "https://party-portal.example/pmc/mobile/findMonthOnlineTimeRank", map,
                LearnRankBean.class, false);
    }

    /**
     * 点赞请求数据
     */
    private void DZData(String userId) {
        // Uses the same session lookup as requestData. The praised member's id goes in
        // partyMemberId, and the reply is parsed as SubmitSuccessObj so that getData takes the
        // praise branch.
        String sessionid = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("SESSIONID", sessionid);
        map.put("partyMemberId", userId);
        map.put("type", "M");
        LKPostRequest.getData(mHandler, "https://party-portal.example/pmc/mobile/pointPraiseMember", map,
                SubmitSuccessObj.class, false);
    }

    // 时间转换：秒数转换为 月/天/小时/分钟
    private String time(String localeData) {
        String time = "0分钟";
        if (!OtherUtils.isNumeric(localeData)) {  // 判断时间是否合法
            return "0分钟";
        }
        Long valueOf = Long.parseLong(localeData);

        // Integer division decides the range. Under 60 seconds both quotients are 0, so the result
        // is "0分钟", and 59 seconds is shown as zero minutes.
        if (valueOf / 3600 == 0 && valueOf / 60 == 0) {
            time = "0分钟";

        } else if (valueOf / 3600 == 0 && valueOf / 60 > 0) {

            // Between one minute and one hour only whole minutes show: 150 seconds becomes 150 /
            // 60 = "2分钟".
            time = valueOf / 60 + "分钟";

        } else if (valueOf / 3600 > 0 && valueOf / 86400 == 0) {

            // Whole hours plus the minutes left over: 5000 seconds gives 5000 / 3600 = 1 hour and
            // (5000 − 3600) / 60 = 23 minutes, so "1小时23分钟".
            time = valueOf / 3600 + "小时" + (valueOf - (valueOf / 3600) * 3600) / 60 + "分钟";

        } else if (valueOf / 86400 > 0 && valueOf / 2592000 == 0) {

            // Whole days plus the hours left over: 90000 seconds gives 1 day and (90000 − 86400) /
            // 3600 = 1 hour, so "1天1小时". Minutes are dropped.
            time = valueOf / 86400 + "天" + (valueOf - (valueOf / 86400) * 86400) / 3600 + "小时";

        } else if (valueOf / 2592000 > 0) {

            // Months of 30 days plus the days left over: 2678400 seconds gives 1 month and 86400 /
            // 86400 = 1 day, so "1月1天".
            time = valueOf / 2592000 + "月" + (valueOf - (valueOf / 2592000) * 2592000) / 86400 + "天";

        }

        return time;
    }
}
