/*
 * Sets how an activity's window treats the system bars: content drawn under a transparent status
 * bar, the status bar hidden, or the navigation bar hidden. Each method works only on the window
 * of the activity it is given and keeps no state.
 */
package com.velneria.yapartywork.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * @类名 : StatusBarColorUtil
 * @package : com.velneria.yapartywork.utils
 * @描述 : 状态栏工具类
 */
public class StatusBarColorUtil {

    /**
     * 图片铺满状态栏（透明状态栏）；fullScreen 为 true 时连状态栏一起隐藏
     */
    public static void changeStatusBarByImageHome(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        // In full-screen mode the method returns right after adding FLAG_FULLSCREEN, so none of
        // the transparent-bar settings below are applied.
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 隐藏底部导航栏
     */
    public static void setHideNavigion(Activity activity) {
        // setSystemUiVisibility replaces the whole flag set, so any layout flags set earlier on
        // this decor view are dropped. With IMMERSIVE_STICKY, a swipe from the edge shows the bar
        // only for a moment before it hides again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
