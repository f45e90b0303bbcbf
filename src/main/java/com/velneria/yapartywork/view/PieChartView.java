/*
 * Draws a filled pie chart from a list of value and colour items, with each slice's angle being
 * its share of the summed values. The geometry is fixed once at construction from the screen size,
 * not from the view's own bounds. The pie is centred horizontally 120dp from the top, with a
 * radius of a quarter of the screen width. setPieItems stores the list, recomputes the total and
 * requests a redraw. onDraw then walks the items in order, starting each arc where the previous
 * one ended.
 */
package com.velneria.yapartywork.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;

public class PieChartView extends View {

    /**
     * Null until setPieItems is called; onDraw draws nothing while it is null or empty.
     */
    private ArrayList<PieItemBean> mPieItems;

    private int screenW;
    private int screenH;
    private int pieCenterX;
    private int pieCenterY;
    private int pieRadius;
    private float smallMargin;
    private Paint piePaint;
    private RectF pieOval;
    /**
     * Refreshed only in setPieItems; changing item values in place afterwards does not update it.
     */
    private float totalValue;

    /**
     * Both values carry over between items and between onDraw calls, because nothing resets them
     * when a draw starts.
     */
    private float lastDegree = 0f;
    private int addTimes = 0;


    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        screenW = LKCommonUtils.getScreenWidth(context);
        screenH = LKCommonUtils.getScreenHeight(context);
        pieCenterX = screenW / 2;
        pieCenterY = LKCommonUtils.dip2px(context, 120);
        // The radius is a quarter of the screen width, so the pie spans half the screen; a 1080px
        // width gives centre x 540 and radius 270.
        pieRadius = screenW / 4;
        smallMargin = LKCommonUtils.dip2px(context, 5);
        pieOval = new RectF();
        // The bounding box is square around the centre, so drawArc produces a circle rather than
        // an ellipse.
        pieOval.left = pieCenterX - pieRadius;
        pieOval.top = pieCenterY - pieRadius;
        pieOval.right = pieCenterX + pieRadius;
        pieOval.bottom = pieCenterY + pieRadius;
        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == mPieItems || mPieItems.size() <= 0) {
            return;
        }

        float startAngle = 0f;
        float sweep = 0f;

        for (int i = 0; i < mPieItems.size(); i++) {
            piePaint.setColor(mPieItems.get(i % mPieItems.size()).mColor);
            // For example, values 1 and 3 give a total of 4 and sweeps of 90 and 270 degrees.
            sweep = (mPieItems.get(i).itemValue / totalValue) * 360f;
            // Passing true for useCenter joins the arc to the centre to form a wedge; angle 0
            // points to three o'clock and angles increase clockwise.
            canvas.drawArc(pieOval, startAngle, sweep, true, piePaint);

            //当前弧度的中点
            final float currentDegree = startAngle + (sweep / 2f);
            // This is the midpoint's distance from the nearest horizontal axis, capped at 60; a
            // midpoint of 200 degrees falls in the 180-270 band and gives 20.
            float field = getOffset(currentDegree) > 60 ? 60 : getOffset(currentDegree);
            //与上一个点的弧度差
            final float detalDegree = currentDegree - lastDegree;
            //是否两个点在同一个界线内
            final boolean isSameBound = detalDegree < 30;
            if (isSameBound) {
                addTimes++;
            } else {
                addTimes = 0;
            }

            lastDegree = currentDegree;
            //开始下、一个弧度的起点
            startAngle += sweep;

        }
    }

    public ArrayList<PieItemBean> getPieItems() {
        return mPieItems;
    }

    /**
     * The list must not be null because it is iterated here; the total is summed before invalidate
     * so the next draw uses it.
     */
    public void setPieItems(ArrayList<PieItemBean> pieItems) {
        mPieItems = pieItems;
        totalValue = 0;
        for (PieItemBean pib : pieItems) {
            totalValue += pib.itemValue;
        }
        invalidate();
    }

    /**
     * Parcelable slice data; the chart reads only the value and colour, not itemType.
     */
    public static class PieItemBean implements Parcelable {
        public String itemType;
        public float itemValue;
        public int mColor;

        public PieItemBean(int mColor, float itemValue) {
            this.mColor = mColor;
            this.itemValue = itemValue;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order of type, value and colour must match the read order in the Parcel
            // constructor.
            dest.writeString(this.itemType);
            dest.writeFloat(this.itemValue);
            dest.writeInt(this.mColor);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected PieItemBean(Parcel in) {
            this.itemType = in.readString();
            this.itemValue = in.readFloat();
            this.mColor = in.readInt();
        }

        public static final Parcelable.Creator<PieItemBean> CREATOR = new Parcelable.Creator<PieItemBean>() {
            @Override
            public PieItemBean createFromParcel(Parcel source) {
                return new PieItemBean(source);
            }

            @Override
            public PieItemBean[] newArray(int size) {
                return new PieItemBean[size];
            }
        };
    }


    /**
     * 根据角度确定具体的范围
     */
    private float getOffset(float degrees) {
        int position = 1;
        // The quadrant index comes from the angle reduced modulo 360, but the returned value uses
        // the unreduced angle; for example, 135 gives index 1 and returns 180 - 135 = 45.
        position = (int) ((degrees % 360) / 90);
        switch (position) {
            case 3://270-360
                return (360 - degrees);
            case 2://180-270
                return (degrees - 180);
            case 1://90-180
                return (180 - degrees);
            case 0://0-90
            default:
                return degrees;
        }
    }

}
