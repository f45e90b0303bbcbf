/*
 * Service that keeps a notification in step with AudioPlayer while audio plays. On creation it
 * initialises the Notifier, registers itself as a player listener and registers a receiver for the
 * status-bar action, then shows the playing notification if playback is already running. Start and
 * pause events switch the notification between playing and paused. A broadcast with extra
 * play_pause toggles the player and play_stop stops it, which in turn stops this service;
 * onDestroy undoes the registrations and removes the notifications.
 */
package com.velneria.yapartywork.media.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.media.Notifier;
import com.velneria.yapartywork.media.inter.OnPlayerEventListener;
import com.velneria.yapartywork.media.model.Music;

/**
 * 音频播放服务：AudioPlayer 播放时开着，播放中以前台通知显示，暂停时通知改为暂停状态；
 * 通知栏的暂停/播放、关闭按钮发 STATUS_BAR_ACTIONS 广播到这里。
 */
public class PlayService extends Service implements OnPlayerEventListener {

    private static final String STATUS_BAR_ACTIONS = "com.velneria.yapartywork.STATUS_BAR_ACTIONS";

    private final BroadcastReceiver statusBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other extra, or none, is ignored.
            String extra = intent.getStringExtra("extra");
            if ("play_pause".equals(extra)) {
                AudioPlayer.get().playPause();
            } else if ("play_stop".equals(extra)) {
                AudioPlayer.get().stopPlayer();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Notifier.get().init(this);
        AudioPlayer.get().addOnPlayEventListener(this);
        IntentFilter filter = new IntentFilter(STATUS_BAR_ACTIONS);
        registerReceiver(statusBarReceiver, filter);
        // Covers a start that happened before this listener was registered.
        if (AudioPlayer.get().isPlaying()) {
            Notifier.get().showPlay(AudioPlayer.get().getPlayMusic());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service after killing it; AudioPlayer starts it again
        // on the next play.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onChange(Music music) {
    }

    @Override
    public void onPlayerStart() {
        Notifier.get().showPlay(AudioPlayer.get().getPlayMusic());
    }

    @Override
    public void onPlayerPause() {
        // onPlayerPause also fires on stop; only a real pause shows the paused notification.
        if (AudioPlayer.get().isPausing()) {
            Notifier.get().showPause(AudioPlayer.get().getPlayMusic());
        }
    }

    @Override
    public void onPublish(int progress) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onDestroy() {
        AudioPlayer.get().removeOnPlayEventListener(this);
        unregisterReceiver(statusBarReceiver);
        // Drops foreground status together with its notification before cancelling the rest.
        stopForeground(true);
        Notifier.get().cancelAll();
        super.onDestroy();
    }
}
