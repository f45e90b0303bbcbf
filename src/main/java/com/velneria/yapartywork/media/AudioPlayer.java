/*
 * Process-wide audio player that plays a shared list of Music in order. addAndPlay appends a track
 * if it is not already listed and starts it; play resets a single lazily created MediaPlayer,
 * prepares it asynchronously and marks it PREPARING, and the prepared callback starts playback
 * only if that state still holds. The state field gates every public action, and a main-thread
 * Handler reports progress every 300 ms while playing. Listeners are told of track change, start,
 * pause or stop, progress, buffering and end of list; the play service is started by class name on
 * each play and stopped on stop.
 */
package com.velneria.yapartywork.media;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.velneria.yapartywork.global.PartyApplaction;
import com.velneria.yapartywork.media.inter.OnPlayerEventListener;
import com.velneria.yapartywork.media.model.Music;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;

/**
 * 全局唯一的音频播放器：按播放列表顺序播放，把换曲、开始、暂停、进度、缓冲、播放完成
 * 报给注册的 OnPlayerEventListener；播放期间开着 PlayService(通知栏)。
 */
public class AudioPlayer {

    /**
     * IDLE means reset with no source, PREPARING lasts from prepareAsync until onPrepared, PLAYING
     * and PAUSE follow start.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    private static final long TIME_UPDATE = 300L;//进度刷新间隔
    /**
     * 服务按类名启动：PlayService 经 Notifier 引用各详情页，而那些页又引用本类
     */
    private static final String PLAY_SERVICE = "com.velneria.yapartywork.media.service.PlayService";

    private MediaPlayer mediaPlayer;
    /**
     * Main looper, so progress callbacks reach listeners on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Music> musicList = new ArrayList<>();
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private int state = STATE_IDLE;
    /**
     * Index into musicList of the current track; -1 until something has been played.
     */
    private int position = -1;

    public static AudioPlayer get() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * The holder class defers creation until the first get call, and class initialisation
         * makes it thread-safe.
         */
        private static final AudioPlayer instance = new AudioPlayer();
    }

    private AudioPlayer() {
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        // A listener registered twice is stored only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    public void addAndPlay(Music music) {
        // Music does not override equals, so only the same object is found; a new object with
        // equal fields is appended again.
        int index = musicList.indexOf(music);
        if (index < 0) {
            musicList.add(music);
            index = musicList.size() - 1;
        }
        play(index);
    }

    private void play(int index) {
        // An out-of-range index, including the -1 that playPause passes before any track, does
        // nothing.
        if (index < 0 || index >= musicList.size()) {
            return;
        }
        position = index;
        Music music = musicList.get(index);
        // Stops the previous track's progress loop before switching.
        handler.removeCallbacks(publishRunnable);
        try {
            if (mediaPlayer == null) {
                createPlayer();
            }
            // reset returns the player to idle so a new data source can be set even in the middle
            // of playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
            // Iterates over a copy so a listener may add or remove itself during the callback.
            for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                listener.onChange(music);
            }
            Context context = PartyApplaction.getContext();
            context.startService(new Intent().setClassName(context, PLAY_SERVICE));
        } catch (Exception e) {
            LKLogUtils.e("播放失败:" + music.getPath());
            stopPlayer();
        }
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Ignores a late prepared callback after a stop has already changed the state.
                if (state == STATE_PREPARING) {
                    startPlayer();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The end of a track moves on to the next; only after the last one does onComplete
                // fire.
                if (position + 1 < musicList.size()) {
                    play(position + 1);//列表里还有下一条
                } else {
                    stopPlayer();
                    for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                        listener.onComplete();
                    }
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LKLogUtils.e("播放出错:" + what + "," + extra);
                stopPlayer();
                // Returning true marks the error as handled, so the completion callback does not
                // also run.
                return true;
            }
        });
    }

    public void playPause() {
        // A toggle during preparation cancels it instead of queueing a start.
        if (state == STATE_PREPARING) {
            stopPlayer();
        } else if (state == STATE_PLAYING) {
            pausePlayer();
        } else if (state == STATE_PAUSE) {
            startPlayer();
        } else {
            // In IDLE replays the track at the current position; with position -1 nothing happens.
            play(position);
        }
    }

    private void startPlayer() {
        mediaPlayer.start();
        state = STATE_PLAYING;
        // Starts the self-reposting progress loop.
        handler.post(publishRunnable);
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStart();
        }
    }

    private void pausePlayer() {
        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(publishRunnable);
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerPause();
        }
    }

    public void stopPlayer() {
        // IDLE means already stopped; it also keeps mediaPlayer from being used before the first
        // play created it.
        if (state == STATE_IDLE) {
            return;
        }
        handler.removeCallbacks(publishRunnable);
        mediaPlayer.reset();
        state = STATE_IDLE;
        for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
            // A stop is reported through onPlayerPause; listeners tell it from a pause by checking
            // isPausing, which is now false.
            listener.onPlayerPause();
        }
        Context context = PartyApplaction.getContext();
        context.stopService(new Intent().setClassName(context, PLAY_SERVICE));
    }

    public void seekTo(int msec) {
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            // Seeking is only done once prepared; in other states the call is ignored.
            mediaPlayer.seekTo(msec);
            for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                listener.onPublish(msec);
            }
        }
    }

    private final Runnable publishRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                for (OnPlayerEventListener listener : new ArrayList<>(listeners)) {
                    listener.onPublish(mediaPlayer.getCurrentPosition());
                }
                // Reposts itself only while playing, so pausing or stopping ends the loop.
                handler.postDelayed(this, TIME_UPDATE);
            }
        }
    };

    public long getAudioPosition() {
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public Music getPlayMusic() {
        if (position < 0 || position >= musicList.size()) {
            return null;
        }
        return musicList.get(position);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }
}
