/*
 * Callback contract for a music player: listeners hear of track changes, start and pause, progress
 * updates, buffering percentage and completion.
 */
package com.velneria.yapartywork.media.inter;

import com.velneria.yapartywork.media.model.Music;

public interface OnPlayerEventListener {

    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();
    /**
     * 更新进度
     * @param progress 当前进度
     */
    void onPublish(int progress);

    void onBufferingUpdate(int percent);
    /**
     * 播放完成
     */
    void onComplete();

}
