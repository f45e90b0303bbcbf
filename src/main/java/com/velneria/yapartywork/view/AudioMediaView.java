/*
 * A compact audio row shows a title, a branch name, a play icon, a seek bar and current and total
 * times, and it drives the shared AudioPlayer singleton. Each instance registers for player events
 * and uses isEquals to act only when the track the player last reported through onChange has the
 * same path as this view's own music. Tapping the icon either toggles pause on that track or
 * replaces the player's list with this view's music. While the matching track plays, seek-bar
 * progress adds learning time according to learnType. stopPlayer stops playback and unregisters
 * the view.
 */
package com.velneria.yapartywork.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.velneria.yapartywork.R;
import com.velneria.yapartywork.media.AudioPlayer;
import com.velneria.yapartywork.media.Notifier;
import com.velneria.yapartywork.media.inter.OnPlayerEventListener;
import com.velneria.yapartywork.media.model.Music;
import com.velneria.yapartywork.utils.RecordTimesUtils;

import java.util.Locale;

import tech.galvirix.lkclasslib.common.util.LKLogUtils;
import tech.galvirix.lkclasslib.common.util.LKToastUtil;

public class AudioMediaView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener ,OnPlayerEventListener {

    private Context mContext;
    private ImageView iv_la_audio;
    private TextView tv_la_title;
    private SeekBar sb_progress;
    private TextView tv_al_current_time;
    private TextView tv_al_total_time;
    /**
     * Seek position in ms at which the current-time label was last refreshed; it is reset to 0
     * whenever a track is rebound, so the next 1000 ms step refreshes again.
     */
    private int mLastProgress;
    /**
     * The track this view is bound to; the tap handler plays it and isEquals compares its path.
     */
    public Music music;
    /**
     * The track the player last reported through onChange; with music, it decides whether events
     * belong to this view.
     */
    private Music playMusic;

    /**
     * Chooses which learning-time counter recordLearnTime adds to; null or unmatched values add
     * nothing.
     */
    private String learnType;

    /**
     * Wall-clock ms of playback start or of the last credit; it stays 0 until onPlayerStart runs
     * for the matching track, and no credit is given while it is 0.
     */
    private long audioTimeOption;
    private TextView tv_la_branch_nme;

    public void setLearnType(String learnType) {
        this.learnType = learnType;
    }

    /**
     * Every constructor inflates first and wires events second, because intEvent attaches
     * listeners to the views that initView looks up.
     */
    public AudioMediaView(Context context) {
        super(context);
        mContext = context;
        initView();
        intEvent();
    }

