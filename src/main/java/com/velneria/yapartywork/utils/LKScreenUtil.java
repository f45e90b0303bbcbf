package com.velneria.yapartywork.utils;

import android.content.res.Resources;

/**
 * Screen size and dp in pixels of the device's display.
 */
public class LKScreenUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(int dp) {
        // Rounded to the nearest pixel using the system display metrics, e.g. 10dp at density 2.75
        // gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
