package com.velneria.yapartywork.view.TimePicker;

/**
 * Everything the Builder sets for one picker dialog.
 */
public class PickerConfig {

    public OnDateSetListener mCallBack;
    public String mCancelString = "取消";
    public String mSureString = "确定";
    public String mTitleString = "";
    public String mYear = "";
    public String mMonth = "";
    public String mDay = "";
    public String mHour = "";
    public String mMinute = "";
    /**
     * When true, each wheel wraps from its last value back to its first.
     */
    public boolean cyclic = true;
    public int mThemeColor = 0xFFE60012;
    public int mWheelTVNormalColor = 0xFF999999;
    public int mWheelTVSelectorColor = 0xFF404040;
    /**
     * Taken as sp by WheelView.setStyle.
     */
    public int mWheelTVSize = 12;
    /**
     * A WheelCalendar of 0 means no bound. The wheels then fall back to the default year span and
     * full field ranges.
     */
    public WheelCalendar mMinCalendar = new WheelCalendar(0);
    public WheelCalendar mMaxCalendar = new WheelCalendar(0);
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
    /**
     * Wheels shown: 5 = year to minute, 3 = year, month, day, 2 = year and month, 1 = year.
     */
    public int visibleWheels = 5;
}
