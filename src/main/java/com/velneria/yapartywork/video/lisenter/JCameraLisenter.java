/*
 * Receives camera results: a captured bitmap, a recorded file path, or quit.
 */
package com.velneria.yapartywork.video.lisenter;

import android.graphics.Bitmap;

public interface JCameraLisenter {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url);

    void quit();

}
