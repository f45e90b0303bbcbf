/*
 * Camera view that builds its own preview surface, photo preview and text buttons in code, and
 * drives the camera through CameraManager. A touch on the capture button schedules recording:
 * lifting the finger before LONG_PRESS takes a photo, holding past it records, and moving the
 * finger up while recording zooms. After a photo, or a clip that is long enough, showResult swaps
 * the capture button for cancel and confirm. confirm hands the file path or the bitmap to the
 * JCameraLisenter. The camera is opened when the surface appears or on onResume, and is released
 * in onPause.
 */
package com.velneria.yapartywork.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velneria.yapartywork.camera.CameraManager;
import com.velneria.yapartywork.video.lisenter.CaptureLisenter;
import com.velneria.yapartywork.video.lisenter.JCameraLisenter;
import com.velneria.yapartywork.video.lisenter.ReturnLisenter;
import com.velneria.yapartywork.video.lisenter.TypeLisenter;

import java.io.File;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;

/**
 * 拍照/录像：轻触拍照，长按录像(上滑变焦)，松开后确定交出照片或视频地址，取消重来，返回退出。
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback, CaptureLisenter,
        TypeLisenter, ReturnLisenter {

    private static final long LONG_PRESS = 500;//长按多久开始录像
    /**
     * This is compared with the hold time minus LONG_PRESS, so a clip is kept only when the finger
     * stays down for at least 2000 ms in total.
     */
    private static final long MIN_RECORD = 1500;//最短录像时长

    private final SurfaceView mSurfaceView;
    private final ImageView mPhoto;
    private final TextView mCapture;
    private final TextView mCancel;
    private final TextView mConfirm;

    private JCameraLisenter jCameraLisenter;
    private String saveVideoPath;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mVideoFile;
    private Bitmap mBitmap;
    private boolean mRecording;
    /**
     * Set from elapsedRealtime at ACTION_DOWN and used to measure how long the recording lasted.
     */
    private long mDownTime;
    /**
     * Finger Y at ACTION_DOWN; the zoom level comes from how far above this point the finger
     * moves.
     */
    private float mDownY;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CameraManager.init(context);
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        // With this view as the holder's callback, surfaceCreated opens the camera and
        // surfaceDestroyed releases it.
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPhoto = new ImageView(context);
        mPhoto.setVisibility(GONE);
        addView(mPhoto, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView back = newButton("返回", Gravity.TOP | Gravity.START);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onReturn();
            }
        });
        mCapture = newButton("轻触拍照，长按摄像", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mCapture.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onCaptureTouch(event);
                // Returning true keeps MOVE and UP events coming to this button for the whole
                // gesture; the long-press, zoom and release logic depends on them.
                return true;
            }
        });
        mCancel = newButton("取消", Gravity.BOTTOM | Gravity.START);
        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mConfirm = newButton("确定", Gravity.BOTTOM | Gravity.END);
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // The view starts in capture mode, with only the capture and back buttons visible.
        showResult(false);
    }

    private TextView newButton(String text, int gravity) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(40, 40, 40, 40);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    private void showResult(boolean show) {
        mCapture.setVisibility(show ? GONE : VISIBLE);
        mCancel.setVisibility(show ? VISIBLE : GONE);
        mConfirm.setVisibility(show ? VISIBLE : GONE);
        // The photo is shown only when a bitmap exists, so a finished video shows the cancel and
        // confirm buttons over the surface without an image.
        mPhoto.setVisibility(show && mBitmap != null ? VISIBLE : GONE);
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setJCameraLisenter(JCameraLisenter jCameraLisenter) {
        this.jCameraLisenter = jCameraLisenter;
    }

    public void onResume() {
        // The camera is reopened only when the surface already exists; otherwise surfaceCreated
        // opens it later.
        if (mSurfaceView.getHolder().getSurface().isValid()) {
            openCamera(mSurfaceView.getHolder());
        }
    }

    public void onPause() {
        // A recording still running when the view pauses is stopped and its file deleted, so an
        // interrupted clip can never be confirmed.
        if (mRecording) {
            stopRecorder();
            deleteVideo();
        }
        // Clearing mCamera makes takePictures and recordStart return early until the camera is
        // opened again.
        mCamera = null;
        CameraManager.get().closeDriver();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            mCamera = CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            // On failure mCamera keeps its old value, which is null after onPause, so the capture
            // paths then do nothing.
            LKLogUtils.e("打开相机失败:" + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Reuses onPause, so the recorder and camera are released when the surface goes away.
        onPause();
    }

    private final Runnable startRecord = new Runnable() {
        @Override
        public void run() {
            recordStart();
        }
    };

    private void onCaptureTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownTime = SystemClock.elapsedRealtime();
                mDownY = event.getY();
                // If ACTION_UP arrives within 500 ms, removeCallbacks cancels this runnable and
                // the tap becomes a photo.
                postDelayed(startRecord, LONG_PRESS);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecording && getHeight() > 0) {
                    // The zoom fraction is upward travel divided by the view height. For example,
                    // moving 300 px up on a 1500 px view gives 0.2.
                    recordZoom((mDownY - event.getY()) / getHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startRecord);
                if (mRecording) {
                    // The LONG_PRESS delay is left out of the recording time. Releasing 2700 ms
                    // after the press gives 2200 ms, which keeps the clip; releasing after 1800 ms
                    // gives 1300 ms, and the clip is dropped.
                    recordEnd(SystemClock.elapsedRealtime() - mDownTime - LONG_PRESS);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    takePictures();
                }
                break;
        }
    }

    @Override
    public void takePictures() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // When the data cannot be decoded, the preview is restarted and the view stays in
                // capture mode.
                if (bitmap == null) {
                    camera.startPreview();
                    return;
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                mPhoto.setImageBitmap(mBitmap);
                showResult(true);
            }
        });
    }

    @Override
    public void recordStart() {
        if (mCamera == null) {
            return;
        }
        try {
            // saveVideoPath names a folder and must be set before a long press. Each clip gets a
            // name made from the current time in milliseconds.
            File dir = new File(saveVideoPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mVideoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
            mMediaRecorder = CameraManager.get().startRecorder(mSurfaceView.getHolder().getSurface(), mVideoFile);
            mRecording = true;
        } catch (Exception e) {
            LKLogUtils.e("录像失败:" + e.getMessage());
            deleteVideo();
        }
    }

    @Override
    public void recordEnd(long time) {
        stopRecorder();
        // A short clip is deleted, a toast is shown, and the view stays in capture mode.
        if (time < MIN_RECORD) {
            recordShort(time);
        } else {
            showResult(true);
        }
    }

    @Override
    public void recordShort(long time) {
        deleteVideo();
        LKToastUtil.showToastShort(getContext(), "录制时间过短");
    }

    @Override
    public void recordZoom(float zoom) {
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.isZoomSupported()) {
            // The fraction is clamped to the range 0 to 1 and scaled by the maximum zoom. With a
            // maximum zoom of 30 and a fraction of 0.2 the zoom is 6; moving the finger downward
            // gives 0.
            int value = (int) (parameters.getMaxZoom() * Math.max(0f, Math.min(1f, zoom)));
            parameters.setZoom(value);
            mCamera.setParameters(parameters);
        }
    }

    private void stopRecorder() {
        if (mMediaRecorder != null) {
            // The recorder goes back to CameraManager while mRecording still holds its value. The
            // flag is cleared afterwards, even when no recorder exists.
            CameraManager.get().stopRecorder(mMediaRecorder, mRecording);
            mMediaRecorder = null;
        }
        mRecording = false;
    }

    private void deleteVideo() {
        if (mVideoFile != null && mVideoFile.exists()) {
            mVideoFile.delete();
        }
        // Clearing the file makes confirm fall back to the bitmap, or do nothing if there is none.
        mVideoFile = null;
    }

    @Override
    public void cancel() {
        deleteVideo();
        mBitmap = null;
        showResult(false);
        if (mCamera != null) {
            // The preview is restarted because Camera.takePicture stops it.
            mCamera.startPreview();
        }
    }

    @Override
    public void confirm() {
        // Without a listener, confirm does nothing and the view stays in result mode.
        if (jCameraLisenter == null) {
            return;
        }
        // A video file is checked before the bitmap, so it takes precedence when both are set.
        if (mVideoFile != null) {
            jCameraLisenter.recordSuccess(mVideoFile.getAbsolutePath());
        } else if (mBitmap != null) {
            jCameraLisenter.captureSuccess(mBitmap);
        }
    }

    @Override
    public void onReturn() {
        if (jCameraLisenter != null) {
            jCameraLisenter.quit();
        }
    }
}
