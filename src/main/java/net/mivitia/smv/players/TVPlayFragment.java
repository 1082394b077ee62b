/*
 * Plays a live channel or a VOD item through libVLC on a SurfaceView hosted in a fragment. The
 * stream id and User come from the fragment arguments. onViewCreated and changeChanel build a
 * source string from a format string in STRINGS and the user's server, credentials and stream id,
 * or from the VodMovie's id and extension when one is set. They pass it to createPlayer, which
 * builds the LibVLC instance and the MediaPlayer, attaches video output and starts playback.
 * releasePlayer tears all of that down on stop, on detach, on end or error events and before each
 * rebuild, and a non-null libvlc marks a live player.
 */
package net.mivitia.smv.players;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import net.mivitia.smv.utility.Constants;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ToastUtil;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.User;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.DataManager;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodMovie;

import tonyandsue.esoepl1.v8.R;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TVPlayFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TVPlayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TVPlayFragment extends Fragment implements IVLCVout.Callback, PlayerInterface {
    /**
     * Filled in by the static initializer from the first decoded entry of STRINGS, so it is
     * non-null once the class is loaded.
     */
    public static String TAG;

    // the fragment initialization parameters.
    private static String ARG_STREAMID;
    /**
     * Both argument keys are assigned in the static block, which runs before newInstance or
     * onCreate can use them as Bundle keys.
     */
    private static String ARG_USER;

    private SurfaceView mSurface;
    private SurfaceHolder holder;
    /**
     * Non-null only while a player is built; releasePlayer returns at once when it is null, and
     * onStart uses it to decide whether to rebuild.
     */
    private LibVLC libvlc;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Read by MyPlayerListener on every player event: while true the audio track is switched off,
     * and when it turns false again the saved track is put back.
     */
    public boolean startWith0Volume = false;
    /**
     * Audio track saved before muting; -1 means none is saved, so nothing is restored.
     */
    public int originalAudioChannel = -1;
    private MediaPlayer.EventListener mPlayerListener;

    /**
     * Hardware decoding setting read from DataManager config in onViewCreated; null or any value
     * other than STRINGS[10] (compared ignoring case) selects the software options in
     * createPlayer.
     */
    private String VLC_HW;

    /**
     * Captured from the container in onCreateView and used for LibVLC creation and the error
     * toast, which casts it to AppCompatActivity.
     */
    private Context context;

    private String streamId;
    private User user;

    private OnFragmentInteractionListener mListener;

    /**
     * When set, the view builds a VOD source from this movie instead of the streamId, in both
     * onViewCreated and changeChanel.
     */
    private VodMovie vodMovie;

    /**
     * Set by setSize and reset to 0 by releasePlayer; setSize returns early while either is 0.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    private int volume = 0;
    private int screenNumber = 0;
    boolean notifiedMultiScreen = false;

    public TVPlayFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param streamId Parameter 1.
     * @param user Parameter 2.
     * @return A new instance of fragment TVPlayFragment.
     */
    public static TVPlayFragment newInstance(String streamId, User user) {
        // The arguments Bundle survives fragment re-creation, unlike constructor parameters, which
        // is why the values go through setArguments.
        TVPlayFragment fragment = new TVPlayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STREAMID, streamId);
        args.putParcelable(ARG_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, streamId and user stay null and the URL building in onViewCreated
        // would have no user to read from.
        if (getArguments() != null) {
            streamId    = getArguments().getString(ARG_STREAMID);
            user        = getArguments().getParcelable(ARG_USER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = container.getContext();
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_tvplay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        releasePlayer(); // In case a previous stream was playing.
        // A new DataManager gets this fragment's user so the config lookup reads that user's
        // settings.
        DataManager dataManager = new DataManager();
        dataManager.setUser(user);
        VLC_HW = dataManager.retrieveConfigItem(Constants.VLC_HW);
        mSurface = view.findViewById(R.id.fragment_tv_vlc_surface_view);
        holder = mSurface.getHolder();

        // Source choice: VOD movie first, else the live format chosen by the Constants.TS and
        // Constants.M3U8 flags in that order, else STRINGS[22]; each live format takes server,
        // username, password and streamId.
        if (vodMovie != null) {
            String vodUrl = String.format(Array.get(STRINGS, 19).toString(), user.getURLAndPort(), user.getUsername(), user.getPassword(), vodMovie.getStream_id(), vodMovie.getExtension());
            createPlayer(vodUrl);
        } else {
            if (Constants.TS) {
                String formatPlayUrl = Array.get(STRINGS, 20).toString();
                String playUrl = String.format(formatPlayUrl, user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
                createPlayer(playUrl);
            } else if (Constants.M3U8) {
                String formatPlayUrl = Array.get(STRINGS, 21).toString();
                String playUrl = String.format(formatPlayUrl, user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
                createPlayer(playUrl);
            } else {
                String formatPlayUrl = Array.get(STRINGS, 22).toString();
                String playUrl = String.format(formatPlayUrl, user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
                createPlayer(playUrl);
            }
        }
    }

    @SuppressLint("LogNotTimber")
    private void createPlayer(String media) {
        // Any source containing this text has it swapped for STRINGS[14] before parsing, further
        // down.
        String urlPattern = Array.get(STRINGS, 3).toString();
        releasePlayer();
        try {
            ArrayList<String> options = new ArrayList<>();
            // STRINGS[4] through STRINGS[9] are passed on every build; one or two more are
            // appended depending on the hardware decoding setting.
            options.add(Array.get(STRINGS, 4).toString());
            options.add(Array.get(STRINGS, 5).toString());
            options.add(Array.get(STRINGS, 6).toString());
            options.add(Array.get(STRINGS, 7).toString());
            options.add(Array.get(STRINGS, 8).toString());
            options.add(Array.get(STRINGS, 9).toString());

            // Set the hardware decoding of VLC
            String VLC_HW_ON = Array.get(STRINGS, 10).toString();
            // Hardware on adds STRINGS[11] and STRINGS[12]; otherwise only STRINGS[13] is added,
            // so the option list has seven or eight entries.
            if (VLC_HW != null && VLC_HW.equalsIgnoreCase(VLC_HW_ON)) {
                options.add(Array.get(STRINGS, 11).toString());
                options.add(Array.get(STRINGS, 12).toString());
            } else {
                options.add(Array.get(STRINGS, 13).toString());
            }

            // The LibVLC instance owns the options; it must exist before the MediaPlayer and Media
            // that are built from it.
            libvlc = new LibVLC(context, options);
            holder.setKeepScreenOn(true);

            // Creating media player
            mMediaPlayer = new MediaPlayer(libvlc);
            // The listener holds the fragment weakly so the native player's callback does not keep
            // a detached fragment alive.
            mPlayerListener = new MyPlayerListener(this);
            mMediaPlayer.setEventListener(mPlayerListener);

            // Size the surface to 55% of the screen
            DisplayMetrics screenRes = new DisplayMetrics();
            // Uses the whole display's pixel size, not the fragment's own view size.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(screenRes);
            ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
            // Integer division runs first, so a 1920 px wide display gives 19 * 55 = 1045,
            // slightly under a true 55% of 1056.
            lp.width = (screenRes.widthPixels / 100) * 55;
            lp.height = (screenRes.heightPixels / 100) * 55;

            // Seting up video output
            final IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.setVideoView(mSurface);
            // These layout params are only read here to size the video output window; they are not
            // set back on the surface at this point.
            vout.setWindowSize(lp.width, lp.height);

            // Registering the callback before attachViews makes the surface created and destroyed
            // notifications reach this fragment.
            vout.addCallback(this);
            vout.attachViews();

            String urlString;
            // replaceAll treats urlPattern as a regular expression, so any regex meta characters
            // in it act as patterns, not literal text.
            if (media.contains(urlPattern)) {
                urlString = media.replaceAll(urlPattern, Array.get(STRINGS, 14).toString());
            } else {
                urlString = media;
            }
            Media m = new Media(libvlc, Uri.parse(urlString));
            // The same VLC_HW test as for the options keeps the per-media decoder choice in step
            // with the LibVLC options.
            if (VLC_HW != null && VLC_HW.equalsIgnoreCase(VLC_HW_ON)) {
                m.setHWDecoderEnabled(true, true);
            } else {
                m.setHWDecoderEnabled(false, true);
                m.addOption(Array.get(STRINGS, 15).toString());
                m.addOption(Array.get(STRINGS, 16).toString());
            }

            mMediaPlayer.setMedia(m);
            // After setMedia the player holds its own reference to the media, so the local one is
            // released right away.
            m.release();
            mMediaPlayer.play();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the player is caught here and shown as a short toast
            // instead of crashing the fragment.
            ToastUtil.cToast(Array.get(STRINGS, 17).toString(), (AppCompatActivity) context, context, Toast.LENGTH_SHORT);
        }
    }

    private void releasePlayer() {
        // The libvlc null check alone guards the whole teardown, so calling this twice in a row is
        // harmless.
        if (libvlc == null)
            return;
        // Order matters: stop playback, unhook the callback and detach the output before releasing
        // the player and then the LibVLC it was built from.
        mMediaPlayer.stop();
        final IVLCVout vout = mMediaPlayer.getVLCVout();
        vout.removeCallback(this);
        vout.detachViews();
        mMediaPlayer.release();
        // The holder is cleared, so callers must fetch it again from the surface after this call,
        // as onViewCreated and changeChanel do.
        holder = null;
        libvlc.release();
        libvlc = null;

        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    private void setSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Zero sizes, as left by releasePlayer, give a product of 0 and skip resizing.
        if (mVideoWidth * mVideoHeight <= 1)
            return;

        if (holder == null || mSurface == null)
            return;

        // get screen size
        int w = getActivity().getWindow().getDecorView().getWidth();
        int h = getActivity().getWindow().getDecorView().getHeight();

        // getWindow().getDecorView() doesn't always take orientation into
        // account,
        // we have to correct the values
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Swaps the decor size when it disagrees with the configured orientation, so w is the
        // width for the current orientation.
        if (w > h && isPortrait || w < h && !isPortrait) {
            int i = w;
            w = h;
            h = i;
        }

        // Example: a 640x480 video gives 1.333; on a 1920x1080 screen (1.777) the else branch sets
        // w = 1080 * 1.333 = 1440 and keeps h = 1080, leaving side bars.
        float videoAR = (float) mVideoWidth / (float) mVideoHeight;
        float screenAR;
        screenAR = (float) w / (float) h;

        // A screen narrower than the video keeps full width and shrinks height instead, so the
        // whole frame stays visible.
        if (screenAR < videoAR)
            h = (int) (w / videoAR);
        else
            w = (int) (h * videoAR);

        // force surface buffer size
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        // set display size
        ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
        // The view size follows the computed fit, while setFixedSize keeps the surface buffer at
        // the video's own size.
        lp.width = w;
        lp.height = h;
        mSurface.setLayoutParams(lp);
        mSurface.invalidate();
    }

    @Override
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            // The uri parameter is not forwarded; the listener always receives an empty string.
            mListener.onFragmentInteraction("");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Hosts that do not implement OnFragmentInteractionListener fail at attach time;
            // STRINGS[23] is appended to the host's toString in the message.
            throw new RuntimeException(context.toString()
                    + Array.get(STRINGS, 23).toString());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // setSize reuses the last stored video size to refit the surface for the new screen shape.
        super.onConfigurationChanged(newConfig);

        // re-set proper size
        setSize(mVideoWidth, mVideoHeight);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Releasing here frees the native player once no host activity remains.
        releasePlayer();
    }

    @Override
    public void onStart() {
        // changeChanel needs a view; before the view exists it does nothing, so the first player
        // comes from onViewCreated.
        super.onStart();
        // The player released in onStop is built again for the same view and stream.
        if (libvlc == null)
            changeChanel(streamId);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing on every stop means playback never continues in the background; onStart
        // rebuilds it.
        releasePlayer();
    }

    @Override
    public void shutDown(String value) {

    }

    @Override
    public void onSurfacesCreated(IVLCVout vout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vout) {

    }

    /**
     * Implemented by the host activity; checked in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String uri);
    }

    @SuppressLint("LogNotTimber")
    private static class MyPlayerListener implements MediaPlayer.EventListener {
        /**
         * Weak so the native event thread does not keep the fragment reachable after detach.
         */
        private WeakReference<TVPlayFragment> mOwner;

        public MyPlayerListener(TVPlayFragment owner) {
            mOwner = new WeakReference<>(owner);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            TVPlayFragment player = mOwner.get();

            // Mute by disabling the audio track, remembering the original one
            // so it can be restored once muting is turned off.
            if (player.startWith0Volume && player.mMediaPlayer.getAudioTrack() > -1){
                // Example: with mute on and track 2 playing, 2 is saved and the track becomes -1;
                // when mute turns off, track -1 differs from 2 and track 2 is restored.
                player.originalAudioChannel = player.mMediaPlayer.getAudioTrack();
                player.mMediaPlayer.setAudioTrack(-1);
            } else if (player.originalAudioChannel > -1 && !player.startWith0Volume && player.originalAudioChannel != player.mMediaPlayer.getAudioTrack()){
                // This mute check runs before the switch, for every event type, not only for
                // playback changes.
                player.mMediaPlayer.setAudioTrack(player.originalAudioChannel);
            }

            // Only end of stream and errors act; every other event falls to the empty default.
            switch (event.type) {
                // End of stream and errors both release the whole player. A new one is only built
                // by changeChanel, a fresh view or the next start.
                case MediaPlayer.Event.EndReached:
                    Log.d(LISTENER_STRINGS[0], LISTENER_STRINGS[2]);
                    player.releasePlayer();
                    break;
                case MediaPlayer.Event.EncounteredError:
                    Log.d(LISTENER_STRINGS[0], LISTENER_STRINGS[1]);
                    player.releasePlayer();
                    break;
                case MediaPlayer.Event.Playing:
                case MediaPlayer.Event.Paused:
                case MediaPlayer.Event.Stopped:
                default:
                    break;
            }
        }

        /**
         * Decoded once at class load; the first entry is decoded from the same input as TAG and
         * serves as the log tag.
         */
        private static String[] LISTENER_STRINGS = {
                StringDecoder.decode("ScKit-d6d587ec04061b9c157353e40dae0bd7"),
                StringDecoder.decode("ScKit-6a7b9d04cf8688a16448292ada41f48848fa26685e9cde6c949bb606fb82973f"),
                StringDecoder.decode("ScKit-a0445a06937a24a7ebe328a7a448b8b6efd6e8dbc39a2d59cbf0445b4d612d32")};
    }

    @Override
    public void changeChanel(String streamId) {
        // The new id is stored first so onStart can later rebuild the same channel after a stop.
        this.streamId = streamId;
        // Releasing first clears the holder, which is why it is looked up again below.
        releasePlayer();

        // With no view yet, only the id is stored and the player is built when the view is
        // created.
        View view = getView();
        if (view != null) {
            mSurface = view.findViewById(R.id.fragment_tv_vlc_surface_view);
            holder = mSurface.getHolder();
            if (vodMovie != null) {
                String vodUrl = String.format(Array.get(STRINGS, 19).toString(), user.getURLAndPort(), user.getUsername(), user.getPassword(), vodMovie.getStream_id(), vodMovie.getExtension());
                createPlayer(vodUrl);
            } else {
                if (Constants.TS) {
                    String formatPlayUrl = Array.get(STRINGS, 20).toString();
                    String playUrl = String.format(formatPlayUrl, user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
                    createPlayer(playUrl);
                } else if (Constants.M3U8) {
                    String formatPlayUrl = Array.get(STRINGS, 21).toString();
                    String playUrl = String.format(formatPlayUrl, user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
                    createPlayer(playUrl);
                } else {
                    String formatPlayUrl = Array.get(STRINGS, 22).toString();
                    String playUrl = String.format(formatPlayUrl, user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
                    createPlayer(playUrl);
                }
            }
        }
    }

    /**
     * Read through Array.get by index throughout the class; after the static block each entry
     * holds its decoded value.
     */
    private static String[] STRINGS = {"ScKit-d6d587ec04061b9c157353e40dae0bd7","ScKit-a66002f488ae6846662b204ea02ceb6a","ScKit-0299631e98a92f4c29c78ee89f6a3cd1","ScKit-b6d315da21f659091464fd940f906476","ScKit-4c3406cd589ac5ffb49615f0be628bcc","ScKit-b93281c10b027ddc3708fc74ca6cc5d87ab804e5ce811771bc55ea25745a6ee8","ScKit-25767befc026dfd14bfe5dd9633cb2c9","ScKit-c52fb3a06f5a9e5aadc9e2b3eba5437484c965f4189f7fd35f1ef097059887fb","ScKit-f63b0f59bc431b190f4f2e875d8e61df7d3f6cdcf10a60ab70ebee3b960eeb47","ScKit-23663eee51716f8d143f3adaa44edf863906906245aaa6ddd0e0492d3a757077","ScKit-168fec9a3505bff014799c8339580f6b","ScKit-e8e0c8818bf65ba11ff50d829e0a1e2b7cf41b734b71cc317c3a369c286f74df","ScKit-170ba7f666853a385cf818520464629103b5ee50e3a772a53a308703402bb045","ScKit-75dfd7b99cdc6b835e04867d21f2600cd5b2a65a40515eb4ab9c403335ca1b69","ScKit-cc3f196b015a8645d21de54e4de913ee","ScKit-35a98e7a84d8d36cb7949ef541a2ba017cf41b734b71cc317c3a369c286f74df","ScKit-64da8123182a92ccc901a235c61d0d3a11b830591313c6fbdfd1f9cf6a40ee98","ScKit-740cd32ce3171585d7c253a63bf14e7f24f9d4103e2ba2bf3ee7256e27d3fe01","ScKit-5f82cdaeedeeaf93bbe943cc1d230a39","ScKit-8b715ea43ade5b15367ed942ca92c7b1c4358b092b0c51bccdaf7663d93302fd","ScKit-c1b69fbf3094cd6c5cc309cbbebd75c3cdadde079e916a306c36091ca5684bb6","ScKit-c1b69fbf3094cd6c5cc309cbbebd75c32d1d8cdf047e78a57feca61ac064964e","ScKit-6b229a039bbfbfc662df811e0398d023","ScKit-a89ea089b412aeb852ec8dd316aee5c1180bed53ac282b3aa4ed1c8fb0415f9271b2c00f2d9450a3bd4bfdc7b94bfe91"};

    // Decode the obfuscated strings, then derive the tag and argument keys from them
    static {
        // Each entry is replaced in place, so the array must be decoded before any instance method
        // reads from it.
        for (int i = 0; i < STRINGS.length; i++) {
            STRINGS[i] = StringDecoder.decode(STRINGS[i]);
        }
        // Indices 0 to 2 become the log tag and the two argument keys; the rest are read later by
        // createPlayer, URL building and error messages.
        TAG = Array.get(STRINGS, 0).toString();
        ARG_USER = Array.get(STRINGS, 1).toString();
        ARG_STREAMID = Array.get(STRINGS, 2).toString();
    }

    /**
     * Returns null until the first createPlayer call.
     */
    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public void setMediaUri() {

    }

    @Override
    public boolean isStartWith0Volume() {
        return false;
    }

    @Override
    public void setStartWith0Volume(boolean use0Volume) {
        // The listener picks up a change on the next player event, not immediately.
        this.startWith0Volume = use0Volume;
    }

    @Override
    public VodMovie getVodMovie() {
        return vodMovie;
    }

    @Override
    public void setVodMovie(VodMovie vodMovie) {
        // Takes effect at the next build, from onViewCreated, changeChanel or onStart.
        this.vodMovie = vodMovie;
    }

    @Override
    public int getScreenNumber() {
        return screenNumber;
    }

    @Override
    public void setScreenNumber(int screenNumber) {
        // Only stored and returned here; nothing in this class reads it.
        this.screenNumber = screenNumber;
    }

    private static void setDefaultSSLSocketFactory() {
        try {
            // The protocol name for SSLContext comes from STRINGS[18]; an unknown name is caught
            // as NoSuchAlgorithmException and only printed.
            SSLContext sslContext = SSLContext.getInstance(Array.get(STRINGS, 18).toString());
            // Default trust managers: certificates and host names stay verified
            sslContext.init(null, null, new SecureRandom());
            // Sets the default socket factory for every HttpsURLConnection created afterwards in
            // the process, not only those from this fragment.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
