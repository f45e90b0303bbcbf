/*
 * Plays one voice message at a time from a path or URL through a single shared MediaPlayer, with
 * audio routed to the speaker in communication mode. playUrl builds the player through initPlayer
 * when none exists, remembers the message and adapter, then prepares synchronously and starts. On
 * completion or error the player is released, the audio mode goes back to normal, and the
 * message's isPlaying flag is cleared with the adapter refreshed so the chat list redraws. pause,
 * play and stop act on the current player and do nothing when there is none.
 */
package com.velneria.yapartywork.im.lbs;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.velneria.yapartywork.adapter.ChatAdapter;
import com.velneria.yapartywork.im.db.InviteMessage;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;

/**
 * Description：描述：语音播放
 * Package: com.velneria.yapartywork.im.lbs
 */

public class LKVoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * Null whenever no playback is set up, because stop and onCompletion both release it and set
     * it to null, so the next playUrl builds a fresh one.
     */
    private MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;//音频管理器
    private static LKVoicePlayer mInstance;
    /**
     * Message and adapter from the latest playUrl call, kept so onCompletion can clear the playing
     * flag on that message.
     */
    private InviteMessage mInviteMessage;
    private ChatAdapter mAdapter;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LKVoicePlayer getInstance() {
        if (mInstance == null) {
            synchronized (LKVoicePlayer.class) {
                if (mInstance == null) {
                    mInstance = new LKVoicePlayer();
                }
            }
        }
        return mInstance;
    }

    public void initPlayer(Activity mActivity) {
        try {
            // Releases any earlier player and resets the audio mode before the new player replaces
            // the reference.
            stop();
            mMediaPlayer = new MediaPlayer();
            mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playUrl(Activity mActivity, String videoUrl, InviteMessage mMsg, ChatAdapter mChatAdapter) {
        this.mInviteMessage = mMsg;
        mAdapter = mChatAdapter;
        LKLogUtils.e("语音地址==" + videoUrl);
        if (mMediaPlayer == null) {
            initPlayer(mActivity);
        }
        try {
            // A player that is still playing is reset before the new data source is set on it.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.reset();
            }
            mMediaPlayer.setDataSource(videoUrl);
            // prepare blocks until the source is ready, so start can follow at once; any failure
            // here is only printed and playback does not begin.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void play() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        LKLogUtils.e("播放完成====");

        // Returns early once the fields are already null, so a repeated call, for example the one
        // triggered through onError, does nothing.
        if (mMediaPlayer == null || mAudioManager == null)
            return;
        mMediaPlayer.release();
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mMediaPlayer = null;
        mAudioManager = null;
        if (mInviteMessage != null && mAdapter != null) {
            mInviteMessage.isPlaying = false;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // onCompletion clears the message state, and stop then releases whatever onCompletion left
        // in place; returning false makes MediaPlayer also call onCompletion, which the null guard
        // there turns into a no-op.
        onCompletion(mp);
        stop();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
