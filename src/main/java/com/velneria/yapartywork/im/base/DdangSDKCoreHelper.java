/*
 * Initializes the Yuntongxun IM SDK, then in its callback sets the listeners and logs in with the
 * stored userId. It tracks whether the connection is up, so callers can skip initializing again.
 */
package com.velneria.yapartywork.im.base;

import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.im.msg.IMChattingReceive;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

/**
 * 云通讯SDK：初始化、登录当前党员（userId），并把收到的消息交给 IMChattingReceive
 */
public class DdangSDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener {

    private static DdangSDKCoreHelper sInstance;
    /**
     * Remembered so the asynchronous onInitialized callback can log in with the mode given to
     * initSDK.
     */
    private ECInitParams.LoginMode mMode = ECInitParams.LoginMode.AUTO;
    private boolean mConnected;

    public static DdangSDKCoreHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DdangSDKCoreHelper();
        }
        return sInstance;
    }

    /**
     * 已登录云通讯时不必再初始化
     */
    public boolean isUIShowing() {
        // True only while the last connect state was success and the SDK reports it is
        // initialized.
        return mConnected && ECDevice.isInitialized();
    }

    public void initSDK(ECInitParams.LoginMode mode) {
        mMode = mode;
        // Initialization is asynchronous; the result arrives in onInitialized or onError.
        ECDevice.initial(PartyApplaction.getContext(), this);
    }

    @Override
    public void onInitialized() {
        ECDevice.setOnDeviceConnectListener(this);
        ECDevice.setOnChatReceiveListener(IMChattingReceive.getInstance());
        ECInitParams params = ECInitParams.createParams();
        // Falls back to an empty id when no userId is stored.
        params.setUserid(LKPrefUtils.getString("userId", ""));
        params.setMode(mMode);
        ECDevice.login(params);
    }

    @Override
    public void onError(Exception exception) {
        LKLogUtils.e("云通讯初始化失败" + exception);
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        // Any state other than success, including connecting, counts as not connected.
        mConnected = state == ECDevice.ECConnectState.CONNECT_SUCCESS;
    }

    /**
     * 退出云通讯登录
     */
    public void logout() {
        // Cleared before the call, so isUIShowing reports false at once instead of waiting for a
        // callback.
        mConnected = false;
        ECDevice.logout(ECDevice.NotifyMode.NOT_NOTIFY, null);
    }
}
