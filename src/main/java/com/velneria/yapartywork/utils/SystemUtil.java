/*
 * Reads the app's version code through the library's application context, and the device model
 * from Build.
 */
package com.velneria.yapartywork.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import tech.galvirix.lkclasslib.global.LKApplication;

/**
 * @类名 : SystemUtil
 * @package : com.velneria.yapartywork.utils
 * @描述 : 系统信息工具类
 */
public class SystemUtil {

    /**
     * 获取当前程序的版本号
     */
    public static int checkVersionCode() {
        Context context = LKApplication.getContext();
        // When there is no context or the package lookup fails, the method falls through to 0. A
        // caller therefore cannot tell a failed lookup from a real version code of 0.
        if (context != null) {
            try {
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return packInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
