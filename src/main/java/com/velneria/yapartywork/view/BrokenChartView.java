/*
 * Draws a line chart on a Canvas: a y axis and x axis with arrowheads, one horizontal grid line
 * and text label per entry of YLabel, an axis caption, then a polyline joining the item values
 * with a dot per item. Nothing is drawn until setPieItems stores the items and labels and calls
 * init, which derives every scale from the screen width and creates the paints; onDraw returns
 * early while the paints are null. Item x positions come from xPoint and xScale, and y positions
 * from YPoint, YScale and the last label. BrokenItemBean holds one value and dot colour and can
 * travel through a Parcel.
 */
package com.velneria.yapartywork.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;

public class BrokenChartView extends View {
    /**
     * Left inset of the y axis in units of a 320-wide screen; init multiplies it by radio.
     */
    public float xPoint = 40;
    public float YPoint; // 原点y轴

    private float xyExtra = 20;

    public float YLength;
    private Paint linePaint;
    private Paint textPaint;
    private Paint dataPaint;

    public float xScale;
    public float YScale;
    public float halfXLabel;
    private float totalValue;

    private float radio;

    private float textSize = 10;

    private float displacement = 5;

    public float xLength;
    public String[] YLabel = {"0", "1", "2", "3", "4", "5"};
    public float eachYLabel;// y轴每1刻度代表数值的大小
    private float circleSize = 3;

    private ArrayList<BrokenItemBean> mLineItems = new ArrayList<BrokenItemBean>();

    public BrokenChartView(Context context) {
        super(context);
    }

    public BrokenChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrokenChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 根据屏幕宽度计算坐标轴尺寸、刻度和画笔
     */
    private void init(Context context) {

        // Integer division: with six labels 220 / 6 gives 36, so YPoint starts at 36 * 5 = 180
        // before scaling.
        YScale = 220 / YLabel.length;
        YPoint = YScale * (YLabel.length - 1);
        YLength = YScale * (YLabel.length - 1) - LKCommonUtils.dip2px(context, 5);

        int width = LKCommonUtils.getScreenWidth(context);
        LKCommonUtils.getScreenHeight(context);

        // Both operands are int, so the ratio is truncated before it is stored: a 1080-pixel width
        // gives 1080 / 320 = 3, not 3.375.
        radio = width / 320;
        xPoint *= radio;
        xLength = width - xPoint * 2;
        xyExtra *= radio;
        // The division is done in float, so an empty item list makes xScale infinite rather than
        // throwing.
        xScale = xLength / mLineItems.size();
        halfXLabel = xScale;

        YPoint *= radio;
        YLength *= radio;
        displacement *= radio;
        // Replaces the earlier YScale with the spacing actually used for grid lines and point
        // heights, one step per label.
        YScale = (YLength - xyExtra) / YLabel.length;
        // With labels 0 to 5, max returns 20, so each of the six steps stands for 20 / 6.
        eachYLabel = max(YLabel) / YLabel.length;

        textSize *= radio;
        circleSize *= radio;

        // Paints are created last so that textSize already holds its scaled value when it is
        // applied.
        setPint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints exist only after init has run from setPieItems, so a view laid out before data
        // arrives draws nothing.
        if (linePaint == null || textPaint == null) {
            return;
        }
        // The y axis stops one YScale below the top of YLength, and the next two lines form its
        // arrowhead.
        canvas.drawLine(xPoint, YPoint, xPoint, YPoint - YLength + YScale, linePaint);
        canvas.drawLine(xPoint, YPoint - YLength + YScale, xPoint - 3, YPoint - YLength + 6 + YScale, linePaint);
        canvas.drawLine(xPoint, YPoint - YLength + YScale, xPoint + 3, YPoint - YLength + 6 + YScale, linePaint);

        // Arrowhead at the right end of the x axis, 20 * radio past xLength; the grid lines below
        // extend to the same x.
        canvas.drawLine(xPoint + xLength + 20 * radio, YPoint, xPoint + xLength + 20 * radio - 6, YPoint - 3, linePaint);
        canvas.drawLine(xPoint + xLength + 20 * radio, YPoint, xPoint + xLength + 20 * radio - 6, YPoint + 3, linePaint);

        for (int i = 0; i < YLabel.length; i++) {
            // Grid line i sits i * YScale above YPoint, so label 0 lies on the x axis itself.
            canvas.drawLine(xPoint, YPoint - YScale * i, xPoint + xLength + 20 * radio, YPoint - YScale * i, linePaint);
            // A label that does not parse as a number throws inside this block and its text is
            // skipped, while its grid line has already been drawn.
            try {
                // Values of 10000 or more are shown divided by 10000, rounded half up to one
                // decimal with a 万 suffix, so 25000 becomes 2.5万; values under 100 start further
                // right at 10 * radio.
                if (Float.parseFloat(YLabel[i]) >= 10000) {
                    BigDecimal big = new BigDecimal(Double.parseDouble(YLabel[i]) / 10000);
                    canvas.drawText(big.setScale(1, BigDecimal.ROUND_HALF_UP) + "万", 5 * radio, YPoint - (YScale) * i + 5 * radio, textPaint);
                } else if (Float.parseFloat(YLabel[i]) < 100) {
                    canvas.drawText(YLabel[i], 10 * radio, YPoint - (YScale) * i + 5 * radio, textPaint);
                } else {
                    canvas.drawText(YLabel[i], 5 * radio, YPoint - (YScale) * i + 5 * radio, textPaint);
                }
            } catch (Exception e) {

            }
        }

        // The caption is drawn at the same height as the top of the y axis line.
        canvas.drawText("人数", 10 * radio, YPoint - YLength + YScale, textPaint);

        drawBroken(canvas);

    }


