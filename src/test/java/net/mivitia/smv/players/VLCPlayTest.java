/*
 * Tests film playback in VLCPlay on LibVLC under Robolectric. start builds and sets up the
 * activity from an intent, reads its mMediaPlayer into player and idles; calling start again
 * replaces the controller, the activity and the player. After a pause and a resume the activity
 * holds a new player, which must be read again. press sends a key press and idles. The tests cover
 * the hardware decoding choice, the resume position, the release on pause, the volume limits, the
 * audio delay, cycling subtitles, audio tracks and aspect ratios by key and by long press, and the
 * controls that hide after ten seconds.
 */
package net.mivitia.smv.players;

import static net.mivitia.smv.players.Fixtures.get;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import net.mivitia.smv.utility.Constants;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.PlayerController;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodInfo;

import tonyandsue.esoepl1.v8.R;

@RunWith(RobolectricTestRunner.class)
public class VLCPlayTest {

    /** LibVLC options and the URL format VLCPlay uses for a film. */
    private static final String HW_OPTION = "ScKit-e8e0c8818bf65ba11ff50d829e0a1e2b7cf41b734b71cc317c3a369c286f74df";
    /**
     * The same string that PlayerDialogTest and TrailerAndVodTest expect for VodInfo("42", "mkv").
     */
    private static final String FILM_URL = "ScKit-8b715ea43ade5b15367ed942ca92c7b1c4358b092b0c51bccdaf7663d93302fd";

    private ActivityController<VLCPlay> controller;
    private VLCPlay activity;
    private MediaPlayer player;

    private static Intent filmIntent() {
        // A film intent with no hardware or position extra; the tests add these as they need them.
        return new Intent(RuntimeEnvironment.getApplication(), VLCPlay.class)
                .putExtra(Fixtures.USER, Fixtures.user())
                .putExtra(Fixtures.VOD_INFO, new VodInfo("42", "mkv"));
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(VLCPlay.class, intent).setup();
        activity = controller.get();
        // Read right after setup; the pause test shows that a pause and resume replace this
        // player.
        player = get(activity, "mMediaPlayer");
        Fixtures.idle();
    }

