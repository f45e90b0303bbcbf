/*
 * Draws a two-series line chart on a fixed grid. setPieItems stores the two value lists and the
 * axis labels and asks for a redraw, and onDraw lays out the grid, the labels and both polylines
 * from the current view size. Both series are scaled against the number parsed from the last y
 * label. The y labels are drawn upward from the bottom grid line, so they line up with the lines
 * only when they are in ascending order. Nothing is drawn while the y label array is empty.
 */
package com.velneria.yapartywork.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Line chart of the users online per day: the PC line in blue and the app line in red over a
 * grid with the given y labels (the last one is the top) and one date label per point.
 */
public class OnlineStaticalChartView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<BrokenItemBean> pcItems = new ArrayList<>();
    private ArrayList<BrokenItemBean> appItems = new ArrayList<>();
    private String[] yAxis = new String[0];
    private String[] xAxis = new String[0];
    /**
     * Screen density, read once in the constructor; every length in onDraw is given in dp and
     * multiplied by this.
     */
    private float density;

    /**
     * One point of a series; its value is measured against the same scale as the y labels.
     */
    public static class BrokenItemBean {
        public float itemValue;

        public BrokenItemBean(float itemValue) {
            this.itemValue = itemValue;
        }
    }

    public OnlineStaticalChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        gridPaint.setColor(Color.LTGRAY);
    }

    /**
     * The activity argument is not read. The lists and arrays are kept by reference, so changing
     * their contents and then calling invalidate redraws with the new data. None of them may be
     * null, since onDraw and drawLine read them without checks.
     */
    public void setPieItems(Activity activity, ArrayList<BrokenItemBean> pcItems, ArrayList<BrokenItemBean> appItems,
                            String[] yAxis, String[] xAxis) {
        this.pcItems = pcItems;
        this.appItems = appItems;
        this.yAxis = yAxis;
        this.xAxis = xAxis;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (yAxis.length == 0) {
            return;
        }
        float left = 36 * density;
        float top = 10 * density;
        float bottom = getHeight() - 20 * density;
        float right = getWidth() - 10 * density;
        // A last y label that is not a number gives a max of 0, and drawLine then puts every point
        // on the bottom grid line.
        float max = parse(yAxis[yAxis.length - 1]);
        // Grid rows are spread evenly between top and bottom. For example, 5 labels over a 200 px
        // plot area give a row every 50 px, with label 0 at the bottom. A single label gives one
        // line at the bottom.
        float rowHeight = yAxis.length > 1 ? (bottom - top) / (yAxis.length - 1) : 0;
        for (int i = 0; i < yAxis.length; i++) {
            float y = bottom - i * rowHeight;
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(yAxis[i], 2 * density, y + 4 * density, textPaint);
        }
        // Points are placed by index, and the step comes from the number of date labels. Points
        // sit under their labels only when each series has as many items as xAxis. With one label
        // or none, step is 0 and every point is drawn at left.
        float step = xAxis.length > 1 ? (right - left) / (xAxis.length - 1) : 0;
        for (int i = 0; i < xAxis.length; i++) {
            // A null entry leaves that day without a label.
            if (xAxis[i] != null) {
                canvas.drawText(xAxis[i], left + i * step - 8 * density, getHeight() - 4 * density, textPaint);
            }
        }
        drawLine(canvas, pcItems, Color.rgb(0x3A, 0x8E, 0xE6), left, bottom, top, step, max);
        drawLine(canvas, appItems, Color.rgb(0xEE, 0x4E, 0x19), left, bottom, top, step, max);
    }

    private void drawLine(Canvas canvas, ArrayList<BrokenItemBean> items, int color, float left, float bottom,
                          float top, float step, float max) {
        linePaint.setColor(color);
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < items.size(); i++) {
            float x = left + i * step;
            // The value is scaled to the plot height and capped at the top. For example, value 30
            // with max 60 on a 200 px plot gives y = bottom − 100. A value above max is drawn at
            // top, and a negative value lands below bottom.
            float y = max <= 0 ? bottom : bottom - (bottom - top) * Math.min(items.get(i).itemValue / max, 1f);
            // Each point after the first is joined to the one before it, and every point, even a
            // lone one, gets a circle.
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, 2 * density, linePaint);
            lastX = x;
            lastY = y;
        }
    }

    private static float parse(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
