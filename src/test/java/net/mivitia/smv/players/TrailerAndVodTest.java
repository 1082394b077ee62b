/*
 * Tests the trailer screen YouTubePlayer and the film screen VODPlay under Robolectric. The
 * trailer tests build the activity from a STREAM_ID extra, take its listener and call it as the
 * YouTube player library would. They pass it a proxy player that only writes each call into calls,
 * as the method name with its first argument. The VODPlay test checks what its ExoPlayer was
 * given: the film URI, the start position and play-when-ready.
 */
package net.mivitia.smv.players;

import static net.mivitia.smv.players.Fixtures.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodInfo;

@RunWith(RobolectricTestRunner.class)
public class TrailerAndVodTest {

    /**
     * JUnit builds a new test instance for each test, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    /** A ready YouTube player that only records what it is asked. */
    private final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer readyPlayer =
            (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer) Proxy.newProxyInstance(
                    getClass().getClassLoader(),
                    new Class<?>[]{com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer.class},
                    (proxy, method, args) -> {
                        // A call with arguments is recorded as its name, a space and the string
                        // form of its first argument, for example "loadVideo trailer-7".
                        calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                        // Methods returning boolean answer true; all other methods get null.
                        return method.getReturnType() == boolean.class ? true : null;
                    });

    private ActivityController<YouTubePlayer> trailer() {
        // The trailer id goes in as the stream id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubePlayer.class)
                .putExtra(Fixtures.STREAM_ID, "trailer-7");
        return Robolectric.buildActivity(YouTubePlayer.class, intent).setup();
    }

    @Test
    public void theTrailerIdLoadsIntoTheReadyPlayerAndPauseClosesTheScreen() {
        ActivityController<YouTubePlayer> controller = trailer();
        AbstractYouTubePlayerListener listener = get(controller.get(), "listener");
        // The ready callback is expected to make loading the trailer id its first call on the
        // player.
        listener.onReady(readyPlayer);
        assertEquals("loadVideo trailer-7", calls.get(0));
        assertFalse(controller.get().isFinishing());

        // Pausing the screen is expected to take the listener off the player and close the screen;
        // the expected call text uses the listener's own toString, as the proxy records it.
        controller.pause();
        assertTrue(calls.contains("removeListener " + listener));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theEndAnUnknownStateOrAnErrorCloseTheScreen() {
        // Each of ENDED and UNKNOWN gets a fresh screen, since a screen that is already finishing
        // would prove nothing for the next state.
        for (PlayerConstants.PlayerState state : new PlayerConstants.PlayerState[]{
                PlayerConstants.PlayerState.ENDED, PlayerConstants.PlayerState.UNKNOWN}) {
            YouTubePlayer activity = trailer().get();
            ((AbstractYouTubePlayerListener) get(activity, "listener")).onStateChange(readyPlayer, state);
            assertTrue(activity.isFinishing());
        }
        YouTubePlayer activity = trailer().get();
        ((AbstractYouTubePlayerListener) get(activity, "listener")).onStateChange(readyPlayer, PlayerConstants.PlayerState.PLAYING);
        assertFalse(activity.isFinishing());
        ((AbstractYouTubePlayerListener) get(activity, "listener")).onError(readyPlayer, PlayerConstants.PlayerError.VIDEO_NOT_FOUND);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vodPlayPlaysTheFilmInExoPlayerFromTheLastPosition() {
        // 90000 ms, a minute and a half, is where playback is expected to start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VODPlay.class)
                .putExtra(Fixtures.USER, Fixtures.user())
                .putExtra(Fixtures.VOD_INFO, new VodInfo("42", "mkv"))
                .putExtra(Fixtures.LAST_POSITION, 90000L);
        SimpleExoPlayer player = get(Robolectric.buildActivity(VODPlay.class, intent).setup().get(), "player");
        assertEquals("ScKit-8b715ea43ade5b15367ed942ca92c7b1c4358b092b0c51bccdaf7663d93302fd",
                player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The position stands at 90000 straight after setup, with playWhenReady on.
        assertEquals(90000L, player.getCurrentPosition());
        assertTrue(player.getPlayWhenReady());
    }
}
