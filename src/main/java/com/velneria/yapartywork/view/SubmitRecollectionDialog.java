/*
 * Collects a written reflection in a fixed-ratio dialog that cannot be cancelled; its layout
 * depends on a review state string passed to the public constructor. onCreate picks one of three
 * layouts from that state. The action button then either switches a rejected entry back to the
 * editor or sends non-empty trimmed text through SubmitRecollectionInterface. The caller calls
 * submitSuccess to switch to the under-review look, and the previous and close buttons behave as
 * in ReflectionsDetialDialog.
 */
package com.velneria.yapartywork.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.interfaces.DialogCloseInterface;
import com.velneria.yapartywork.interfaces.SubmitRecollectionInterface;
import com.velneria.yapartywork.utils.LKScreenUtil;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;

/**
 * 提交感想
 */
public class SubmitRecollectionDialog extends Dialog implements View.OnClickListener {
    private TextView tv_dntr_btn,tv_der_through,
            tv_dntr_above,tv_dntr_next;
    private LinearLayout ll_dntr_btn;
    private PoliticalBirthdayDialog politicalBirthdayDialog;
    private JionPartyDialog jionPartyDialog;
    private HomeOrgMessageDialog homeOrgMessageDialog;
    private OrgMessageDialog orgMessageDialog;
    public DialogCloseInterface dialogCloseInterface;
    /**
     * True only while the rejected layout is showing; the next action-button tap uses it to reopen
     * the editor instead of submitting.
     */
    public boolean isNothough = false;
    private ContainsEmojiEditText et_dntr_content;
    private  LinearLayout ll_der_through,ll_srd_btn;
    private int lastX = 0;
    private int lastY = 0;
    private String state;
    private SubmitRecollectionInterface submitRecollectionInterface;

    protected SubmitRecollectionDialog(Context context) {
        super(context);
    }

    protected SubmitRecollectionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Unlike the reflection detail dialog, this one keeps no Context of its own, and its toast
     * uses PartyApplaction.getContext() instead.
     */
    public SubmitRecollectionDialog(Context context, String state, SubmitRecollectionInterface submitRecollectionInterface, DialogCloseInterface dialogCloseInterface) {
        super(context, R.style.dialog);
        this.state = state;
        this.submitRecollectionInterface = submitRecollectionInterface;
        this.dialogCloseInterface = dialogCloseInterface;
    }

