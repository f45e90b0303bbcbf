/*
 * Plots a polyline of Double values over text x labels, with six horizontal grid lines labelled at
 * multiples of averageValue, and marks the point at MaxPosition with a pointer triangle and a
 * value box. setData must be called before the first draw, since onDraw reads the data lists
 * directly. The plot height and side margin are fixed once in the first onSizeChanged. onDraw then
 * draws the grid, the x columns, the line, the points and the marker in that order, and
 * drawAllYLine fills xList before getPoints reads x positions from it.
 */
package com.velneria.yapartywork.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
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
import java.util.HashMap;

public class LineGraphicView_DaTi extends View {
    private Context mContext;
    private Paint mPaint,mPaint2;
    /**
     * 数据集合
     */
    private ArrayList<Double> yRawData;
    /**
     * x轴显示数据
     */
    private ArrayList<String> xRawDatas;
    /**
     * 最大值
     */
    private int maxValue;
    /**
     * 平均值
     */
    private int averageValue;
    private Point[] mPoints;
    /**
     * 底部高度
     */
    private int bheight = 0;
    private int canvasHeight;
    private int canvasWidth;
    /**
     * Guards onSizeChanged so the geometry is computed only on the first size change; later
     * resizes keep the old values.
     */
    private boolean isMeasure = true;
    private int marginTop = 20;
    private int marginBottom = 40;
    /**
     * Left margin in pixels (30dp), also used as the right inset of the grid lines and as the
     * origin of the x columns.
     */
    private int blwidh;
    private Resources res;
    /**
     * X pixel position of each column, filled by drawAllYLine and read by index in getPoints.
     */
    private ArrayList<Integer> xList = new ArrayList<>();
    private  DisplayMetrics dm;
    private int screenWidth;
    private int screenHeight;
    private int xp;
    private int yp;

    private long screenAll;

    private Paint shader;
    /**
     * 数据分段
     */
    private int spacingHeight = 5;
    private Paint mPaintCoveredBg;
    private Paint markerTextPaint;
    private int week;
    private HashMap<String,int[]> mXAndMonth = new HashMap<>();
    private Paint unusedPaint;
    /**
     * Index of the point and x label that get highlighted; it must be a valid index into the data,
     * because onDraw reads mPoints at it.
     */
    private int MaxPosition;

    private enum Linestyle {Line, Curve}

    public LineGraphicView_DaTi(Context context) {
        this(context,null);
    }

