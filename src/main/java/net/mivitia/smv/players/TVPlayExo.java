/*
 * Plays a live TV stream full screen in landscape with ExoPlayer and lets a remote or a touch
 * screen switch channels, change volume and toggle a programme-guide overlay. onCreate reads the
 * user, stream id, channel name, category and guide channel from the launching intent. It loads
 * the category's streams and the channel's guide through DataManager and works out the 1-based
 * position of the stream in that list. createURL builds the stream address from the user and
 * streamId, createMediaSource wraps it in an HLS or progressive source, and createPlayer builds
 * and starts a player only while player is null. dispatchKeyEvent and the touch listeners change
 * pointinlist, volume and the overlay, while onStart and onStop build and release the player as
 * the activity is shown and hidden.
 */
package net.mivitia.smv.players;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import net.mivitia.smv.utility.Constants;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ToastUtil;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.VolumeDialog;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.User;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.DataManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.EpgParser;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.TvStream;

import tonyandsue.esoepl1.v8.R;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

public class TVPlayExo extends AppCompatActivity {

    /**
     * Null before the first build and after each releasePlayer call; createPlayer builds a new
     * instance only while this is null.
     */
    private SimpleExoPlayer player;
    private TextureView mSurface;
    private SurfaceHolder holder;
    private int currentSPUTrack;
    private User user=null;
    private String streamId;
    private String channelName;
    /**
     * 1-based position of the playing stream in allChannels, so every lookup uses pointinlist - 1.
     * It stays 0 when onCreate finds no matching stream id.
     */
    private int pointinlist;
    /**
     * Guide data for the channel now shown; crossfade and the channel keys read its first element,
     * so it must hold at least one EpgChannel or getFirst throws.
     */
    LinkedList<EpgChannel> channel=null;
    private View epgLayout;
    private EpgEntry tvEPGEntry;
    private VolumeDialog volumeDialog;
    /**
     * Holds half the display width, set in onCreate, and is used as the left/right split for long
     * presses.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * X and Y of the latest touch-down on the video view, written by the touch listener and read
     * by the long-click listener.
     */
    private float[] lastTouchDownXY = new float[2];
    /**
     * Player volume from 0 to 1, starting at 0.5; the left and right keys move it by 0.01, and
     * increaseAudio passes it to VolumeDialog as a percent.
     */
    private float volume = .5f;
    /**
     * Set to this in onCreate; the error listener and the channel toasts cast it back to
     * TVPlayExo.
     */
    public Context context;
    private DefaultTrackSelector trackSelector;
    /**
     * Streams of the category named in the intent, in DataManager's order; the up and down keys
     * step through it.
     */
    private LinkedList<TvStream> allChannels=null;

