/*
 * Static helpers for screen size, unit conversion, main-thread dispatch and detaching views, each
 * reading the given context's display metrics or the main looper.
 */
package tech.galvirix.lkclasslib.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class LKCommonUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive results, so 10 dp at density 1.75 gives
		// 17.5 and then 18.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * Runs the task now when called on the main thread, else posts it to the main thread.
	 */
	public static void runOnUIThread(Runnable task) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			// A new main-looper Handler is made on each call, and the task runs after the caller
			// returns.
			new Handler(Looper.getMainLooper()).post(task);
		}
	}

	public static void removeSelfFromParent(View view) {
		ViewParent parent = view.getParent();
		// A view with no parent, or with a parent that is not a ViewGroup, is left as it is.
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(view);
		}
	}
}
