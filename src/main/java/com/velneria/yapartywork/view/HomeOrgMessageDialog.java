/*
 * Shows an organisation message as a non-cancelable AlertDialog: the HTML text passed to the
 * constructor is rendered in a WebView. Of its two buttons, one opens a linked dialog and the
 * other reports 3 to the close callback and dismisses. The owner may attach a JionPartyDialog or a
 * PoliticalBirthdayDialog through the setters, and the previous button shows whichever is set,
 * preferring the join dialog. onCreate inflates and sizes the layout and fills the greeting and
 * branch from preferences. visible toggles the button row only once onCreate has found it.
 */
package com.velneria.yapartywork.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.interfaces.DialogCloseInterface;
import com.velneria.yapartywork.utils.LKScreenUtil;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

public class HomeOrgMessageDialog extends AlertDialog implements View.OnClickListener {
    /**
     * HTML body of the message. It is null when a protected constructor is used, in which case
     * onCreate loads no content and doesn't hide the name, date and branch lines.
     */
    private String msgTemplate;

    private int lastX = 0;
    private int lastY = 0;
    public DialogCloseInterface dialogCloseInterface;
    private JionPartyDialog jionPartyDialog;
    private PoliticalBirthdayDialog politicalBirthdayDialog;
    private LinearLayout ll_dom_btn;

    protected HomeOrgMessageDialog(Context context) {
        super(context);
    }

    protected HomeOrgMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HomeOrgMessageDialog(Context context, String msgTemplate, DialogCloseInterface dialogCloseInterface) {
        super(context, R.style.dialog);
        this.msgTemplate = msgTemplate;
        this.dialogCloseInterface = dialogCloseInterface;
    }

    protected HomeOrgMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PoliticalBirthdayDialog getPoliticalBirthdayDialog() {
        return politicalBirthdayDialog;
    }

    public void setPoliticalBirthdayDialog(PoliticalBirthdayDialog politicalBirthdayDialog) {
        this.politicalBirthdayDialog = politicalBirthdayDialog;
    }

    public JionPartyDialog getJionPartyDialog() {
        return jionPartyDialog;
    }

    public void setJionPartyDialog(JionPartyDialog jionPartyDialog) {
        this.jionPartyDialog = jionPartyDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_org_message);
        setCanceledOnTouchOutside(false);
        // Neither the back key nor a tap outside can close the dialog; within this class only the
        // next button dismisses it.
        setCancelable(false);
        LinearLayout linearLayout = findViewById(R.id.ll_dom_rootview);
        // size the dialog to the screen width with a 33:48 width-to-height ratio
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // For example, on a 1080-pixel screen where dp2px(40) gives 120, the width is 960 and the
        // height is 960 * 48 / 33 = 1396 after integer division drops the fraction.
        layoutParams.width = LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40);
        layoutParams.height = (LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40)) * 48 / 33;
        linearLayout.setLayoutParams(layoutParams);
        ImageView ivMore = findViewById(R.id.iv_dom_more);
        TextView tvName = findViewById(R.id.tv_dom_name);
        TextView tvContent = findViewById(R.id.tv_dom_content);
        TextView tvBranch = findViewById(R.id.tv_dom_branch);
        TextView tvDate = findViewById(R.id.tv_dom_date);
        WebView wvContent = findViewById(R.id.vb_dom_content);
        TextView tvAbove = findViewById(R.id.tv_dom_above);
        TextView tvNext = findViewById(R.id.tv_dom_next);
        ll_dom_btn = findViewById(R.id.ll_dom_btn);
        ivMore.setOnClickListener(this);
        tvAbove.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // The greeting line is the nickname stored in preferences followed by a form of address,
        // and the branch comes from "GROUP_NAME".
        String nick = LKPrefUtils.getString("NICK", "");
        String group_name = LKPrefUtils.getString("GROUP_NAME", "");
        tvName.setText(nick + "同志：");
        tvBranch.setText(group_name);
        // When message text is given, the greeting, date and branch lines are hidden so only the
        // rendered HTML shows.
        if (msgTemplate != null) {
            setTextContent(msgTemplate, wvContent);
            tvDate.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvBranch.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing before onCreate, since the button row is only looked up there. Hiding uses
     * INVISIBLE, so the row keeps its space in the layout.
     */
    public void visible(boolean isVisible) {
        if (ll_dom_btn != null) {
            if (isVisible) {
                ll_dom_btn.setVisibility(View.VISIBLE);
            } else {
                ll_dom_btn.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * After the same empty check as elsewhere, it draws the WebView in a software layer over a
     * transparent background. The prepended style colours every paragraph a fixed red and removes
     * its margins.
     */
    private void setTextContent(String content, WebView textView) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        textView.setBackgroundColor(Color.TRANSPARENT);
	textView.getBackground().setAlpha(0);
	textView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        final WebSettings settings = textView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        String data = "<style>* p {color:#e71f19;" +
                "margin:0px !important;}</style>" + content;
        textView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

    }

    @Override
    public void onClick(View v) {
        // For the previous button, a join dialog that has been set always wins. The birthday
        // dialog is used only when no join dialog was set, and setPolticalBtn runs before its
        // show. Either one is shown only if it isn't already showing, so repeated taps leave it as
        // it is.
        switch (v.getId()) {
            case R.id.tv_dom_above:
                if (jionPartyDialog == null) {
                    if (politicalBirthdayDialog != null) {
                        if (!politicalBirthdayDialog.isShowing()) {
                            politicalBirthdayDialog.setPolticalBtn();
                            politicalBirthdayDialog.show();
                        }
                    }
                } else {
                    if (jionPartyDialog != null) {
                        if (!jionPartyDialog.isShowing()) {
                            jionPartyDialog.show();
                        }
                    }

                }

                break;
            case R.id.tv_dom_next:
                // The callback receives 3 before dismiss, so it runs while this dialog is still
                // showing.
                if (dialogCloseInterface != null) {
                    dialogCloseInterface.close(3);
                }
                dismiss();
                break;
        }
    }
}
