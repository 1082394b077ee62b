/*
 * Runs MultiScreenActivity under Robolectric and checks the single player fragment it shows.
 * screen() builds the host from an intent, keeps the controller for lifecycle steps and returns
 * the first fragment. With EXTRA_EXO the fragment is a TVPlayFragmentExo; otherwise it is a
 * TVPlayFragment. The tests cover playback URLs, switching channels through the host's
 * onNewIntent, muting, playing again after a background cycle, and release on detach or shutdown.
 */
package net.mivitia.smv.players;

import static net.mivitia.smv.players.Fixtures.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import net.mivitia.smv.utility.Constants;

import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodMovie;

@RunWith(RobolectricTestRunner.class)
public class MultiScreenTest {

    /** The live (TS) and film URL formats of the VLC screen, and the live one of the Exo screen. */
    private static final String VLC_LIVE_URL = "ScKit-c1b69fbf3094cd6c5cc309cbbebd75c3cdadde079e916a306c36091ca5684bb6";
    private static final String VLC_FILM_URL = "ScKit-8b715ea43ade5b15367ed942ca92c7b1c4358b092b0c51bccdaf7663d93302fd";
    private static final String EXO_LIVE_URL = "ScKbr-i2l77gtk6266pc9u3td294esmvaw44v8kwhnda718v031h434g08833oh0727iy0";

    /**
     * Kept so tests can run pause, stop, restart, start and resume on the same host after
     * screen().
     */
    private ActivityController<MultiScreenActivity> controller;
    private MultiScreenActivity host;

    private static Intent live() {
        return Fixtures.liveIntent(MultiScreenActivity.class, "s1", "One", "e1");
    }

    private Fragment screen(Intent intent) {
        controller = Robolectric.buildActivity(MultiScreenActivity.class, intent).setup();
        host = controller.get();
        return host.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void theVlcScreenPlaysLiveAndChangesChannelFromTheHost() {
        TVPlayFragment fragment = (TVPlayFragment) screen(live());
        MediaPlayer first = fragment.getMediaPlayer();
        assertEquals(VLC_LIVE_URL, first.getMedia().getUri().toString());
        assertTrue(first.isPlaying());

        // An intent holding only a stream id switches the channel: the fragment replaces its
        // player and releases both the old player and its media.
        host.onNewIntent(new Intent().putExtra(Fixtures.STREAM_ID, "s2"));
        assertEquals("s2", get(fragment, "streamId"));
        assertNotSame(first, fragment.getMediaPlayer());
        assertFalse(first.isPlaying());
        assertTrue(first.isReleased());
        assertTrue(first.getMedia().isReleased());
    }

    @Test
    public void theVlcScreenKeepsTheStreamsAudioTrackAndPlaysAgainWhenTheAppReturns() {
        TVPlayFragment fragment = (TVPlayFragment) screen(live());
        MediaPlayer first = fragment.getMediaPlayer();
        first.setAudioTrack(1);
        first.play();
        Fixtures.idle();
        assertEquals(1, first.getAudioTrack());

        // A full background and foreground cycle; the fragment comes back with a new MediaPlayer
        // that plays the same live URL.
        controller.pause().stop().restart().start().resume();
        MediaPlayer again = fragment.getMediaPlayer();
        assertNotSame(first, again);
        assertTrue(again.isPlaying());
        assertEquals(VLC_LIVE_URL, again.getMedia().getUri().toString());
    }

    @Test
    public void theVlcScreenPlaysTheHostsFilmMutedByItsAudioTrackAndIsReleasedOnDetach() {
        TVPlayFragment fragment = (TVPlayFragment) screen(live()
                .putExtra(MultiScreenActivity.EXTRA_VOD_MOVIE, new VodMovie("42", "mkv"))
                .putExtra(MultiScreenActivity.EXTRA_MUTE, true));
        MediaPlayer player = fragment.getMediaPlayer();
        assertEquals(VLC_FILM_URL, player.getMedia().getUri().toString());
        player.setAudioTrack(1);
        player.play();
        Fixtures.idle();
        // With EXTRA_MUTE the VLC screen mutes by audio track: after play, the track set to 1
        // reads -1.
        assertEquals(-1, player.getAudioTrack());

        // Once the start-muted flag is cleared, a later play keeps the chosen track 1.
        fragment.setStartWith0Volume(false);
        player.play();
        Fixtures.idle();
        assertEquals(1, player.getAudioTrack());

        LibVLC libvlc = get(fragment, "libvlc");
        // commitNow removes the fragment synchronously, so LibVLC is already released when the
        // next line checks it.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(libvlc.isReleased());
    }

    @Test
    public void theExoScreenPlaysLiveMutedByVolumeAcrossRebuildsAndShutsDown() {
        TVPlayFragmentExo fragment = (TVPlayFragmentExo) screen(live()
                .putExtra(MultiScreenActivity.EXTRA_EXO, true)
                .putExtra(MultiScreenActivity.EXTRA_MUTE, true));
        SimpleExoPlayer player = get(fragment, "player");
        assertEquals(EXO_LIVE_URL, player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The Exo screen mutes by volume instead: 0 here, and still 0 on the player built for the
        // next channel.
        assertEquals(0f, player.getVolume(), 0f);

        host.onNewIntent(new Intent().putExtra(Fixtures.STREAM_ID, "s2"));
        SimpleExoPlayer second = get(fragment, "player");
        assertNotSame(player, second);
        assertEquals(0f, second.getVolume(), 0f);

        controller.pause().stop().restart().start().resume();
        SimpleExoPlayer again = get(fragment, "player");
        assertNotSame(second, again);
        assertTrue(again.getPlayWhenReady());

        // shutDown leaves the latest player in STATE_IDLE.
        fragment.shutDown("s1");
        assertEquals(Player.STATE_IDLE, again.getPlaybackState());
    }

    @Test
    public void theExoScreenPlaysAFilmAsAFileWhenLiveStreamsAreHls() {
        // Constants.M3U8 is static and shared by every test, so the finally block sets it back to
        // false even when an assertion fails.
        Constants.M3U8 = true;
        try {
            TVPlayFragmentExo fragment = (TVPlayFragmentExo) screen(live()
                    .putExtra(MultiScreenActivity.EXTRA_EXO, true)
                    .putExtra(MultiScreenActivity.EXTRA_VOD_MOVIE, new VodMovie("42", "mkv")));
            SimpleExoPlayer player = get(fragment, "player");
            // A null MIME type leaves the film's format to be worked out from its URL, while live
            // streams are HLS.
            assertEquals(null, player.getCurrentMediaItem().playbackProperties.mimeType);
        } finally {
            Constants.M3U8 = false;
        }
    }

    @Test
    public void aScreenNeedsAListeningHost() {
        // A plain FragmentActivity does not listen for the screen, so attaching a TVPlayFragment
        // to it must throw a RuntimeException whose message ends in the expected text.
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try {
            other.getSupportFragmentManager().beginTransaction()
                    .add(TVPlayFragment.newInstance("s1", Fixtures.user()), null).commitNow();
            fail("attached to a host that does not listen");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().endsWith("ScKit-a89ea089b412aeb852ec8dd316aee5c1180bed53ac282b3aa4ed1c8fb0415f9271b2c00f2d9450a3bd4bfdc7b94bfe91"));
        }
    }
}
