/*
 * Factory methods that build ImageOptions using one drawable for both the loading and failure
 * placeholders, differing in size, crop, corner radius or circular shape.
 */
package tech.galvirix.lkclasslib.global.config;

import android.widget.ImageView;

import tech.galvirix.lkclasslib.bitmap.ImageOptions;
import tech.galvirix.lkclasslib.common.util.DensityUtil;

public class LKImageOptions{
	
	/**
	 * Fixes the decoded size to width by height and center-crops into it.
	 */
	public static ImageOptions getOptions(int drawable,int width,int height){
		return new ImageOptions.Builder()
			.setSize(width, height)
			.setCrop(true)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.setLoadingDrawableId(drawable)
			.setFailureDrawableId(drawable)
			.build();
	}
	
	public static ImageOptions getOptions(int drawable){
		return new ImageOptions.Builder()
			.setLoadingDrawableId(drawable)
			.setFailureDrawableId(drawable)
			.build();
	}
	
	/**
	 * The radius is taken in dp and converted to pixels by DensityUtil before use.
	 */
	public static ImageOptions getOptions(int drawable,int radius){
		return new ImageOptions.Builder()
			.setRadius(DensityUtil.dip2px(radius))
			.setCrop(true)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.setLoadingDrawableId(drawable)
			.setFailureDrawableId(drawable)
			.build();
	}
	
	/**
	 * Square circular crop with memory caching on and GIF animation ignored.
	 */
	public  static ImageOptions getCircleOptions(int drawable){
		return new ImageOptions.Builder()
			.setImageScaleType(ImageView.ScaleType.FIT_XY)
			.setLoadingDrawableId(drawable)
			.setFailureDrawableId(drawable)
			.setUseMemCache(true)
			.setIgnoreGif(true)
			.setCircular(true)
			.setSquare(true)
			.build();
	}
}
