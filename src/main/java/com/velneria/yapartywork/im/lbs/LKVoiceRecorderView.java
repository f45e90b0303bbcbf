/*
 * Drives the hold-to-talk popup. showVoiceView shows a centred popup with recording prompts and
 * starts a new LKVoiceRecorder with this object as its listener. Recorder callbacks update the
 * popup on the UI thread: amplitude picks a level image, and voiceLength counts down from 60
 * seconds and stops at the limit. stopRecording drops clips of two seconds or less, and otherwise
 * sends the file to the chat through SendMessage with the activity, id, dao and handler stored by
 * showVoiceView. cancelRecording, recording and cancelSend use views and the recorder set up
 * there, so showVoiceView must run first.
 */
package com.velneria.yapartywork.im.lbs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.im.db.InviteMessgeDao;
import com.velneria.yapartywork.im.lbs.listener.LKVoiceRecorderListener;
import com.velneria.yapartywork.im.msg.SendMessage;

import java.io.File;

import tech.galvirix.lkclasslib.common.util.LKCommonUtils;
import tech.galvirix.lkclasslib.common.util.LKLogUtils;

/**
 * Description：描述：录音View,开启录音发送消息
 * Package: com.velneria.yapartywork.im.lbs
 */

public class LKVoiceRecorderView implements LKVoiceRecorderListener {

    private LKVoiceRecorder mVoiceRecorder;
    private PopupWindow mPopWin;
    /**
     * True while the popup shows the cancel prompt; cancelRecording and recording only redraw when
     * the flag actually changes, and closeView resets it to false.
     */
    private boolean isCancel = false;
    private TextView mCountDown;
    private Handler mHandler;
    private Activity mActivity;
    /**
     * Holds the toChatUsername passed to showVoiceView and is used as the target of sendVoice.
     */
    private String groupId;
    private InviteMessgeDao invite;
    private static LKVoiceRecorderView mInstance;

    public static LKVoiceRecorderView getInstance() {
        if (mInstance == null) {
            synchronized (LKVoiceRecorderView.class) {
                if (mInstance == null) {
                    mInstance = new LKVoiceRecorderView();
                }
            }
        }
        return mInstance;
    }

    /*-----控件-------*/
    private ImageView mDialogIcon;
    private ImageView mDialogVoice;
    private TextView mLable;
    private TextView mTvTime;

    /*----聊天动画显示规则---*/
    private static final int[] ampValue = new int[]{0, 1, 3, 5, 8, 12, 13};
    /**
     * ampIcon[i] is the image used for a level above ampValue[i]; both arrays have seven entries,
     * so indexes line up.
     */
    private static final int[] ampIcon = new int[]{R.mipmap.rcd_amp1,
            R.mipmap.rcd_amp2, R.mipmap.rcd_amp3, R.mipmap.rcd_amp4,
            R.mipmap.rcd_amp5, R.mipmap.rcd_amp6, R.mipmap.rcd_amp7};

