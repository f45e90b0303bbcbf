/*
 * Static helpers for the picker: comparing a WheelCalendar against leading year, month, day and
 * hour values, and hiding several views at once.
 */
package com.velneria.yapartywork.view.TimePicker;

import android.view.View;

public class Utils {

    public static boolean isTimeEquals(WheelCalendar calendar, int ...data) {
        boolean result = true;
        // The number of values decides how many fields are compared, in the order year, month,
        // day, hour; for example isTimeEquals(cal, 2020, 5) checks only year and month. No values
        // or more than four give false.
        switch (data.length) {
            case 1:
                result = calendar.year == data[0];
                break;
            case 2:
                result = calendar.year == data[0] && calendar.month == data[1];
                break;
            case 3:
                result = calendar.year == data[0] && calendar.month == data[1] && calendar.day == data[2];
                break;
            case 4:
                result = calendar.year == data[0] && calendar.month == data[1] && calendar.day == data[2]
                        && calendar.hour == data[3];
                break;
            default:
                result = false;
        }
        return result;
    }

    public static void hideViews(View ...views) {
        for (int i = 0; i < views.length; i++) {
            // GONE also frees the space each view took in the layout.
            views[i].setVisibility(View.GONE);
        }
    }
}
