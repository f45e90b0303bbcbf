/*
 * Plots whole-number counts for each x label as an orange polyline over a grid of six horizontal
 * lines. Each point gets a ring, and the index the caller chooses gets a triangle, a rounded value
 * box and a boxed x label. Counts and tick labels above 10000 are shown in 万 using integer
 * division. setData stores the data, the first onSizeChanged fixes the plot height and left
 * margin, and onDraw runs the grid, x ticks, point mapping, polyline, rings and marker in that
 * order. drawAllYLine fills xList, which getPoints reads, and one mPaint is recolored and restyled
 * between these steps.
 */
package com.velneria.yapartywork.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.velneria.yapartywork.R;

import java.util.ArrayList;

public class LineGraphicView_Study extends View {
    /**
     * Reused by every drawing step; onDraw resets its color at the start, then switches it to
     * orange and changes its stroke width and style for the line, rings and marker.
     */
    private Paint mPaint;
    private Paint mPaint2;

    private Resources res;

    private DisplayMetrics dm;

    /**
     * Computed once, in the first onSizeChanged; all point and grid y values are measured down
     * from marginTop by up to bheight.
     */
    private int bheight = 0;// y轴的长度
    private int blwidh;// 左侧刻度文字区域的宽度
    private int canvasHeight;// 控件的高度
    private int canvasWidth;// 控件的宽度
    private boolean isMeasure = true;// 获取控件的高宽只需一次
    private int marginTop = 20;
    private int marginBottom = 40;//最上面的MarginTop是为了上面的小三角形而预留的位置
    private Path textBg;
    private Paint shader;
    /**
     * Product of display width and height in pixels, taken as int before widening; drawText
     * compares it with 921600.
     */
    private long screenAll;

    private int averageValue;
    private int xp;
    private int yp;
    private Paint mPaintCoveredBg;
    private Paint p;
    private Context mContext;
    private int mMaxValue;

    private enum Linestyle {
        Line, Curve
    }; // 线条样式 1 为曲线，0为折线

    /**
     * Index of the highlighted value as given to setData; onDraw indexes mPoints with it, so the
     * data must hold at least MaxPosition + 1 values.
     */
    private int MaxPosition;//数据中最大值的位置

    private int screenWidth;
    private int screenHeight;

    public LineGraphicView_Study(Context context) {
        this(context, null);
    }

