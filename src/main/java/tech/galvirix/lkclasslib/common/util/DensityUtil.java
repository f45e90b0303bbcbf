package tech.galvirix.lkclasslib.common.util;

import android.content.res.Resources;

public class DensityUtil {

	/**
	 * dp to px at the screen's density, rounded.
	 */
	public static int dip2px(float dpValue) {
		// Uses the system density, not a Context's. +0.5 rounds, e.g. 3 dp at 1.5 gives 5 px.
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
