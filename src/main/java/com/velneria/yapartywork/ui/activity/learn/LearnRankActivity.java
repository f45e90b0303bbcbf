/*
 * Shows a learning-time ranking screen: the top three entries fill a podium, later entries fill
 * one list, and branch entries fill a second list. The activity requests the ranking and receives
 * replies through the shared mHandler into getData. getData branches on the reply object's type: a
 * ranking bean fills the podium and lists, while a praise reply updates counts and badges for the
 * member whose id is in dzID. A podium click first queues a what-33 message carrying that member's
 * id, which dataUpdating stores in dzID. It then sends the praise request.
 */
package com.velneria.yapartywork.ui.activity.learn;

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
import tech.galvirix.lkclasslib.view.annotation.LKContentView;
import tech.galvirix.lkclasslib.view.annotation.LKEvent;
import tech.galvirix.lkclasslib.view.annotation.LKViewInject;
import tech.galvirix.lkclasslib.widget.LKCircleImageView;

/**
 * The layout is bound by the class annotation, and every view field is injected from its
 * LKViewInject id. Those fields must keep ids that exist in activity_learn_rank.
 */
@LKContentView(R.layout.activity_learn_rank)
public class LearnRankActivity extends PartyBaseActivity {

    @LKViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @LKViewInject(R.id.tv_title)
    private TextView tv_title;

    @LKViewInject(R.id.rl_rank_second)
    private RelativeLayout rl_rank_second;
    @LKViewInject(R.id.rl_rank_frist)
    private RelativeLayout rl_rank_frist;
    @LKViewInject(R.id.rl_rank_thrid)
    private RelativeLayout rl_rank_thrid;

    //第一名的头像
    @LKViewInject(R.id.iv_frist_head)
    private LKCircleImageView iv_frist_head;
    //第二名的头像
    @LKViewInject(R.id.iv_second_head)
    private LKCircleImageView iv_second_head;
    //第三名的头像
    @LKViewInject(R.id.iv_thrid_head)
    private LKCircleImageView iv_thrid_head;

    //第一名的点赞图标
    @LKViewInject(R.id.iv_frist_rank)
    private ImageView iv_frist_rank;
    //第二名的点赞图标
    @LKViewInject(R.id.iv_ranking_second)
    private ImageView iv_ranking_second;
    //第三名的点赞图标
    @LKViewInject(R.id.iv_ranking_thrid)
    private ImageView iv_ranking_thrid;

    //第一名的姓名
    @LKViewInject(R.id.tv_ranking_frist_name)
    private TextView tv_ranking_frist_name;
    //第二名的姓名
    @LKViewInject(R.id.tv_ranking_second_name)
    private TextView tv_ranking_second_name;
    //第三名的的姓名
    @LKViewInject(R.id.tv_ranking_thrid_name)
    private TextView tv_ranking_thrid_name;

    //第一名的时长
    @LKViewInject(R.id.tv_ranking_frist_time)
    private TextView tv_ranking_frist_time;
    //第二名的时长
    @LKViewInject(R.id.tv_ranking_second_time)
    private TextView tv_ranking_second_time;
    //第三名的时长
    @LKViewInject(R.id.tv_ranking_thrid_time)
    private TextView tv_ranking_thrid_time;

    //前三名以后的排名数据集合
    private ArrayList<LearnRankBean.RankListBean> mRankList = new ArrayList<>();
    /**
     * Branch-ranking rows; the same list object is handed to mAdapter, so adding to it and calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private ArrayList<LearnRankBean.BranchRankListBean> mBranchRankList = new ArrayList<>();

    //第一名今天是否已点赞
    private String fristStatus;
    //第二名今天是否已点赞
    private String secondStatus;
    //第三名今天是否已点赞
    private String thirdStatus;

    //第一名人的ID
    private String fristId;
    //第二个人的ID
    private String secondId;
    //第三个人的ID
    private String thirdId;
    //被点赞人的ID
    private String dzID;
    private int frist;
    private int second;
    private int third;
    /**
     * Shows mRankList, the entries after the top three; it reads the field's list directly, so the
     * list must be mutated in place, not replaced.
     */
    private LearnRankAllAdapter mAllAdapter;
    private BranchRankAdapter mAdapter;
    @LKViewInject(R.id.lv_zb_ranking)
    private NoScrollListView lv_zb_ranking;
    @LKViewInject(R.id.lv_all_ranking)
    private NoScrollListView lv_all_ranking;

