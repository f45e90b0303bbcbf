package com.velneria.yapartywork.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Line chart of the scores per day; scores are raw counts, drawn like the study-time chart.
 */
public class LineGraphicView_getScore extends LineGraphicView_Study {

    public LineGraphicView_getScore(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
