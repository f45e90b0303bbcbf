/*
 * Shows one reflection entry in a fixed-ratio dialog that cannot be cancelled, and gives the user
 * three ways to act on it. The four-argument constructor stores the entity and two callbacks, and
 * onCreate reads the entity's content and showCreateTime, so that constructor must be the one used
 * before show(). Tapping the content area sends the displayed text back through
 * ReflectionDetialInterface. The previous button reopens one of the step dialogs installed by the
 * setters, and the close button reports code 4 to DialogCloseInterface before dismissing.
 */
package com.velneria.yapartywork.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.bean.ReflectionsEntity;
import com.velneria.yapartywork.interfaces.DialogCloseInterface;
import com.velneria.yapartywork.interfaces.ReflectionDetialInterface;
import com.velneria.yapartywork.utils.LKScreenUtil;

/**
 * 感想
 */
public class ReflectionsDetialDialog extends AlertDialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_drd_content,
            tv_ard_next,tv_ard_above;
    private LinearLayout ll_drd_btn;
    private PoliticalBirthdayDialog politicalBirthdayDialog;
    private JionPartyDialog jionPartyDialog;
    private HomeOrgMessageDialog homeOrgMessageDialog;
    private OrgMessageDialog orgMessageDialog;
    public DialogCloseInterface dialogCloseInterface;
    private LinearLayout ll_drd_btns;
    private int lastX = 0;
    private int lastY = 0;
    private ReflectionsEntity reflections;
    private ReflectionDetialInterface mReflectionDetialInterface;
    /**
     * Copied from the entity in onCreate, so it stays null until the dialog is first created.
     */
    private String showCreateTime;

    protected ReflectionsDetialDialog(Context context) {
        super(context);
    }

    protected ReflectionsDetialDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Applies R.style.dialog. The protected constructors leave reflections null, and onCreate
     * would then fail on reflections.content.
     */
    public ReflectionsDetialDialog(Context context, ReflectionsEntity reflections, ReflectionDetialInterface reflectionDetialInterface, DialogCloseInterface dialogCloseInterface) {
        super(context, R.style.dialog);
        mContext = context;
        this.reflections = reflections;
        this.mReflectionDetialInterface = reflectionDetialInterface;
        this.dialogCloseInterface = dialogCloseInterface;

    }

    protected ReflectionsDetialDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * These four dialog references are read only by the previous-button branch in onClick. Any of
     * them may stay null, and which ones are set decides which dialog reopens.
     */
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

    public HomeOrgMessageDialog getHomeOrgMessageDialog() {
        return homeOrgMessageDialog;
    }

    public void setHomeOrgMessageDialog(HomeOrgMessageDialog homeOrgMessageDialog) {
        this.homeOrgMessageDialog = homeOrgMessageDialog;
    }

    public OrgMessageDialog getOrgMessageDialog() {
        return orgMessageDialog;
    }

    public void setOrgMessageDialog(OrgMessageDialog orgMessageDialog) {
        this.orgMessageDialog = orgMessageDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reflections_detial);
        // Back presses and outside touches are both ignored, so the buttons wired below are the
        // only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        LinearLayout ll_rootView = (LinearLayout) findViewById(R.id.ll_drd_rootview);
        LinearLayout.LayoutParams rootViewParam = (LinearLayout.LayoutParams) ll_rootView.getLayoutParams();
        rootViewParam.width = LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40);
        // The height keeps a 33:48 width-to-height ratio, and multiplying before dividing keeps
        // precision. Example: on a 1080-pixel screen where 40dp is 120 pixels, the width is 960
        // and the height is 960 * 48 / 33 = 1396 after integer division.
        rootViewParam.height = (LKScreenUtil.getScreenWidth() - LKScreenUtil.dp2px(40)) * 48 / 33;
        ll_rootView.setLayoutParams(rootViewParam);
        ImageView detial_reflections_iv = (ImageView) findViewById(R.id.iv_drd_more);
        tv_drd_content = (TextView) findViewById(R.id.tv_drd_content);
        ll_drd_btn = (LinearLayout) findViewById(R.id.ll_drd_btn);
        TextView tv_drd_btn = (TextView) findViewById(R.id.tv_ard_share);
        ImageView iv_ard_share = (ImageView) findViewById(R.id.iv_ard_share);
        ll_drd_btns = (LinearLayout) findViewById(R.id.ll_drd_btns);
        tv_ard_above = (TextView) findViewById(R.id.tv_ard_above);
        tv_ard_next = (TextView) findViewById(R.id.tv_ard_next);
        tv_ard_above.setOnClickListener(this);
        tv_ard_next.setOnClickListener(this);
        // The next button is relabelled as a close button; its click is handled by the tv_ard_next
        // case in onClick.
        tv_ard_next.setText("关闭");
        // Longer text gets two full-width ideographic spaces as a paragraph indent: a 25-character
        // entry is indented, a 20-character one is not. Content must be non-null here.
        if (reflections.content.length() > 20) {
            tv_drd_content.setText("\u3000\u3000" + reflections.content);
        } else {
            tv_drd_content.setText(reflections.content);
        }
        detial_reflections_iv.setOnClickListener(this);
        ll_drd_btn.setOnClickListener(this);
        this.showCreateTime = reflections.showCreateTime;
    }

    /**
     * Does nothing until onCreate has found the row. INVISIBLE keeps the row's space in the
     * layout, so the dialog's size does not change.
     */
    public void visible(boolean isVis) {
        if (ll_drd_btns != null) {
            if (isVis) {
                ll_drd_btns.setVisibility(View.VISIBLE);
            } else {
                ll_drd_btns.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_drd_btn:
                // The text read back includes any ideographic-space indent added in onCreate,
                // because String.trim strips only characters up to U+0020. Empty text skips the
                // callback.
                String content = tv_drd_content.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (mReflectionDetialInterface != null) {
                        mReflectionDetialInterface.recollectionDetial(content, reflections);
                    }
                }
                break;
            case R.id.tv_ard_above:
                // Previous-step navigation: with neither org message dialog set, jionPartyDialog is
                // shown, or politicalBirthdayDialog when there is no jionPartyDialog. Otherwise each
                // org dialog that is set and not already showing is shown. This dialog stays open
                // underneath.
                if (orgMessageDialog == null && homeOrgMessageDialog == null && jionPartyDialog != null) {
                    if (jionPartyDialog != null && !jionPartyDialog.isShowing()) {
                        jionPartyDialog.show();
                    }
                } else if (orgMessageDialog == null && homeOrgMessageDialog == null && jionPartyDialog == null) {
                    if (politicalBirthdayDialog != null && !politicalBirthdayDialog.isShowing()) {
                        politicalBirthdayDialog.setPolticalBtn();
                        politicalBirthdayDialog.show();
                    }
                } else {
                    if (orgMessageDialog != null && !orgMessageDialog.isShowing()) {
                        orgMessageDialog.show();
                    }
                    if (homeOrgMessageDialog != null && !homeOrgMessageDialog.isShowing()) {
                        homeOrgMessageDialog.show();
                    }
                }
                break;
            case R.id.tv_ard_next:
                if (dialogCloseInterface != null) {
                    // close(4) runs before dismiss, so the callback runs while this dialog is
                    // still showing.
                    dialogCloseInterface.close(4);
                }
                dismiss();
                break;
        }
    }
}
