// Stand-in for the IM SDK: the app's push receiver base. The push hands a message of another
// member to the app's package as ACTION_RECEIVE_MESSAGE with the message in EXTRA_MESSAGE;
// the subclass must be declared in the manifest with that action.
package com.yuntongxun.ecsdk.booter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

public abstract class ECNotifyReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.yuntongxun.ecsdk.ACTION_RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "ecsdk_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            ECMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
            onReceivedMessage(context, message);
        }
    }

    public abstract void onReceivedMessage(Context context, ECMessage message);

    public abstract void onReceiveGroupNoticeMessage(Context context, ECGroupNoticeMessage notice);

    public abstract void onReceiveMessageNotify(Context context, ECMessageNotify notify);

    public abstract void onCallArrived(Context context, Intent intent);

    public abstract void onNotificationClicked(Context context, int notificationId, String content);

    public void onReceiveDeskMessage(Context context, ECMessage message) {
    }
}