    public LineGraphicView_DaTi(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    private void initView(){
        res = mContext.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        shader = new Paint();
        dm= new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();  //为获取屏幕宽、高
        display.getMetrics(dm);
        screenWidth=display.getWidth();
        screenHeight=display.getHeight();
        // Pixel count of the display, compared in drawText to choose the label offset.
        screenAll = screenWidth * screenHeight;

        mPaintCoveredBg =  new Paint();
        mPaintCoveredBg.setColor(0xffff0000);
        mPaintCoveredBg.setStyle(Paint.Style.FILL);
        markerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isMeasure) {
            canvasHeight = getHeight();
            canvasWidth = getWidth();
            if (bheight==0) {
                // A bheight that is already nonzero is kept. The plot height leaves marginBottom
                // plus 35dp below it for the x labels, so a 600-pixel view at density 2 gives 600
                // - 40 - 70 = 490.
                bheight = canvasHeight  - marginBottom - dip2px(35);
            }
            blwidh = dip2px(30);
            isMeasure = false;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(res.getColor(R.color.color_F0F0F0));
        mPaint2.setColor(res.getColor(R.color.color_FFFFFF));
        drawAllXLine(canvas);
        drawAllYLine(canvas);
        //获取坐标点
        mPoints = getPoints();
        //画线
        mPaint.setColor(res.getColor(R.color.color_F0721C));
        mPaint.setStrokeWidth(dip2px(0.5f));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(res.getColor(R.color.color_FFFFFF));
        mPaint2.setStrokeWidth(dip2px(0.5f));
        mPaint2.setStyle(Paint.Style.STROKE);
        drawLine(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint2.setStyle(Paint.Style.FILL);
        // Each point is a filled radius-10 circle in the line color with a radius-6 circle in the
        // second paint's color on top, leaving a ring.
        for (int i = 0; i < mPoints.length; i++) {
            canvas.drawCircle(mPoints[i].x, mPoints[i].y, 10, mPaint);//画点
            canvas.drawCircle(mPoints[i].x, mPoints[i].y, 6, mPaint2);//画点
        }
        xp = mPoints[MaxPosition].x;
        yp = mPoints[MaxPosition].y;
        float mHeight = dip2px(6);//三角形高度
        float mWidth = dip2px(8);//三角形宽度
        Path mPath = new Path();
        // For the first point, the triangle has a vertical left side at xp and the value box
        // starts at xp, so both extend only to the right; for any other point both are centered on
        // it.
        if (MaxPosition!=0){
            mPath.moveTo(xp, yp - dip2px(5));// 此点为多边形的起点
            mPath.lineTo(xp - mWidth / 2, yp - dip2px(5) - mHeight - 3);//画线
            mPath.lineTo(xp + mWidth / 2, yp - dip2px(5) - mHeight - 3);//画线
            mPath.close(); // 使这些点构成封闭的多边形
            canvas.drawPath(mPath, mPaint);//画三角形
        }else {
            mPath.moveTo(xp, yp - dip2px(5));// 此点为多边形的起点
            mPath.lineTo(xp, yp - dip2px(5) - mHeight - 3);//画线
            mPath.lineTo(xp + mWidth / 2, yp - dip2px(5) - mHeight - 3);//画线
            mPath.close(); // 使这些点构成封闭的多边形
            canvas.drawPath(mPath, mPaint);//画三角形
        }


        // Above 9999, only a plain 40dp-wide box is drawn, with no value text.
        if (getMaxValue()>9999){
            canvas.drawRect(xp-dip2px(20), yp - dip2px(15) - mHeight - 3 - 12, xp  +dip2px(20), yp  - dip2px(5) - mHeight - 3 + 12, mPaint);
        }else  if (MaxPosition==0){
            RectF rectF = new RectF();
            rectF.left = xp; //左
            rectF.top = yp - dip2px(15) - mHeight - 3 - 12; //上
            rectF.right = xp + dip2px(30); //右
            rectF.bottom = yp - dip2px(5) - mHeight - 3 + 12; //下
            canvas.drawRoundRect(rectF, dip2px(1), dip2px(1), mPaint);
            markerTextPaint.setTextSize(dip2px(11));
            markerTextPaint.setTextAlign(Paint.Align.CENTER);
            markerTextPaint.setColor(res.getColor(R.color.color_FFFFFF));
            // The int cast truncates and the following / 100 is integer division, so 12.78 shows
            // as 12.
            canvas.drawText((int) ((yRawData.get(MaxPosition) * 100)) / 100 + "", xp + dip2px(15), yp - dip2px(15), markerTextPaint);
        } else {
            RectF rectF = new RectF();
            rectF.left = xp - dip2px(15); //左
            rectF.top = yp - dip2px(15) - mHeight - 3 - 12; //上
            rectF.right = xp + dip2px(15); //右
            rectF.bottom = yp - dip2px(5) - mHeight - 3 + 12; //下
            canvas.drawRoundRect(rectF, dip2px(4), dip2px(4), mPaint);
            markerTextPaint.setTextSize(dip2px(11));
            markerTextPaint.setTextAlign(Paint.Align.CENTER);
            markerTextPaint.setColor(res.getColor(R.color.color_FFFFFF));
            canvas.drawText((int) (yRawData.get(MaxPosition) * 100) / 100 + "", xp, yp - dip2px(15), markerTextPaint);
        }
    }


    private void drawAllXLine(Canvas canvas) {
        for (int i = 0; i < spacingHeight + 1; i++) {
            //绘制 网格横线/纵线
            if (i==0){
                canvas.drawLine( 20,bheight - bheight / spacingHeight * i + marginTop, canvasWidth - 20, bheight - bheight / spacingHeight * i + marginTop, mPaint);
            }else {
                canvas.drawLine( blwidh,bheight - bheight / spacingHeight * i + marginTop, canvasWidth - blwidh, bheight - bheight / spacingHeight * i + marginTop, mPaint);
                String mm = String.valueOf(averageValue * i);
                drawTextY(mm, blwidh/2-10, bheight - bheight / spacingHeight * i + marginTop + 5, canvas);
            }
        }
    }
    private void drawAllYLine(Canvas canvas) {
        for (int i = 0; i < xRawDatas.size(); i++) {
            // Column i sits at blwidh plus i equal shares of the remaining width, using integer
            // division: with width 1080, blwidh 90 and seven labels, (1080 - 90) / 7 = 141, giving
            // 90, 231, 372 and so on. Each column gets a 5dp tick below the baseline.
            xList.add(blwidh + (canvasWidth - blwidh) / (xRawDatas.size()) * i);
            canvas.drawLine(blwidh + (canvasWidth - blwidh) / (xRawDatas.size()) * i, bheight + marginTop, blwidh + (canvasWidth - blwidh) / (xRawDatas.size()) * i, bheight + marginTop + dip2px(5), mPaint);
            String weekDay = xRawDatas.get(i);
            drawText(weekDay, blwidh + (canvasWidth - blwidh) / (xRawDatas.size()) * i, bheight + dip2px(24), canvas,i);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    private void drawText(String text, int x, int y, Canvas canvas,int i) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dip2px(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The label at MaxPosition is drawn in the line color with an outlined box around it; the
        // others are grey.
        if (i==MaxPosition){
            textPaint.setColor(res.getColor(R.color.color_F0721C));
            textPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(x-dip2px(12) , bheight+marginTop+dip2px(6) ,x + dip2px(12), y + dip2px(6), textPaint);

        }else {
            textPaint.setColor(res.getColor(R.color.color_8F8E94));
        }
        // Displays whose pixel count is at or below this threshold get a 5dp baseline offset,
        // larger ones 2dp.
        if (screenAll <= 921600) {
            canvas.drawText(text, x, y + dip2px(5), textPaint);
        }else {
            canvas.drawText(text, x, y + dip2px(2), textPaint);
        }
    }

    private void drawTextDataTime(String text, int x, int y, Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dip2px(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(res.getColor(R.color.color_8F8E94));
        if (screenAll <= 921600) {
            canvas.drawText("(" + text + ")", x, y + dip2px(5), textPaint);
        }else {
            canvas.drawText("(" + text + ")", x, y + dip2px(15), textPaint);
        }
    }

    private void drawLine( Canvas canvas) {
        Point startPoint = new Point();
        Point endPoint = new Point();
        // Joins consecutive points with straight segments, so fewer than two points draws nothing.
        for (int i = 0; i < mPoints.length - 1; i++) {
            startPoint = mPoints[i];
            endPoint = mPoints[i + 1];
            canvas.drawLine(startPoint.x, startPoint.y,endPoint.x, endPoint.y, mPaint);
        }
    }

    private void drawTextY(String text, int x, int y, Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dip2px(10));
        textPaint.setColor(res.getColor(R.color.color_8F8E94));
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text , x+10, y + dip2px(5), textPaint);
    }

    private Point[] getPoints() {
        Point[] points = new Point[yRawData.size()];
        for (int i = 0; i < yRawData.size(); i++) {
            int px = xList.get(i);
            // Maps a value to y with maxValue at marginTop and 0 on the baseline: bheight 490,
            // maxValue 100 and value 25 give 490 - 122 + 20 = 388. Values above maxValue land
            // above the plot top, and xList must hold at least as many entries as there are
            // values.
            int py = bheight - (int) (bheight * (yRawData.get(i) / maxValue)) + marginTop;
            points[i] = new Point(px, py);
        }
        return points;
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<Double> yRawData, ArrayList<String> xRawData, int maxValue,int averageValue, int week,int MaxPosition) {
        // Keeps the caller's lists by reference and clears xList so the column positions are
        // rebuilt on the next draw. No redraw is requested here, so the caller must invalidate the
        // view.
        if (mXAndMonth!=null){
            mXAndMonth.clear();
        }
        xList.clear();
        this.yRawData = yRawData;
        this.xRawDatas = xRawData;
        this.maxValue = maxValue;
        this.averageValue = averageValue;
        this.mPoints = new Point[yRawData.size()];
        this.week = week;
        this.MaxPosition = MaxPosition;
    }

    //dip转px
    private int dip2px(float dpValue) {
        // Rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5, which truncates to
        // 14.
        return (int) (dpValue * dm.density + 0.5f);
    }

}
