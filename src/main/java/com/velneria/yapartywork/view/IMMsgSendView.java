/*
 * Chat input bar built in code. It has a row with a voice/keyboard switch, a text field or
 * hold-to-talk label, and "+" and send buttons, with a panel below it that holds an album entry.
 * setViewInfo supplies the handler, activity and invite DAO that sending, album launching and
 * voice recording pass on. Text goes out through SendMessage.forwardMessage and voice through
 * LKVoiceRecorderView, both with the group id read from preferences at each use. Switching modes
 * or opening the panel closes the keyboard first.
 */
package com.velneria.yapartywork.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.lbs.LKVoiceRecorderView;
import com.velneria.yapartywork.im.msg.SendMessage;
import com.velneria.yapartywork.image.LocalAlbum;

import tech.galvirix.lkclasslib.common.util.LKPrefUtils;

/**
 * The send bar of the branch group chat: a text field with "发送", a switch to a hold-to-talk
 * voice button, and a "+" panel that picks pictures from the album (result code 2 of the chat
 * screen). Messages go to the group stored as GROUP_ID.
 */
public class IMMsgSendView extends LinearLayout implements View.OnClickListener {

    /**
     * Lower limit in pixels for the panel height, used when the panel is created and again in
     * initMoreViewHeight.
     */
    private static final int PANEL_MIN_HEIGHT = 200;

    private Handler mHandler;
    private Activity mActivity;
    private InviteMessgeDao mInvite;

    private final EditText etMsg;
    private final TextView tvVoice;
    private final Button btnSwitch;
    private final Button btnMore;
    private final Button btnSend;
    private final LinearLayout llMore;
    private final TextView tvAlbum;
    /**
     * Finger Y when the voice label was pressed; the slide-up cancel is measured from it.
     */
    private float downY;

    public IMMsgSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        btnSwitch = new Button(context);
        btnSwitch.setText("语音");
        etMsg = new EditText(context);
        etMsg.setHint("请输入消息");
        tvVoice = new TextView(context);
        tvVoice.setText("按住 说话");
        tvVoice.setGravity(Gravity.CENTER);
        tvVoice.setVisibility(GONE);
        btnMore = new Button(context);
        btnMore.setText("+");
        btnSend = new Button(context);
        btnSend.setText("发送");
        bar.addView(btnSwitch);
        // The text field and the voice label share the middle weight. Only one of them is visible
        // at a time, so the visible one fills the space between the buttons.
        bar.addView(etMsg, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(tvVoice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnMore);
        bar.addView(btnSend);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        llMore = new LinearLayout(context);
        llMore.setVisibility(GONE);
        tvAlbum = new TextView(context);
        tvAlbum.setText("相册");
        tvAlbum.setGravity(Gravity.CENTER);
        llMore.addView(tvAlbum, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The panel starts at the minimum height until initMoreViewHeight gives it the keyboard's
        // height.
        addView(llMore, new LayoutParams(LayoutParams.MATCH_PARENT, PANEL_MIN_HEIGHT));

        btnSwitch.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        etMsg.setOnClickListener(this);
        tvVoice.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onVoiceTouch(event);
            }
        });
    }

    /**
     * None of these has a default, so this must be called before the bar sends anything or opens
     * the album.
     */
    public void setViewInfo(Handler handler, Activity activity, InviteMessgeDao invite) {
        this.mHandler = handler;
        this.mActivity = activity;
        this.mInvite = invite;
    }

    /**
     * Makes the "+" panel as tall as the keyboard was, so switching between them keeps the bar
     * in place.
     */
    public void initMoreViewHeight(int height) {
        LayoutParams lp = (LayoutParams) llMore.getLayoutParams();
        // For example, a 150 px keyboard still gives a 200 px panel, while an 800 px keyboard
        // gives 800 px.
        lp.height = Math.max(height, PANEL_MIN_HEIGHT);
        llMore.setLayoutParams(lp);
    }

    public void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etMsg.getWindowToken(), 0);
        }
        // The panel is hidden too, so afterwards neither the keyboard nor the panel is shown.
        llMore.setVisibility(GONE);
    }

    private String groupId() {
        // Read at every use, so a new GROUP_ID value applies to the next message; the id is an
        // empty string when none is stored.
        return LKPrefUtils.getString("GROUP_ID", "");
    }

    @Override
    public void onClick(View v) {
        if (v == btnSend) {
            // The text is trimmed, so a blank or whitespace-only field sends nothing and keeps its
            // text. The field is cleared only after the message has been passed on.
            String text = etMsg.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                SendMessage.getInstence().forwardMessage(mActivity, mInvite, null, groupId(), text, mHandler);
                etMsg.setText("");
            }
        } else if (v == btnSwitch) {
            boolean toVoice = tvVoice.getVisibility() != VISIBLE;
            closeInputMethod();
            tvVoice.setVisibility(toVoice ? VISIBLE : GONE);
            etMsg.setVisibility(toVoice ? GONE : VISIBLE);
            // The button label names the mode that the next tap switches to.
            btnSwitch.setText(toVoice ? "键盘" : "语音");
        } else if (v == btnMore) {
            // The visibility must be read before closeInputMethod, which hides the panel;
            // otherwise the toggle could never close it.
            boolean show = llMore.getVisibility() != VISIBLE;
            closeInputMethod();
            llMore.setVisibility(show ? VISIBLE : GONE);
        } else if (v == tvAlbum) {
            llMore.setVisibility(GONE);
            Intent intent = new Intent(mActivity, LocalAlbum.class);
            // Asks the album for up to nine pictures; the result comes back to the activity under
            // request code 2.
            intent.putExtra("image_num", 9);
            mActivity.startActivityForResult(intent, 2);
        } else if (v == etMsg) {
            // Tapping the field hides the panel, so the panel and the keyboard are not shown
            // together.
            llMore.setVisibility(GONE);
        }
    }

    /**
     * Holding records a voice message; lifting the finger sends it, sliding up before lifting
     * cancels it.
     */
    private boolean onVoiceTouch(MotionEvent event) {
        LKVoiceRecorderView recorder = LKVoiceRecorderView.getInstance();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                recorder.showVoiceView(tvVoice, mActivity, mHandler, groupId(), mInvite);
                break;
            case MotionEvent.ACTION_MOVE:
                // A slide counts as cancel once the finger is more than one label height above the
                // press point. For example, with a 120 px label, 130 px up cancels and 100 px
                // keeps recording.
                if (downY - event.getY() > tvVoice.getHeight()) {
                    recorder.cancelRecording(tvVoice);
                } else {
                    recorder.recording(tvVoice);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downY - event.getY() > tvVoice.getHeight()) {
                    recorder.cancelSend(tvVoice);
                } else {
                    recorder.stopRecord();
                    // Only this path resets the label text here; the cancel paths hand tvVoice to
                    // the recorder view instead.
                    tvVoice.setText("按住 说话");
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel from the system is handled like a slide-up release, so an interrupted
                // gesture does not stop the recording the normal way.
                recorder.cancelSend(tvVoice);
                break;
        }
        // Returning true keeps MOVE and UP events coming to the label for the whole hold.
        return true;
    }
}