    public void showVoiceView(TextView mRecorderButten, Activity activity, Handler mHandler,
                              String toChatUsername, InviteMessgeDao invite) {
        this.mHandler = mHandler;
        this.mActivity = activity;
        this.groupId = toChatUsername;
        this.invite = invite;
        // Dismisses any popup still showing from an earlier press before the reference is
        // replaced.
        closeView();
        View view = LayoutInflater.from(activity).inflate(R.layout.window_manager, null);
        mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWin.showAtLocation(mRecorderButten, Gravity.CENTER, 0, 0);
        mPopWin.setOutsideTouchable(false);
        mPopWin.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_shade));
        mCountDown = (TextView) view.findViewById(R.id.tv_counter);
        mDialogIcon = (ImageView) view.findViewById(R.id.dialog_icon);
        mDialogVoice = (ImageView) view.findViewById(R.id.dialog_voice);
        mLable = (TextView) view.findViewById(R.id.recorder_dialogtext);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        // Right after showAtLocation this is normally true, so the starting prompts and the button
        // text are set here.
        if (null != mPopWin && mPopWin.isShowing()) {
            mDialogIcon.setVisibility(View.VISIBLE);
            mDialogVoice.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);
            mDialogIcon.setImageResource(R.mipmap.recorder);
            mCountDown.setText("正在录音!..");
            mLable.setText("手指上滑,取消发送");
            mRecorderButten.setText("松开 结束");
        }
        //开始录音
        mVoiceRecorder = new LKVoiceRecorder(this);
        if (mVoiceRecorder != null) {
            mVoiceRecorder.startRecording();
        }
    }

    @Override
    public void recordFail() {
        // Only the popup is closed; the button text set in showVoiceView stays as it is.
        closeView();
    }

    @Override
    public void noPermission() {

    }

    @Override
    public void amplitude(final int amp) {
        LKCommonUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Every threshold below amp overwrites the image, so the highest match wins: amp 6
                // matches 0, 1, 3 and 5, leaving rcd_amp4. Values of 0 or less, or above 13, leave
                // the image unchanged, while -1 dismisses the popup.
                for (int i = 0; i < ampValue.length; i++) {
                    if (amp > ampValue[i]
                            && amp <= ampValue[ampValue.length - 1]) {
                        mDialogVoice.setBackgroundResource(ampIcon[i]);
                    }
                    if (amp == -1) {
                        if (mPopWin != null) {
                            mPopWin.dismiss();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void voiceLength(final int length) {
        LKCommonUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The countdown is 60 minus the seconds recorded: length 52 shows 8 in red because
                // it is 10 or less, and length 60 stops the recording.
                if (60 - length > 0) {
                    if (60 - length <= 10) {
                        mCountDown.setTextColor(Color.parseColor("#F06E6E"));
                    }
                    mCountDown.setText("录音倒计时：" + (60 - length));
                } else {
                    stopRecord();
                }
            }
        });
    }

    @Override
    public void stopRecording(int length, String voicePath, String voiceFileName, File voiceFile) {
        // Clips of two seconds or less are deleted and nothing is sent; the popup shows the
        // too-short message and closes 500 ms later.
        if (length <= 2) {
            mVoiceRecorder.deleteFile(voiceFile);
            timeIsShort();
            return;
        }
        closeView();
        SendMessage.getInstence().sendVoice(mActivity, groupId, length, voicePath, invite, mHandler);
        LKLogUtils.e("接收录音. 时间:" + length + "路径:" + voicePath);
    }


    /**
     * Resets the cancel flag each time and only dismisses the popup if it is showing.
     */
    private void closeView() {
        isCancel = false;
        if (null != mPopWin && mPopWin.isShowing()) {
            mPopWin.dismiss();
        }
    }

    /**
     * Switches the popup to the cancel prompt; after the first call the isCancel check makes
     * repeated calls do nothing.
     */
    public void cancelRecording(TextView mRecorderButten) {
        if (!isCancel) {
            isCancel = true;
            mDialogVoice.setVisibility(View.GONE);
            mDialogIcon.setImageResource(R.mipmap.rcd_cancel);
            mLable.setText("松开手指,取消发送");
            mRecorderButten.setText("松开手指,取消发送");
        }
    }

    /**
     * Closes the popup, hands the recording to discardRecording and puts the idle text back on the
     * button.
     */
    public void cancelSend(TextView mRecorderButten) {
        closeView();
        mVoiceRecorder.discardRecording();
        mRecorderButten.setText("按住 说话");
    }

    /**
     * Undoes cancelRecording and acts only if the cancel prompt is showing.
     */
    public void recording(TextView mRecorderButten) {
        if (isCancel) {
            isCancel = false;
            mDialogVoice.setVisibility(View.VISIBLE);
            mDialogIcon.setImageResource(R.mipmap.recorder);
            mLable.setText("手指上滑,取消发送");
            mRecorderButten.setText("松开 结束");
        }
    }

    public void stopRecord() {//停止录音
        // Stops only a recorder that exists and reports that it is still recording, so calls after
        // the recording has ended change nothing.
        if (mVoiceRecorder != null && mVoiceRecorder.isRecording()) {
            mVoiceRecorder.stopRecoding();
        }
    }

    private void timeIsShort() {
        if (null != mPopWin && mPopWin.isShowing()) {
            mDialogIcon.setVisibility(View.VISIBLE);
            mDialogVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);
            mDialogIcon.setImageResource(R.mipmap.rcd_voice_to_short);
            mLable.setText("录音时间太短");
            // Posted on the application's main handler so the too-short message stays visible for
            // 500 ms; if no popup is showing, nothing is scheduled.
            PartyApplaction.getMainHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    closeView();
                }
            }, 500);

        }
    }
}
