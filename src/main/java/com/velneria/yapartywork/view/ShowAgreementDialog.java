/*
 * Shows the user agreement text, with its privacy-policy title turned into a tappable, coloured,
 * partly underlined link, plus agree and disagree buttons. onCreate builds the spans from a string
 * resource and wires the buttons to report fixed codes through OnBtnClickListener, so
 * setOnBtnClickListener must be called before either button is tapped. Tapping the link opens
 * PrivacyActivity and finishes the hosting Activity. The back key ends the process.
 */
package com.velneria.yapartywork.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.ui.activity.PrivacyActivity;

public class ShowAgreementDialog extends AlertDialog {

    /**
     * Codes passed to OnBtnClickListener.onClick to say what the user tapped.
     */
    public static final int ARGEE_TEXT_CLICK = 0x1;
    public static final int SECRET_TEXT_CLICK = 0x2;
    public static final int ARGEE_BTN_CLICK = 0x3;
    public static final int NOT_ARGEE_BTN_CLICK = 0x4;

    /**
     * These are static, so every instance shares them; initView overwrites the privacy-title
     * bounds each time it runs.
     */
    private static int START_AG;
    private static int END_AG;
    private static int  START_SECRET;
    private static int END_SECRET;

    private  TextView agreeTv;
    private Context context;

    public interface OnBtnClickListener {
        void onClick(int userAgr);
    }
    private OnBtnClickListener listener;

    public ShowAgreementDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_user_agreement);
        initView();
    }

    private void initView() {
        agreeTv = (TextView) findViewById(R.id.userArgTv);

        String content = context.getResources().getString(R.string.user_arg_content);

        // The marker must be present in the resource. If indexOf returned -1, the bounds would be
        // -1 and 5, which setSpan rejects. END_SECRET covers the six characters of the bracketed
        // title.
        START_SECRET = content.indexOf("《隐私政策》");
        END_SECRET = START_SECRET + 6;
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // context must be an Activity, because the click casts it in order to finish the
                // host after starting PrivacyActivity with ISDIALOGJUMP set to 1.
                Intent intent = new Intent();
                intent.putExtra("ISDIALOGJUMP",1);
                intent.setClass(context, PrivacyActivity.class);
                context.startActivity(intent);
                ((Activity)context).finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link's own underline is switched off here, so the only underline comes from
                // the UnderlineSpan set below.
                ds.setColor(context.getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);    //设置超链接文字下方是否有下滑线
                ds.clearShadowLayer();
            }
        };

        // Reports ARGEE_BTN_CLICK (3) or NOT_ARGEE_BTN_CLICK (4). The dialog stays open, so
        // dismissing it is left to the listener.
        findViewById(R.id.agreeBtn).setOnClickListener(v -> listener.onClick(ARGEE_BTN_CLICK));
        findViewById(R.id.notAgreeBtn).setOnClickListener(v -> listener.onClick(NOT_ARGEE_BTN_CLICK));
        spannableString.setSpan(colorSpan, START_SECRET, END_SECRET, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The inner offsets underline the four title characters and leave both brackets without an
        // underline.
        spannableString.setSpan(underlineSpan, START_SECRET+1, END_SECRET-1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(span, START_SECRET, END_SECRET, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());     //设置文本超链接可点击
        agreeTv.setHighlightColor(context.getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
        agreeTv.setText(spannableString);

        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key terminates the process with status 0, so the super call below is reached
        // only for other keys.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
