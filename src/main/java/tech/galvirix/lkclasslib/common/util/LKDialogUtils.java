package tech.galvirix.lkclasslib.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class LKDialogUtils {

	/**
	 * A dialog showing the view across the bottom of the screen, with the window animation
	 * style given; the caller shows it.
	 */
	public static Dialog getBottomDialog(Context context, View view, int animStyle) {
		Dialog dialog = new Dialog(context);
		// Must come before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(animStyle);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full screen width, content height, anchored by the BOTTOM gravity above.
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		return dialog;
	}
}
