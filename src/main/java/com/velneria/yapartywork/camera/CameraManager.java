/*
 * Keeps one process-wide camera helper. It opens the default (back) camera and starts a portrait
 * preview, lends that camera to a MediaRecorder for a 480p recording, then takes it back. Calls
 * must come in order: openDriver, then startRecorder and stopRecorder as needed, then closeDriver.
 */
package com.velneria.yapartywork.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;

/**
 * 相机：打开后置摄像头并预览到给定的 Surface，可录像，用完关闭。
 */
public class CameraManager {

    /**
     * The single instance; get() returns null until init has run.
     */
    private static CameraManager cameraManager;

    private Camera camera;

    public static void init(Context context) {
        // Creates the instance only once; later calls keep it, and the context argument is not
        // used.
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * 打开相机并开始预览，已打开时直接返回
     */
    public Camera openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() returns null when the device has no back-facing camera, which the
            // check below turns into an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            // Rotates the preview by 90 degrees so it shows upright in portrait.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // The preview is started only on the first open; later calls return the same camera
            // without touching the holder.
            camera.startPreview();
        }
        return camera;
    }

    /**
     * 用已打开的相机录 480P 的 mp4 到 file
     */
    public MediaRecorder startRecorder(Surface surface, File file) throws IOException {
        // Must follow openDriver, since camera is used here. Unlocking hands the camera to
        // MediaRecorder; stopRecorder locks it back.
        camera.unlock();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Sources must be set before setProfile, which sets the format, codecs and size;
            // setOutputFile and prepare must come after it, or MediaRecorder throws
            // IllegalStateException.
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            // Marks the file to play rotated 90 degrees, matching the portrait preview.
            recorder.setOrientationHint(90);
            recorder.setPreviewDisplay(surface);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Passes started=false so stop() is skipped on a recorder that never started. The
            // recorder is still released and the camera relocked before the error is rethrown.
            stopRecorder(recorder, false);
            throw e;
        }
        return recorder;
    }

    /**
     * 停止录像(started 时)，放开录像机，相机交还预览
     */
    public void stopRecorder(MediaRecorder recorder, boolean started) {
        if (started) {
            try {
                // Only a started recorder may be stopped.
                recorder.stop();
            } catch (RuntimeException e) {//录得太短没有数据
                LKLogUtils.e("停止录像失败:" + e.getMessage());
            }
        }
        recorder.release();
        if (camera != null) {
            // Locks the camera back from MediaRecorder so preview and closeDriver can use it
            // again.
            camera.lock();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            // Clearing camera lets a later openDriver open and preview a fresh one.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
