/*
 * Plays a live channel or a movie with ExoPlayer, drawing video into a TextureView from the
 * inflated layout. The stream id and user come in through the arguments bundle. createURL joins
 * them, or the set movie, with the user's address and credentials into a stream address, and
 * createMediaSource chooses HLS or progressive loading for it. createPlayer builds a new player on
 * view creation, on a start without a player, and on a channel change while not playing.
 * releasePlayer tears it down on stop, detach, error and shutDown, leaving the player field null
 * whenever nothing is set up. The context field is set in onCreateView, so no player can be built
 * before then.
 */
package net.mivitia.smv.players;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import net.mivitia.smv.utility.Constants;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ToastUtil;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.User;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.OnFragmentInteractionListener;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodMovie;

import tonyandsue.esoepl1.v8.R;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

public class TVPlayFragmentExo extends Fragment implements PlayerInterface {

    public static String TAG = StringDecoder.decode("ScKit-d6d587ec04061b9c157353e40dae0bd7");
    /**
     * Keys under which newInstance stores the arguments and onCreate reads them back, so both
     * sides must use the same key.
     */
    private static String   ARG_USER =          StringDecoder.decode("ScKit-a66002f488ae6846662b204ea02ceb6a");
    private static String ARG_STREAMID =        StringDecoder.decode("ScKit-0299631e98a92f4c29c78ee89f6a3cd1");

    private String streamId;
    private User user;
    private VodMovie vodMovie;

    private OnFragmentInteractionListener mListener;

    private Context context;
    private SurfaceHolder holder;
    private SimpleExoPlayer player;
    private TextureView mSurface;

    private boolean startWith0Volume = false;
    private int volume = 0;
    private int screenNumber = 0;

    private int mVideoWidth, mVideoHeight;

    /**
     * Arguments survive when the system recreates the fragment, unlike fields passed to a
     * constructor, so onCreate can read the stream id and user again.
     */
    public static TVPlayFragmentExo newInstance(String streamId, User user) {
        TVPlayFragmentExo fragment = new TVPlayFragmentExo();
        Bundle args = new Bundle();
        args.putString(ARG_STREAMID, streamId);
        args.putParcelable(ARG_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    public TVPlayFragmentExo() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, streamId and user stay null, and createURL dereferences user, so the
        // fragment has to be made through newInstance.
        if (getArguments() != null) {
            streamId = getArguments().getString(ARG_STREAMID);
            user = getArguments().getParcelable(ARG_USER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for createPlayer, the player builder and the error toasts, which cast it to
        // AppCompatActivity.
        this.context = container.getContext();
        return inflater.inflate(R.layout.fragment_tvplayexo, container, false);
    }

    @Override
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, and any other host fails at attach time
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + StringDecoder.decode("ScKit-a89ea089b412aeb852ec8dd316aee5c1180bed53ac282b3aa4ed1c8fb0415f9271b2c00f2d9450a3bd4bfdc7b94bfe91"));
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // releasePlayer does nothing when onStop has already released the player.
        releasePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player released in onStop is built again for the same view and stream.
        if (player == null && getView() != null) {
            createPlayer(createURL());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released on every stop, and onStart builds it again.
        releasePlayer();
    }

    //EXOPLAYER SPECIFIC!!

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any player left from an earlier view is released before the new TextureView is looked
        // up, so two players never run at once; the release inside createPlayer is then a no-op.
        releasePlayer();
        mSurface = view.findViewById(R.id.fragment_exoplayer_view);

        String uri = createURL();
        createPlayer(uri);
    }

    @Override
    public void changeChanel(String streamId) {
        this.streamId = streamId;

        // isPlaying is true only when the player is ready and set to play, so a paused, buffering
        // or ended player takes the rebuild path. For example, switching while the first channel
        // still buffers builds a new player rather than swapping the source.
        if (player == null || player.isPlaying() == false){
            try {
                releasePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without a view, the new stream id is only stored, and onViewCreated picks it up
            // later through createURL.
            View v = getView();
            if (v != null) {
                mSurface = v.findViewById(R.id.fragment_exoplayer_view);
                createPlayer(createURL());
            }

        }else {
            // The same player is reused. stop drops the old source, and prepare with playWhenReady
            // starts the new one, with the listener and surface still attached.
            player.stop();
            MediaSource mediaSource = createMediaSource(createURL());
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        }

    }

    private void createPlayer(String uri) {
        releasePlayer();

        try {
            // EXTENSION_RENDERER_MODE_ON adds any extension decoders that are present but ranks
            // the built-in ones first.
            DefaultRenderersFactory rf = new DefaultRenderersFactory(context);
            rf.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);

            player = new SimpleExoPlayer.Builder(context,rf).build();
            // Volume 0 mutes and 1 is full volume, following the flag from setStartWith0Volume.
            player.setVolume(startWith0Volume ? 0 : 1);

            // getView must be non-null here; a null view throws, lands in the catch below and
            // shows the toast instead of playing.
            mSurface = getView().findViewById(R.id.fragment_exoplayer_view);
            player.setVideoTextureView(mSurface);

            MediaSource mediaSource = createMediaSource(uri);

            // The listener is added before prepare, so an error while loading the first data
            // already reaches onPlayerError.
            player.addListener(eventListener);
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.cToast(StringDecoder.decode("ScKit-740cd32ce3171585d7c253a63bf14e7f24f9d4103e2ba2bf3ee7256e27d3fe01"), (AppCompatActivity) context, context, Toast.LENGTH_SHORT);
        }

    }

    private MediaSource createMediaSource(String uri) {

//         Produces DataSource instances through which media data is loaded.
        Uri url = Uri.parse(uri);
        // The arguments are a user agent, connect and read timeouts of 8000 ms each, and
        // permission to follow redirects between http and https.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(StringDecoder.decode("ScKit-26a86bd42252c02c2f7cb2cfc395a48d"), 8000, 8000, true);
        // This header goes out on every request made by data sources from this factory.
        dataSourceFactory.getDefaultRequestProperties().set(StringDecoder.decode("ScKit-35ddca368b538c51356eb5888c42e48b"), StringDecoder.decode("ScKit-b89e7c1eec03ade03b23ada3c26ab99b"));

        // The source type reads only Constants.M3U8, while createURL tests Constants.TS first. The
        // two agree only when at most one flag is set. A movie is a file, whatever the live format.
        if (Constants.M3U8 && vodMovie == null) {

//         This is the MediaSource representing the media to be played.

            return new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(url);
        } else {

            return new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(url);
        }
    }

    /**
     * Stops and releases the player instance and resets the surface state.
     */
    private void releasePlayer() {
        // Errors from stop or release are swallowed, so the field is still cleared and the next
        // createPlayer starts from null.
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception e) {

            }
            player = null;
        }

