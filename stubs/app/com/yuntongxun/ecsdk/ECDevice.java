// Stand-in for the IM SDK: the device entry point. Init and login succeed at once for the member
// who signs in; the managers work in this process (see ECChatManager, ECGroupManager).
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ECDevice {
    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public enum ECConnectState {CONNECT_SUCCESS}

    public interface OnECDeviceConnectListener {
        void onConnectState(ECConnectState state, ECError error);
    }

    public enum NotifyMode {NOT_NOTIFY}

    public interface OnLogoutListener {
    }

    private static Context context;
    static String userid;
    static OnChatReceiveListener chatReceiveListener;
    private static OnECDeviceConnectListener connectListener;
    private static ECChatManager chatManager;
    private static ECGroupManager groupManager;

    public static void initial(Context ctx, final InitListener listener) {
        context = ctx.getApplicationContext();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        chatReceiveListener = listener;
    }

    public static void login(ECInitParams params) {
        userid = params.getUserid();
        post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnectState(ECConnectState.CONNECT_SUCCESS, new ECError(200));
                }
            }
        });
    }

    /** Signs the member out: no more messages are delivered to this device. */
    public static void logout(NotifyMode mode, OnLogoutListener listener) {
        userid = null;
        chatReceiveListener = null;
    }

    /** Null until the SDK is initialised, as with the SDK. */
    public static ECChatManager getECChatManager() {
        if (context == null) {
            return null;
        }
        if (chatManager == null) {
            chatManager = new ECChatManager();
        }
        return chatManager;
    }

    public static ECGroupManager getECGroupManager() {
        if (context == null) {
            return null;
        }
        if (groupManager == null) {
            groupManager = new ECGroupManager();
        }
        return groupManager;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
