/*
 * Shows a learning-time ranking. One post request fetches a rank list and a branch list; the first
 * three rank entries fill three fixed slots with head image, name, time and praise count, while
 * entries from the fourth on and all branch entries feed two list adapters. Tapping a slot's
 * praise icon posts the target id to mHandler with what 33, which dataUpdating stores in dzID, and
 * then sends a praise request. On a praise success getData uses dzID to update the matching slot
 * and every matching list row, so dzID must be set before the praise reply is handled.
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
 * The plain fields below are written by allRank and onClick and read when replies reach getData.
 */
public class TotalRankFragment extends LKBaseFragment {
    @LKViewInject(R.id.rl_rank_frist)
    private RelativeLayout rl_rank_frist;// 第一个父容器
    @LKViewInject(R.id.rl_rank_second)
    private RelativeLayout rl_rank_second;// 第二个父容器
    @LKViewInject(R.id.rl_rank_thrid)
    private RelativeLayout rl_rank_thrid;// 第三个父容器
    @LKViewInject(R.id.lv_zb_ranking)
    private NoScrollListView lv_zb_ranking;// 支部排名
    @LKViewInject(R.id.lv_all_ranking)
    private NoScrollListView lv_all_ranking;// 集团排名
    @LKViewInject(R.id.iv_frist_head)
    private LKCircleImageView iv_frist_head;// 第一排名人头像
    @LKViewInject(R.id.iv_second_head)
    private LKCircleImageView iv_second_head;// 第二排名人头像
    @LKViewInject(R.id.iv_thrid_head)
    private LKCircleImageView iv_thrid_head;// 第三排名人头像
    @LKViewInject(R.id.iv_frist_rank)
    private ImageView iv_frist_rank;// 第一排名人点赞ICON
    @LKViewInject(R.id.iv_ranking_second)
    private ImageView iv_ranking_second;// 第二排名人点赞ICON
    @LKViewInject(R.id.iv_ranking_thrid)
    private ImageView iv_ranking_thrid;// 第三排名人点赞ICON
    @LKViewInject(R.id.tv_ranking_frist_name)
    private TextView tv_ranking_frist_name;// 第一排名人名字
    @LKViewInject(R.id.tv_ranking_second_name)
    private TextView tv_ranking_second_name;// 第二排名人名字
    @LKViewInject(R.id.tv_ranking_thrid_name)
    private TextView tv_ranking_thrid_name;// 第三排名人名字
    @LKViewInject(R.id.tv_ranking_frist_time)
    private TextView tv_ranking_frist_time;// 第一排名人学习时间
    @LKViewInject(R.id.tv_ranking_second_time)
    private TextView tv_ranking_second_time;// 第二排名人学习时间
    @LKViewInject(R.id.tv_ranking_thrid_time)
    private TextView tv_ranking_thrid_time;// 第三排名人学习时间
    @LKViewInject(R.id.ranking_frist_zan)
    private TextView ranking_frist_zan;// 第一排名人点赞次数
    @LKViewInject(R.id.ranking_second_zan)
    private TextView ranking_second_zan;// 第二排名人点赞次数
    @LKViewInject(R.id.ranking_thrid_zan)
    private TextView ranking_thrid_zan;// 第三排名人点赞次数
    /**
     * Filled by allRank from rank entries 0 to 2; getData compares dzID against them to pick which
     * fixed slot to update.
     */
    private String fristId;// 第一排名人ID
    private String secondId;// 第二排名人ID
    private String thirdId;// 第三排名人ID
    private String fristStatus;// 第一排名人点赞时判断是否已给该用户点赞的状态
    private String secondStatus;// 第二排名人点赞时判断是否已给该用户点赞的状态
    private String thirdStatus;// 第三排名人点赞时判断是否已给该用户点赞的状态
    private int frist;// 第一排名人点击了点赞
    private int second;// 第二排名人点击了点赞
    private int third;// 第三排名人点击了点赞
    /**
     * Totals cached from the rank reply; a successful praise shows the cached value plus one, so 7
     * is shown as 8, and the cached value itself is not changed.
     */
    private int fristCount;// 第一个人点赞次数
    private int secondCount;// 第二个人点赞次数
    private int thirdCount;// 第三个人点赞次数
    /**
     * Written only in dataUpdating from a message with what 33; getData calls equals on it, so it
     * must be non-null before a praise reply arrives.
     */
    private String dzID;// 要点赞的人的ID
    /**
     * Holds rank entries from index 3 onward only; the first three go to the fixed slots instead.
     */
    private ArrayList<LearnRankBean.RankListBean> mRankList = new ArrayList<>();
    private LearnRankAllAdapter mAllAdapter;
    /**
     * Branch entries appended from each rank reply.
     */
    private ArrayList<LearnRankBean.BranchRankListBean> mBranchRankList = new ArrayList<>();
    private BranchRankAdapter mAdapter;

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        // INVISIBLE keeps each slot's layout space while empty; allRank shows as many slots as
        // there are entries.
        rl_rank_frist.setVisibility(View.INVISIBLE);//第一个界面先影藏
        rl_rank_second.setVisibility(View.INVISIBLE);//第二个界面先影藏
        rl_rank_thrid.setVisibility(View.INVISIBLE);//第三个界面先影藏
    }

    @Override
    protected void initData() {
        ((PartyBaseActivity) mActivity).showLoder();
        // Both backing lists are emptied so a fresh initData starts without old rows. The request
        // goes out before the adapters are built, and getData needs both adapters, so the reply
        // must be handled only after initData returns.
        mRankList.clear();
        mBranchRankList.clear();
        requestData();
        //支部排名适配器
        mAdapter = new BranchRankAdapter(mBranchRankList, mActivity, mHandler);
        lv_zb_ranking.setAdapter(mAdapter);
        //集团排名适配器
        mAllAdapter = new LearnRankAllAdapter(mRankList, mActivity, mHandler);
        lv_all_ranking.setAdapter(mAllAdapter);
    }

    /**
     * Hides the loader and shows a network error toast; dzID and both lists are left as they were.
     */
    @Override
    protected void requestFail(Message message) {
        ((PartyBaseActivity) mActivity).dismissLoder();
        LKToastUtil.showToastShort(mActivity, "网络异常");
    }

    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        ((PartyBaseActivity) mActivity).dismissLoder();
        // Replies are told apart by type: LearnRankBean is the rank reply, and BaseBean and
        // SubmitSuccessObj are praise replies. Level codes mean the same in every branch: A is
        // success, D sends the user to login, E shows the server's message, and any other level
        // does nothing.
        if (msg.obj instanceof LearnRankBean) {
            LearnRankBean bean = (LearnRankBean) msg.obj;
            // level must be non-null, since equals is called on it.
            String level = bean.level;
            if (level.equals("A")) {
                ArrayList<LearnRankBean.RankListBean> rankList = bean.rankList;
                // An empty or missing rank list leaves the slots as initView set them, hidden.
                if (rankList != null && rankList.size() > 0) {
                    allRank(rankList);//集团排名
                }
                ArrayList<LearnRankBean.BranchRankListBean> branchRankList = bean.branchRankList;
                if (branchRankList != null && branchRankList.size() > 0) {
                    // Rows are appended to the current list rather than replacing it.
                    mBranchRankList.addAll(branchRankList);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, "" + bean.msgContent);
            }
        } else if (msg.obj instanceof BaseBean) {//点赞
            ((PartyBaseActivity) mActivity).dismissLoder();
            BaseBean bean = (BaseBean) msg.obj;
            if (bean.level.equals("A")) {
                // Only the fixed slot whose id equals dzID changes; if dzID matches no slot, all
                // three branches are skipped and only the loops below apply.
                if (dzID.equals(fristId)) {//判断点击着是第一
                    ranking_frist_zan.setText((fristCount + 1) + "");
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_red);
                } else if (dzID.equals(secondId)) {
                    ranking_second_zan.setText((secondCount + 1) + "");
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_red);
                } else if (dzID.equals(thirdId)) {
                    ranking_thrid_zan.setText((thirdCount + 1) + "");
                    iv_ranking_thrid.setImageResource(R.mipmap.icon_emblem_red);
                }
                // Every matching row is marked praised today and its total raised by one, in both
                // lists, so a member listed in both lists updates in each.
                for (int i = 0; i < mRankList.size(); i++) {
                    if (dzID.equals(mRankList.get(i).id)) {
                        mRankList.get(i).isPraiseForToday = "Y";
                        mRankList.get(i).totalPraiseCount += 1;
                    }
                }
                for (int i = 0; i < mBranchRankList.size(); i++) {
                    if (dzID.equals(mBranchRankList.get(i).id)) {
                        mBranchRankList.get(i).isPraiseForToday = "Y";
                        mBranchRankList.get(i).totalPraiseCount += 1;
                    }
                }
                mAllAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                LKToastUtil.showToastShort(mActivity, "点赞成功!");
            } else if (bean.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (bean.level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, "" + bean.msgContent);
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {//点赞
            SubmitSuccessObj obj = (SubmitSuccessObj) msg.obj;
            if (obj.level.equals("A")) {
                if (dzID.equals(fristId)) {//判断点击着是第一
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
                        mRankList.get(i).totalPraiseCount += 1;
                    }
                }
                for (int i = 0; i < mBranchRankList.size(); i++) {
                    if (dzID.equals(mBranchRankList.get(i).id)) {
                        mBranchRankList.get(i).isPraiseForToday = "Y";
                        mBranchRankList.get(i).totalPraiseCount += 1;
                    }
                }
                mAllAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                LKToastUtil.showToastShort(mActivity, "点赞成功!");
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(mActivity, "" + obj.msgContent);
            }
        }
    }

    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        // A what-33 message carries the praise target id as a String; keeping it lets getData tell
        // which member a later praise reply is for.
        if (msg.what == 33) {
            dzID = (String) msg.obj;
        }
    }

    /**
     * 布局文件
     */
    @Override
    protected int initFragmentView() {
        return R.layout.activity_learn_rank;
    }

    /**
     * Each case queues the slot's id on mHandler with what 33 before sending the request, so the
     * id message is handled ahead of the praise reply. The ids come from allRank.
     */
    @LKEvent({R.id.iv_frist_rank, R.id.iv_ranking_second, R.id.iv_ranking_thrid})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_frist_rank://第一个人的点赞
                Log.e("第一个人==", fristId);
                frist = 1;
                Message message1 = new Message();
                message1.obj = fristId;
                message1.what = 33;
                mHandler.sendMessage(message1);
                DZData(fristId);
                break;
            case R.id.iv_ranking_second://第二个人的点赞
                Log.e("第二个人==", secondId);
                second = 2;
                Message message2 = new Message();
                message2.obj = secondId;
                message2.what = 33;
                mHandler.sendMessage(message2);
                DZData(secondId);
                break;
            case R.id.iv_ranking_thrid://第三个人的点赞
                Log.e("第三个人==", thirdId);
                third = 3;
                Message message = new Message();
                message.obj = thirdId;
                message.what = 33;
                mHandler.sendMessage(message);
                DZData(thirdId);
                break;
        }
    }

    /**
     * 集团排名
     */
    private void allRank(ArrayList<LearnRankBean.RankListBean> rankList) {
        // Shown slots follow the entry count: for example, 2 entries shows the first and second
        // slots and hides the third, while 5 entries shows all three.
        if (rankList.size() >= 3) {
            rl_rank_frist.setVisibility(View.VISIBLE);
            rl_rank_second.setVisibility(View.VISIBLE);
            rl_rank_thrid.setVisibility(View.VISIBLE);
        } else if (rankList.size() == 2) {
            rl_rank_frist.setVisibility(View.VISIBLE);
            rl_rank_second.setVisibility(View.VISIBLE);
            rl_rank_thrid.setVisibility(View.INVISIBLE);
        } else if (rankList.size() == 1) {
            rl_rank_frist.setVisibility(View.VISIBLE);
            rl_rank_second.setVisibility(View.INVISIBLE);
            rl_rank_thrid.setVisibility(View.INVISIBLE);
        } else if (rankList.size() == 0) {
            rl_rank_frist.setVisibility(View.INVISIBLE);
            rl_rank_second.setVisibility(View.INVISIBLE);
            rl_rank_thrid.setVisibility(View.INVISIBLE);
        }
        // Indices 0 to 2 fill the fixed slots and cache their id, count and status; the rest go to
        // mRankList. With 5 entries, indices 3 and 4 become the two adapter rows.
        for (int i = 0; i < rankList.size(); i++) {
            if (i == 0) {//第一个人的所有处理
                fristId = rankList.get(i).id;
                ranking_frist_zan.setText("" + rankList.get(i).totalPraiseCount);
                fristCount = rankList.get(i).totalPraiseCount;
                tv_ranking_frist_name.setText(rankList.get(i).name);
                tv_ranking_frist_time.setText(time(rankList.get(i).totalHours));
                fristStatus = rankList.get(i).isPraiseForToday;
                // The image address is RESOURCE_URL joined with the entry's photoPath, with
                // the_default_head passed in the options.
                LK.image()
                        .bind(iv_frist_head, HttpUtils.RESOURCE_URL + rankList.get(i).photoPath,
                                LKImageOptions.getOptions(R.mipmap.the_default_head));
                // Y shows the red icon and N the gray one; any other status leaves the icon
                // unchanged.
                if (fristStatus.equals("Y")) {
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_red);
                } else if (fristStatus.equals("N")) {
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_gray);
                }
            } else if (i == 1) {//第二个人的所有处理
                secondId = rankList.get(i).id;
                ranking_second_zan.setText("" + rankList.get(i).totalPraiseCount);
                secondCount = rankList.get(i).totalPraiseCount;
                tv_ranking_second_name.setText(rankList.get(i).name);
                tv_ranking_second_time.setText(time(rankList.get(i).totalHours));
                secondStatus = rankList.get(i).isPraiseForToday;
                LK.image()
                        .bind(iv_second_head, HttpUtils.RESOURCE_URL + rankList.get(i).photoPath,
                                LKImageOptions.getOptions(R.mipmap.the_default_head));
                if (secondStatus.equals("Y")) {
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_red);
                } else if (secondStatus.equals("N")) {
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_gray);
                }
            } else if (i == 2) {//第三个人的所有处理
                thirdId = rankList.get(i).id;
                ranking_thrid_zan.setText("" + rankList.get(i).totalPraiseCount);
                thirdCount = rankList.get(i).totalPraiseCount;
                tv_ranking_thrid_name.setText(rankList.get(i).name);
                tv_ranking_thrid_time.setText(time(rankList.get(i).totalHours));
                thirdStatus = rankList.get(i).isPraiseForToday;
                LK.image()
                        .bind(iv_thrid_head, HttpUtils.RESOURCE_URL + rankList.get(i).photoPath,
                                LKImageOptions.getOptions(R.mipmap.the_default_head));
                if (thirdStatus.equals("Y")) {
                    iv_ranking_thrid.setImageResource(R.mipmap.icon_emblem_red);
                } else if (thirdStatus.equals("N")) {
                    iv_ranking_thrid.setImageResource(R.mipmap.icon_emblem_gray);
                }
            } else {
                mRankList.add(rankList.get(i));
            }
        }
        mAllAdapter.notifyDataSetChanged();
    }

    /**
     * 排名请求
     */
    private void requestData() {
        // The stored session id is the only parameter; the second argument is the fallback when
        // none is saved.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("SESSIONID", sessionId);
        // The reply type LearnRankBean is what getData checks for to treat it as the rank reply.
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/findOnlineTimeRank", map, LearnRankBean.class,
                false);
    }

    /**
     * 点赞请求
     */
    private void DZData(String id) {
        String sessionId = LKPrefUtils.getString("SESSIONID", "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("SESSIONID", sessionId);
        // The member id is sent with the session id and a fixed type value; the reply type
        // SubmitSuccessObj selects its own branch in getData.
        map.put("partyMemberId", id);
        map.put("type", "T");
        LKPostRequest.getData(mHandler, "https://api.example/pmc/mobile/pointPraiseMember", map, SubmitSuccessObj.class, false);
    }

    /**
     * Formats a count of seconds into at most two units, using 60-second minutes, 3600-second
     * hours, 24-hour days and 30-day months; non-numeric input gives 0分钟.
     */
    private String time(String time) {
        if (!OtherUtils.isNumeric(time)) {
            return "0分钟";
        }
        Long aLong = Long.parseLong(time);
        String times = "0分钟";
        // Anything under 60 seconds, such as 45, shows as 0分钟.
        if (((aLong / 3600) == 0) && ((aLong / 60) == 0)) {
            times = "0分钟";
        } else if (((aLong / 3600) == 0) && ((aLong / 60) > 0)) {
            // For 150 the result is 150 / 60 = 2, giving 2分钟.
            times = (aLong / 60) + "分钟";
        } else if (((aLong / 3600) > 0) && ((aLong / 60 / 60 / 24) == 0)) {
            // For 3725 this gives 1 hour, and the remaining 125 seconds give 2 minutes, so 1小时2分钟.
            times = (aLong / 3600) + "小时" + ((aLong - ((aLong / 3600) * 3600)) / 60) + "分钟";
        } else if (((aLong / 3600 / 24) > 0) && ((aLong / 60 / 60 / 24 / 30) == 0)) {
            // For 90000 this gives 1 day, and the remaining 3600 seconds give 1 hour, so 1天1小时;
            // minutes are dropped.
            times = (aLong / 3600 / 24) + "天" //多少天
                    + ((aLong - ((aLong / 60 / 60 / 24) * 60 * 60 * 24)) / 3600) + "小时";//多少小时
        } else if ((aLong / 60 / 60 / 24 / 30) > 0) {
            // For 2678400, which is 31 days, this gives one 30-day month plus 1 day, so 1月1天;
            // hours are dropped.
            times = (aLong / 60 / 60 / 24 / 30) + "月" + ((aLong - ((aLong / 60 / 60 / 24 / 30) * 60 * 60 * 24 * 30)) / 60 / 60 / 24) + "天";
        }
        return times;
    }
}
