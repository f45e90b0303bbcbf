/*
 * Receives callbacks from the messaging SDK and forwards each kind of event to YunTXService
 * instead of handling it here. Desktop messages, ordinary messages, group notices and message
 * notifications each go under the key sdk_im_message in an intent from creatMsgService. That
 * intent carries operation code 2 and sub-type 17, 19 or 20, and it then starts the service. The
 * service reads the same keys and sub-type values, so the two classes must change together.
 * Incoming calls are ignored, and tapping a notification brings the main table screen to the
 * front.
 */
package com.velneria.yapartywork.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.ui.activity.MainTableActivity;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.booter.ECNotifyReceiver;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

public class YuntxNotifyReceiver extends ECNotifyReceiver {

    @Override
    public void onReceiveDeskMessage(Context context, ECMessage ecMessage) {
        super.onReceiveDeskMessage(context, ecMessage);
        // Unlike the other callbacks, this one lets the SDK base class run its own handling first;
        // desktop and ordinary messages share sub-type 17.
        Intent creatMsgService = creatMsgService(context, 17);
        creatMsgService.putExtra("sdk_im_message", ecMessage);
        context.startService(creatMsgService);
    }

    @Override
    public void onReceivedMessage(Context context, ECMessage message) {
        Intent creatMsgService = creatMsgService(context, 17);
        creatMsgService.putExtra("sdk_im_message", message);
        context.startService(creatMsgService);
    }

    @Override
    public void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage ecGroupNoticeMessage) {
        Log.e("nan", "推送消息收到===onReceiveMessageNotify");
        Intent creatMsgService = creatMsgService(context, 19);
        creatMsgService.putExtra("sdk_im_message", ecGroupNoticeMessage);
        context.startService(creatMsgService);
    }

    @Override
    public void onCallArrived(Context context, Intent intent) {
    }

    @Override
    public void onReceiveMessageNotify(Context context , ECMessageNotify ecMessageNotify) {
        Log.e("nan", "推送消息收到===onReceiveMessageNotify");
        Intent creatMsgService = creatMsgService(context, 20);
        creatMsgService.putExtra("sdk_im_message", ecMessageNotify);
        context.startService(creatMsgService);
    }

    @Override
    public void onNotificationClicked(Context context, int notificationId, String content) {
        Log.e("消息","dianji消息通知");
        Intent intent = new Intent(context,MainTableActivity.class);
        // NEW_TASK is required when an activity is started from a non-activity context. SINGLE_TOP
        // with CLEAR_TOP reuses an existing MainTableActivity and closes any screens above it
        // rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 构建启动消息服务的Intent
     */
    public Intent creatMsgService(Context context, int type) {
        // The target intent is built on the application context returned by PartyApplaction rather
        // than on the context argument.
        Intent intent = new Intent(PartyApplaction.getContext(), YunTXService.class);
        intent.putExtra("SERVICE_OPT_CODE", 2);
        intent.putExtra("MESSAGE_SUB_TYPE", type);
        return intent;
    }

}