    //获取各个名次的点赞数量
    private int secondCount;
    /**
     * Praise totals captured when the podium is filled; after a praise the label shows the stored
     * value plus one, while the field itself keeps the original number.
     */
    private int fristCount;
    private int thirdCount;
    @LKViewInject(R.id.ranking_frist_zan)
    private TextView ranking_frist_zan;
    @LKViewInject(R.id.ranking_second_zan)
    private TextView ranking_second_zan;
    @LKViewInject(R.id.ranking_thrid_zan)
    private TextView ranking_thrid_zan;

    @Override
    protected void initView() {
        super.initView();
        tv_title.setText("排名");
        rl_back.setVisibility(View.VISIBLE);

    }

    /**
     * The podium panels start INVISIBLE, keeping their layout space, and allRank reveals only as
     * many as there are entries. The loader shown here is dismissed in getData or requestFail.
     */
    @Override
    protected void initData() {
        rl_rank_frist.setVisibility(View.INVISIBLE);
        rl_rank_second.setVisibility(View.INVISIBLE);
        rl_rank_thrid.setVisibility(View.INVISIBLE);
        showLoder();
        requestData();

        // Both adapters are attached after the request is issued; replies reach them only through
        // getData's notifyDataSetChanged calls.
        mAdapter = new BranchRankAdapter(mBranchRankList, this, mHandler);
        lv_zb_ranking.setAdapter(mAdapter);

        mAllAdapter = new LearnRankAllAdapter(mRankList, this, mHandler);
        lv_all_ranking.setAdapter(mAllAdapter);

    }

    @Override
    protected void requestFail(Message msg) {
        dismissLoder();
        LKToastUtil.showToastShort(this, "网络异常");
    }