    private void setPint() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#808b98"));

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);

        dataPaint = new Paint();
        dataPaint.setStyle(Paint.Style.FILL);
        dataPaint.setAntiAlias(true);
        dataPaint.setColor(Color.parseColor("#37b99c"));
        dataPaint.setTextSize(textSize);
        dataPaint.setStrokeWidth(4);

    }


    /**
     * tool 返回数组最大值，向上取到下一个20的倍数
     */
    public static float max(String[] a) {
        // Starts from 0, so empty or all-negative input yields 20; parseFloat throws on a
        // non-numeric entry.
        float b = 0;
        for (int i = 0; i < a.length; i++) {
            if (Float.parseFloat(a[i]) - b > 0) {
                b = Float.parseFloat(a[i]);
            }
        }
        // Always moves up to the next multiple of 20, even from an exact multiple: 35 gives 40 and
        // 40 gives 60.
        return ((int) b / 20 + 1) * 20;
    }

    /* draw data linechart */
    private void drawBroken(Canvas canvas) {
        // The last label is taken as the top of the value scale; this throws if that label is not
        // numeric.
        float maxLineX = Float.parseFloat(YLabel[YLabel.length - 1]);
        for (int i = 0; i < mLineItems.size(); i++) {
            if (i < mLineItems.size() - 1) {
                // The colour is set again for every segment because the dot drawn in the previous
                // iteration changed it.
                dataPaint.setColor(Color.parseColor("#EA785F"));
                canvas.drawLine(xPoint + xPoint + xScale * i, YPoint - mLineItems.get(i).itemValue / (maxLineX / 5) * YScale, xPoint + xPoint + xScale * (i + 1), YPoint - mLineItems.get(i + 1).itemValue / (maxLineX / 5) * YScale, dataPaint);
            }
            dataPaint.setColor(mLineItems.get(i).mColor);
            canvas.drawCircle(xPoint + xPoint + xScale * i, YPoint - mLineItems.get(i).itemValue / (maxLineX / 5) * YScale, circleSize, dataPaint);
        }

    }

    public ArrayList<BrokenItemBean> getPieItems() {
        // Returns the backing list itself, so edits to it show on the next redraw without going
        // through setPieItems.
        return mLineItems;
    }

    public void setPieItems(Activity activity, ArrayList<BrokenItemBean> items, String[] itemData) {
        // Items replace the earlier ones; init still rescales again on a repeated call.
        this.mLineItems.clear();
        this.mLineItems.addAll(items);
        // The label array is kept by reference and fixes both the grid line count and the top of
        // the value scale.
        YLabel = itemData;
        totalValue = 0;
        for (BrokenItemBean item : mLineItems) {
            totalValue += item.itemValue;
        }
        init(activity);
        // Requests a redraw with the new scales and paints.
        invalidate();
    }

    /**
     * 折线图数据项
     */
    public static class BrokenItemBean implements Parcelable {
        public float itemValue;
        public int mColor;

        public static final Parcelable.Creator<BrokenItemBean> CREATOR = new Parcelable.Creator<BrokenItemBean>() {
            @Override
            public BrokenItemBean createFromParcel(Parcel source) {
                return new BrokenItemBean(source);
            }

            @Override
            public BrokenItemBean[] newArray(int size) {
                return new BrokenItemBean[size];
            }
        };

        public BrokenItemBean(int mColor, float itemValue) {
            this.mColor = mColor;
            this.itemValue = itemValue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written colour first, then value; the Parcel constructor reads them back
            // in the same order.
            dest.writeInt(this.mColor);
            dest.writeFloat(this.itemValue);
        }

        protected BrokenItemBean(Parcel in) {
            this.mColor = in.readInt();
            this.itemValue = in.readFloat();
        }
    }
}
