/*
 * Draws a vertical bar chart. setPieItems stores the bars and Y labels, then init derives every
 * pixel measure from the screen width and creates the paints, and onDraw renders the axes,
 * labelled grid lines and one colored bar per item. Nothing is drawn until setPieItems has run,
 * because the paints stay null until init creates them. All sizes start from a 320-unit design
 * width and are multiplied by radio, the ratio of screen width to 320.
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
import tech.galvirix.lkclasslib.common.util.LKLogUtils;

public class LineChartView extends View {

	private Paint linePaint, textPaint, dataPaint;
	public float YLength;
	public float YScale;// 每单位长度等于多少像素
	public float eachYLabel;// 每个Y标签的值
	// Y轴原点的纵坐标
	public float YPoint;
	public float xLength, xScale, halfXLabel;// X轴的长度，等分值
	private float textSize = 10f;
	private float displacement = 5;

	private ArrayList<LineItemBean> mLineItems = new ArrayList<LineItemBean>();
	private String mtext;
	public float xPoint=40;// Y轴距左边要空出40个单位
	private float xyExtra = 20;// X轴和Y轴要超出坐标轴 20个像素
	public String[] YLabel = { "0", "1", "2", "3", "4", "5" };
	private float radio;
	private float totalValue;

	public LineChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChartView(Context context) {
		super(context);

	}

	private void init(Context context) {
		// Integer division: with six labels, 220 / 6 gives 36, which is then widened to float;
		// this first value only feeds YPoint and YLength before YScale is recomputed below.
		YScale = 220 / YLabel.length;

		YPoint = (YLabel.length - 1) * YScale;
		YLength = (YLabel.length - 1) * YScale
				- LKCommonUtils.dip2px(context, 5);
		int screen_width = LKCommonUtils.getScreenWidth(context);
		LKCommonUtils.getScreenHeight(context);
		// The division is done in int before widening, so a 1080-pixel screen gives 1080 / 320 =
		// 3, not 3.375.
		radio =screen_width/320;
		xPoint = xPoint*radio;
		xLength = screen_width - xPoint * 2;
		xyExtra = xyExtra*radio;
		// One equal slot per item; drawLine places each bar at the right edge of its slot.
		xScale = xLength / mLineItems.size();
		halfXLabel = xScale;

		YPoint = YPoint * radio;
		YLength = YLength*radio;
		displacement = displacement*radio;

		YScale = (YLength- xyExtra) / YLabel.length;
		// max rounds the top label up to a multiple of 20, so labels 0 to 5 give 20 / 6 ≈ 3.33.
		eachYLabel =  max(YLabel) /YLabel.length;

		textSize =textSize*radio;

		setPint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paints exist only after init, so a view that was never given data draws nothing.
		if (linePaint != null && textPaint != null) {
			canvas.drawLine(xPoint, YPoint, xPoint, YPoint - YLength + YScale,
					linePaint);
			// 左边箭头
			canvas.drawLine(xPoint, YPoint - YLength + YScale, xPoint - 3,
					YPoint - YLength + 6 + YScale, linePaint);
			canvas.drawLine(xPoint, YPoint - YLength + YScale, xPoint + 3,
					YPoint - YLength + 6 + YScale, linePaint);
			// 右边箭头
			canvas.drawLine(xPoint + xLength + 20*radio, YPoint, xPoint + xLength + 20*radio - 6, YPoint - 3,
					linePaint);
			canvas.drawLine(xPoint + xLength + 20*radio, YPoint, xPoint + xLength + 20*radio - 6, YPoint + 3,
					linePaint);

			for (int i = 0; i < YLabel.length; i++) {
				canvas.drawLine(xPoint, YPoint - i * YScale, xPoint + xLength + 20*radio,
						YPoint - i * YScale, linePaint);
				try {
					// Values of 10000 and above are shown in units of 10000 with one decimal, so
					// 25000 becomes 2.5万, and values under 100 are shifted further right. A label
					// that does not parse is skipped by the catch.
					if (Float.parseFloat(YLabel[i]) >= 10000) {
						BigDecimal bg = new BigDecimal(Double.parseDouble(YLabel[i]) / 10000);
						String num = bg.setScale(1, BigDecimal.ROUND_HALF_UP) + "万";
						canvas.drawText(num, 5*radio, YPoint - i * YScale + 5*radio, textPaint);
					} else if (Float.parseFloat(YLabel[i]) < 100) {
						canvas.drawText(YLabel[i], 10*radio, YPoint - i * YScale +
								5*radio, textPaint);
					} else {
						canvas.drawText(YLabel[i], 5*radio, YPoint - i * YScale + 5*radio,
								textPaint);

					}
				} catch (Exception e) {
				}
			}
			canvas.drawText(mtext, 10*radio, YPoint - YLength + YScale, textPaint);

			drawLine(canvas);

		}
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
		dataPaint.setStyle(Paint.Style.STROKE);
		dataPaint.setAntiAlias(true);
		dataPaint.setColor(Color.parseColor("#37b99c"));
		dataPaint.setTextSize(textSize);
		dataPaint.setStrokeWidth(4);

	}

	private void drawLine(Canvas canvas) {
		// Bars are drawn as thick lines, and this width replaces the 4 set in setPint on every
		// draw.
		dataPaint.setStrokeWidth(20*radio);
		// The last label is taken as the top of the scale, and a bar's height is its value counted
		// in fifths of that top, times the grid step. With a top label of 100 and a value of 50,
		// 50 / (100 / 5) = 2.5 grid steps above YPoint.
		float largeNum = Float.parseFloat(YLabel[YLabel.length-1]);
		for (int i = 0; i < mLineItems.size(); i++) {
			dataPaint.setColor(mLineItems.get(i).mColor);
			LKLogUtils.e("值==="+mLineItems.get(i).itemValue);
			canvas.drawLine(xPoint + xScale * i + xScale, YPoint,
					xPoint + xScale * i + xScale, YPoint -( mLineItems.get(i).itemValue / (largeNum/5))* YScale,
					dataPaint);
		}
	}

	/**
	 * Returns the largest parsed value rounded up to the next multiple of 20, always adding one
	 * step: 47 gives 60 and 40 also gives 60. Because the search starts from 0, an all-negative
	 * array yields 20, and a non-numeric entry throws NumberFormatException.
	 */
	public static float max(String[] array) {
		float Max =0;
		for (int k = 0; k <array.length ; k++) {
			if (Float.parseFloat(array[k])-Max>0){
				Max = Float.parseFloat(array[k]);
			}
		}
		Max = ((int)Max/20+1)*20;
		return Max;
	}


	/**
	 * 折线图数据项
	 */
	public static class LineItemBean implements Parcelable {
		public int mColor;
		public float itemValue;


		public LineItemBean(int mColor, float itemValue) {
			this.mColor = mColor;
			this.itemValue = itemValue;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.mColor);
			dest.writeFloat(this.itemValue);
		}

		protected LineItemBean(Parcel in) {
			this.mColor = in.readInt();
			this.itemValue = in.readFloat();
		}

		public static final Creator<LineItemBean> CREATOR = new Creator<LineItemBean>() {
			@Override
			public LineItemBean createFromParcel(Parcel source) {
				return new LineItemBean(source);
			}

			@Override
			public LineItemBean[] newArray(int size) {
				return new LineItemBean[size];
			}
		};
	}

	/**
	 * Returns the internal list itself, so changes made through it show up on the next redraw.
	 */
	public ArrayList<LineItemBean> getPieItems() {
		return mLineItems;
	}

	public void setPieItems(Activity activity, ArrayList<LineItemBean> items, String[] Ylabel, String text) {
		this.mtext = text;
		// Items replace the earlier ones, so totalValue counts this batch alone.
		mLineItems.clear();
		mLineItems.addAll(items);
		// Labels and items must both be stored before init runs, since it reads both.
		this.YLabel = Ylabel;
		totalValue = 0;
		for (LineItemBean item : mLineItems) {
			totalValue += item.itemValue;
		}
		init(activity);
		invalidate();
	}
}