    /**
     * Filled once at class load by the static block below and read by index: 0 to 2 for the HTTP
     * data source, 3 to 5 for URL formats, 6 to 13 for the guide overlay, 14 for the SSL protocol,
     * 15 and 16 for channel toasts, and 17 to 23 for intent keys.
     */
    private static String[] strings;
    static {
        String[] encodedStrings = {
                "ScKit-26a86bd42252c02c2f7cb2cfc395a48d",
                "ScKit-35ddca368b538c51356eb5888c42e48b",
                "ScKit-b89e7c1eec03ade03b23ada3c26ab99b",
                "ScKit-c1b69fbf3094cd6c5cc309cbbebd75c3cdadde079e916a306c36091ca5684bb6",
                "ScKit-c1b69fbf3094cd6c5cc309cbbebd75c32d1d8cdf047e78a57feca61ac064964e",
                "ScKit-6b229a039bbfbfc662df811e0398d023",
                "ScKit-1ac91726d2051ee21d404b152348bf78",
                "ScKit-1d22641c5b35bf06ad69c712fbde7560",
                "ScKit-7229f9805c1ee22f78ab16fa88642ad9",
                "ScKit-e26c1d36341d7cba5fdd9a03c785aeda",
                "ScKit-b2f3d673cee986ac1e3174ca6c3e8a60",
                "ScKit-d7f4a3c605d31a8af4ac27ba3592f5b9",
                "ScKit-61ee2ec30e3bfff54129a975d406b631",
                "ScKit-886a29d8d37d47ccecfefcc89293d541d54efddf4aa2269d39840bef9fd9e5ef",
                "ScKit-5f82cdaeedeeaf93bbe943cc1d230a39",
                "ScKit-249ff8d8519833821b51324001a25e26",
                "ScKit-10134ca57f0b60959b49e817a98f7087",
                "ScKit-125d018f4b78932bbc1f4efa1d27df83",
                "ScKit-38dc85fd756a6aebabc21917ab2a3c85",
                "ScKit-d7bc26eaf13756accbf1d2fde2130f85",
                "ScKit-5275f8eb3a3a86951e672c40f38edddb",
                "ScKit-ca1f4b625d79976f0b8cb2775509590e",
                "ScKit-8ab1cca350879f434bef8a695e580a2c",
                "ScKit-f6503b973cfaeeccf05deacfd8aa6315"
        };
        // Each slot i receives the result for encodedStrings[i], so the order of these calls does
        // not change the result.
        String[] strings = new String[24];
        strings[18] = StringDecoder.decode(
                encodedStrings[18]
        );
        strings[9] = StringDecoder.decode(
                encodedStrings[9]
        );
        strings[5] = StringDecoder.decode(
                encodedStrings[5]
        );
        strings[11] = StringDecoder.decode(
                encodedStrings[11]
        );
        strings[16] = StringDecoder.decode(
                encodedStrings[16]
        );
        strings[3] = StringDecoder.decode(
                encodedStrings[3]
        );
        strings[14] = StringDecoder.decode(
                encodedStrings[14]
        );
        strings[17] = StringDecoder.decode(
                encodedStrings[17]
        );
        strings[13] = StringDecoder.decode(
                encodedStrings[13]
        );
        strings[10] = StringDecoder.decode(
                encodedStrings[10]
        );
        strings[12] = StringDecoder.decode(
                encodedStrings[12]
        );
        strings[15] = StringDecoder.decode(
                encodedStrings[15]
        );
        strings[2] = StringDecoder.decode(
                encodedStrings[2]
        );
        strings[7] = StringDecoder.decode(
                encodedStrings[7]
        );
        strings[4] = StringDecoder.decode(
                encodedStrings[4]
        );
        strings[23] = StringDecoder.decode(
                encodedStrings[23]
        );
        strings[1] = StringDecoder.decode(
                encodedStrings[1]
        );
        strings[0] = StringDecoder.decode(
                encodedStrings[0]
        );
        strings[19] = StringDecoder.decode(
                encodedStrings[19]
        );
        strings[6] = StringDecoder.decode(
                encodedStrings[6]
        );
        strings[8] = StringDecoder.decode(
                encodedStrings[8]
        );
        strings[21] = StringDecoder.decode(
                encodedStrings[21]
        );
        strings[20] = StringDecoder.decode(
                encodedStrings[20]
        );
        strings[22] = StringDecoder.decode(
                encodedStrings[22]
        );
        // The static field is assigned only after all 24 slots are filled, so no reader sees a
        // partly built array.
        TVPlayExo.strings = strings;
    }

    /**
     * Builds the media source for the given stream URL.
     *
     * @return media source for the stream.
     */
    private MediaSource createMediaSource(String uri) {
                final Uri url = Uri.parse(uri);
        final MediaSource mediaSource;
        // Arguments are the user agent, 8000 ms connect and read timeouts, and permission to
        // follow redirects that switch between http and https.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(
                strings[0],
                8000,
                8000,
                true
        );
                // A default request property set on the factory goes with every request that its
                // data sources make.
                dataSourceFactory.getDefaultRequestProperties().set(
            strings[1],
            strings[2]
        );

        // Only M3U8 is checked here, while createURL checks TS first, so with both flags set the
        // URL comes from strings[3] and is still read as HLS.
        if(Constants.M3U8)
         mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(url);
        else
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(url);

