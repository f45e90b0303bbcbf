/*
 * Callbacks for taking a picture, starting, ending or zooming a recording.
 */
package com.velneria.yapartywork.video.lisenter;

public interface CaptureLisenter {

    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

}
