package com.velneria.yapartywork.utils;

import java.util.Calendar;

/**
 * Calendar helpers for the date pickers' week labels.
 */
public class TimeFormatUtil {

    /**
     * Day of the week of the date (month from 1): 0 for Sunday up to 6 for Saturday.
     */
    public static int getWeekByDateStr(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so none carry into the set date.
        calendar.clear();
        // Calendar months start at 0, so month 1 becomes January.
        calendar.set(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7. An out-of-range day rolls over into the next
        // month.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
