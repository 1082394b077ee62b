package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.LinkedList;

import p40fa73c9.pd27f5a16.pbea71c4f.AsyncResponse;

/**
 * Plays a trailer. Without a player it tells its delegate that the trailer screen can be set up;
 * with a ready player it loads the trailer into it.
 */
public class TrailerTask {

    private AsyncResponse delegate;
    private String trailerID;
    private YouTubePlayer youTubePlayer;

    public void setDelegate(AsyncResponse delegate) {
        this.delegate = delegate;
    }

    public void setTrailerID(String trailerID) {
        this.trailerID = trailerID;
    }

    public void setYouTubePlayer(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }

    public void execute() {
        if (youTubePlayer != null) {
            youTubePlayer.loadVideo(trailerID, 0f);
        } else if (delegate != null) {
            delegate.processFinish(new LinkedList());
        }
    }

    /**
     * Takes the listener off the player, so the closing screen gets no more player events.
     */
    public void stop(YouTubePlayerListener listener) {
        youTubePlayer.removeListener(listener);
    }
}
