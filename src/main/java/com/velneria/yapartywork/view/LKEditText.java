package com.velneria.yapartywork.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the branch search screens.
 */
public class LKEditText extends EditText {

    public LKEditText(Context context, AttributeSet attrs) {
        // Adds no behaviour to EditText.
        super(context, attrs);
    }
}
