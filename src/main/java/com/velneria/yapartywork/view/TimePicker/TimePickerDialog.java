/*
 * Shows a full-width dialog at the bottom of the screen with up to five number wheels for year,
 * month, day, hour and minute, and hands the chosen time in milliseconds to a callback. The
 * Builder fills one PickerConfig, and build() passes it to newInstance, which pairs it with a
 * TimeRepository that works out each wheel's bounds from the optional minimum and maximum
 * calendars. initView starts every wheel at the configured current calendar, then runs the chain
 * updateMonths, updateDays, updateHours, updateMinutes. Each wheel's change listener restarts that
 * chain one level below it, because every bound depends on the values of all the wheels above it.
 */
package com.velneria.yapartywork.view.TimePicker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Bottom dialog with wheels for year, month, day, hour and minute (as many as the Builder makes
 * visible) between the minimum and maximum time; "确定" reports the picked time to the callback.
 */
public class TimePickerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Filled only through newInstance; stays null when the system recreates the fragment, which
     * onCreate checks for.
     */
    private PickerConfig mPickerConfig;
    private TimeRepository mRepository;
    private WheelView year, month, day, hour, minute;
    private TextView tvCancel, tvSure;

    /**
     * The repository keeps the min and max calendar references it finds in the config at this
     * moment, so Builder setters that replace them after build() do not reach it, while the dialog
     * still reads every other field from the shared config object.
     */
    private static TimePickerDialog newInstance(PickerConfig pickerConfig) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.mPickerConfig = pickerConfig;
        dialog.mRepository = new TimeRepository(pickerConfig);
        return dialog;
    }

    /**
     * Rebuilt by the system after the activity is recreated, the dialog has no Builder's config,
     * so it closes; the user opens the picker again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPickerConfig == null) {
            // With showsDialog off, no dialog is created, so onCreateDialog and initView, which
            // dereference the null config, are not run before the dismiss.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The content is built here, so the wheels and button fields exist only after the dialog
        // has been created.
        dialog.setContentView(initView());
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width and only as tall as the content, pinned to the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    private View initView() {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout toolbar = new LinearLayout(getActivity());
        toolbar.setBackgroundColor(mPickerConfig.mThemeColor);
        tvCancel = barText(mPickerConfig.mCancelString);
        TextView tvTitle = barText(mPickerConfig.mTitleString);
        tvTitle.setGravity(Gravity.CENTER);
        tvSure = barText(mPickerConfig.mSureString);
        toolbar.addView(tvCancel);
        // Weight 1 with zero width gives the title all the space left by the two buttons, which
        // pushes the confirm text to the right edge.
        toolbar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(tvSure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        root.addView(toolbar);

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setGravity(Gravity.CENTER);
        // The creation order here is the left-to-right order of the wheels, and every wheel gets
        // the same weight.
        year = wheel(wheels);
        month = wheel(wheels);
        day = wheel(wheels);
        hour = wheel(wheels);
        minute = wheel(wheels);
        root.addView(wheels);

        // The thresholds nest, so each smaller count also hides the wheels below it: with 2
        // (setVisiblesYM) the hour, minute and day wheels are hidden and only year and month
        // remain. Hidden wheels still get ranges and values.
        int visible = mPickerConfig.visibleWheels;
        if (visible < 5) {
            Utils.hideViews(hour, minute);
        }
        if (visible < 3) {
            Utils.hideViews(day);
        }
        if (visible < 2) {
            Utils.hideViews(month);
        }

        // The current values are set before updateMonths, so the first pass of the chain computes
        // each range from the default calendar's year, month, day and hour.
        WheelCalendar current = mRepository.getDefaultCalendar();
        year.setRange(mRepository.getMinYear(), mRepository.getMaxYear(), mPickerConfig.mYear);
        year.setCurrentValue(current.year);
        month.setCurrentValue(current.month);
        day.setCurrentValue(current.day);
        hour.setCurrentValue(current.hour);
        minute.setCurrentValue(current.minute);
        // Runs the whole chain once, so month, day, hour and minute get their first ranges here.
        updateMonths();

        // Every change restarts the chain at the next wheel down, so a year change recomputes
        // months and then days, hours and minutes in turn.
        year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateMonths();
            }
        });
        month.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        });
        day.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateHours();
            }
        });
        hour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateMinutes();
            }
        });
        return root;
    }

    private TextView barText(String text) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        // 12 dp converted to pixels; at a density of 2.0 this is 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private WheelView wheel(LinearLayout parent) {
        WheelView wheel = new WheelView(getActivity());
        // Wrapping at the ends follows the Builder's cyclic flag and applies to all five wheels.
        wheel.setWrapSelectorWheel(mPickerConfig.cyclic);
        wheel.setStyle(mPickerConfig.mWheelTVSelectorColor, mPickerConfig.mWheelTVSize);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void updateMonths() {
        int y = year.getCurrentValue();
        // The third argument is the config's month label text, just as each other wheel gets its
        // own label field.
        month.setRange(mRepository.getMinMonth(y), mRepository.getMaxMonth(y), mPickerConfig.mMonth);
        updateDays();
    }

    /**
     * Reads the month after updateMonths has reset its range, so it uses the month value that
     * range has left in place.
     */
    private void updateDays() {
        int y = year.getCurrentValue();
        int m = month.getCurrentValue();
        day.setRange(mRepository.getMinDay(y, m), mRepository.getMaxDay(y, m), mPickerConfig.mDay);
        updateHours();
    }

    private void updateHours() {
        int y = year.getCurrentValue();
        int m = month.getCurrentValue();
        int d = day.getCurrentValue();
        hour.setRange(mRepository.getMinHour(y, m, d), mRepository.getMaxHour(y, m, d), mPickerConfig.mHour);
        updateMinutes();
    }

    private void updateMinutes() {
        int y = year.getCurrentValue();
        int m = month.getCurrentValue();
        int d = day.getCurrentValue();
        int h = hour.getCurrentValue();
        minute.setRange(mRepository.getMinMinute(y, m, d, h), mRepository.getMaxMinute(y, m, d, h), mPickerConfig.mMinute);
    }

    /**
     * The picked time; hidden wheels keep the value they were set to.
     */
    public long getCurrentMillSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months count from 0, so wheel month 3 becomes 2. clear() zeroes seconds and
        // milliseconds first, so the result always falls on a whole minute in the default time
        // zone.
        calendar.set(year.getCurrentValue(), month.getCurrentValue() - 1, day.getCurrentValue(),
                hour.getCurrentValue(), minute.getCurrentValue());
        return calendar.getTimeInMillis();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm text reports a time, and only when a callback was set; the cancel text
        // just closes the dialog.
        if (v == tvSure && mPickerConfig.mCallBack != null) {
            mPickerConfig.mCallBack.onDateSet(this, getCurrentMillSeconds());
        }
        // Both buttons dismiss the dialog, after the callback in the confirm case.
        dismiss();
    }

    /**
     * The bounds of each wheel, narrowed at the minimum and maximum time.
     */
    static class TimeRepository implements TimeDataSource {
        private final PickerConfig config;
        private final WheelCalendar min;
        private final WheelCalendar max;

        TimeRepository(PickerConfig config) {
            this.config = config;
            this.min = config.mMinCalendar;
            this.max = config.mMaxCalendar;
        }

        @Override
        public WheelCalendar getDefaultCalendar() {
            return config.mCurrentCalendar;
        }

        @Override
        public int getMinYear() {
            // With no minimum set, the years start at the fixed default.
            return min.isNoSetting() ? PickerContants.DEFAULT_MIN_YEAR : min.year;
        }

        @Override
        public int getMaxYear() {
            // With no maximum set, the range covers YEAR_COUNT years counting the first, so the
            // last year is first + YEAR_COUNT − 1.
            return max.isNoSetting() ? getMinYear() + PickerContants.YEAR_COUNT - 1 : max.year;
        }

        @Override
        public int getMinMonth(int year) {
            // The month range is narrowed only in the minimum's own year; every other year starts
            // at MIN_MONTH. The min and max methods below follow the same rule one field deeper.
            return !min.isNoSetting() && Utils.isTimeEquals(min, year) ? min.month : PickerContants.MIN_MONTH;
        }

        @Override
        public int getMaxMonth(int year) {
            return !max.isNoSetting() && Utils.isTimeEquals(max, year) ? max.month : PickerContants.MAX_MONTH;
        }

        @Override
        public int getMinDay(int year, int month) {
            return !min.isNoSetting() && Utils.isTimeEquals(min, year, month) ? min.day : PickerContants.MIN_DAY;
        }

        @Override
        public int getMaxDay(int year, int month) {
            // Only when year and month match the maximum is the day capped by it; otherwise the
            // cap is the real length of that month.
            if (!max.isNoSetting() && Utils.isTimeEquals(max, year, month)) {
                return max.day;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Day 1 of month − 1 (Calendar counts months from 0), so getActualMaximum gives the
            // month's length: 28 or 29 for month 2 depending on leap year, and 31 for month 1.
            calendar.set(year, month - 1, 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public int getMinHour(int year, int month, int day) {
            return !min.isNoSetting() && Utils.isTimeEquals(min, year, month, day) ? min.hour : PickerContants.MIN_HOUR;
        }

        @Override
        public int getMaxHour(int year, int month, int day) {
            return !max.isNoSetting() && Utils.isTimeEquals(max, year, month, day) ? max.hour : PickerContants.MAX_HOUR;
        }

        @Override
        public int getMinMinute(int year, int month, int day, int hour) {
            return !min.isNoSetting() && Utils.isTimeEquals(min, year, month, day, hour) ? min.minute : PickerContants.MIN_MINUTE;
        }

        @Override
        public int getMaxMinute(int year, int month, int day, int hour) {
            return !max.isNoSetting() && Utils.isTimeEquals(max, year, month, day, hour) ? max.minute : PickerContants.MAX_MINUTE;
        }

        @Override
        public boolean isMinYear(int year) {
            return Utils.isTimeEquals(min, year);
        }

        @Override
        public boolean isMinMonth(int year, int month) {
            return Utils.isTimeEquals(min, year, month);
        }

        @Override
        public boolean isMinDay(int year, int month, int day) {
            return Utils.isTimeEquals(min, year, month, day);
        }

        @Override
        public boolean isMinHour(int year, int month, int day, int hour) {
            return Utils.isTimeEquals(min, year, month, day, hour);
        }
    }

    /**
     * Each setter writes into a single PickerConfig and returns the Builder for chaining; build()
     * passes that same object to the dialog.
     */
    public static class Builder {
        private final PickerConfig mPickerConfig = new PickerConfig();

        public Builder setCallBack(OnDateSetListener listener) {
            mPickerConfig.mCallBack = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            mPickerConfig.mCancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            mPickerConfig.mSureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            mPickerConfig.mTitleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            mPickerConfig.mYear = year;
            return this;
        }

        public Builder setMonthText(String month) {
            mPickerConfig.mMonth = month;
            return this;
        }

        public Builder setDayText(String day) {
            mPickerConfig.mDay = day;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mPickerConfig.cyclic = cyclic;
            return this;
        }

        /**
         * Passing false leaves the visible wheel count unchanged, so among several visibility
         * setters called with true, the last one wins.
         */
        public Builder setVisiblesYMD(boolean visible) {
            if (visible) {
                mPickerConfig.visibleWheels = 3;
            }
            return this;
        }

        public Builder setVisiblesYM(boolean visible) {
            if (visible) {
                mPickerConfig.visibleWheels = 2;
            }
            return this;
        }

        public Builder setVisiblesYear(boolean visible) {
            if (visible) {
                mPickerConfig.visibleWheels = 1;
            }
            return this;
        }

        /**
         * The milliseconds are wrapped in a WheelCalendar that the repository compares field by
         * field.
         */
        public Builder setMinMillseconds(long millseconds) {
            mPickerConfig.mMinCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mPickerConfig.mMaxCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mPickerConfig.mCurrentCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setThemeColor(int color) {
            mPickerConfig.mThemeColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            mPickerConfig.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mPickerConfig.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            mPickerConfig.mWheelTVSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return newInstance(mPickerConfig);
        }
    }
}
