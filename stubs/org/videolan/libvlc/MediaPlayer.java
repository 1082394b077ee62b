/*
 * Stand-in for LibVLC's MediaPlayer (see LibVLC.java). It renders nothing: it keeps the media,
 * volume, aspect ratio, track choices, audio delay, time and position it is given, and sends the
 * events of play, pause and stop to its listener on the main thread, as LibVLC does. A stream's
 * audio and subtitle tracks cannot be read without a decoder, so a run hands them in.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * The video output: the callbacks are told when views are attached and detached.
     */
    private class VideoOutput implements IVLCVout {
        private final List<Callback> callbacks = new ArrayList<>();

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        @Override
        public void setWindowSize(int width, int height) {
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        /**
         * Calls each callback at once, even when no view was set, while LibVLC throws
         * IllegalStateException if no video view was set.
         */
        @Override
        public void attachViews() {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onSurfacesCreated(this);
            }
        }

        @Override
        public void detachViews() {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onSurfacesDestroyed(this);
            }
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private EventListener listener;
    private Media media;
    private boolean playing;
    private boolean released;
    private int volume = 100;
    private String aspectRatio;
    private long audioDelay;
    private long time;
    private float position;
    private int audioTrack = -1;
    private int spuTrack = -1;
    private TrackDescription[] audioTracks;
    private TrackDescription[] spuTracks;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        playing = true;
        send(Event.Playing);
    }

    public void pause() {
        playing = false;
        send(Event.Paused);
    }

    public void stop() {
        playing = false;
        send(Event.Stopped);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Releases the player: no event reaches the listener after this.
     */
    public void release() {
        released = true;
        listener = null;
    }

    public boolean isReleased() {
        return released;
    }

    private void send(final int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEvent(new Event(type));
                }
            }
        });
    }

    /**
     * Accepts any volume and returns 0, while LibVLC returns -1 for a volume it rejects.
     */
    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public boolean setAudioDelay(long delay) {
        audioDelay = delay;
        return true;
    }

    public long getAudioDelay() {
        return audioDelay;
    }

    public long setTime(long time) {
        this.time = time;
        return time;
    }

    public long getTime() {
        return time;
    }

    /**
     * Position and time are kept apart, so setting one leaves the other as it was, while in LibVLC
     * a seek moves both.
     */
    public void setPosition(float position) {
        this.position = position;
    }

    public float getPosition() {
        return position;
    }

    /**
     * The length is not known without a decoder.
     */
    public long getLength() {
        return 0;
    }

    /**
     * Hands in the stream's tracks, as a decoder would find them.
     */
    public void setTracks(TrackDescription[] audioTracks, TrackDescription[] spuTracks) {
        this.audioTracks = audioTracks;
        this.spuTracks = spuTracks;
    }

    public TrackDescription[] getAudioTracks() {
        return audioTracks;
    }

    public int getAudioTracksCount() {
        return audioTracks == null ? 0 : audioTracks.length;
    }

    /**
     * Stores any index and returns true, while LibVLC returns false for a track it cannot select.
     */
    public boolean setAudioTrack(int index) {
        audioTrack = index;
        return true;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public TrackDescription[] getSpuTracks() {
        return spuTracks;
    }

    /**
     * As with audio, any value is kept and true returned, where LibVLC can refuse.
     */
    public boolean setSpuTrack(int index) {
        spuTrack = index;
        return true;
    }

    public int getSpuTrack() {
        return spuTrack;
    }
}
