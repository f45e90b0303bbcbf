/*
 * Shared limits for the picker wheels: years start at DEFAULT_MIN_YEAR and span YEAR_COUNT, months
 * run 1 to 12, hours 0 to 23, minutes 0 to 59.
 */
package com.velneria.yapartywork.view.TimePicker;

public class PickerContants {
    /**
     * Pads to two digits, so 7 is shown as "07".
     */
    public static final String FORMAT = "%02d";
    public static final int DEFAULT_MIN_YEAR = 2015;//默认开始年
    public static final int YEAR_COUNT = 50;
    public static final int MIN_MONTH = 1;
    public static final int MAX_MONTH = 12;
    public static final int MIN_DAY = 1;
    public static final int MIN_HOUR = 0;
    public static final int MAX_HOUR = 23;
    public static final int MIN_MINUTE = 0;
    public static final int MAX_MINUTE = 59;
}
