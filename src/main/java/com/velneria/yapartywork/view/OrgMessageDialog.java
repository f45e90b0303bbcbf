/*
 * Shows a non-cancelable card with the stored nickname and branch name. When a message template is
 * given, it hides those and renders the template's HTML content in a WebView instead. Its previous
 * button reopens a linked join-party dialog or, if there is none, a linked birthday dialog, and
 * leaves this card open underneath. Its next button reports code 3 to the close callback and
 * dismisses the card. Other dialogs toggle its bottom button bar through visible(), which has an
 * effect only after onCreate has built the views.
 */
package com.velneria.yapartywork.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.greeting.MsgTemplateEntity;
import com.velneria.yapartywork.interfaces.DialogCloseInterface;
import com.velneria.yapartywork.utils.LKScreenUtil;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

public class OrgMessageDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Optional links for the previous button; when both are set, the join-party dialog takes
     * priority and the birthday dialog is not used.
     */
    private JionPartyDialog jionPartyDialog;
    private PoliticalBirthdayDialog politicalBirthdayDialog;

    public DialogCloseInterface dialogCloseInterface;
    /**
     * Null when a protected constructor is used; the name, branch and date views then stay visible
     * and no HTML is loaded.
     */
    private MsgTemplateEntity msgTemplate;

    /**
     * Assigned in onCreate, so it stays null until the dialog is first shown.
     */
    private LinearLayout ll_dom_btn;

    protected OrgMessageDialog(Context context) {
        super(context);
    }

    protected OrgMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The only public constructor; it applies the dialog style and stores the template and
     * callback that onCreate and the next button rely on.
     */
    public OrgMessageDialog(Context context, MsgTemplateEntity msgTemplate, DialogCloseInterface dialogCloseInterface) {
        super(context, R.style.dialog);
        this.msgTemplate = msgTemplate;
        this.dialogCloseInterface = dialogCloseInterface;
    }

    protected OrgMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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

    private int lastX = 0;
    private int lastY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_org_message);
        // With both outside touches and the back key disabled, the card closes through the next
        // button or a dismiss() call from other code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        LinearLayout ll_dom_rootview = (LinearLayout) findViewById(R.id.ll_dom_rootview);
        LinearLayout.LayoutParams layoutParamj;
        layoutParamj = (LinearLayout.LayoutParams) ll_dom_rootview.getLayoutParams();
        // The width is the screen width minus 40dp, and the height keeps a 33:48 ratio using
        // integer division. For example, on a 1080px screen where dp2px(40) returns 120, the card
        // is 960 wide and 960 * 48 / 33 = 1396 tall.
        layoutParamj.width = LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40);
        layoutParamj.height = (LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40)) * 48 / 33;
        ll_dom_rootview.setLayoutParams(layoutParamj);
        ImageView iv_dom_more = (ImageView) findViewById(R.id.iv_dom_more);
        TextView tv_dom_name = (TextView) findViewById(R.id.tv_dom_name);
        TextView tv_dom_content = (TextView) findViewById(R.id.tv_dom_content);
        TextView tv_dom_branch = (TextView) findViewById(R.id.tv_dom_branch);
        TextView tv_dom_date = (TextView) findViewById(R.id.tv_dom_date);
        ll_dom_btn = (LinearLayout) findViewById(R.id.ll_dom_btn);
        WebView vb_dom_content = (WebView) findViewById(R.id.vb_dom_content);
        TextView tv_dom_above = (TextView) findViewById(R.id.tv_dom_above);
        TextView tv_dom_next = (TextView) findViewById(R.id.tv_dom_next);
        iv_dom_more.setOnClickListener(this);
        tv_dom_above.setOnClickListener(this);
        tv_dom_next.setOnClickListener(this);
        // Empty strings are the fallback when the keys are absent, so the greeting then shows only
        // its suffix.
        String nick = LKPrefUtils.getString("NICK", "");
        String branch = LKPrefUtils.getString("GROUP_NAME", "");
        tv_dom_name.setText(nick + "同志：");
        tv_dom_branch.setText(branch);
        // With a template, the greeting, branch and date are hidden and only the HTML content is
        // visible.
        if (msgTemplate != null) {
            String content = msgTemplate.content;
            setTextContent(content, vb_dom_content);
            tv_dom_date.setVisibility(View.GONE);
            tv_dom_name.setVisibility(View.GONE);
            tv_dom_branch.setVisibility(View.GONE);
            String showCreateTime = msgTemplate.showCreateTime;
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the bar keeps its space and the card layout does not
     * shift.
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

    private void setTextContent(String content, WebView vb_dom_content) {
        // Empty or null content leaves the WebView unloaded and keeps its default background.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Colour 0 is fully transparent, letting the card background show through the page.
        vb_dom_content.setBackgroundColor(0); // 设置背景色
        vb_dom_content.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

        WebSettings ws = vb_dom_content.getSettings();
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置布局结构
        ws.setLoadWithOverviewMode(true);

        // The stylesheet is prepended to the raw content with no html or body wrapper, colouring
        // paragraphs red and removing their margins.
        String cssStyle = "<style>* p {color:#e71f19;margin:0px !important; }</style>";
        StringBuilder htmlCode = new StringBuilder();
        htmlCode.append(cssStyle).append(content);
        // With a null base URL the page loads as about:blank, so relative links or images in the
        // content have nothing to resolve against.
        vb_dom_content.loadDataWithBaseURL(null, htmlCode.toString(), "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dom_above://上一步
                // Neither dialog is shown again if it is already showing.
                if (jionPartyDialog == null) {
                    if (politicalBirthdayDialog != null && !politicalBirthdayDialog.isShowing()) {
                        // Hides the button bars of the dialogs linked to the birthday dialog,
                        // including this one, before that dialog appears on top.
                        politicalBirthdayDialog.setPolticalBtn();
                        politicalBirthdayDialog.show();
                    }
                } else {
                    if (jionPartyDialog != null && !jionPartyDialog.isShowing()) {
                        jionPartyDialog.show();
                    }
                }
                break;
            case R.id.tv_dom_next://下一个
                // The callback runs before dismiss with the fixed code 3; the birthday dialog
                // sends 1 through the same interface.
                if (dialogCloseInterface != null) {
                    dialogCloseInterface.close(3);
                }
                dismiss();
                break;
        }
    }

}
