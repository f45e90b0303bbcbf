/*
 * Logs under the tag "LK", and String.valueOf writes a null message as "null".
 */
package tech.galvirix.lkclasslib.common.util;

import android.util.Log;

public class LKLogUtils {

	private static final String TAG = "LK";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
