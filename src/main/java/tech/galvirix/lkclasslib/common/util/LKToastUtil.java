/*
 * Shows the text as a toast of short or long duration, and Toast needs to be called on a thread
 * with a looper.
 */
package tech.galvirix.lkclasslib.common.util;

import android.content.Context;
import android.widget.Toast;

public class LKToastUtil {

	public static void showToastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
