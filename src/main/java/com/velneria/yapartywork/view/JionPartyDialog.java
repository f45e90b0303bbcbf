/*
 * Non-cancellable card dialog sized from the screen width, with an HTML body in a WebView and two
 * buttons. The back button shows the PoliticalBirthdayDialog passed to setPoliticalBirthdayDialog
 * on top of this one, without dismissing it. The next button reports step 2 through
 * DialogCloseInterface and then dismisses.
 */
package com.velneria.yapartywork.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.interfaces.DialogCloseInterface;
import com.velneria.yapartywork.utils.LKScreenUtil;

/**
 * Card dialog with the branch's pledge text (HTML); "上一步" goes back to the political birthday
 * card, "下一步" closes it and reports step 2.
 */
public class JionPartyDialog extends AlertDialog implements View.OnClickListener {

    private final String content;
    public DialogCloseInterface dialogCloseInterface;
    private PoliticalBirthdayDialog politicalBirthdayDialog;
    private LinearLayout ll_djp_btn;

    public JionPartyDialog(Context context, String content, DialogCloseInterface dialogCloseInterface) {
        super(context, R.style.dialog);
        this.content = content;
        this.dialogCloseInterface = dialogCloseInterface;
    }

    public void setPoliticalBirthdayDialog(PoliticalBirthdayDialog politicalBirthdayDialog) {
        this.politicalBirthdayDialog = politicalBirthdayDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jion_party);
        // Both settings are off, so only the next button dismisses this dialog; the back button
        // leaves it open underneath.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        LinearLayout ll_djp_rootview = (LinearLayout) findViewById(R.id.ll_djp_rootview);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_djp_rootview.getLayoutParams();
        // The width is the screen width less 40 dp, and the height keeps a 33:48 ratio. On a 1080
        // px screen where 40 dp is 120 px, this gives 960 px wide and 960*48/33 = 1396 px tall
        // after integer division.
        layoutParams.width = LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40);
        layoutParams.height = (LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40)) * 48 / 33;
        ll_djp_rootview.setLayoutParams(layoutParams);
        ll_djp_btn = (LinearLayout) findViewById(R.id.ll_djp_btn);
        WebView vb_djp_content = (WebView) findViewById(R.id.vb_djp_content);
        TextView tv_djp_above = (TextView) findViewById(R.id.tv_djp_above);
        TextView tv_djp_next = (TextView) findViewById(R.id.tv_djp_next);
        tv_djp_above.setOnClickListener(this);
        tv_djp_next.setOnClickListener(this);
        // Null or empty content leaves the WebView blank.
        if (!TextUtils.isEmpty(content)) {
            // A transparent WebView lets the card's own background show through behind the HTML.
            vb_djp_content.setBackgroundColor(0);
            vb_djp_content.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }

    /**
     * Hides the button bar (keeping its space) while another card is on top.
     */
    public void visible(boolean isVisible) {
        // The button bar does not exist until onCreate, so calls made before the dialog is shown
        // are ignored.
        if (ll_djp_btn != null) {
            ll_djp_btn.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_djp_above://上一步
                // The birthday card is shown only when it is not already showing, and
                // setPolticalBtn is called on it before show.
                if (politicalBirthdayDialog != null && !politicalBirthdayDialog.isShowing()) {
                    politicalBirthdayDialog.setPolticalBtn();
                    politicalBirthdayDialog.show();
                }
                break;
            case R.id.tv_djp_next://下一步
                if (dialogCloseInterface != null) {
                    // The listener hears step 2 before the dialog is dismissed.
                    dialogCloseInterface.close(2);
                }
                dismiss();
                break;
        }
    }
}
