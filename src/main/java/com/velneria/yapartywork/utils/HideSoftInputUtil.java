/*
 * Static helpers that close or open the soft keyboard for a text field through InputMethodManager;
 * closing goes through the field's window token.
 */
package com.velneria.yapartywork.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class HideSoftInputUtil {

    /**
     * Closes the keyboard that the text field has open.
     */
    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Same as hideKeyboard, but gets the service from the given context instead of from the
     * field's own context.
     */
    public static void hideKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the text field and opens the keyboard for it.
     */
    public static void openKeybord(EditText editText, Context context) {
        // The focusable flags are set before requestFocus, because requestFocus does nothing on a
        // view that cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
