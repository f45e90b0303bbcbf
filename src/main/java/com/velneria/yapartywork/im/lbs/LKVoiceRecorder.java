/*
 * Records microphone audio to a new AMR-NB file under PATH_ROOT/voice/. While recording, a
 * main-thread ticker runs every 100 ms and reports loudness and elapsed whole seconds to the
 * listener. stopRecoding passes the file and its length to the listener; discardRecording deletes
 * it; a failed start deletes it and calls recordFail.
 */
package com.velneria.yapartywork.im.lbs;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.velneria.yapartywork.global.LKOtherFinalList;
import com.velneria.yapartywork.im.lbs.listener.LKVoiceRecorderListener;

import java.io.File;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;

/**
 * Description：描述：录音，录成 amr 文件，录音中报告声高(0~13)和秒数，停止时交出文件
 * Package: com.velneria.yapartywork.im.lbs
 */

public class LKVoiceRecorder {

    private final LKVoiceRecorderListener mListener;
    /**
     * Tied to the main looper, so the ticker and its listener callbacks run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private long mStartTime;
    private boolean mRecording = false;

    public LKVoiceRecorder(LKVoiceRecorderListener listener) {
        this.mListener = listener;
    }

    public void startRecording() {
        try {
            File dir = new File(LKOtherFinalList.PATH_ROOT + "voice/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file is named by the current time in milliseconds, so each recording gets a new
            // file.
            mVoiceFile = new File(dir, System.currentTimeMillis() + ".amr");
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken after start() succeeds, so a failed start never begins the
            // ticker.
            mStartTime = SystemClock.elapsedRealtime();
            mRecording = true;
            mHandler.post(mTicker);
        } catch (Exception e) {
            LKLogUtils.e("录音失败:" + e.getMessage());
            // Stops the ticker and frees a half-built recorder before the file is deleted.
            release();
            deleteFile(mVoiceFile);
            mListener.recordFail();
        }
    }

    /**
     * 每 100 毫秒报一次声高，每满一秒报一次录音秒数
     */
    private final Runnable mTicker = new Runnable() {
        // Remembers the last second reported, so voiceLength fires once per second; it resets when
        // a tick sees recording has stopped.
        private int lastSecond = 0;

        @Override
        public void run() {
            if (!mRecording) {
                lastSecond = 0;
                return;
            }
            // getMaxAmplitude gives the peak since the last call, 0 to 32767; scaling by 13 maps
            // it to 0..13. Example: 16384 * 13 / 32767 = 6. The product cannot exceed 425971, so
            // it fits in an int.
            mListener.amplitude(mRecorder.getMaxAmplitude() * 13 / 32767);
            // Whole seconds, truncated: 2.9 s gives 2.
            int second = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
            if (second != lastSecond) {
                lastSecond = second;
                mListener.voiceLength(second);
            }
            // Reschedules itself; release removes the pending post, which ends the loop.
            mHandler.postDelayed(this, 100);
        }
    };

    public boolean isRecording() {
        return mRecording;
    }

    public void stopRecoding() {
        // Does nothing unless a recording is running, so repeated calls are harmless.
        if (!mRecording) {
            return;
        }
        // Length is truncated to whole seconds and measured before stop.
        int length = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {//录音太短时 stop 会抛异常，文件无效
            // A length of 0 tells the listener the file holds no usable audio; the file is still
            // handed over.
            length = 0;
        }
        release();
        mListener.stopRecording(length, mVoiceFile.getAbsolutePath(), mVoiceFile.getName(), mVoiceFile);
    }

    public void discardRecording() {
        if (mRecording) {
            try {
                mRecorder.stop();
            } catch (RuntimeException ignored) {
            }
        }
        release();
        // Unlike stopRecoding, the file is deleted and the listener is not told.
        deleteFile(mVoiceFile);
    }

    public void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    private void release() {
        // Cleared first, so a tick already queued sees false and exits.
        mRecording = false;
        mHandler.removeCallbacks(mTicker);
        if (mRecorder != null) {
            // Nulled after release, so a second call skips it.
            mRecorder.release();
            mRecorder = null;
        }
    }
}
