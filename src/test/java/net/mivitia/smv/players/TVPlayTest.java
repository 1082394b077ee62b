/*
 * Tests TVPlay, the live-channel screen on LibVLC, under Robolectric without going through its
 * checks. start stores the channels and only creates the activity on stream s1, so the activity
 * never resumes. setUpBehindTheChecks then loads the layout and fills the activity's fields by
 * name, with the guide of e1 and with a LibVLC player that reports to the activity's listener and
 * has a media loaded. Every test but the first calls it before sending key presses through press,
 * then checks the player or the dialogs and toasts the keys lead to.
 */
package net.mivitia.smv.players;

import static net.mivitia.smv.players.Fixtures.get;
import static net.mivitia.smv.players.Fixtures.set;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AudioDelayDialog;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.DataManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.VolumeDialog;

import tonyandsue.esoepl1.v8.R;

/**
 * TVPlay sets itself up only for a domain that passes its check, and its player only behind a
 * second check. These tests start behind both: they give the activity what its onCreate and
 * createPlayer would have set past the checks, and drive it from there.
 */
@RunWith(RobolectricTestRunner.class)
public class TVPlayTest {

    private TVPlay activity;
    private MediaPlayer player;

    @Before
    public void start() {
        Fixtures.storeChannels();
        // Only create() runs: the activity is never started or resumed, which is why its window
        // later runs no animation.
        activity = Robolectric.buildActivity(TVPlay.class, Fixtures.liveIntent(TVPlay.class, "s1", "One", "e1")).create().get();
    }

    private void setUpBehindTheChecks() {
        // The layout must be set first, because the guide layout below is looked up in it.
        activity.setContentView(R.layout.activity_tvplay);
        set(activity, "context", activity);
        set(activity, "epgLayout", activity.findViewById(R.id.tvPlayEPG));
        set(activity, "channelName", "One");
        set(activity, "channel", new DataManager().loadEPGFromDB("e1", true));
        // A LibVLC with no options; the player built on it is the one every check reads.
        LibVLC libvlc = new LibVLC(activity, new ArrayList<String>());
        player = new MediaPlayer(libvlc);
        // The player reports to the activity's own listener, the one the activity would have set
        // itself.
        player.setEventListener(get(activity, "mPlayerListener"));
        player.setMedia(new Media(libvlc, Uri.parse("stream")));
        set(activity, "libvlc", libvlc);
        set(activity, "mMediaPlayer", player);
        set(activity, "currentSPUTrack", player.getSpuTrack());
    }

    private void press(int keyCode) {
        // Key presses drive this screen, not releases; each press is followed by Fixtures.idle.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        Fixtures.idle();
    }

    private static String text(Object holder, String field) {
        return ((TextView) get(holder, field)).getText().toString();
    }

    @Test
    public void theDomainCheckKeepsTheActivityFromSettingUp() {
        // create() did not get past the domain check here: the layout has no surface view and no
        // user is set.
        assertNull(activity.findViewById(R.id.tv_vlc_surface_view));
        assertNull(get(activity, "user"));
    }

