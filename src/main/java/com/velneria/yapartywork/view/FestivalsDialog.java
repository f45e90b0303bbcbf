/*
 * Shows a festival greeting as an AlertDialog whose body is HTML from a FestivalEntity rendered in
 * a WebView, with the branch name read from preferences under "GROUP_NAME". The public constructor
 * stores the entity and close callback; onCreate then builds the layout, sizes it to the screen
 * and loads the content. Tapping the more icon reports 5 to the callback and dismisses, while taps
 * outside are ignored. The protected constructors leave msgTemplate null, in which case onCreate
 * loads no content.
 */
package com.velneria.yapartywork.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.FestivalEntity;
import com.velneria.yapartywork.interfaces.DialogCloseInterface;
import com.velneria.yapartywork.utils.LKScreenUtil;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

public class FestivalsDialog extends AlertDialog implements View.OnClickListener {
    private FestivalEntity msgTemplate;

    private int lastX = 0;
    private int lastY = 0;
    public DialogCloseInterface dialogCloseInterface;

    protected FestivalsDialog(Context context) {
        super(context);
    }

    protected FestivalsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected FestivalsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only constructor that sets the entity and callback; either may be null, and each use checks
     * for that.
     */
    public FestivalsDialog(Context context, FestivalEntity msgTemplate, DialogCloseInterface dialogCloseInterface) {
        super(context, R.style.dialog);
        this.msgTemplate = msgTemplate;
        this.dialogCloseInterface = dialogCloseInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_festivals);
        setCanceledOnTouchOutside(false);
        RelativeLayout relativeLayout = findViewById(R.id.rl_df_rootview);
        // size the dialog to the screen width with a 33:48 width-to-height ratio
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // For example, on a 1080-pixel screen where dp2px(30) gives 90, the width is 990 and the
        // height is 990 * 48 / 33 = 1440. Multiplying before dividing keeps the integer result
        // from losing precision.
        layoutParams.width = LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(30);
        layoutParams.height = (LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(30)) * 48 / 33;
        relativeLayout.setLayoutParams(layoutParams);
        ImageView ivMore = findViewById(R.id.iv_df_more);
        TextView tvContent = findViewById(R.id.tv_df_content);
        TextView tvBranch = findViewById(R.id.tv_df_branch);
        WebView wvContent = findViewById(R.id.vb_df_content);
        ivMore.setOnClickListener(this);
        String group_name = LKPrefUtils.getString("GROUP_NAME", "");
        tvBranch.setText(group_name);
        // With no entity the WebView stays blank, but the branch text is still set.
        if (msgTemplate != null) {
            Log.e("打印数据==============", String.valueOf(msgTemplate.content));
            setTextContent(msgTemplate.content, wvContent);
        }
    }

    /**
     * Returns early on null or empty content and leaves the WebView untouched. Otherwise it makes
     * the WebView background transparent so the dialog's own background shows through, and turns
     * off the cache. It also fits content to a single column and prepends a style that justifies
     * paragraphs and strips their margins.
     */
    private void setTextContent(String content, WebView textView) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        LKLogUtils.d("shduasd =======" + content);
        textView.setBackgroundColor(Color.TRANSPARENT);
	textView.getBackground().setAlpha(0);
	final WebSettings settings = textView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        textView.getSettings().setDefaultTextEncodingName("UTF -8");
        String data = "<style>* p {text-align:justify ;" +
                "margin:0px !important;}</style>" + content;

        // The HTML is loaded as-is with a null base URL, and the charset is given as the encoding.
        textView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        // Only the more icon is registered in onCreate, so it is the only case. The callback hears
        // of the close before dismiss runs.
        switch (v.getId()) {
            case R.id.iv_df_more:
                if (dialogCloseInterface != null) {
                    dialogCloseInterface.close(5);
                }
                dismiss();
                break;
        }
    }
}
