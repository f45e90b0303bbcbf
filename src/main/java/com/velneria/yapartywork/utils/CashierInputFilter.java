/*
 * Builds the text the edit would produce, then either accepts the edit by returning null or undoes
 * it by returning the replaced part of dest, which leaves the field as it was.
 */
package com.velneria.yapartywork.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Money input: digits with at most one point and two decimals, no leading zeros, and no more
 * than the maximum amount.
 */
public class CashierInputFilter implements InputFilter {

    private static final int POINTER_LENGTH = 2;
    private final double maxValue;
    private final EditText editText;

    public CashierInputFilter(double maxValue, EditText editText) {
        this.maxValue = maxValue;
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The candidate text is dest before the change, then the inserted source span, then dest
        // after the replaced range; for example, typing "3" at the end of "12.5" gives "12.53".
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        // An empty result means everything was deleted, and that is allowed.
        if (result.isEmpty()) {
            return null;
        }
        // This rejects "12.345" (three decimals), "05" (leading zero) and ".5" (no digit before
        // the point), while "0.5" and "12." pass. The value is then compared with maxValue as a
        // number.
        if (!result.matches("\\d+(\\.\\d{0," + POINTER_LENGTH + "})?")
                || (result.length() > 1 && result.startsWith("0") && result.charAt(1) != '.')
                || Double.parseDouble(result) > maxValue) {
            // Returning the replaced span keeps dest unchanged; for a plain insertion that span is
            // empty.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