        return mediaSource;
    }

    /**
     * Initialises the player, adds an EventListener that reports playback errors and starts playback.
     */
    private void createPlayer() {
        // onCreate and then onStart both call this on first launch; the null check makes the
        // second call return without building another player.
        if (this.player == null) {
            final DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            // EXTENSION_RENDERER_MODE_ON lets extension renderers be used when present, ranked
            // after the core renderers of the same type.
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
            this.trackSelector = new DefaultTrackSelector(this);
            final SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(this, renderersFactory);
            playerBuilder.setTrackSelector(this.trackSelector);
            player = playerBuilder.build();
            mSurface = findViewById(R.id.exoplayer_view);
            player.setVideoTextureView(mSurface);
            MediaSource mediaSource = createMediaSource(createURL());

            // The listener is added before prepare so that errors raised while preparing also
            // reach it.
            player.addListener(ev);
            player.prepare(mediaSource);
            player.setVolume(this.volume);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Shared by every player this activity builds; errorMessage is filled once, when the activity
     * instance is created.
     */
    private Player.EventListener ev = new Player.EventListener() {
        private String errorMessage[] = new String[]{ StringDecoder.decode(
                "ScKit-740cd32ce3171585d7c253a63bf14e7f24f9d4103e2ba2bf3ee7256e27d3fe01")};
    @Override
    public void onPlayerError(final ExoPlaybackException error) {
        // Any playback error shows a toast and releases the player, which leaves player null so
        // the next onStart or channel change builds a new one.
        ToastUtil.cToast(errorMessage[0], (TVPlayExo) context, context, Toast.LENGTH_SHORT);
        releasePlayer();
    }
};

    /**
     * Releases the ExoPlayer instance.
     */
    private void releasePlayer() {
        // Calling this again while player is already null only clears holder, so onStop and the
        // error listener may both call it.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        holder = null;

    }

    /**
     * Two paths: a playing player is reused by stopping it and preparing a new source. In any
     * other state, including buffering, paused, or after an error released it, the player is
     * released and rebuilt from the new streamId.
     */
    public void changeChanel(String streamId) {
        this.streamId = streamId;
        {

            // isPlaying is false while buffering, so a channel change during buffering takes the
            // rebuild path.
            if(player != null && player.isPlaying()){
                player.stop();
                MediaSource mediaSource = createMediaSource(createURL());
                player.prepare(mediaSource);
                player.setPlayWhenReady(true);
            }else{
                try {

                    releasePlayer();
                }catch(Exception ex){ex.printStackTrace();}
                mSurface = findViewById(R.id.exoplayer_view);
                createURL();
                createPlayer();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean processed = false;
        // Only key releases are handled here, so a held key acts once when released; key presses
        // go to the default handling.
        if(event.getAction() == KeyEvent.ACTION_UP){
            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER){
                crossfade();
                processed = true;
            }else if(event.getKeyCode()== KeyEvent.KEYCODE_DPAD_UP){
                processed = true;
                // strCaseOne is formatted with the channel name and the first guide title, and
                // strCaseTwo with the channel name alone.
                String strCaseOne = strings[15];
                String strCaseTwo = strings[16];
                // pointinlist is 1-based and wraps around: with 5 channels, UP at 1 jumps to 5 and
                // reads allChannels.get(4). So does 0, a stream id not found in the category.
                if(pointinlist <= 1){
                    pointinlist = allChannels.size();
                }else{
                    pointinlist--;
                }
                // The stream switches first; the guide for the new channel is loaded afterwards
                // and replaces channel for crossfade.
                changeChanel(allChannels.get(pointinlist - 1).getStreamId());
                DataManager dataManager = new DataManager();
                dataManager.setUser(user);
                channel = dataManager.loadEPGFromDB(allChannels.get(pointinlist - 1).getEpgChannelId(),true);
                channelName = allChannels.get(pointinlist - 1).getName();
                // The first EpgChannel must exist; getFirst on an empty LinkedList throws
                // NoSuchElementException.
                LinkedList<EpgEntry> epgList = channel.getFirst().getEntries();
                // The toast names the current programme only when the first guide entry and its
                // title are present; otherwise it shows the channel name alone.
                if(epgList.size() > 0 && epgList.get(0) != null && epgList.get(0).getTitle() != null){
                    String text = String.format(strCaseOne, allChannels.get(pointinlist - 1).getName(), epgList.get(0).getTitle());
                    ToastUtil.cToast(text, (TVPlayExo) context, context, Toast.LENGTH_SHORT);
                }else{
                    String text = String.format(strCaseTwo, allChannels.get(pointinlist - 1).getName());
                    ToastUtil.cToast(text, (TVPlayExo) context, context, Toast.LENGTH_SHORT);
                }
            }else if(event.getKeyCode()== KeyEvent.KEYCODE_DPAD_DOWN){
                processed = true;
                String strCaseOne = strings[15];
                String strCaseTwo = strings[16];
                // Wraps forward: with 5 channels, DOWN at 5 goes to 1 and reads
                // allChannels.get(0). A position of 0 (stream not found) moves to 1.
                if(pointinlist == allChannels.size()){
                    pointinlist = 1;
                }else{
                    pointinlist++;
                }
                changeChanel(allChannels.get(pointinlist - 1).getStreamId());
                DataManager dataManager = new DataManager();
                dataManager.setUser(user);
                channel = dataManager.loadEPGFromDB(allChannels.get(pointinlist - 1).getEpgChannelId(),true);
                channelName = allChannels.get(pointinlist - 1).getName();
                LinkedList<EpgEntry> epgList = channel.getFirst().getEntries();
                if(epgList.size() > 0 && epgList.get(0) != null && epgList.get(0).getTitle() != null){
                    String text = String.format(strCaseOne, allChannels.get(pointinlist - 1).getName(), epgList.get(0).getTitle());
                    ToastUtil.cToast(text, (TVPlayExo) context, context, Toast.LENGTH_SHORT);
                }else{
                    String text = String.format(strCaseTwo, allChannels.get(pointinlist - 1).getName());
                    ToastUtil.cToast(text, (TVPlayExo) context, context, Toast.LENGTH_SHORT);
                }
            }else if(event.getKeyCode()== KeyEvent.KEYCODE_DPAD_RIGHT){
                processed = true;
                // Steps by 0.01 through a double sum cast back to float, e.g. 0.5 becomes 0.51; no
                // step is taken once volume reaches 1.
                if(volume<1f){
                    this.volume = (float) (this.volume + 0.01);
                    if(player != null)
                        player.setVolume(volume);
                    // Shows the volume overlay or moves the one already shown in the same
                    // direction.
                    increaseAudio(true);
                }

            }else if(event.getKeyCode()== KeyEvent.KEYCODE_DPAD_LEFT){
                processed = true;
                // Mirrors the right key: steps down by 0.01 while volume is above 0.
                if(volume>0f){
                    this.volume = (float) (this.volume - 0.01);
                    if(player != null)
                        player.setVolume(volume);
                    increaseAudio(false);
                }

            }
        }
        if(!processed) {

            // Keys handled here return true, and all others return the default handling's result.
            processed = super.dispatchKeyEvent(event);
        }

        return processed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_tvplay_exo);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Optional logo over the video, configured by the current domain settings.
        if(Constants.CURRENT_DOMAIN.isAddOnIconOnStream()){
            final ConstraintLayout constraintLayout = findViewById(R.id.tvplayrootlayout);
            final ImageView iv = new ImageView(this);
            // The logo is neither focusable nor clickable, so remote keys and touches still reach
            // the video view.
            iv.setFocusable(false);
            iv.setClickable(false);
            // Each side gets half of the configured padding, e.g. a horizontal value of 20 puts 10
            // on the left and 10 on the right.
            iv.setPadding(Constants.CURRENT_DOMAIN.getFadeIconPaddingLeftOrRight()/2,Constants.CURRENT_DOMAIN.getFadeIconPaddingTopOrBottom()/2,Constants.CURRENT_DOMAIN.getFadeIconPaddingLeftOrRight()/2,Constants.CURRENT_DOMAIN.getFadeIconPaddingTopOrBottom()/2);
            iv.setMaxWidth(Constants.CURRENT_DOMAIN.getFadeIconWidth());
            iv.setMinimumWidth(Constants.CURRENT_DOMAIN.getFadeIconWidth());
            iv.setMaxHeight(Constants.CURRENT_DOMAIN.getFadeIconHeight());
            iv.setMinimumHeight(Constants.CURRENT_DOMAIN.getFadeIconHeight());
            iv.setAlpha(Constants.CURRENT_DOMAIN.getFadeIconAlpha());
            // ConstraintSet connects views by id, so the new view needs one before the set is
            // built.
            iv.setId(View.generateViewId());
            Constants.picasso.load(Constants.LAF_LOGO).fit().into(iv);
            constraintLayout.addView(iv);
            ConstraintSet set = new ConstraintSet();
            // The set is cloned after addView so it includes the logo's constraints.
            set.clone(constraintLayout);
            // Location 1 is top-left, 2 top-right, 4 bottom-right and 3 bottom-left; any other
            // value adds no constraints, which places the view at the layout's top-left origin.
            if(Constants.CURRENT_DOMAIN.getFadeIconLocation() == 1){
                set.connect(iv.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,0);
                set.connect(iv.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,0);
            }else if(Constants.CURRENT_DOMAIN.getFadeIconLocation() == 2){
                set.connect(iv.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,0);
                set.connect(iv.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,0);
            }else if(Constants.CURRENT_DOMAIN.getFadeIconLocation() == 4){
                set.connect(iv.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,0);
                set.connect(iv.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,0);
            }else if(Constants.CURRENT_DOMAIN.getFadeIconLocation() == 3){
                set.connect(iv.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,0);
                set.connect(iv.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT,0);
            }
            set.applyTo(constraintLayout);
            if(Constants.CURRENT_DOMAIN.isFadeIconOnScreen()){
                // Fade the icon out after the configured delay
                final Handler handler = new Handler();
                // After getIconOnStreamTime milliseconds the logo fades over 5000 ms from its
                // configured alpha to 0 and is then removed from the layout.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator fadeAnim = ValueAnimator.ofFloat(Constants.CURRENT_DOMAIN.getFadeIconAlpha(), 0.0f);
                        fadeAnim.setDuration(5000);
                        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                iv.setAlpha((Float) animation.getAnimatedValue());
                            }
                        });
                        fadeAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                constraintLayout.removeView(iv);
                            }
                        });
                        fadeAnim.start();
                    }
                }, Constants.CURRENT_DOMAIN.getIconOnStreamTime());
            }


        }
        // Hide the status bar.
        View decorView = getWindow().getDecorView();
        // Immersive mode hides the status and navigation bars, and the layout flags keep the
        // content full size when the bars show for a moment.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE;

        decorView.setSystemUiVisibility(uiOptions);
        decorView.setBackgroundColor(Color.TRANSPARENT);
        // Keeps the display on during playback without further user input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // Extras are read with the keys held in strings 17 to 23.
        user = intent.getParcelableExtra(strings[17]);
        streamId = intent.getStringExtra(strings[18]);
        channelName = intent.getStringExtra(strings[19]);
        String categoryID = intent.getStringExtra(strings[20]);
        String epgChannelID = intent.getStringExtra(strings[21]);

        DataManager dataManager = new DataManager();
        dataManager.setUser(user);
        // The category's streams give the order that the up and down keys step through.
        allChannels = dataManager.getTVLiveStreamFromDB(categoryID);
        String arg = strings[22];
        // Without a position extra, a case-insensitive search on streamId sets pointinlist. count
        // starts at 1, so a match on the first stream gives 1, and no match leaves pointinlist at
        // 0.
        if(!intent.hasExtra(arg)){
            int count = 1;
            for(TvStream tvItem : allChannels){
                if(tvItem.getStreamId().equalsIgnoreCase(streamId)){
                    pointinlist = count;
                    break;
                }
                count++;
            }
        }else{
            // The extra is 0-based and the field is 1-based, so 3 becomes 4; a missing value gives
            // -1, which becomes 0.
            pointinlist = intent.getIntExtra(arg, -1);
            pointinlist++;
        }

        tvEPGEntry = intent.getParcelableExtra(strings[23]);

        // Guide data for the starting channel, used by crossfade until a channel key replaces it.
        channel = dataManager.loadEPGFromDB(epgChannelID,true);

        // exoplayer section
        epgLayout = findViewById(R.id.tvPlayEPG);
        mSurface = findViewById(R.id.exoplayer_view);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Half of each dimension, e.g. a 1920-pixel-wide display gives 960, the split point for
        // the long-click listener.
        this.screenWidth = displayMetrics.widthPixels / 2;
        this.screenHeight = displayMetrics.heightPixels / 2;
        mSurface.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch point is stored so the long-click listener can tell which half was
                // pressed.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastTouchDownXY[0] = motionEvent.getX();
                    lastTouchDownXY[1] = motionEvent.getY();
                }

                // Returning false leaves the event to the view's own handling, so click and
                // long-click listeners still fire.
                return false;
            }
        });
        mSurface.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View view) {
                // A long press on the left half is consumed without action; on the right half it
                // toggles the guide overlay.
                if (lastTouchDownXY[0] < screenWidth) {
                    return true;
                } else
                    crossfade();

                return true;
            }
        });
        // Registering a listener, even an empty one, makes the view clickable.
        mSurface.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {}
        });
        // The player is built last, after the views and the data it needs are ready.
        createPlayer();
    }

    private void increaseAudio(boolean increase) {
        // If a dialog is already showing, it is moved one step; otherwise a new one starts at
        // volume times 100, e.g. 0.51 gives 51, and hides after 5000 ms.
        if(this.volumeDialog != null && this.volumeDialog.isShowing()){
            if(increase){
                this.volumeDialog.increaseVolume();
            }else{
                this.volumeDialog.decreaseVolume();
            }
        }else {
            this.volumeDialog = new VolumeDialog(this);
            this.volumeDialog.setCurrentVolume((int)(this.volume * 100));
            this.volumeDialog.setTimeToSleep(5000);
            this.volumeDialog.startDialog();

            // Show the volume overlay at the bottom of the screen without dimming the video.
            Window window = this.volumeDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.0f;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            // FLAG_NOT_FOCUSABLE keeps key events going to the activity, so further left and right
            // presses keep changing the volume while the dialog is shown.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.volumeDialog.show();
        }
        // Focus is moved back to the video view after every volume change.
        findViewById(R.id.exoplayer_view).requestFocus();
    }

    private void crossfade() {
        TextView tv = findViewById(R.id.epgTitle);
        tv.setText(this.channelName);
        this.epgLayout.bringToFront();

        // Hide the EPG overlay if it is fully visible, otherwise fill and show it.
        if(this.epgLayout.getAlpha() == 1f){
            epgLayout.animate()
                    .alpha(0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(null);
            this.epgLayout.setVisibility(View.INVISIBLE);
        }
        else {
            DataManager dataManager = new DataManager();
            EpgParser ph = new EpgParser();
            // Entries are given to EpgParser.addHeaders; entries whose description equals
            // strings[8] are later printed as headers.
            LinkedList<EpgEntry> epgEntries = ph.addHeaders(channel.getFirst().getEntries());
            dataManager.retrieveConfigItem(strings[6]);
            TextView tvLiveEPG = findViewById(R.id.tvLiveEPG);
            // The configured size must be numeric, since parseInt throws on other text. It is used
            // when 0 or more; a missing or negative value gives 20.
            String allowedSize = dataManager.retrieveConfigItem(strings[7]);
            if(allowedSize != null && Integer.parseInt(allowedSize) >= 0)
                tvLiveEPG.setTextSize(Float.parseFloat(allowedSize));
            else
                tvLiveEPG.setTextSize(20f);
            tvLiveEPG.setText("");
            StringBuffer sb = new StringBuffer();
            // At most six entries, indexes 0 through 5, are shown.
            for(int x = 0; x < epgEntries.size() && x <= 5; x++) {
                boolean isEpgHeader = epgEntries.get(x).getDescription().equals(strings[8]);
                String replaceWith = strings[9];
                String toReplace = strings[10];
                if (isEpgHeader) {
                    String headerTitle = epgEntries.get(x).getTitle().replace(toReplace, replaceWith);
                    // The separator goes before each header except one at index 0.
                    if(x>0)
                        sb.append(strings[11]);
                    sb.append(String.format(strings[12], headerTitle));
                } else {
                    // Programme lines are formatted with start time, end time, title and
                    // description, in that order.
                    sb.append(String.format(strings[13], epgEntries.get(x).getStartTime(), epgEntries.get(x).getEndTime(), epgEntries.get(x).getTitle().replace(toReplace, replaceWith), epgEntries.get(x).getDescription()));
                }
            }
            tvLiveEPG.setText(sb.toString());
            // Alpha is reset to 0 before the view is made visible, so the fade-in starts from
            // transparent.
            this.epgLayout.setAlpha(0f);
            this.epgLayout.setVisibility(View.VISIBLE);
            epgLayout.animate()
                    .alpha(1f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(null);
        }


    }

    private String createURL() {
        // TS is checked before M3U8, and strings[5] is used when neither is set. Each format takes
        // the server address and port, user name, password and stream id, so user must be set.
        if(Constants.TS)
            return String.format(strings[3], user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
        else if(Constants.M3U8)
            return String.format(strings[4], user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
        else
            return String.format(strings[5], user.getURLAndPort(), user.getUsername(), user.getPassword(), streamId);
    }
    /**
     * Changes process-wide defaults, so any later HttpsURLConnection in the app uses this socket
     * factory and host name verifier.
     */
    private static void setDefaultSSLSocketFactory() {
        SSLContext sslContext;
        try {
            // The protocol name comes from strings[14]; if it is not supported,
            // NoSuchAlgorithmException is printed and the defaults stay as they were.
            sslContext = SSLContext.getInstance(strings[14]);
            // No custom trust managers: the platform's certificate validation is used
            sslContext.init(null, null, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
                    .getSocketFactory());

            // Keep the platform's host name checks
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {

                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return defaultVerifier.verify(hostname, session);
                }
            };
            // The wrapper passes every check to the verifier that was the default when this method
            // ran.
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Builds the player that onStop released; on the first start onCreate has built it.
        createPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing in onStop frees the decoder and network while the activity is hidden; onStart
        // builds the player again.
        releasePlayer();
    }
}
