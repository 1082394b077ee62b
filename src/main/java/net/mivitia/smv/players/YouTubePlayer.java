/*
 * Plays a YouTube video full-screen inside an activity that closes itself once playback ends,
 * fails or the screen is left. Each onResume starts a TrailerTask with this activity as its
 * delegate; the player view is set up in processFinish(LinkedList), which reads the video id from
 * the launching intent and attaches a listener. When the player reports ready, a second
 * TrailerTask receives the id and the player. That task is kept in a field so onPause can stop it
 * before finishing.
 */
package net.mivitia.smv.players;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.lang.reflect.Array;
import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.TrailerTask;
import p40fa73c9.pd27f5a16.pbea71c4f.AsyncResponse;

import tonyandsue.esoepl1.v8.R;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

public class YouTubePlayer extends AppCompatActivity implements AsyncResponse {

    /**
     * Holds the decoded name of the intent extra that carries the video id; only index 0 is read,
     * in processFinish.
     */
    private static String[] keys={
            StringDecoder.decode("ScKit-38dc85fd756a6aebabc21917ab2a3c85")
    };

    /**
     * Set in processFinish and read later in the listener's onReady, so the id must be in the
     * intent before the player becomes ready.
     */
    String movieId;
    private int volume=50;
    private AbstractYouTubePlayerListener listener=null;
    /**
     * Created only in onReady, so it stays null until the player is ready; onPause depends on the
     * catch below for that case.
     */
    TrailerTask youtubeBackground=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_you_tube_player);
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // If onPause comes before onReady, youtubeBackground is still null, and the exception
            // is swallowed here.
            youtubeBackground.stop(listener);
        } catch (Exception ignored) {}
        // Runs whether or not stopping succeeded, so leaving the screen always closes the activity
        // instead of keeping it paused.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh task is needed on each resume because an AsyncTask-style task can be executed
        // only once.
        TrailerTask task = new TrailerTask();
        task.setDelegate(this);
        task.execute();
    }

    @Override
    public void processFinish(String output, String origin) {
    }

    @Override
    public void processFinish(LinkedList output) {
        try {
            YouTubePlayerView youTubePlayerView;
            youTubePlayerView=findViewById(R.id.youtube_player_view);
            Lifecycle lifecycle = this.getLifecycle();
            if (lifecycle == null) {
                this.finish();
            }
            // Registering the view as a lifecycle observer lets it follow the activity's lifecycle
            // events.
            lifecycle.addObserver(youTubePlayerView);


            // Array.get(keys, 0) is the same as keys[0]; a missing extra leaves movieId null.
            movieId = getIntent().getStringExtra(Array.get(keys,0).toString());
            listener = new AbstractYouTubePlayerListener() {
                @Override
                public void onError(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                    super.onError(youTubePlayer, error);
                    YouTubePlayer.this.finish();
                }

                @Override
                public void onReady(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer) {
                    super.onReady(youTubePlayer);
                    // The reference is kept in the field so onPause can pass the listener to
                    // stop().
                    youtubeBackground=new TrailerTask();
                    youtubeBackground.setTrailerID(movieId);
                    youtubeBackground.setYouTubePlayer(youTubePlayer);
                    youtubeBackground.execute();
                }

                @Override
                public void onStateChange(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                    super.onStateChange(youTubePlayer, state);
                    // Only ENDED and UNKNOWN close the activity; other states such as playing,
                    // paused or buffering leave it open.
                    if (state == PlayerConstants.PlayerState.ENDED) {
                        YouTubePlayer.this.finish();
                    } else if (state == PlayerConstants.PlayerState.UNKNOWN) {
                        YouTubePlayer.this.finish();
                    }
                }
            };
            youTubePlayerView.addYouTubePlayerListener(listener);
        } catch (Exception e) {
            // Setup failures are only printed, leaving the activity open with a player that may
            // not be configured.
            e.printStackTrace();
        }
    }
}
