package com.velneria.yapartywork.view.TimePicker;

import android.content.Context;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of the picker: the numbers from min to max, each shown padded to two digits with the
 * unit text after it.
 */
public class WheelView extends NumberPicker {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private int minValue;
    private Integer pending;

    public WheelView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Blocks focus from the picker's inner text field, so tapping does not open the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (OnWheelChangedListener listener : changingListeners) {
                    // Listeners get offsets from min rather than values: with min 5, a value of 7
                    // is passed as 2.
                    listener.onChanged(WheelView.this, oldVal - minValue, newVal - minValue);
                }
            }
        });
    }

    /**
     * Shows min..max; the current value is kept where it is still in range.
     */
    public void setRange(int min, int max, String unit) {
        int current = pending != null ? pending : getCurrentValue();
        pending = null;
        minValue = min;
        // The old labels must be cleared first, because NumberPicker rejects a new range that its
        // current label array is too short for.
        setDisplayedValues(null);
        setMinValue(min);
        setMaxValue(max);
        String[] labels = new String[max - min + 1];
        for (int i = min; i <= max; i++) {
            labels[i - min] = String.format(PickerContants.FORMAT, i) + unit;
        }
        setDisplayedValues(labels);
        // Clamps the kept value into the new range: with a range of 1 to 28, a current value of 31
        // becomes 28.
        setValue(Math.max(min, Math.min(max, current)));
    }

    /**
     * Kept until the next setRange when it is outside the present range.
     */
    public void setCurrentValue(int value) {
        // NumberPicker clamps setValue, so an out-of-range value is kept for the next setRange
        // instead of being lost.
        pending = value < getMinValue() || value > getMaxValue() ? value : null;
        setValue(value);
    }

    public int getCurrentValue() {
        return getValue();
    }

    public void setStyle(int selectorColor, int textSizeSp) {
        setTextColor(selectorColor);
        setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics()));
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }
}
