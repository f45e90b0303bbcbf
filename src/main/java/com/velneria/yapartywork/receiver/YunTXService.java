/*
 * Background service that receives instant-messaging pushes sent to it as intents and passes them
 * to the chat receive singleton. Both start entry points lead into receiveImp. It drops intents
 * without an operation code. When no UI is showing, it first initialises the messaging SDK in
 * automatic login mode. It passes operation code 2 on to dispatchOnReceiveMessage, which picks the
 * payload type by sub-type and reads it from one shared extra key. The service does not support
 * binding.
 */
package com.velneria.yapartywork.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.velneria.yapartywork.im.base.DdangSDKCoreHelper;
import com.velneria.yapartywork.im.msg.IMChattingReceive;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

/**
 * 后台service  接收云通讯推送过来的消息
 */

public class YunTXService extends Service {
    int i = 0;


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // onStartCommand exists only from API level 5, so older systems call only onStart, which
        // handles the intent here. On newer systems the default onStartCommand also calls onStart,
        // and this guard stops one intent from being handled twice.
        if (Build.VERSION.SDK_INT < 5) {
            receiveImp(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        receiveImp(intent);
        // The default return value lets the system restart the service after it is killed,
        // possibly passing a null intent, which receiveImp ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void receiveImp(Intent intent) {
        if (intent == null) {
            return;
        }
        // 0 is the default when the extra is missing, so intents built without an operation code
        // are ignored.
        int codeType = intent.getIntExtra("SERVICE_OPT_CODE", 0);
        if (codeType == 0) {
            return;
        }
        // 确保SDK已初始化
        if (!DdangSDKCoreHelper.getInstance().isUIShowing()) {
            DdangSDKCoreHelper.getInstance().initSDK(ECInitParams.LoginMode.AUTO);
        }
        // 推送消息
        if (codeType == 2) {
            dispatchOnReceiveMessage(intent);
        }
    }

    private void dispatchOnReceiveMessage(Intent intent) {
        // -1 marks a missing sub-type; the cases below match the values 17, 19 and 20 that
        // YuntxNotifyReceiver puts in this extra.
        int subType = intent.getIntExtra("MESSAGE_SUB_TYPE", -1);
        // 指定消息类型
        if (subType == -1) {
            return;
        }
        switch (subType) {
            // 即时消息
            case 17:
                ECMessage message = intent.getParcelableExtra("sdk_im_message");
                IMChattingReceive.getInstance().OnReceivedMessage(message);
                break;

            case 19:
                ECGroupNoticeMessage notice = intent.getParcelableExtra("sdk_im_message");
                IMChattingReceive.getInstance().OnReceiveGroupNoticeMessage(notice);
                // 处理群组类通知消息
                break;

            case 20:
                ECMessageNotify mgin = intent.getParcelableExtra("sdk_im_message");
                IMChattingReceive.getInstance().onReceiveMessageNotify(mgin);
                // 处理新消息提示通知
                break;
        }
    }
}