    /**
     * Replies are told apart by their runtime class: LearnRankBean for the ranking request, and
     * SubmitSuccessObj or BaseBean for a praise. Each reply carries a level code. "A" is handled
     * as success, "D" sends the user back to login, and "E" shows the server's msgContent. Any
     * other level is ignored.
     */
    @Override
    protected void getData(Message msg) {
        super.getData(msg);
        dismissLoder();
        if (msg.obj instanceof LearnRankBean) {
            LearnRankBean obj = (LearnRankBean) msg.obj;
            String level = obj.level;
            if (level.equals("A")) {//A代表正常登陆

                // A null or empty rank list skips allRank, so the podium stays invisible from
                // initData.
                ArrayList<LearnRankBean.RankListBean> rankList = obj.rankList;
                if (rankList != null && rankList.size() > 0) {
                    allRank(rankList);
                }

                ArrayList<LearnRankBean.BranchRankListBean> branchRankList = obj.branchRankList;
                if (branchRankList != null && branchRankList.size() > 0) {
                    // Rows are appended, not replaced, so a second ranking reply would add the
                    // same rows again.
                    mBranchRankList.addAll(branchRankList);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + obj.msgContent);
            }
        } else if (msg.obj instanceof BaseBean) {
            dismissLoder();
            BaseBean obj = (BaseBean) msg.obj;
            if (obj.level.equals("A")) {//A代表正常登陆
                // dzID is matched against the three podium ids; only the first match gets its
                // label set to the stored count plus one and its badge turned red.
                if (dzID.equals(fristId)) {//第一个人
                    ranking_frist_zan.setText("" + (fristCount + 1));
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_red);
                } else if (dzID.equals(secondId)) {
                    ranking_second_zan.setText("" + (secondCount + 1));
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_red);
                } else if (dzID.equals(thirdId)) {
                    ranking_thrid_zan.setText("" + (thirdCount + 1));
                    iv_ranking_thrid.setImageResource(R.mipmap.icon_emblem_red);
                }
                // The praised member may also appear in either list, so every row whose id equals
                // dzID is marked as praised today and its total is raised by one. The adapters are
                // then refreshed.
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
                LKToastUtil.showToastShort(this, "点赞成功!");
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + obj.msgContent);
            }
        } else if (msg.obj instanceof SubmitSuccessObj) {
            SubmitSuccessObj obj = (SubmitSuccessObj) msg.obj;
            if (obj.level.equals("A")) {//A代表正常登陆

                if (dzID.equals(fristId)) {//第一个人
                    ranking_frist_zan.setText("" + (fristCount + 1));
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_red);
                } else if (dzID.equals(secondId)) {
                    ranking_second_zan.setText("" + (secondCount + 1));
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_red);
                } else if (dzID.equals(thirdId)) {
                    ranking_thrid_zan.setText("" + (thirdCount + 1));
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
                LKToastUtil.showToastShort(this, "点赞成功!");
            } else if (obj.level.equals("D")) {
                PartyApplaction.getInstance().exitToLogin();
            } else if (obj.level.equals("E")) {
                LKToastUtil.showToastShort(this, "" + obj.msgContent);
            }

        }

    }

    /**
     * Only messages with what 33 are used here; they carry the id of the member being praised, as
     * queued by onClick.
     */
    @Override
    protected void dataUpdating(Message msg) {
        super.dataUpdating(msg);
        if (msg.what == 33) {
            dzID = (String) msg.obj;
        }
    }

    /**
     * Each podium badge click records its member in dzID through a handler message and then sends
     * the praise request. fristId, secondId and thirdId are filled only by allRank for the
     * positions that exist.
     */
    @LKEvent({R.id.rl_back, R.id.iv_frist_rank, R.id.iv_ranking_second, R.id.iv_ranking_thrid})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_frist_rank:
                Log.e("第一个人==", fristId);
                frist = 1;
                // The id travels through mHandler instead of being assigned directly. dzID is
                // therefore set only when dataUpdating handles this message.
                Message message = new Message();
                message.obj = fristId;
                message.what = 33;
                mHandler.sendMessage(message);
                DZData(fristId);
                break;
            case R.id.iv_ranking_second:
                Log.e("第二个人==", secondId);
                second = 2;
                Message message2 = new Message();
                message2.obj = secondId;
                message2.what = 33;
                mHandler.sendMessage(message2);
                DZData(secondId);
                break;
            case R.id.iv_ranking_thrid:
                Log.e("第三个人==", thirdId);
                third = 3;
                Message message3 = new Message();
                message3.obj = thirdId;
                message3.what = 33;
                mHandler.sendMessage(message3);
                DZData(thirdId);
                break;
        }
    }

    /**
     * 集中排名
     */
    private void allRank(ArrayList<LearnRankBean.RankListBean> rankList) {
        // Fills the podium from the first three entries and appends every later entry to
        // mRankList. The visibility chain shows one panel per existing entry. With two entries,
        // first and second are VISIBLE and third is INVISIBLE.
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
        // Index 0, 1 and 2 each fill one podium slot and store its id, praise count and praise
        // status for later clicks. Index 3 onward goes to the list below the podium.
        for (int i = 0; i < rankList.size(); i++) {

            if (i == 0) {//第一个人
                fristId = rankList.get(0).id;
                ranking_frist_zan.setText("" + rankList.get(0).totalPraiseCount);
                fristCount = rankList.get(0).totalPraiseCount;
                tv_ranking_frist_name.setText(rankList.get(0).name);
                tv_ranking_frist_time.setText(time(rankList.get(0).totalHours));
                fristStatus = rankList.get(0).isPraiseForToday;

                // The avatar URL is the resource base plus the entry's photoPath, and
                // the_default_head is passed as the image option.
                LK.image().bind(iv_frist_head, HttpUtils.RESOURCE_URL + rankList.get(0).photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));

                // "Y" shows the red badge and "N" the gray one. Any other value leaves the badge
                // image unchanged.
                if (fristStatus.equals("Y")) {
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_red);
                } else if (fristStatus.equals("N")) {
                    iv_frist_rank.setImageResource(R.mipmap.icon_emblem_gray);
                }
            } else if (i == 1) {
                secondId = rankList.get(1).id;
                ranking_second_zan.setText("" + rankList.get(1).totalPraiseCount);
                secondCount = rankList.get(1).totalPraiseCount;
                tv_ranking_second_name.setText(rankList.get(1).name);
                tv_ranking_second_time.setText(time(rankList.get(1).totalHours));
                secondStatus = rankList.get(1).isPraiseForToday;
                LK.image().bind(iv_second_head, HttpUtils.RESOURCE_URL + rankList.get(1).photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));
                if (secondStatus.equals("Y")) {
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_red);
                } else if (secondStatus.equals("N")) {
                    iv_ranking_second.setImageResource(R.mipmap.icon_emblem_gray);
                }

            } else if (i == 2) {

                thirdId = rankList.get(2).id;
                ranking_thrid_zan.setText("" + rankList.get(2).totalPraiseCount);
                thirdCount = rankList.get(2).totalPraiseCount;
                tv_ranking_thrid_name.setText(rankList.get(2).name);
                tv_ranking_thrid_time.setText(time(rankList.get(2).totalHours));
                thirdStatus = rankList.get(2).isPraiseForToday;
                LK.image().bind(iv_thrid_head, HttpUtils.RESOURCE_URL + rankList.get(2).photoPath, LKImageOptions.getOptions(R.mipmap.the_default_head));

                if (thirdStatus.equals("Y")) {
                    iv_ranking_thrid.setImageResource(R.mipmap.icon_emblem_red);
                } else if (thirdStatus.equals("N")) {
                    iv_ranking_thrid.setImageResource(R.mipmap.icon_emblem_gray);
                }
            } else {
                // mRankList is only appended to here, so it holds entries in the order the server
                // sent them, starting from the fourth.
                mRankList.add(rankList.get(i));
            }
        }
        // Refresh after the loop so the list adapter draws all appended rows at once.
        mAllAdapter.notifyDataSetChanged();

    }

    /**
     * 请求综合排名数据
     */
    private void requestData() {
        // The stored SESSIONID is the only parameter. If none is saved, an empty string is sent.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> postParms = new HashMap<>();
        postParms.put("SESSIONID", sessionId);

        // The reply is parsed into LearnRankBean and delivered to mHandler, where getData handles
        // it.
        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/findOnlineTimeRank", postParms, LearnRankBean.class, false);
    }

    //点赞
    private void DZData(String id) {
        // Sends the member's id as partyMemberId together with the session id. The reply is parsed
        // as SubmitSuccessObj and reaches getData.
        String sessionId = LKPrefUtils.getString("SESSIONID", "");

        HashMap<String, Object> postParms = new HashMap<>();
        postParms.put("SESSIONID", sessionId);
        postParms.put("partyMemberId", id);

        LKPostRequest.getData(mHandler, "https://server.example/pmc/mobile/pointPraiseMember", postParms, SubmitSuccessObj.class, false);
    }

    //转换时间
    private String time(String time) {
        // Formats a count of seconds into the largest fitting unit pair. Non-numeric input yields
        // "0分钟" at once.
        if (!OtherUtils.isNumeric(time)) {
            return "0分钟";

        }
        Long time1 = Long.parseLong(time);
        // Under 60 seconds gives "0分钟"; 150 seconds gives 150/60 = 2, so "2分钟".
        if (time1 / 3600 == 0 && time1 / 60 == 0) {
            return "0分钟";
        } else if (time1 / 3600 == 0 && time1 / 60 > 0) {
            return time1 / 60 + "分钟";
        } else if ((time1 / 3600) > 0 && (time1 / 86400) == 0) {
            return time1 / 3600 + "小时" + ((time1 - time1 / 3600 * 3600) / 60) + "分钟";
        } else if ((time1 / 86400) > 0 && (time1 / 2592000) == 0) {
            return time1 / 86400 + "天" + (time1 - time1 / 86400 * 86400) / 3600 + "小时";
        } else if ((time1 / 2592000) > 0) {
            return time1 / 2592000 + "月" + (time1 - time1 / 2592000 * 2592000) / 86400 + "天";
        }
        // Reached only when no branch matches, as with negative input. For -100: -100/3600 = 0 and
        // -100/60 = -1, so every test fails.
        return "0分钟";
    }
}