    private void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        Fixtures.idle();
    }

    private static MediaPlayer.TrackDescription[] tracks(int... ids) {
        MediaPlayer.TrackDescription[] tracks = new MediaPlayer.TrackDescription[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each id gets a name of the form "track 4".
            tracks[i] = new MediaPlayer.TrackDescription(ids[i], "track " + ids[i]);
        }
        return tracks;
    }

    @Test
    public void playsTheFilmInSoftwareUnlessConfigOrTheIntentAsksForHardware() {
        start(filmIntent());
        LibVLC libvlc = get(activity, "libvlc");
        // Without the extra or a stored setting, neither the LibVLC options nor the media ask for
        // hardware decoding.
        assertFalse(libvlc.getOptions().contains(HW_OPTION));
        assertFalse(player.getMedia().isHWDecoderEnabled());
        assertEquals(FILM_URL, player.getMedia().getUri().toString());
        assertTrue(player.isPlaying());

        // The USE_HW extra turns on both the LibVLC option and the media's hardware decoder.
        start(filmIntent().putExtra(Fixtures.USE_HW, true));
        assertTrue(((LibVLC) get(activity, "libvlc")).getOptions().contains(HW_OPTION));
        assertTrue(player.getMedia().isHWDecoderEnabled());

        // The stored setting stays for the rest of the test, so it comes last; with it, the plain
        // intent also decodes in hardware.
        Fixtures.storeConfig(Constants.VLC_HW, Fixtures.HW_ON);
        start(filmIntent());
        assertTrue(player.getMedia().isHWDecoderEnabled());
    }

    @Test
    public void resumesAtTheLastKnownPositionOncePlaying() {
        start(filmIntent().putExtra(Fixtures.LAST_POSITION, 90000L));
        // The 90000 ms from the intent has been applied as the time, and previousKnownLocation is
        // already null again.
        assertEquals(90000L, player.getTime());
        assertEquals(null, activity.previousKnownLocation);
    }

    @Test
    public void pausingReleasesThePlayerAndResumingCarriesOnFromWhereItWas() {
        start(filmIntent());
        // The film stands two minutes in when the pause comes.
        player.setTime(120000L);
        controller.pause();
        // The pause releases both the player and its media.
        assertTrue(player.isReleased());
        assertTrue(player.getMedia().isReleased());

        controller.resume();
        Fixtures.idle();
        // The resumed activity has a new player, playing at the 120000 ms reached before the
        // pause.
        MediaPlayer again = get(activity, "mMediaPlayer");
        assertTrue(again.isPlaying());
        assertEquals(120000L, again.getTime());
    }

    @Test
    public void upAndDownStepTheVolumeWithin0To100() {
        start(filmIntent());
        // 60 presses up and then 120 down are enough to reach each end, where the volume stops at
        // 100 and at 0.
        for (int i = 0; i < 60; i++) {
            press(KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(100, player.getVolume());
        for (int i = 0; i < 120; i++) {
            press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertEquals(0, player.getVolume());
    }

    @Test
    public void leftAndRightMoveTheAudioDelayOnceItShows() {
        start(filmIntent());
        // The first right press only shows the delay; two left presses then take it from 0 to
        // -1000 to -2000 microseconds.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, player.getAudioDelay());
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(-2000, player.getAudioDelay());
    }

    @Test
    public void playPauseAndALongPressOnTheLeftCycleSubtitlesAndWrap() {
        start(filmIntent());
        // Subtitle ids -1, 2 and 4, with no audio tracks; two presses land on 4.
        player.setTracks(null, tracks(-1, 2, 4));
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertEquals(4, player.getSpuTrack());

        View surface = activity.findViewById(R.id.surface);
        long now = SystemClock.uptimeMillis();
        // The touch down at (10, 10) gives the surface a position near the top left, which decides
        // what the long press acts on; performLongClick by itself carries no position.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        surface.performLongClick();
        // The long press on the left side moves the subtitles on from 4 and wraps to -1.
        assertEquals(-1, player.getSpuTrack());
    }

    @Test
    public void rewindCyclesAudioTracksAndFastForwardAspectRatios() {
        start(filmIntent());
        // a long press on the lower right, before any audio track is known
        View surface = activity.findViewById(R.id.surface);
        // The last pixel of the display, so the touch lands in the lower right corner.
        float x = surface.getResources().getDisplayMetrics().widthPixels - 1;
        float y = surface.getResources().getDisplayMetrics().heightPixels - 1;
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.performLongClick();
        // With no audio tracks known yet, the long press leaves the audio track at -1.
        assertEquals(-1, player.getAudioTrack());

        // Audio tracks 1 and 2, starting on 1: rewind goes to 2 and then wraps back to 1.
        player.setTracks(tracks(1, 2), null);
        player.setAudioTrack(1);
        int[] audio = new int[2];
        for (int i = 0; i < audio.length; i++) {
            press(KeyEvent.KEYCODE_MEDIA_REWIND);
            audio[i] = player.getAudioTrack();
        }
        assertArrayEquals(new int[]{2, 1}, audio);

        String[] strings = get(activity, "STRINGS");
        // The same nine-step order TVPlay uses, back at index 1 on the tenth press.
        int[] order = {1, 10, 8, 9, 3, 6, 5, 4, 7, 1};
        for (int index : order) {
            press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
            assertEquals(strings[index], player.getAspectRatio());
        }
    }

    @Test
    public void centreShowsTheControlsForTenSecondsAndBackHidesThem() {
        start(filmIntent());
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        PlayerController controls = get(activity, "controller");
        assertTrue(controls.isShowing());
        // Eleven seconds of main looper time go past the ten-second hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(controls.isShowing());

        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // A click on the first child of the controls stops playback.
        controls.getChildAt(0).performClick();
        assertFalse(player.isPlaying());
        // Back with the controls showing only hides them; the activity stays open.
        press(KeyEvent.KEYCODE_BACK);
        assertFalse(controls.isShowing());
        assertFalse(activity.isFinishing());
    }
}