    @Test
    public void leftAndRightStepTheVolumeAndRewindAndFastForwardTheAudioDelay() {
        setUpBehindTheChecks();
        // One step right raises the volume from 50 to 51, and one step left lowers it back, so
        // each step is one unit.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(51, player.getVolume());
        VolumeDialog volume = get(activity, "volumeDialog");
        assertEquals("Volume 51", text(volume, "text"));
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(50, player.getVolume());
        assertEquals("Volume 50", text(volume, "text"));

        // the first press only shows the delay; the next ones move it by 1000
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        AudioDelayDialog delay = get(activity, "audiodelayDialog");
        assertTrue(delay.isShowing());
        assertEquals(0, player.getAudioDelay());
        // With the dialog showing, the delay goes from 0 to 1000, then 2000, then back to 1000;
        // LibVLC counts audio delay in microseconds, so 1000 shows as 1 ms.
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        press(KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(1000, player.getAudioDelay());
        assertEquals("Audio delay 1 ms", text(delay, "text"));
    }

    @Test
    public void centreShowsAndHidesTheGuide() {
        setUpBehindTheChecks();
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // The guide takes the channel name as its title and, as in TVPlayExo, shows a day header
        // before the programme on now.
        View epg = activity.findViewById(R.id.tvPlayEPG);
        assertEquals(View.VISIBLE, epg.getVisibility());
        assertEquals("One", ((TextView) activity.findViewById(R.id.epgTitle)).getText().toString());
        String guide = ((TextView) activity.findViewById(R.id.tvLiveEPG)).getText().toString();
        assertTrue(guide, guide.startsWith("ScKit-61ee2ec30e3bfff54129a975d406b631"
                + "ScKit-886a29d8d37d47ccecfefcc89293d541d54efddf4aa2269d39840bef9fd9e5ef"));

        // the window of an activity that never resumes runs no animation: the fade-in is ended here
        epg.setAlpha(1f);
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        // A second centre press hides the guide as INVISIBLE, not as GONE.
        assertEquals(View.INVISIBLE, epg.getVisibility());
    }

    @Test
    public void playPauseCyclesTheSubtitlesAndWrapsToTheFirst() {
        setUpBehindTheChecks();
        // Subtitle tracks Off (-1), English (3) and French (5), with no audio tracks.
        player.setTracks(null, new MediaPlayer.TrackDescription[]{
                new MediaPlayer.TrackDescription(-1, "Off"),
                new MediaPlayer.TrackDescription(3, "English"),
                new MediaPlayer.TrackDescription(5, "French")});
        // Starting from the track read into currentSPUTrack during setup, each press moves to the
        // next id: 3, then 5, then back round to -1, with one toast per press.
        int[] chosen = new int[3];
        for (int i = 0; i < chosen.length; i++) {
            press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            chosen[i] = player.getSpuTrack();
        }
        assertArrayEquals(new int[]{3, 5, -1}, chosen);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void theAspectRatioCyclesThroughItsFixedOrder() throws Exception {
        setUpBehindTheChecks();
        // The aspect ratios come from the activity's strings array, so the checks follow its
        // indices, not its texts.
        String[] strings = get(activity, "strings");
        // changeAspectRatio is private and no key is sent here, so it is called through
        // reflection.
        Method change = TVPlay.class.getDeclaredMethod("changeAspectRatio");
        change.setAccessible(true);
        String[] seen = new String[10];
        for (int i = 0; i < seen.length; i++) {
            change.invoke(activity);
            seen[i] = player.getAspectRatio();
        }
        // Nine different indices, then index 1 again on the tenth call: the cycle has nine steps
        // before it wraps.
        int[] order = {1, 10, 8, 9, 3, 6, 5, 4, 7, 1};
        for (int i = 0; i < order.length; i++) {
            assertEquals(strings[order[i]], seen[i]);
        }
    }

    @Test
    public void anErrorReleasesThePlayerAndAStopClosesTheActivity() {
        setUpBehindTheChecks();
        MediaPlayer.EventListener listener = get(activity, "mPlayerListener");
        // An error event releases LibVLC and the player but leaves the activity open.
        listener.onEvent(new MediaPlayer.Event(MediaPlayer.Event.EncounteredError));
        assertNull(get(activity, "libvlc"));
        assertTrue(player.isReleased());
        assertFalse(activity.isFinishing());

        // Only the Stopped event that follows closes the activity, with the string at index 38 as
        // its toast.
        listener.onEvent(new MediaPlayer.Event(MediaPlayer.Event.Stopped));
        Fixtures.idle();
        assertTrue(activity.isFinishing());
        assertEquals(((String[]) get(activity, "strings"))[38], ShadowToast.getTextOfLatestToast());
    }
}