    public AudioMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        intEvent();
    }

    public AudioMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        intEvent();
    }

    /**
     * Inflates layout_audio without a parent and adds it to this layout; fields stay null if an id
     * is missing, which is why later methods check them.
     */
    private void initView() {
        if (mContext == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_audio, null);
        iv_la_audio = (ImageView) view.findViewById(R.id.iv_la_audio);
        tv_la_title = (TextView) view.findViewById(R.id.tv_la_title);
        tv_la_branch_nme = (TextView) view.findViewById(R.id.tv_la_branch_nme);
        sb_progress = (SeekBar) view.findViewById(R.id.sb_progress);
        tv_al_current_time = (TextView) view.findViewById(R.id.tv_al_current_time);
        tv_al_total_time = (TextView) view.findViewById(R.id.tv_al_total_time);
        addView(view);
    }


    /**
     * Registers this view with the seek bar and the player and installs the icon tap handler;
     * setTitle and setBranchName call it again.
     */
    private void intEvent() {
        if (mContext == null) {
            return;
        }

        if (sb_progress != null) {
            sb_progress.setOnSeekBarChangeListener(this);
        }

        AudioPlayer.get().addOnPlayEventListener(this);

        if (iv_la_audio != null) {
            iv_la_audio.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops all JZVideoPlayer videos first so that video and this audio don't play
                    // at the same time.
                    JZVideoPlayer.releaseAllVideos();
                    // Tapping the icon of the track that is already loaded toggles play and pause
                    // instead of restarting it.
                    if (isEquals()) {
                        AudioPlayer.get().playPause();
                    } else {
                        LKLogUtils.e("点击数据===================================================");
                        if (music == null) {
                            LKToastUtil.showToastShort(mContext, "播放失效");
                            return;
                        }
                        // Stops the current track and empties the shared list before addAndPlay,
                        // so this view's music is the only track added after the clear.
                        AudioPlayer.get().stopPlayer();
                        AudioPlayer.get().getMusicList().clear();
                        AudioPlayer.get().addAndPlay(music);
                        // Called directly so that playMusic and the seek bar follow this track at
                        // once, without waiting for the player to report it.
                        onChange(music);
                    }
                }
            });
        }
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setTitle(String title) {
        if (tv_la_title == null) {
            return;
        }
        // A null or empty title hides the label instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            tv_la_title.setVisibility(GONE);
        } else {
            tv_la_title.setVisibility(VISIBLE);
            tv_la_title.setText(title);
        }
        intEvent();
    }

    public void setBranchName(String branchName) {
        if (tv_la_branch_nme == null) {
            return;
        }
        if (TextUtils.isEmpty(branchName)) {
            tv_la_branch_nme.setVisibility(GONE);
        } else {
            tv_la_branch_nme.setVisibility(VISIBLE);
            tv_la_branch_nme.setText(branchName);
        }
        intEvent();
    }

    public SeekBar getSeekView() {
        return sb_progress;
    }

    /**
     * An empty string is ignored, and the label keeps its previous text.
     */
    private void setCurrentTime(String currentTime) {
        if (tv_al_current_time != null) {
            if (!TextUtils.isEmpty(currentTime)) {
                tv_al_current_time.setText(currentTime);
            }
        }
    }

    private void setTotalTime(String totalTime) {
        if (tv_al_total_time != null) {
            if (!TextUtils.isEmpty(totalTime)) {
                tv_al_total_time.setText(totalTime);
            }

        }
    }

    private void setCurrentProgress(int currentProgress) {
        if (sb_progress != null) {
            sb_progress.setProgress(currentProgress);
        }
    }

    /**
     * Turns a buffered percent into the bar's ms scale; with a max of 240000 and 25 percent, the
     * secondary progress is 240000*25/100 = 60000.
     */
    private void setSecondaryProgress(int secondaryProgress) {
        if (sb_progress != null) {
            if (secondaryProgress == 0) {
                sb_progress.setSecondaryProgress(0);
            } else {
                sb_progress.setSecondaryProgress(sb_progress.getMax() * secondaryProgress / 100);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Works only for this view's track, and only after a move of at least 1000 ms since the
        // last refresh; with mLastProgress at 4000, a progress of 4800 is skipped and 5000 updates
        // the label.
        if (isEquals() && seekBar == sb_progress && sb_progress != null && Math.abs(progress - mLastProgress) >= 1000) {
            setCurrentTime(formatTime(progress));
            mLastProgress = progress;
            recordLearnTime(learnType);
        }
    }


    /**
     * Credits 10 seconds of learning time for the given type once at least
     * 10 seconds have passed since playback started or the last credit.
     */
    private void recordLearnTime(String learnType) {
        // An empty learnType adds no learning time.
        if (TextUtils.isEmpty(learnType)) {
            return;
        }
        if (TextUtils.equals(learnType, "CONSTIT")) {
            long endTime = System.currentTimeMillis();
            LKLogUtils.e("存储时间========" + (endTime - audioTimeOption));
            // Needs the start time that onPlayerStart set, then adds a fixed 10000 ms and restarts
            // the clock from now; a tick at 10.4 s after start adds 10000 and moves
            // audioTimeOption to that moment. The other branches follow the same rule for their
            // own counters.
            if (audioTimeOption > 0 && (endTime - audioTimeOption) >= 10000) {
                LKLogUtils.e("存储时间========" + (endTime - audioTimeOption));
                RecordTimesUtils.operatingPartyRegulationTime(10000);
                audioTimeOption = System.currentTimeMillis();
            }
        } else if (TextUtils.equals(learnType, "SPEECH")) {
            long endTime = System.currentTimeMillis();
            if (audioTimeOption > 0 && (endTime - audioTimeOption) >= 10000) {
                LKLogUtils.e("存储时间========" + (endTime - audioTimeOption));
                RecordTimesUtils.operatingSerialTalkTime(10000);
                audioTimeOption = System.currentTimeMillis();
            }
        } else if (TextUtils.equals(learnType, "PUBLIC")) {
            long endTime = System.currentTimeMillis();
            if (audioTimeOption > 0 && (endTime - audioTimeOption) >= 10000) {
                LKLogUtils.e("存储时间========" + (endTime - audioTimeOption));
                RecordTimesUtils.operatingMicroEncyclopediaTime(10000);
                audioTimeOption = System.currentTimeMillis();
            }
        } else if (TextUtils.equals(learnType, "NINETEEN")) {
            long endTime = System.currentTimeMillis();
            if (audioTimeOption > 0 && (endTime - audioTimeOption) >= 10000) {
                LKLogUtils.e("存储时间========" + (endTime - audioTimeOption));
                RecordTimesUtils.operatingNineteenMeetingTime(10000);
                audioTimeOption = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LKLogUtils.e("手动滑动" + seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking works only while the player is playing or paused; otherwise the thumb returns to
        // 0. The progress is in ms, the same unit seekTo receives.
        if (isEquals() && seekBar == sb_progress && sb_progress != null) {
            if (!AudioPlayer.get().isPlaying() && !AudioPlayer.get().isPausing()) {
                seekBar.setProgress(0);
            } else {
                int progress = seekBar.getProgress();
                AudioPlayer.get().seekTo(progress);
            }
        }
    }

    @Override
    public void onChange(Music music) {
        // Stored before isEquals runs, so the check uses the track that was just reported.
        playMusic = music;

        // Starts the voice animation only when the new track is this view's and is already
        // playing.
        if (isEquals() && AudioPlayer.get().isPlaying()) {
            if (iv_la_audio != null) {
                iv_la_audio.setImageResource(R.drawable.anim_audio_voice);
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_la_audio.getDrawable();
                if (animationDrawable != null)
                    animationDrawable.start();
            }
        }

        if (isEquals()) {
            onChangeImpl(music);
        }
    }

    @Override
    public void onComplete() {
        // Stops the player, rebinds the bar if the finished track is this view's, and cancels all
        // notifications through Notifier.
        AudioPlayer.get().stopPlayer();
        Music music = AudioPlayer.get().getPlayMusic();
        if (music != null && isEquals()) {
            onChangeImpl(music);
        }
        Notifier.get().cancelAll();
    }

    /**
     * Tracks match by path, so two Music objects with the same path count as one; a null on either
     * side never matches.
     */
    private boolean isEquals() {
        return music != null && playMusic != null && TextUtils.equals(music.getPath(), playMusic.getPath());
    }

    @Override
    public void onPlayerStart() {
        if (!isEquals()) {
            return;
        }
        // Starts the learning-time clock, which lets recordLearnTime give credit during this play.
        audioTimeOption = System.currentTimeMillis();
        if (iv_la_audio != null) {
            iv_la_audio.setImageResource(R.drawable.anim_audio_voice);
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_la_audio.getDrawable();
            if (animationDrawable != null)
                animationDrawable.start();
        }
    }

    @Override
    public void onPlayerPause() {
        // There is no isEquals check here, so a pause stops the animation on every registered
        // instance.
        if (iv_la_audio != null) {
            iv_la_audio.setImageResource(R.drawable.anim_audio_voice);
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_la_audio.getDrawable();
            if (animationDrawable != null)
                animationDrawable.stop();
        }
    }

    @Override
    public void onPublish(int progress) {
        // Player position moves the bar only for this view's track; onProgressChanged then updates
        // the time label.
        if (isEquals()) {
            setCurrentProgress(progress);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (isEquals()) {
            setSecondaryProgress(percent);
        }
    }


    /**
     * Rebinds the bar to a track the player reported: the position comes from the player, the max
     * from the track duration in ms, and the labels reset; it returns without changes if the track
     * or any view is missing.
     */
    public void onChangeImpl(Music music) {
        if (music == null) {
            return;
        }
        if (sb_progress == null) {
            return;
        }
        if (tv_al_current_time == null) {
            return;
        }
        if (tv_al_total_time == null) {
            return;
        }
        sb_progress.setProgress((int) AudioPlayer.get().getAudioPosition());
        sb_progress.setSecondaryProgress(0);
        sb_progress.setMax((int) music.getDuration());
        mLastProgress = 0;
        tv_al_current_time.setText("00:00");
        tv_al_total_time.setText(formatTime(music.getDuration()));


    }

    /**
     * Like onChangeImpl, but it starts at position 0 without asking the player, for showing a
     * track before it plays.
     */
    public void initImpl(Music music) {
        if (music == null) {
            return;
        }
        if (sb_progress == null) {
            return;
        }
        if (tv_al_current_time == null) {
            return;
        }
        if (tv_al_total_time == null) {
            return;
        }
        sb_progress.setProgress(0);
        sb_progress.setSecondaryProgress(0);
        sb_progress.setMax((int) music.getDuration());
        mLastProgress = 0;
        tv_al_current_time.setText("00:00");
        tv_al_total_time.setText(formatTime(music.getDuration()));
    }


    /**
     * Splits ms into fields and puts them into the pattern; at one hour or more, minutes wrap at
     * 60, otherwise total minutes show. For 3725000 the hour is 1, minute 62%60=2 and second
     * 3725%60=5, giving 01:02:05; 754000 gives 12:34.
     */
    private String formatTime(String pattern, long milli) {
        long hour = milli / (60 * 60 * 1000);
        if (hour >= 1) {
            long minute = (milli / (60 * 1000)) % 60;
            long second = (milli / 1000) % 60;

            String hourStr = String.format(Locale.getDefault(), "%02d", hour);
            String minuteStr = String.format(Locale.getDefault(), "%02d", minute);
            String secondStr = String.format(Locale.getDefault(), "%02d", second);

            return pattern.replace("HH", hourStr).replace("mm", minuteStr).replace("ss", secondStr);
        } else {
            long minute = milli / (60 * 1000);
            long second = (milli / 1000) % 60;

            String minuteStr = String.format(Locale.getDefault(), "%02d", minute);
            String secondStr = String.format(Locale.getDefault(), "%02d", second);

            return pattern.replace("mm", minuteStr).replace("ss", secondStr);
        }
    }


    /**
     * Uses the hour pattern only from 3600000 ms up, so shorter times read mm:ss.
     */
    private String formatTime(long milli) {
        int hour = (int) (milli / (60 * 60 * 1000));
        if (hour >= 1) {
            return formatTime("HH:mm:ss", milli);
        } else {
            return formatTime("mm:ss", milli);
        }
    }

    /**
     * Stops shared playback and removes this view from the player's listeners; call it when the
     * view is no longer used.
     */
    public void stopPlayer() {
        AudioPlayer.get().stopPlayer();
        AudioPlayer.get().removeOnPlayEventListener(this);
    }


}
