/*
 * Splits a millisecond time into the wheel fields in the device's default time zone. A time of 0
 * marks the calendar as unset and leaves every field at 0.
 */
package com.velneria.yapartywork.view.TimePicker;

import java.util.Calendar;

/**
 * A point in time split into the fields of the wheels; month counts from 1.
 */
public class WheelCalendar {

    public int year, month, day, hour, minute;

    private boolean noSetting;

    public WheelCalendar(long millseconds) {
        initData(millseconds);
    }

    private void initData(long millseconds) {
        if (millseconds == 0) {
            noSetting = true;
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millseconds);
        year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0; adding 1 makes January 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isNoSetting() {
        return noSetting;
    }
}
