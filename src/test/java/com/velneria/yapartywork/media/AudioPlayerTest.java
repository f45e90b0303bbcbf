/*
 * Runs the audio player through a two-track list on Robolectric's shadow media player. Each track
 * is registered with a known duration and a 100 ms preparation delay, and the test moves the main
 * looper's clock forward in steps so that preparing, pausing and each completion fall at known
 * points. A listener writes each start, pause, change and completion into events, and the expected
 * list at the end fixes both which events come and their order.
 */
package com.velneria.yapartywork.media;

import android.os.Looper;

import com.velneria.yapartywork.media.inter.OnPlayerEventListener;
import com.velneria.yapartywork.media.model.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio player plays its list in order and tells its listeners each step.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void playsListAndReportsEvents() {
        Music first = music("http://127.0.0.1/voice/1.mp3", "第一段", 2000);
        Music second = music("http://127.0.0.1/voice/2.mp3", "第二段", 3000);
        // MediaInfo takes the duration in ms and the preparation delay; the shadow player plays
        // each source as its registered entry says.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 100));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 100));

        AudioPlayer player = AudioPlayer.get();
        // Stopping and emptying first puts the player in a known state, whatever an earlier user
        // of AudioPlayer.get() left in it.
        player.stopPlayer();
        player.getMusicList().clear();
        OnPlayerEventListener listener = new OnPlayerEventListener() {
            @Override
            public void onChange(Music music) {
                events.add("change " + music.getTitle());
            }

            @Override
            public void onPlayerStart() {
                events.add("start");
            }

            @Override
            public void onPlayerPause() {
                events.add("pause");
            }

            @Override
            public void onPublish(int progress) {
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        };
        player.addOnPlayEventListener(listener);

        player.addAndPlay(first);
        // The second track joins after play has begun, so moving on to it at the end of the first
        // comes from the list, not from addAndPlay.
        player.getMusicList().add(second);
        assertEquals(PlayServiceName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        idle(500);
        assertTrue(player.isPlaying());
        assertEquals(first, player.getPlayMusic());

        player.playPause();
        assertTrue(player.isPausing());
        player.playPause();
        assertTrue(player.isPlaying());

        // The first track played about 400 ms before the pause (500 ms less the 100 ms
        // preparation), so 2000 ms more passes its end at 1600 ms and the player must be on the
        // second.
        idle(2000);
        assertEquals(second, player.getPlayMusic());
        assertTrue(player.isPlaying());
        // 3500 ms covers the rest of the 3000 ms second track; with no third track the last events
        // are a pause and a completion.
        idle(3500);
        assertFalse(player.isPlaying());
        assertEquals(List.of("change 第一段", "start", "pause", "start", "change 第二段", "start", "pause", "complete"), events);
        player.removeOnPlayEventListener(listener);
        player.getMusicList().clear();
        // Once the list is empty, getPlayMusic answers null.
        assertNull(player.getPlayMusic());
    }

    private static String PlayServiceName() {
        return "com.velneria.yapartywork.media.service.PlayService";
    }

    private static void idle(long ms) {
        // idleFor moves the looper's fake clock forward and runs what falls due, which is what
        // fires the shadow player's preparation and completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Music music(String path, String title, int duration) {
        Music music = new Music();
        music.setPath(path);
        music.setTitle(title);
        music.setDuration(duration);
        return music;
    }
}