        // A second call finds player null and only resets these fields again, so repeated calls
        // are harmless.
        holder = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    private Player.EventListener eventListener = new Player.EventListener() {
        private String[] errorMessage = {StringDecoder.decode("ScKit-740cd32ce3171585d7c253a63bf14e7f24f9d4103e2ba2bf3ee7256e27d3fe01")};

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Playback is not retried. It stays stopped until changeChanel, a new view or the next
            // start builds a player again.
            ToastUtil.cToast(errorMessage[0], (AppCompatActivity) context, context, Toast.LENGTH_SHORT);
            // Releasing sets player to null, so the next onStart passes its null check and
            // changeChanel takes the rebuild branch.
            releasePlayer();
        }
    };

    // Installs a default-trust SSL socket factory for HttpsURLConnection
    private static void setDefaultSSLSocketFactory() {
        try {
            // Passing null key and trust managers makes init use the platform defaults, and the
            // factory then applies to every HttpsURLConnection opened afterwards in the process.
            SSLContext sc = SSLContext.getInstance(StringDecoder.decode("ScKit-5f82cdaeedeeaf93bbe943cc1d230a39"));
            sc.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private String createURL() {

        // A set movie wins over the live flags and the stream id. The format receives the address
        // with port, username, password, the movie's stream id and its extension.
        if (vodMovie != null) {

            return  String.format(StringDecoder.decode("ScKgi-4r322jw68bzc5p80031jx560ow19k5j2s3735v237l1v75ziudtv4602b89464cp"), user.getURLAndPort(), user.getUsername(), user.getPassword(), vodMovie.getStream_id(), vodMovie.getExtension());

        }

        // For live streams TS is checked before M3U8, and with neither flag set the last format is
        // used. Each takes the address, username, password and stream id in that order.
        if (Constants.TS) {
            return String.format(StringDecoder.decode("ScKsb-f1b25puk9570zd5v1ik161ykjeqy81t5pqpffi857d206m482c41599yn5539lp7"), user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
        } else if (Constants.M3U8) {
            return  String.format(StringDecoder.decode("ScKbv-o2d06kya6887hf2g9ev783fgrkwv34t51d6m8wfb335q12s75cpnp43li590351f"), user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
        } else {
            return String.format(StringDecoder.decode("ScVuz-1o561n934wgwdxd462zx414o9440n948"), user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);

        }
    }

    @Override
    public void setMediaUri() {

    }

    @Override
    public int getScreenNumber() {
        return screenNumber;
    }

    @Override
    public void setScreenNumber(int screenNumber) {
        // The number is only stored here and handed back by getScreenNumber.
        this.screenNumber = screenNumber;
    }

    @Override
    public boolean isStartWith0Volume() {
        return false;
    }

    @Override
    public void setStartWith0Volume(boolean startWith0Volume) {
        this.startWith0Volume = startWith0Volume;
        // This sets the current player. createPlayer reads the flag, so a player built later
        // starts at the same volume.
        if (player != null) {
            if (this.startWith0Volume) {
                player.setVolume(0);
            } else {
                player.setVolume(1);

            }
        }
    }

    @Override
    public void setVodMovie(VodMovie vodMovie) {
        // Only stored: the running player keeps its source, and the movie address takes effect at
        // the next createPlayer or changeChanel. While it is non-null it also overrides the stream
        // id that changeChanel sets.
        this.vodMovie = vodMovie;
    }

    @Override
    public VodMovie getVodMovie() {
        return vodMovie;
    }

    @Override
    public void shutDown(String streamID) {
        // The argument is not read. The fragment keeps its view and stream id, so onStart or
        // changeChanel can build a player again.
        releasePlayer();
    }
}
