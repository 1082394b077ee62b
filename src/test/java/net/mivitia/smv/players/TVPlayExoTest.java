/*
 * Drives the live-channel screen TVPlayExo, which plays on ExoPlayer, with remote keys under
 * Robolectric, and reads its state back through fields named in the checks. start gives it a new
 * Picasso, stores the channel list and runs the screen on stream s1, "One", with guide e1. press
 * sends a key release and then calls Fixtures.idle. Each test covers one key or event: up and down
 * change the channel, left and right the volume, centre the guide, and a stop with a restart, or a
 * playback error, the player.
 */
package net.mivitia.smv.players;

import static net.mivitia.smv.players.Fixtures.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.time.Duration;

import net.mivitia.smv.utility.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.VolumeDialog;

import tonyandsue.esoepl1.v8.R;

@RunWith(RobolectricTestRunner.class)
public class TVPlayExoTest {

    private ActivityController<TVPlayExo> controller;
    private TVPlayExo activity;

    @Before
    public void start() {
        // The logo's Picasso of an earlier test may have lost its stats thread when that test ended.
        Constants.picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).build();
        Fixtures.storeChannels();
        // setup() carries the screen through create, start and resume, so its player exists before
        // any key is pressed.
        controller = Robolectric.buildActivity(TVPlayExo.class, Fixtures.liveIntent(TVPlayExo.class, "s1", "One", "e1")).setup();
        activity = controller.get();
    }

    private void press(int keyCode) {
        // Only a release is sent: this screen is driven by ACTION_UP, while the TVPlay and VLCPlay
        // tests send presses.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Fixtures.idle();
    }

    @Test
    public void upAndDownWrapThroughTheCategoryAndToastTheProgramme() {
        // Up from s1, the first channel of the category, wraps round to its last, s3 "Three".
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("s3", get(activity, "streamId"));
        assertEquals("Three", get(activity, "channelName"));
        // the toast of a channel whose guide has a programme on now
        assertEquals("ScKit-249ff8d8519833821b51324001a25e26", ShadowToast.getTextOfLatestToast());

        // Down from s3 wraps to s1, and a second down gives s2 "Two"; each of the three changes
        // shows one toast.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("s1", get(activity, "streamId"));
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Two", get(activity, "channelName"));
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void leftAndRightStepTheVolumeAndShowIt() {
        // A volume of 0.49 after one step left and 0.51 after two steps right shows a step of 0.01
        // around 0.50; the dialog shows the volume times 100.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        SimpleExoPlayer player = get(activity, "player");
        VolumeDialog dialog = get(activity, "volumeDialog");
        // Float volumes are compared within 0.001, since steps of 0.01 do not add up exactly.
        assertEquals(0.49f, player.getVolume(), 0.001f);
        assertTrue(dialog.isShowing());
        assertEquals("Volume 49", ((TextView) get(dialog, "text")).getText().toString());

        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0.51f, player.getVolume(), 0.001f);
        assertEquals("Volume 51", ((TextView) get(dialog, "text")).getText().toString());
    }

    @Test
    public void centreShowsAndHidesTheChannelsGuide() {
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        View epg = activity.findViewById(R.id.tvPlayEPG);
        assertEquals(View.VISIBLE, epg.getVisibility());
        assertEquals("One", ((TextView) activity.findViewById(R.id.epgTitle)).getText().toString());
        // a day header, then the programme on now
        String guide = ((TextView) activity.findViewById(R.id.tvLiveEPG)).getText().toString();
        // The guide text begins with a day header, followed by the programme on now.
        assertTrue(guide, guide.startsWith("ScKit-61ee2ec30e3bfff54129a975d406b631"
                + "ScKit-886a29d8d37d47ccecfefcc89293d541d54efddf4aa2269d39840bef9fd9e5ef"));

        // A second of main looper time passes before the next press, so the work queued by the
        // first press can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.INVISIBLE, epg.getVisibility());
    }

    @Test
    public void theChannelPlaysAgainWhenTheUserReturns() {
        // Stopping releases the player and clears the field; the restart is expected to build a
        // new player on the same stream and play it at once.
        controller.pause().stop();
        assertNull(get(activity, "player"));
        controller.restart().start().resume();
        SimpleExoPlayer player = get(activity, "player");
        assertTrue(player.getPlayWhenReady());
        assertEquals("ScKit-c1b69fbf3094cd6c5cc309cbbebd75c3cdadde079e916a306c36091ca5684bb6",
                player.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void aPlaybackErrorReleasesThePlayerWithAToast() {
        // The playback listener is called directly with a source error, as ExoPlayer would call it
        // on a failed load.
        Player.EventListener listener = get(activity, "ev");
        listener.onPlayerError(ExoPlaybackException.createForSource(new IOException()));
        Fixtures.idle();
        // The error is expected to release the player, leave the field null and show a toast.
        assertNull(get(activity, "player"));
        assertEquals("ScKit-740cd32ce3171585d7c253a63bf14e7f24f9d4103e2ba2bf3ee7256e27d3fe01", ShadowToast.getTextOfLatestToast());
    }
}
