/*
 * Logs the user out, either on request or when the account was signed in elsewhere. It disconnects
 * the IM SDK, clears the stored user keys, shows a notice in the second case, and then hands over
 * to exitToLogin.
 */
package com.velneria.yapartywork.im.base;

import com.velneria.yapartywork.global.PartyApplaction;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;

/**
 * 退出登录：自己退出或账号在别处登录时，退出云通讯、清除登录信息并回到登录页
 */
public class AnotherPlaceLoginManager {

    private static AnotherPlaceLoginManager sInstance;

    public static AnotherPlaceLoginManager getInstance() {
        if (sInstance == null) {
            // Created lazily on first use and then reused.
            sInstance = new AnotherPlaceLoginManager();
        }
        return sInstance;
    }

    /**
     * @param anotherPlace 账号在其他地方登录
     */
    public void loginOut(boolean anotherPlace) {
        // Logs out of the IM SDK first, while userId is still stored.
        DdangSDKCoreHelper.getInstance().logout();
        // exitToLogin then clears SESSIONID and ISFRISTLOGIN as well, so together the two calls
        // remove all of these keys.
        LKPrefUtils.clearSP("userId", "CUROLEDID", "GROUP_ID", "GROUP_NAME");
        if (anotherPlace) {
            LKToastUtil.showToastLong(PartyApplaction.getContext(), "您的账号已在其他设备登录");
        }
        PartyApplaction.getInstance().exitToLogin();
    }
}
