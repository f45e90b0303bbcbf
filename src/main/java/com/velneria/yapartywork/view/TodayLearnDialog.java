/*
 * Full-screen dialog that shows one learning entry's HTML page in a WebView and closes when its
 * read button is tapped. The entry is read in onCreate, and only the public constructor sets it.
 */
package com.velneria.yapartywork.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ToadyLearnObj;
import com.velneria.yapartywork.utils.LKScreenUtil;

import tech.galvirix.lkclasslib.lkbase.LK;

public class TodayLearnDialog extends AlertDialog implements
		View.OnClickListener {

	/**
	 * Holds the entry whose page path is loaded when the dialog is created.
	 */
	private ToadyLearnObj.TodayLearnIng todayLearning;

	protected TodayLearnDialog(Context context) {
		super(context);
	}

	protected TodayLearnDialog(Context context, boolean cancelable,
							   DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	protected TodayLearnDialog(Context context, int theme) {
		super(context, theme);
	}

	public TodayLearnDialog(Context context,
							ToadyLearnObj.TodayLearnIng todayLearnIng) {
		// Applies the dialog style from resources and keeps the entry for onCreate.
		super(context, R.style.dialog);
		this.todayLearning = todayLearnIng;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taday_learn);
		// Taps outside the dialog are ignored, so the read button or back is the way to leave.
		setCanceledOnTouchOutside(false);

		// The root layout is stretched to the full screen width and height, so the dialog covers
		// the whole screen rather than wrapping its content.
		LinearLayout ll_atl_parent = (LinearLayout) findViewById(R.id.ll_atl_parent);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_atl_parent
				.getLayoutParams();
		params.width = LKScreenUtil.getScreenWidth();
		params.height = LKScreenUtil.getScreenHeight();
		ll_atl_parent.setLayoutParams(params);

		WebView webView = (WebView) findViewById(R.id.taday_webview);
		TextView textView = (TextView) findViewById(R.id.btn_read);

		String time = todayLearning.showCreateTime;
		String[] times = time.split(" ");
		String oldTime = times[0];

		// The entry's page path is appended to a fixed base address, and the result is passed
		// through LK.serverUrl before loading.
		String url = todayLearning.mobilHtmlPath;
		// 不使用缓存
		webView.getSettings().setCacheMode(2);
		// This encoding is used only for pages that do not declare their own.
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.loadUrl(LK.serverUrl("http://learn-server.example/pmc" + url));
		textView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the read button is handled, and it simply dismisses the dialog.
		switch (v.getId()) {
			case R.id.btn_read:
				dismiss();
				break;

				default:
					break;
		}
	}
}
