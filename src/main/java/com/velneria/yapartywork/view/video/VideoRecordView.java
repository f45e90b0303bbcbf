/*
 * Ties recording to the life of the surface. CameraManager opens the camera when the surface is
 * created and closes it when the surface is destroyed, so record does nothing before the surface
 * exists. record starts writing a new timestamped mp4 and posts a one-second timer on the main
 * looper. The timer counts up, stops the recording after MAX_TIME ticks and then calls the
 * listener. stop can be called by the caller, by the timer or by surface teardown. It cancels the
 * timer and stops the recorder.
 */
package com.velneria.yapartywork.view.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velneria.yapartywork.camera.CameraManager;
import com.velneria.yapartywork.global.LKOtherFinalList;

import java.io.File;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;

/**
 * 录视频：预览后置摄像头，record 开始录 mp4，每秒计时，到最长时间自动停止并回调
 * OnRecordFinishListener；stop 停止录制，录好的文件由 getmRecordFile 取得。
 */
public class VideoRecordView extends SurfaceView implements SurfaceHolder.Callback {

    private static final int MAX_TIME = 10;//最长录制秒数

    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mRecordFile;
    private int mTimeCount;
    private boolean mRecording;
    private OnRecordFinishListener mOnRecordFinishListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public VideoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // On failure mCamera stays null, so every later record call returns at once.
            mCamera = CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            LKLogUtils.e("打开相机失败:" + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Recording is stopped before the camera is closed.
        stop();
        CameraManager.get().closeDriver();
        mCamera = null;
    }

    public void record(OnRecordFinishListener onRecordFinishListener) {
        // A call made while already recording, or with no camera, is ignored.
        if (mRecording || mCamera == null) {
            return;
        }
        mOnRecordFinishListener = onRecordFinishListener;
        try {
            File dir = new File(LKOtherFinalList.PATH_ROOT + "video/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mRecordFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
            mMediaRecorder = CameraManager.get().startRecorder(getHolder().getSurface(), mRecordFile);
            // These are set only after startRecorder returns. If it fails, the view stays idle and
            // no timer is posted.
            mRecording = true;
            mTimeCount = 0;
            mHandler.postDelayed(mTimer, 1000);
        } catch (Exception e) {
            LKLogUtils.e("录制失败:" + e.getMessage());
        }
    }

    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            // With MAX_TIME 10 and 1000 ms delays, the tenth tick stops recording about ten
            // seconds after the start. A manual stop does not call the listener.
            if (mTimeCount >= MAX_TIME) {
                stop();
                if (mOnRecordFinishListener != null) {
                    mOnRecordFinishListener.onRecordFinish();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public void stop() {
        // Removing the callback first keeps a pending tick from counting on after the recording
        // ends.
        mHandler.removeCallbacks(mTimer);
        if (mMediaRecorder != null) {
            CameraManager.get().stopRecorder(mMediaRecorder, mRecording);
            mMediaRecorder = null;
        }
        mRecording = false;
    }

    public int getTimeCount() {
        return mTimeCount;
    }

    public File getmRecordFile() {
        return mRecordFile;
    }

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }
}
