/*
 * Callbacks a video player sends to its listener: prepare, completion, buffering, seek, error and
 * info events, size changes, progress ticks, automatic fullscreen entry and exit, and handing
 * control between listeners.
 */
package cn.jzvd;

import android.media.MediaPlayer;

public interface JKMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(MediaPlayer mp, int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    void autoFullscreenLeft();

    void autoFullscreenRight();

    void autoQuitFullscreen();

    void onTimeChenge(int duration, int position, int percent);

    void goBackThisListener();

    boolean goToOtherListener();
}
