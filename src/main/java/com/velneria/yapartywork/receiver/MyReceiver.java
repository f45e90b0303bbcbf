/*
 * Broadcast receiver that loads fourteen unread-count values from shared preferences when it is
 * constructed, one for each message category, each defaulting to 0 when its key is absent. The
 * counts are read once per instance, so an existing receiver object does not see values written to
 * preferences later. When a broadcast arrives, onReceive reads the intent's extras but does not
 * change the counts or msgType.
 */
package com.velneria.yapartywork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velneria.yapartywork.global.LKOtherFinalList;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";
    private String msgType;

    //一周任务
    private int dialy = LKPrefUtils.getInt(LKOtherFinalList.MY_TASK_MSG_NUM,0);
    //章程学习/习讲话
    private int learnBX = LKPrefUtils.getInt(LKOtherFinalList.PARTY_LEARN_BXMSG_NUM,0);
    //学习心得
    private int learnXX = LKPrefUtils.getInt(LKOtherFinalList.PARTY_LEARN_XXMSG_NUM,0);
    //三会一课
    private int orgThough = LKPrefUtils.getInt(LKOtherFinalList.ORG_THOUGH_MSG_NUM,0);
    //视频直播
    private int videoMand = LKPrefUtils.getInt(LKOtherFinalList.VIDEOMAND_MSG_NUM,0);
    //图文直播
    private int txtImg = LKPrefUtils.getInt(LKOtherFinalList.TXTANDIMG_MSG_NUM,0);
    //公告
    private int noticeGG = LKPrefUtils.getInt(LKOtherFinalList.NOTICE_GG_MSG_NUM,0);
    //日程
    private int shedule = LKPrefUtils.getInt(LKOtherFinalList.SCHEDULE_MSG_NUM,0);
    //工作制度
    private int partyRegulation = LKPrefUtils.getInt(LKOtherFinalList.PARTY_REGILATION_MSG_NUM,0);
    //系列任务
    private int serialTask = LKPrefUtils.getInt(LKOtherFinalList.SERIAL_TASK_MSG_NUM,0);
    //通知
    private int notify = LKPrefUtils.getInt(LKOtherFinalList.MSG_NOTICE_NUM,0);
    //自评
    private int assessment = LKPrefUtils.getInt(LKOtherFinalList.SELF_ASSESSMENT_MSG_NUM,0);
    //在线投票
    private int vote = LKPrefUtils.getInt(LKOtherFinalList.RECOMMEND_NUM,0);
    //我的回音壁
    private int myEchowall = LKPrefUtils.getInt(LKOtherFinalList.MY_ECHO_WALL_MSG_NUM,0);
    @Override
    public void onReceive(Context context, Intent intent) {
        // The returned Bundle is not kept, and no counter is updated or written back here.
        intent.getExtras();
    }
}