    protected SubmitRecollectionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * As in ReflectionsDetialDialog, these references only steer the previous-button branch in
     * onClick and may stay null.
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
        setContentView(R.layout.dialog_edit_recollection);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        LinearLayout ll_rootView = (LinearLayout) findViewById(R.id.ll_der_root);
        LinearLayout.LayoutParams rootViewParam = (LinearLayout.LayoutParams) ll_rootView.getLayoutParams();
        rootViewParam.width = LKScreenUtil.getScreenWidth()-LKScreenUtil.dp2px(40);
        // Uses the same 33:48 ratio as the reflection detail dialog, so a 960-pixel width gives a
        // height of 1396.
        rootViewParam.height = (LKScreenUtil.getScreenWidth()-LKScreenUtil.dp2px(40))*48/33;
        ll_rootView.setLayoutParams(rootViewParam);
        ImageView detial_reflections_iv = (ImageView) findViewById(R.id.iv_dntr_more);
        ll_dntr_btn = (LinearLayout) findViewById(R.id.ll_dntr_btn);
        et_dntr_content = (ContainsEmojiEditText) findViewById(R.id.et_dntr_content);
        tv_dntr_btn = (TextView) findViewById(R.id.tv_dntr_btn);
        tv_der_through = (TextView) findViewById(R.id.tv_der_through);
        tv_dntr_above = (TextView)findViewById(R.id.tv_dntr_above);
        ll_srd_btn = (LinearLayout)findViewById(R.id.ll_srd_btn);
        tv_dntr_next = (TextView) findViewById(R.id.tv_dntr_next);
        tv_dntr_above.setOnClickListener(this);
        tv_dntr_next.setOnClickListener(this);
        tv_dntr_next.setText("关闭");
        ll_der_through = (LinearLayout)findViewById(R.id.ll_der_through);
        // TextUtils.equals handles a null state, which falls to the final branch and opens the
        // editor. Under "SWA" the button is hidden and the editor is removed, so nothing can be
        // submitted.
        if (TextUtils.equals(state,"SWA")){
            tv_der_through.setText("正在审核中!");
            ll_dntr_btn.setVisibility(View.INVISIBLE);
            ll_der_through.setVisibility(View.VISIBLE);
            et_dntr_content.setVisibility(View.GONE);
        }else if (TextUtils.equals(state,"SAN")){
            tv_der_through.setText("审核未通过!");
            ll_dntr_btn.setVisibility(View.VISIBLE);
            tv_dntr_btn.setText("重新提交");
            ll_der_through.setVisibility(View.VISIBLE);
            et_dntr_content.setVisibility(View.GONE);
            isNothough = true;
        }else {
            ll_der_through.setVisibility(View.GONE);
            ll_dntr_btn.setVisibility(View.VISIBLE);
            et_dntr_content.setVisibility(View.VISIBLE);
            tv_dntr_btn.setText("提交");
        }
        detial_reflections_iv.setOnClickListener(this);
        ll_dntr_btn.setOnClickListener(this);
    }

    public void submitSuccess(){
        // Guards against a call before onCreate, since the view fields are null until then; after
        // that it applies the same layout as the "SWA" state.
        if (tv_der_through != null && ll_dntr_btn != null) {
            tv_der_through.setText("正在审核中!");
            ll_dntr_btn.setVisibility(View.INVISIBLE);
            ll_der_through.setVisibility(View.VISIBLE);
            et_dntr_content.setVisibility(View.GONE);
        }
    }

    public void visible(boolean isVis){
        // INVISIBLE keeps the row's space, so hiding it does not resize the dialog.
        if (ll_srd_btn != null){
            if (isVis){
                ll_srd_btn.setVisibility(View.VISIBLE);
            }else{
                ll_srd_btn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_dntr_btn :
            // For a rejected entry, the first tap only restores the editor and clears the flag, so
            // a second tap is needed to send text.
            if (isNothough){
                ll_der_through.setVisibility(View.GONE);
                ll_dntr_btn.setVisibility(View.VISIBLE);
                et_dntr_content.setVisibility(View.VISIBLE);
                tv_dntr_btn.setText("提交");
                isNothough = false;
            }else{
                // With no submit callback, the tap does nothing, not even the empty-input check.
                if (submitRecollectionInterface != null){
                    LKLogUtils.e("对象=========================");
                    String s = et_dntr_content.getText().toString().trim();
                    // Blank or all-space input shows a toast and returns, so the callback never
                    // receives an empty string.
                    if (TextUtils.isEmpty(s)){
                        LKToastUtil.showToastShort(PartyApplaction.getContext(),"请输入个人感言");
                        return;
                    }
                    // The dialog stays open and unchanged here; its layout changes only if the
                    // caller later calls submitSuccess.
                    submitRecollectionInterface.recollection(s);
                }
            }
            break;
            case R.id.tv_dntr_above:
                // This previous-step logic mirrors ReflectionsDetialDialog. With no org message
                // dialog set, jionPartyDialog is shown, or politicalBirthdayDialog when there is no
                // jionPartyDialog; otherwise each org dialog that is set is shown.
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
            case R.id.tv_dntr_next:
                if (dialogCloseInterface != null) {
                    // Sends the same close code 4 as ReflectionsDetialDialog, before dismissing.
                    dialogCloseInterface.close(4);
                }
                dismiss();
                break;
        }
    }

}
