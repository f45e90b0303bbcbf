package com.velneria.yapartywork.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /**
     * The time in milliseconds in the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String getFormatTime(long millseconds, String pattern) {
        // A new formatter is made per call in the default time zone, since SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millseconds));
    }
}