    public LineGraphicView_Study(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        initView();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Divisor in getPoints; a value equal to maxValue lands on the top grid line.
     */
    private int maxValue;//刻度最大值
    private int spacingHeight = 5;//y轴刻度几等分


    /**
     * 控件的X轴坐标值
     **/
    private ArrayList<String> xRawDatas = new ArrayList<String>();
    /**
     * 控件的Y轴坐标值
     **/
    private ArrayList<Double> yRawData = new ArrayList<Double>();
    /**
     * 坐标的点
     **/
    private Point mPoints[];

    /**
     * dm.density set here drives every dip2px call, so it has to exist before size and draw
     * callbacks run.
     */
    private void initView() {
        res = mContext.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        shader = new Paint();
        dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        // 得到整个屏幕的宽和高
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        screenAll = screenWidth * screenHeight;
        mPaintCoveredBg = new Paint();
        mPaintCoveredBg.setColor(Color.RED);
        mPaintCoveredBg.setStyle(Paint.Style.FILL);

        p = new Paint(Paint.ANTI_ALIAS_FLAG);
    }



    /**
     * Appended on each draw by drawAllYLine and emptied only by setData; getPoints reads the first
     * entries, from the first draw after setData.
     */
    private ArrayList<Integer> xList = new ArrayList<Integer>();




    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Guarded so that only the first size change records width and height and sets bheight.
        if (isMeasure){
            canvasHeight = getHeight();

            canvasWidth = getWidth();

            if ((bheight == 0)) {
                // Reserves marginBottom plus 25dp under the axis for the x labels.
                bheight = (canvasHeight - marginBottom) - dip2px(25f);
            }
            blwidh = dip2px(30f);
            isMeasure = false;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(res.getColor(R.color.color_F0F0F0));
        mPaint2.setColor(res.getColor(R.color.color_FFFFFF));

        drawAllXLine(canvas);// Y轴刻度值
        drawAllYLine(canvas);// Y轴
        // Depends on drawAllYLine having just filled xList for this data.
        mPoints = getPoints();

        // 设置曲线结点
        mPaint.setColor(res.getColor(R.color.color_F0721C));
        mPaint.setStrokeWidth(dip2px( 0.5f));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(res.getColor(R.color.color_FFFFFF));
        mPaint2.setStrokeWidth(dip2px( 0.5f));
        mPaint2.setStyle(Paint.Style.STROKE);

        Path path = null;

        // Drawn before the circles so each ring hides the line ends.
        drawLine(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint2.setStyle(Paint.Style.FILL);

        // 画点
        for (int i = 0; i < mPoints.length; i++) {
            // The larger orange and smaller white discs overlap to form a ring 4px wide.
            canvas.drawCircle(mPoints[i].x, mPoints[i].y, 10f, mPaint);
            canvas.drawCircle(mPoints[i].x, mPoints[i].y, 6f, mPaint2);
        }



        xp = mPoints[MaxPosition].x;
        yp = mPoints[MaxPosition].y;
        float width = dip2px(6f);//箭头的高
        float hige = dip2px(8f);//箭头的宽
        path = new Path();


        //画三角形
        if (MaxPosition != 0) {
            // Both triangles start at a tip 5dp above the point and are 8dp wide at the top; at
            // index 0 only the right half is drawn so the marker does not reach left of the first
            // point.
            mPaint.ascent();
            path.moveTo((float) xp, (float) yp - dip2px(5f));


            path.lineTo((float) xp - hige / 2, (float) yp - dip2px(5f) - width - 3);
            path.lineTo((float) xp + hige / 2, (float) yp - dip2px(5f) - width - 3);
            path.close();
            canvas.drawPath(path, mPaint);
        } else {
            mPaint.ascent();
            path.moveTo((float) xp, (float) yp - dip2px(5f));
            path.lineTo((float) xp, (float) yp - dip2px(5f) - width - 3);
            path.lineTo((float) xp + hige / 2, (float) yp - dip2px(5f) - width - 3);
            path.close();
            canvas.drawPath(path, mPaint);
        }



        //画背景色
        if (MaxPosition == 0) {

            // At index 0 the 30dp box starts at xp and extends right, and the text is centred at
            // xp + 15dp.
            RectF oval4 = new RectF();
            oval4.left = xp;
            oval4.top = yp - dip2px(15f) - width - 3 - 12;
            oval4.right = xp + dip2px(30f);
            oval4.bottom = yp - dip2px(5f) - width - 3 + 12;
            canvas.drawRoundRect(oval4, dip2px(1f), dip2px(1f), mPaint);


            //画字
            p.setTextSize(dip2px( 11f));// 字体大小
            p.setTextAlign(Paint.Align.CENTER);// 居中显示
            p.setColor(res.getColor(R.color.color_FFFFFF));// 采用的颜色
            // Above 10000 the count is cast to int and divided by the int 10000, so 25300 shows as
            // 2万; otherwise the whole-number part is shown.
            if (yRawData.get(MaxPosition) > 10000) {
                canvas.drawText((int) yRawData.get(MaxPosition).doubleValue() / 10000 + "万", xp + dip2px(15f), yp - dip2px(15f), p);// 文字
            } else {
                canvas.drawText(("" + (int) (yRawData.get(MaxPosition).doubleValue())), xp + dip2px(15f), yp - dip2px(15f), p);
            }
        } else {//画背景
            // Elsewhere the box is 30dp wide, centred on the point, with 4dp corners.
            RectF oval4 = new RectF();
            oval4.left = xp - dip2px(15f);
            oval4.top = yp - dip2px(15f) - width - 3 - 12;
            oval4.right = xp + dip2px(15f);
            oval4.bottom = yp - dip2px(5f) - width - 3 + 12;
            canvas.drawRoundRect(oval4, dip2px(4f), dip2px(4f), mPaint);

            //画字
            p.setTextSize(dip2px( 11f));// 字体大小
            p.setTextAlign(Paint.Align.CENTER);// 居中显示
            p.setColor(res.getColor(R.color.color_FFFFFF));// 采用的颜色
            if (yRawData.get(MaxPosition) > 10000) {
                canvas.drawText((int) yRawData.get(MaxPosition).doubleValue() / 10000 + "万", xp, yp - dip2px(15f), p);// 文字
            } else {
                canvas.drawText(("" + (int) (yRawData.get(MaxPosition).doubleValue())), xp, yp - dip2px(15f), p);
            }
        }

    }

    /**
     * 画X轴的每条横线和Y轴的文字刻度
     *
     * @param canvas
     */
    private void drawAllXLine(Canvas canvas) {
        //颜色F0F0F0
        for (int i = 0; i < spacingHeight + 1; i++) {
            // Six lines, i = 0 to spacingHeight, at steps of the integer bheight / spacingHeight;
            // the i = 0 baseline spans from x = 20 to canvasWidth - 20 and is unlabelled.
            if (i == 0) {
                //底线
                canvas.drawLine(20f, bheight - (bheight / spacingHeight) * i + marginTop, canvasWidth - 20, bheight
                        - (bheight / spacingHeight) * i + marginTop, mPaint);
            } else {
                //中间的线
                canvas.drawLine(blwidh, bheight - (bheight / spacingHeight) * i + marginTop, canvasWidth - blwidh,
                        bheight - (bheight / spacingHeight) * i + marginTop, mPaint);
                //文字
                if(averageValue*i > 10000) {
                    // Tick values above 10000 use integer 万 units: averageValue 3000 at i = 4
                    // gives 12000, shown as 1万.
                    drawTextY(String.valueOf(averageValue * i/10000) + "万", blwidh / 2 - 10,
                            bheight - (bheight / spacingHeight) * i + marginTop + 5, canvas);
                }else {
                    drawTextY(String.valueOf(averageValue * i), blwidh / 2 - 10,
                            bheight - (bheight / spacingHeight) * i + marginTop + 5, canvas);
                }

            }


        }
    }

    /**
     * 画Y轴的直线
     *
     * @param canvas
     */
    private void drawAllYLine(Canvas canvas) {

        // Each column sits at blwidh + i * ((canvasWidth - blwidh) / count) with integer division,
        // so any remainder is left unused at the right edge.
        for (int i = 0; i < xRawDatas.size(); i++) {

            xList.add(blwidh + (canvasWidth - blwidh) / xRawDatas.size() * i);
            float startY = bheight + marginTop;
            // Tick marks run 5dp down from the baseline.
            float stopY = bheight + marginTop + dip2px(5f);
            canvas.drawLine(blwidh + (canvasWidth - blwidh) / xRawDatas.size() * i, startY,
                    blwidh + (canvasWidth - blwidh) / xRawDatas.size() * i, stopY,
                    mPaint);//画竖线
            drawText(xRawDatas.get(i),
                    blwidh + (canvasWidth - blwidh) / xRawDatas.size() * i,
                    bheight + dip2px(24f), canvas, i);

        }
    }

    /**
     * 画X轴上的文字
     *
     * @param text
     * @param startX
     * @param startY
     * @param canvas
     */
    private void drawText(String text, int startX, int startY, Canvas canvas, int i) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(dip2px( 11f));
        p.setTextAlign(Paint.Align.CENTER);
        // The MaxPosition label is drawn orange inside an outlined box; all others are grey.
        if (i == MaxPosition) {
            p.setColor(res.getColor(R.color.color_F0721C));
            p.setStyle(Paint.Style.STROKE);
            canvas.drawRect(startX - dip2px(12f), bheight + marginTop + dip2px(6f), startX + dip2px(12f), startY + dip2px(6f), p);
        } else {
            p.setColor(res.getColor(R.color.color_8F8E94));
        }
        // The baseline drop is 5dp on displays of at most 921600 pixels and 2dp on larger ones.
        if(screenAll <= 921600){
            canvas.drawText(text, startX, startY + dip2px(5f), p);
        }else {
            canvas.drawText(text, startX, startY + dip2px(2f), p);
        }
    }

    private void drawLine(Canvas canvas) {
        Point startp = new Point(); // 坐标系上的点
        Point endp = new Point();
        // One segment per neighbouring pair, so n points give n - 1 segments.
        for (int i = 0; i < mPoints.length - 1; i++) {
            startp = mPoints[i];
            endp = mPoints[i + 1];
            canvas.drawLine(startp.x, startp.y, endp.x, endp.y, mPaint);
        }
    }

    /**
     * 画Y轴上的文字
     *
     * @param text
     * @param startX
     * @param startY
     * @param canvas
     */
    private void drawTextY(String text, int startX, int startY, Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(dip2px( 11f));
        p.setColor(res.getColor(R.color.color_8F8E94));
        p.setTextAlign(Paint.Align.CENTER);
        // Unlike the percentage chart, no unit is appended here; the 万 suffix comes from
        // drawAllXLine.
        canvas.drawText(text, startX + 10, startY + dip2px(5f), p);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 计算各数据在坐标系上的点
     */

    private Point[] getPoints() {
        // One point per value; xList must hold at least as many entries, i.e. the x labels must
        // number at least the values.
        Point[] points = new Point[yRawData.size()];

        for (int i = 0; i < yRawData.size(); i++) {


            // Value v maps to bheight - (int)(bheight * v / maxValue) + marginTop, e.g. 3000 of
            // 6000 with bheight 400 gives 220.
            points[i] = new Point(xList.get(i),bheight - (int) (bheight * (yRawData.get(i) / maxValue))+marginTop);
        }
        return points;
    }


    public void setData(ArrayList<Double> yRawData, ArrayList<String> xRawData, int maxValue,
                        int averageValue,int MaxPosition) {
        // Stores the caller's lists directly and does not trigger a redraw; clearing xList here
        // lets the next draw rebuild x positions for the new labels.
        xList.clear();
        this.yRawData = yRawData;
        this.xRawDatas = xRawData;
        this.maxValue = maxValue;
        this.averageValue = averageValue;
        this.mPoints = new Point[yRawData.size()];
        this.MaxPosition = MaxPosition;
    }

    /**
     * dp-->px
     *
     * @param dpValue
     * @return
     */
    private int dip2px(float dpValue) {
        // Converts dp to pixels and rounds, e.g. 5dp at density 2.75 gives 14.25, cast to 14.
        return (int) (dpValue * dm.density + 0.5f);
    }
}
