package com.velneria.yapartywork.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's time texts, beside the library's parsing and formatting (getLongTime, getStrTime).
 */
public class LKTimeUtils extends tech.galvirix.lkclasslib.common.util.LKTimeUtils {

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" time was: "刚刚" under a minute, "N分钟前" under an hour,
     * "N小时前" under a day, else its date "yyyy-MM-dd". Text that doesn't parse is returned as
     * given.
     */
    public static String getInterval(String createTime) {
        if (createTime == null) {
            return "";
        }
        long time;
        try {
            // Parsed in the default time zone.
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(createTime).getTime();
        } catch (ParseException e) {
            return createTime;
        }
        long diff = System.currentTimeMillis() - time;
        // The diff >= 0 checks send future times to the date form.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Truncates, so 150 seconds reads "2分钟前".
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * A chat time: "HH:mm" today, "昨天 HH:mm" yesterday, else "yyyy-MM-dd HH:mm".
     */
    public static String getDayOrHours(long millis) {
        String hours = getStrTime(millis, "HH:mm");
        if (isSameDayOfMillis(System.currentTimeMillis(), millis)) {
            return hours;
        }
        // Yesterday means the same day as 24 hours before now.
        if (isSameDayOfMillis(System.currentTimeMillis() - 24 * 60 * 60 * 1000L, millis)) {
            return "昨天 " + hours;
        }
        return getStrTime(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * As getDayOrHours(long), for milliseconds given as text.
     */
    public static String getDayOrHours(String millis) {
        // Spaces around the number are allowed; any other non-number throws NumberFormatException.
        return getDayOrHours(Long.parseLong(millis.trim()));
    }

    /**
     * Whole minutes between two times in milliseconds, either order.
     */
    public static int getTimeInterval(long time, long otherTime) {
        // Truncated to whole minutes, e.g. 119 seconds gives 1.
        return (int) (Math.abs(time - otherTime) / (60 * 1000L));
    }
}
