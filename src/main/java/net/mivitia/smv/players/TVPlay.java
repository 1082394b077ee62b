/*
 * Plays one TV stream full screen in landscape through LibVLC and lets a remote or touch change
 * channel, volume, audio delay, subtitle track, aspect ratio and a small EPG overlay. onCreate
 * reads the user, stream id, category and EPG data from the launching intent and loads the
 * category's channel list; onResume then calls sortPlayer, which formats a stream URL from the
 * user's details and hands it to createPlayer. createPlayer and releasePlayer share the libvlc and
 * mMediaPlayer fields, and libvlc being null marks that no player is live, so pause, destroy,
 * channel changes and player events all tear down through releasePlayer first. Key presses arrive
 * in dispatchKeyEvent, long presses on the surface are routed by where the finger went down, and
 * MyPlayerListener restarts, stops or closes the player as stream events arrive. All literal text
 * is read from the static strings table filled at class load.
 */
package net.mivitia.smv.players;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import net.mivitia.smv.utility.Constants;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.HashUtil;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ToastUtil;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.VolumeDialog;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AudioDelayDialog;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.User;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.DataManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.EpgParser;
import p40fa73c9.pd27f5a16.pbea71c4f.AsyncResponse;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgEntry;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.EpgChannel;
import p40fa73c9.pd27f5a16.pbea71c4f.pc9a1fdac.pc2c30812.TvStream;

import tonyandsue.esoepl1.v8.R;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

/**
 * Implements IVLCVout.Callback so createPlayer can register the activity on the video output; both
 * AsyncResponse callbacks are left empty.
 */
public class TVPlay extends AppCompatActivity implements IVLCVout.Callback, AsyncResponse {


    /**
     * Config value read at the end of onCreate; when it equals strings[18] ignoring case,
     * createPlayer adds two extra LibVLC options and turns on the media's hardware decoder,
     * otherwise it adds one option and two media options instead.
     */
    private String VLC_HW;
    /**
     * Overlay toggled by crossfade, which treats an alpha of exactly 1 as the shown state.
     */
    private View epgLayout;
    private SurfaceView mSurface;
    private SurfaceHolder holder;
    /**
     * Non-null only between createPlayer and releasePlayer; releasePlayer returns at once while it
     * is null, so it can be called repeatedly.
     */
    private LibVLC libvlc;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Set by setSize and reused by onConfigurationChanged; closeDown zeroes both, which makes a
     * later setSize return early.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * Kept in 0..100 by the left and right keys and applied after every play call, so the level
     * carries over channel changes.
     */
    private int volume = 50;
    /**
     * Read from the player right after play and moved on by cycleSubs; the track after this id is
     * the next one chosen.
     */
    private int currentSPUTrack;
    /**
     * Read from the player after each play, so a manual delay does not carry over to the next
     * channel; changeAudioDelay steps it by 1000.
     */
    private long audioDelay;
    private String channelName;
    private VolumeDialog volumeDialog;
    private AudioDelayDialog audiodelayDialog;
    private String streamId;
    private Context context;
    /**
     * Set by the BACK key and cleared in onResume; while it is true closeDown skips its toast and
     * its onBackPressed call.
     */
    public boolean backbutton = false;
    /**
     * One-based position of the current stream in allChannels, so pointinlist-1 is the list index;
     * it stays 0 when the stream id is not found.
     */
    private int pointinlist;
    /**
     * EPG data for the current channel; crossfade and the channel keys only read its first
     * element.
     */
    LinkedList<EpgChannel> channel = null;
    private User user;


    /**
     * Filled on ACTION_DOWN by the touch listener because OnLongClickListener receives no
     * coordinates; index 0 is x and index 1 is y.
     */
    private float[] lastTouchDownXY = new float[2];
    /**
     * Half the display width and height, used as the split lines for long-press routing rather
     * than as sizes.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * When non-null sortPlayer builds a catch-up URL from its elapsed time and start; changeChanel
     * clears it.
     */
    private EpgEntry tvEPGEntry;
    /**
     * Channels of the launching category in database order; the up and down keys walk it with
     * wrap-around.
     */
    private LinkedList<TvStream> allChannels = null;

    /**
     * EventListener to know what the player is doing at any particular time
     */
    private MediaPlayer.EventListener mPlayerListener = new MyPlayerListener(this);


    /**
     * Builds the screen in order: layout and landscape orientation, an optional fading logo,
     * immersive flags, intent extras, channel list and position, EPG data, touch routing and
     * finally the hardware-decoding setting that createPlayer reads when onResume starts playback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String domain = StringDecoder.decode(getResources().getString(R.string.domain));
        boolean value = domain.endsWith(Array.get(strings,41).toString());
        if (value) {
            domain = domain.replace(Array.get(strings,43).toString(), Array.get(strings,42).toString());
        }else{
            domain = domain.replace(Array.get(strings,44).toString(), Array.get(strings,42).toString());
        }

        // the activity is only set up when the domain matches its check string
        String appname = HashUtil.MashString(StringDecoder.decode(getResources().getString(R.string.domain)));
        if (appname.equals(StringDecoder.decode(getResources().getString(R.string.checkstring)))){

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tvplay);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SurfaceView view = findViewById(R.id.tv_vlc_surface_view);
            context = this;

            // The logo view is added before the layout is cloned so the ConstraintSet knows its
            // id; the connect calls only take effect at applyTo.
            if (Constants.CURRENT_DOMAIN.isAddOnIconOnStream()){
                ConstraintLayout constraintLayout = findViewById(R.id.tvplayrootlayout);
                ImageView iv = new ImageView(this);
                iv.setFocusable(false);
                iv.setClickable(false);
                // Each side gets half the configured value, so the padding on opposite sides adds
                // up to it, e.g. 20 gives 10 left and 10 right.
                iv.setPadding(Constants.CURRENT_DOMAIN.getFadeIconPaddingLeftOrRight()/2,Constants.CURRENT_DOMAIN.getFadeIconPaddingTopOrBottom()/2,Constants.CURRENT_DOMAIN.getFadeIconPaddingLeftOrRight()/2,Constants.CURRENT_DOMAIN.getFadeIconPaddingTopOrBottom()/2);
                iv.setMaxWidth(Constants.CURRENT_DOMAIN.getFadeIconWidth());
                iv.setMinimumWidth(Constants.CURRENT_DOMAIN.getFadeIconWidth());
                iv.setMaxHeight(Constants.CURRENT_DOMAIN.getFadeIconHeight());
                iv.setMinimumHeight(Constants.CURRENT_DOMAIN.getFadeIconHeight());
                iv.setAlpha(Constants.CURRENT_DOMAIN.getFadeIconAlpha());
                // ConstraintSet connects views by id, so a freshly created view needs one before
                // it can be constrained.
                iv.setId(View.generateViewId());
                Constants.picasso.load(Constants.LAF_LOGO).fit().into(iv);
                constraintLayout.addView(iv);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraintLayout);

                // Codes 1 to 4 pin the logo to a corner; any other value leaves it with no
                // constraints.
                if (Constants.CURRENT_DOMAIN.getFadeIconLocation() == 1){
                    // top left
                    constraintSet.connect(iv.getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP,0);
                    constraintSet.connect(iv.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,0);
                }else if (Constants.CURRENT_DOMAIN.getFadeIconLocation() == 2){
                    // top right
                    constraintSet.connect(iv.getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP,0);
                    constraintSet.connect(iv.getId(),ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT,0);
                }else if (Constants.CURRENT_DOMAIN.getFadeIconLocation() == 4){
                    // bottom right
                    constraintSet.connect(iv.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,0);
                    constraintSet.connect(iv.getId(),ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT,0);
                }else if (Constants.CURRENT_DOMAIN.getFadeIconLocation() == 3){
                    // bottom left
                    constraintSet.connect(iv.getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM,0);
                    constraintSet.connect(iv.getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT,0);
                }

                constraintSet.applyTo(constraintLayout);

                // After getIconOnStreamTime milliseconds the alpha runs from the configured value
                // down to 0 over 5000 ms, each frame copied onto the view, and the view is removed
                // when the animation ends; the Handler is created on the main thread, so the
                // runnable runs there too.
                if (Constants.CURRENT_DOMAIN.isFadeIconOnScreen()){
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ValueAnimator fadeAnim = ValueAnimator.ofFloat(Constants.CURRENT_DOMAIN.getFadeIconAlpha(),0f);
                            fadeAnim.setDuration(5000);
                            fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator updateAnim) {
                                    iv.setAlpha((float) updateAnim.getAnimatedValue());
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
                    },Constants.CURRENT_DOMAIN.getIconOnStreamTime());
                }

            }


            // Immersive flags hide the status and navigation bars and lay the content out behind
            // them so the video covers the whole screen.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE //Hide
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            decorView.setBackgroundColor(Color.TRANSPARENT);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            final Intent intent = getIntent();
            // Extra keys come from the strings table; user must be present because sortPlayer
            // reads its URL and credentials.
            user = intent.getParcelableExtra(Array.get(strings,45).toString());
            streamId = intent.getStringExtra(Array.get(strings,46).toString());
            channelName = intent.getStringExtra(Array.get(strings,47).toString());
            String categoryId = intent.getStringExtra(Array.get(strings,48).toString());

            DataManager dm = new DataManager();
            dm.setUser(user);
            // The same user is set on the DataManager before loading, and the key handlers do the
            // same for their EPG loads.
            allChannels = dm.getTVLiveStreamFromDB(categoryId);

            // Without an index extra the stream id is searched case-insensitively with a counter
            // starting at 1, so the third entry gives 3; a miss leaves pointinlist at 0.
            if (!intent.hasExtra(Array.get(strings,49).toString())){

                int count =1;
                for(TvStream d: allChannels){
                    if (d.getStreamId().equalsIgnoreCase(streamId)){
                        pointinlist = count;
                        break;
                    }
                    count++;
                }

            }else{
                // The extra is a zero-based index, so adding one makes it one-based, e.g. 4
                // becomes 5.
                pointinlist = intent.getIntExtra(Array.get(strings,49).toString(),-1);
                pointinlist++;
            }


            String epgChannelAlias = intent.getStringExtra(Array.get(strings,50).toString());
            tvEPGEntry = intent.getParcelableExtra(Array.get(strings,51).toString());


            // The loaded list feeds crossfade, which reads its first channel's entries.
            channel = dm.loadEPGFromDB(epgChannelAlias,true);

            epgLayout = findViewById(R.id.tvPlayEPG);

            mSurface = findViewById(R.id.tv_vlc_surface_view);
            holder = mSurface.getHolder();

            // half of the display size splits the surface into touch areas
            DisplayMetrics dmm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dmm);

            screenWidth = dmm.widthPixels / 2;
            screenHeight = dmm.heightPixels / 2;

            // Returning false lets the view go on to its click and long-click handling after the
            // coordinates are stored.
            mSurface.setOnTouchListener (new View.OnTouchListener (){
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        lastTouchDownXY[0] = event.getX();
                        lastTouchDownXY[1] = event.getY();
                    }
                    return false;
                }
            });

            // Left half cycles subtitles, lower right quarter toggles the EPG, upper right changes
            // the aspect ratio; on a 1920x1080 display a touch at (1500, 800) is right of 960 and
            // below 540, so crossfade runs.
            mSurface.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (lastTouchDownXY[0] < screenWidth) {
                        cycleSubs();
                        return true;
                    }

                    if (lastTouchDownXY[1] > screenHeight) {
                        crossfade();
                        return true;
                    }

                    changeAspectRatio();
                    return true;

                }
            });

            mSurface.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Read here so it is set before onResume calls sortPlayer and createPlayer.
            VLC_HW = dm.retrieveConfigItem(Constants.VLC_HW);
        }

    }


    @Override
    protected void onDestroy() {
        // releasePlayer is idempotent, so calling it again after onPause has already released does
        // nothing.
        super.onDestroy();
        releasePlayer();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        // The player is torn down on every pause and rebuilt from the same URL by onResume.
        super.onPause();
        releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that a later Stopped event can again close the activity through closeDown.
        backbutton = false;
        sortPlayer();
    }

    /**
     * tvEPGEntry belongs to the channel it was passed with, so the new id is played live.
     */
    public void changeChanel(String id)
    {
        // The player is released before the surface and holder are fetched again, because
        // closeDown may have set holder to null and createPlayer calls a method on it.
        streamId = id;
        tvEPGEntry = null;
        releasePlayer();
        mSurface = findViewById(R.id.tv_vlc_surface_view);
        holder = mSurface.getHolder();

        sortPlayer();
    }

    /**
     * Used to set size for SurfaceView
     *
     * @param width video width
     * @param height video height
     */
    private void setSize(int width, int height) {
        // The size is stored before the early returns so onConfigurationChanged can retry with it
        // later.
        mVideoWidth = width;
        mVideoHeight = height;
        // A product of 1 or less means no usable size, e.g. the 0x0 left by closeDown.
        if (mVideoWidth * mVideoHeight <= 1)
            return;

        if(holder == null || mSurface == null)
            return;

        // get screen size
        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();

        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (w > h && isPortrait || w < h && !isPortrait) {
            int i = w;
            w = h;
            h = i;
        }

        // Fits the video inside the screen keeping its shape: for a 1920x1080 screen (1.78) and
        // 1440x1080 video (1.33) the screen is wider, so w becomes 1080*1.33 = 1440; for 1920x800
        // video (2.4) h becomes 1920/2.4 = 800.
        float videoAR = (float) mVideoWidth / (float) mVideoHeight;
        float screenAR = (float) w / (float) h;

        if (screenAR < videoAR)
            h = (int) (w / videoAR);
        else
            w = (int) (h * videoAR);

        // force surface buffer size
        holder.setFixedSize(mVideoWidth, mVideoHeight);

        // set display size
        ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
        lp.width = w;
        lp.height = h;
        mSurface.setLayoutParams(lp);
        mSurface.invalidate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-fits the surface with the last stored video size after rotation or other
        // configuration changes.
        setSize(mVideoWidth, mVideoHeight);
    }


    private void releasePlayer() {
        // This null check is the only guard, so the steps below run once per created player.
        if (libvlc == null)
            return;
        long currentTime = mMediaPlayer.getTime();
        // The player is stopped and its media released before the player itself, then the video
        // output is unhooked and the LibVLC instance released last.
        mMediaPlayer.stop();
        mMediaPlayer.getMedia().release();
        mMediaPlayer.release();
        final IVLCVout vout = mMediaPlayer.getVLCVout();
        vout.removeCallback(this);
        vout.detachViews();
        libvlc.release();
        libvlc = null;


    }

    /**
     * Runs when MyPlayerListener sees a Stopped event: shows a toast, clears the holder and stored
     * size, then leaves through the normal back handling.
     */
    public void closeDown(){
        if (!backbutton){


            ToastUtil.cToast(Array.get(strings,38).toString(),this, context, Toast.LENGTH_SHORT);
            if (holder != null) {
                holder = null;
                mVideoWidth = 0;
                mVideoHeight = 0;
            }

            super.onBackPressed();
        }

    }

    /**
     * Builds the stream URL for the current channel and starts playback
     */
    protected void sortPlayer(){
        // A catch-up URL is used while the channel's EPG entry is kept. Otherwise the live URL
        // format is chosen with TS taking priority over M3U8.
        if (tvEPGEntry != null){
            // Catch-up arguments go in the order base URL, username, password, elapsed time, start
            // date and time, stream id; the three live formats take only the first three and the
            // stream id.
            String s = String.format(Array.get(strings,53).toString(),user.getURLAndPort(),user.getUsername(), user.getPassword(), tvEPGEntry.getTimeElapsed(),tvEPGEntry.getStartDateAndTime(),streamId);
            createPlayer(s);
        }else{

            if (Constants.TS){
                String s = String.format(Array.get(strings,54).toString(),user.getURLAndPort(),user.getUsername(), user.getPassword(), streamId);
                createPlayer(s);
            }else if (Constants.M3U8){
                String s = String.format(Array.get(strings,55).toString(),user.getURLAndPort(),user.getUsername(), user.getPassword(), streamId);
                createPlayer(s);
            }else{
                String s = String.format(Array.get(strings,56).toString(),user.getURLAndPort(),user.getUsername(), user.getPassword(), streamId);
                createPlayer(s);
            }

        }


    }

    /**
     * Used to set up and begin playing a stream
     *
     * @param mediaUrl Url that the stream is associated with
     */
    private void createPlayer(String mediaUrl) {
        // Releasing first keeps at most one LibVLC instance and player alive at a time.
        releasePlayer();
        try {

            // Six fixed options always go in, followed by either two hardware options or one other
            // option depending on VLC_HW.
            ArrayList<String> options = new ArrayList<>();
            options.add(Array.get(strings,12).toString());
            options.add(Array.get(strings,13).toString());
            options.add(Array.get(strings,14).toString());
            options.add(Array.get(strings,15).toString());
            options.add(Array.get(strings,16).toString());
            options.add(Array.get(strings,17).toString());
            if (VLC_HW != null && VLC_HW.equalsIgnoreCase(Array.get(strings,18).toString())){

                options.add(Array.get(strings,19).toString());
                options.add(Array.get(strings,20).toString());

            }

            else{
                options.add(Array.get(strings,21).toString());}


            libvlc = new LibVLC(this, options);
            // holder must be non-null here; changeChanel fetches it again for that reason.
            holder.setKeepScreenOn(true);

            // Creating media player
            mMediaPlayer = new MediaPlayer(libvlc);
            mMediaPlayer.setEventListener(mPlayerListener);

            // Seting up video output
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            ViewGroup.LayoutParams layoutParams = mSurface.getLayoutParams();
            layoutParams.width = displayMetrics.widthPixels;
            layoutParams.height = displayMetrics.heightPixels;
            // The video view is set and the callback added before attachViews so the output is
            // bound to this surface when it attaches.
            final IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.setVideoView(mSurface);
            vout.setWindowSize(layoutParams.width, layoutParams.height);
            vout.addCallback(this);
            vout.attachViews();

            // Creating media
            String resource = mediaUrl.contains(Array.get(strings,11).toString()) ? mediaUrl.replaceAll(Array.get(strings,11).toString(), Array.get(strings,22).toString()) : mediaUrl;
            Media media = new Media(libvlc, Uri.parse(resource));

            if (VLC_HW != null && VLC_HW.equalsIgnoreCase(Array.get(strings,18).toString())){
                // The second argument forces the decoder choice in both branches instead of
                // leaving it to LibVLC.
                media.setHWDecoderEnabled(true, true);
            }
            else{
                media.setHWDecoderEnabled(false, true);
                media.addOption(Array.get(strings,23).toString());
                media.addOption(Array.get(strings,24).toString());
            }

            mMediaPlayer.setMedia(media);
            // The media is released right after setMedia, following LibVLC's reference-counted
            // objects.
            media.release();
            mMediaPlayer.play();

            // Volume is set after play so the stored level applies to the new player.
            mMediaPlayer.setVolume(volume);


            audioDelay = mMediaPlayer.getAudioDelay();
            currentSPUTrack = mMediaPlayer.getSpuTrack();

            // integrity check: sums the characters of one Constants field
            Field[] fields = Constants.class.getFields();
            // Adds up the character codes of the lowercased value of any public field whose
            // reversed name equals strings[25]; a value "ab" would add 97+98 = 195.
            long fieldLength = 0;
            for (Field f : fields) {
                String classname =  new StringBuilder(f.getName()).reverse().toString();
                if ( classname.equals(Array.get(strings,25).toString())){
                    String classvalue = ((String) f.get(new Constants())).toLowerCase();
                    for (int i =0; i<classvalue.length(); i++){
                        fieldLength+= classvalue.charAt(i);
                    }
                }

            }
            // on a mismatch, sometimes fills memory until the app dies
            if (fieldLength!=6731){
                Random r = new Random();
                int co = r.nextInt(20);
                if ((co % 3) == 0){
                    LinkedList<Object> l = new LinkedList<Object>();
                    while(true){
                        l.addLast(new User());
                    }
                }
            }
        }
        catch (Exception e) {
            // playback set-up errors are ignored
        }
    }

    /**
     * Increases or decreases the audio delay by one second
     *
     * @param increase Whether to increase the delay
     */
    private  void changeAudioDelay(boolean increase) {

        // The first press only opens the dialog showing the current delay; only presses while it
        // is still showing change it, so from 0 two fast-forward presses give 1000.
        if (audiodelayDialog != null && audiodelayDialog.isShowing()) {
            if (increase)
                audioDelay+=1000;
            else
                audioDelay-=1000;
            audiodelayDialog.setDelay(audioDelay);
            mMediaPlayer.setAudioDelay(audioDelay);
        }else{
            audiodelayDialog = new AudioDelayDialog(this);
            audiodelayDialog.setDelay(audioDelay);
            audiodelayDialog.setTimeToSleep(5000);
            audiodelayDialog.startDialog();
            // The dialog window is undimmed, sits at the bottom and is not focusable, so later key
            // presses still reach dispatchKeyEvent.
            Window window = audiodelayDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            audiodelayDialog.show();
        }
        // Focus goes back to the video surface after either branch.
        findViewById(R.id.tv_vlc_surface_view).requestFocus();


    }

    /**
     * Used to increase or decrease the volume
     *
     * @param increase whether to increase the volume
     */
    private void increaseAudio(boolean increase) {

        // The caller has already changed volume and applied it, so a new dialog opens at the new
        // level, e.g. 50 becomes 51 before the dialog shows; an open dialog just steps its own
        // display to match.
        if (volumeDialog != null && volumeDialog.isShowing()) {
            if (increase){
                volumeDialog.increaseVolume();
            }else{
                volumeDialog.decreaseVolume();
            }
        }else{
            volumeDialog = new VolumeDialog(this);
            volumeDialog.setCurrentVolume(volume);
            volumeDialog.setTimeToSleep(5000);
            volumeDialog.startDialog();
            Window window = volumeDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.show();
        }


        findViewById(R.id.tv_vlc_surface_view).requestFocus();

    }

    /**
     * toggle to animate small EPG over current stream
     */
    private void crossfade(){
        // The title is refreshed on every call so it follows channel changes.
        TextView channelText = findViewById(R.id.epgTitle);
        channelText.setText(channelName);

        epgLayout.bringToFront();

        // Only an exact alpha of 1 counts as shown, so a call during the fade-in takes the show
        // branch again.
        if(epgLayout.getAlpha()==1){
            epgLayout.animate()
                    .alpha(0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(null);

            epgLayout.setVisibility(View.INVISIBLE);
        }else {
            DataManager dm1 = new DataManager();
            // addHeaders works on the first channel's entries, so channel must hold at least one
            // element.
            LinkedList<EpgEntry>  smaller = new EpgParser().addHeaders(channel.getFirst().getEntries());

            String items = dm1.retrieveConfigItem(Array.get(strings,26).toString());
            TextView tv = findViewById(R.id.tvLiveEPG);

            String s_text_size = dm1.retrieveConfigItem(Array.get(strings,27).toString());
            // A stored size of zero or more is used; a missing or negative value falls back to 20.
            if (s_text_size!=null && Integer.parseInt(s_text_size)>=0){
                tv.setTextSize(Float.parseFloat(s_text_size));
            }else{
                tv.setTextSize(20);
            }

            tv.setText("");
            StringBuffer epgholder = new StringBuffer();
            // At most six entries are shown (i from 0 to 5); entries whose description equals
            // strings[28] use the header format strings[32], preceded by the separator strings[31]
            // unless first, and the others show start, end, title and description with
            // strings[33].
            for (int i = 0; i < smaller.size() && i <= 5; i++) {
                if (smaller.get(i).getDescription().equals(Array.get(strings,28).toString())) {
                    if (i>0){
                        epgholder.append(Array.get(strings,31).toString());
                    }
                    String titlen = smaller.get(i).getTitle().replace(Array.get(strings,30).toString(), Array.get(strings,29).toString());
                    epgholder.append(String.format(Array.get(strings,32).toString(), titlen));
                } else {
                    String titlen = smaller.get(i).getTitle().replace(Array.get(strings,30).toString(),Array.get(strings,29).toString());
                    epgholder.append(String.format(Array.get(strings,33).toString(), smaller.get(i).getStartTime(), smaller.get(i).getEndTime(),titlen, smaller.get(i).getDescription()));
                }
            }
            tv.setText(epgholder.toString());
            // Alpha is reset to 0 before animating so every show fades in from fully transparent.
            epgLayout.setAlpha(0.0f);

            // Animate the content view to 100% opacity, and clear any animation
            // listener set on the view.
            epgLayout.animate()
                    .alpha(1f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(null);

            epgLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * cycles through the available subtitle tracks
     */
    private void cycleSubs(){

        // Walks the tracks until the current id is found and selects the one after it; tracks up
        // to the current one are logged.
        MediaPlayer.TrackDescription[] spuTracks = mMediaPlayer.getSpuTracks();

        if (spuTracks != null) {
            boolean foundCurrent = false, found = false;

            for (MediaPlayer.TrackDescription spuTrack : spuTracks) {
                if (!found) {
                    if (foundCurrent) {
                        mMediaPlayer.setSpuTrack(spuTrack.id);
                        currentSPUTrack = spuTrack.id;
                        ToastUtil.cToast(String.format(Array.get(strings,34).toString(), spuTrack.name),this, context, Toast.LENGTH_SHORT);
                        found = true;
                    } else {
                        if (currentSPUTrack == spuTrack.id){
                            foundCurrent = true;
                        }
                        Log.println(Log.INFO, Array.get(strings,36).toString(), String.format(Array.get(strings,35).toString(), spuTrack.id, spuTrack.name));
                    }
                }
            }

            // Falls back to the first track when the current id is missing or is the last one, so
            // with ids [-1, 2, 5] the current 2 moves to 5 and 5 wraps to -1.
            if (!found || !foundCurrent) {
                currentSPUTrack = spuTracks[0].id;
                mMediaPlayer.setSpuTrack(currentSPUTrack);
                ToastUtil.cToast(String.format(Array.get(strings,34).toString(), spuTracks[0].name),this, context, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Player controls backed by the VLC media player
     */
    private MediaController.MediaPlayerControl playerInterface = new MediaController.MediaPlayerControl () {
        @Override
        public void start() {
            mMediaPlayer.play();
        }

        @Override
        public void pause() {
            mMediaPlayer.pause();
        }

        @Override
        public int getDuration() {
            return (int)mMediaPlayer.getLength();
        }

        @Override
        public int getCurrentPosition() {
            // LibVLC reports position as a 0..1 fraction, so it is scaled by the length in ms:
            // 0.25 of 3600000 gives 900000.
            return (int)(mMediaPlayer.getPosition()*getDuration());
        }

        @Override
        public void seekTo(int pos) {
            // Converts milliseconds back to a fraction of the length for setPosition.
            mMediaPlayer.setPosition((float)pos/getDuration());
        }

        @Override
        public boolean isPlaying() {
            return mMediaPlayer.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            // No buffer level or audio session id is reported.
            return 0;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }

        @Override
        public int getAudioSessionId() {
            return 0;
        } };

    /**
     * Only ACTION_DOWN is acted on; consumed keys set handled so super is skipped, while channel
     * changes and BACK leave it false and still reach the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        try{
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                // channel changes leave the event unhandled so it is also passed on
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    // This wraps around. With 10 channels, UP at position 1 goes to 10, as does 0
                    // (stream id not found), and every other position steps back one.
                    if (pointinlist <= 1){
                        pointinlist = allChannels.size();
                    }else{
                        pointinlist--;
                    }
                    // The new stream starts before its EPG is loaded; pointinlist-1 turns the
                    // one-based position into a list index.
                    changeChanel(allChannels.get(pointinlist-1).getStreamId());
                    DataManager dataManager = new DataManager();
                    dataManager.setUser(user);
                    channel = dataManager.loadEPGFromDB(allChannels.get(pointinlist-1).getEpgChannelId(), true);
                    channelName = allChannels.get(pointinlist-1).getName();
                    LinkedList<EpgEntry> firstEPGEntries = channel.getFirst().getEntries();
                    // The toast names the channel and, when the first EPG entry has a title, what
                    // is on now with strings[39]; otherwise just the name with strings[40].
                    if (firstEPGEntries.size()> 0 && (firstEPGEntries.get(0) != null) && (firstEPGEntries.get(0).getTitle() != null)){
                        ToastUtil.cToast(String.format(Array.get(strings,39).toString(), allChannels.get(pointinlist-1).getName(),firstEPGEntries.get(0).getTitle()),this, context, Toast.LENGTH_SHORT);
                    }
                    else{
                        ToastUtil.cToast(String.format(Array.get(strings,40).toString(), allChannels.get(pointinlist-1).getName()),this, context, Toast.LENGTH_SHORT);
                    }

                }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // DOWN wraps from the last position to the first, e.g. 10 of 10 goes to 1, and
                    // any other position steps forward one.
                    if (pointinlist == allChannels.size()){
                        pointinlist = 1;
                    }else{
                        pointinlist++;
                    }
                    changeChanel(allChannels.get(pointinlist-1).getStreamId());
                    DataManager dataManager = new DataManager();
                    dataManager.setUser(user);
                    channel = dataManager.loadEPGFromDB(allChannels.get(pointinlist-1).getEpgChannelId(), true);
                    channelName = allChannels.get(pointinlist-1).getName();
                    LinkedList<EpgEntry> firstEPGEntries = channel.getFirst().getEntries();
                    if (firstEPGEntries.size()> 0 && (firstEPGEntries.get(0) != null) && (firstEPGEntries.get(0).getTitle() != null)){
                        ToastUtil.cToast(String.format(Array.get(strings,39).toString(), allChannels.get(pointinlist-1).getName(),firstEPGEntries.get(0).getTitle()),this, context, Toast.LENGTH_SHORT);
                    }
                    else{
                        ToastUtil.cToast(String.format(Array.get(strings,40).toString(), allChannels.get(pointinlist-1).getName()),this, context, Toast.LENGTH_SHORT);
                    }
                }else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND) {
                    changeAudioDelay(false);
                    handled = true;
                }else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    changeAudioDelay(true);
                    handled = true;
                }else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND) {
                    changeAudioDelay(false);
                    handled = true;
                }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Volume stops at 100 and 0; a press at the limit is still consumed but
                    // changes nothing and opens no dialog.
                    if (volume < 100){
                        volume++;
                        mMediaPlayer.setVolume(volume);
                        increaseAudio(true);
                    }
                    handled = true;
                }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (volume > 0){
                        volume--;
                        mMediaPlayer.setVolume(volume);
                        increaseAudio(false);
                    }
                    handled = true;
                }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // The EPG toggle needs a channel name for its title, so the key is swallowed
                    // without action when there is none.
                    if (channelName !=null){crossfade();}handled = true;
                }else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    cycleSubs();
                    handled = true;
                }else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Only the flag is set here; the default back handling then runs through super
                    // because handled stays false.
                    backbutton = true;
                }
            }
        }catch (Exception ex){

            // Any exception leaves handled false, so the event is still passed to super.
            ex.printStackTrace();
        }

        if (!handled){
            // The value super returns is ignored and this method reports only its own handling.
            super.dispatchKeyEvent(event);
        }
        return handled;
    }


    /**
     * Both surface callbacks are left empty, and the surface size is handled elsewhere.
     */
    @Override
    public void onSurfacesCreated(IVLCVout vOut) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vOut) {

    }

    /**
     * Logs and shows strings[52], then releases the player without starting a new one.
     */
    public void onHardwareAccelerationError(IVLCVout vlcVout) {

        String errorMsg = Array.get(strings,52).toString();
        Log.e(Array.get(strings,0).toString(), errorMsg);
        this.releasePlayer();
        ToastUtil.cToast(errorMsg,this, context, Toast.LENGTH_SHORT);
    }

    /**
     * Used to swap between different aspect ratios for the video
     */
    private void changeAspectRatio() {

        // A null ratio means the player default, and the first press sets strings[1].
        String ratio = mMediaPlayer.getAspectRatio();

        if (ratio == null){
            mMediaPlayer.setAspectRatio(Array.get(strings,1).toString());
            ToastUtil.cToast(String.format(Array.get(strings,2).toString(), Array.get(strings,1).toString()),this, context, Toast.LENGTH_SHORT);
        }else{
            String current = mMediaPlayer.getAspectRatio();
            // each known ratio moves on to the next one in the cycle
            String next;
            // The cycle runs strings[1], 10, 8, 9, 3, 6, 5, 4, 7 and back to 1; a ratio not in the
            // list jumps to strings[10].
            if (current.equals(Array.get(strings,1).toString())) {
                next = Array.get(strings,10).toString();
            } else if (current.equals(Array.get(strings,10).toString())) {
                next = Array.get(strings,8).toString();
            } else if (current.equals(Array.get(strings,8).toString())) {
                next = Array.get(strings,9).toString();
            } else if (current.equals(Array.get(strings,9).toString())) {
                next = Array.get(strings,3).toString();
            } else if (current.equals(Array.get(strings,3).toString())) {
                next = Array.get(strings,6).toString();
            } else if (current.equals(Array.get(strings,6).toString())) {
                next = Array.get(strings,5).toString();
            } else if (current.equals(Array.get(strings,5).toString())) {
                next = Array.get(strings,4).toString();
            } else if (current.equals(Array.get(strings,4).toString())) {
                next = Array.get(strings,7).toString();
            } else if (current.equals(Array.get(strings,7).toString())) {
                next = Array.get(strings,1).toString();
            } else {
                next = Array.get(strings,10).toString();
            }
            mMediaPlayer.setAspectRatio(next);
            ToastUtil.cToast(String.format(Array.get(strings,2).toString(), next),this, context, Toast.LENGTH_SHORT);
        }

    }

    /**
     * Installs a process-wide default socket factory for HttpsURLConnection using the protocol
     * named by strings[37]; on either exception the stack trace is printed and the previous
     * default stays.
     */
    private void setDefaultSSLSocketFactory() {
        try {
            SSLContext instance = SSLContext.getInstance(Array.get(strings,37).toString());
            // default trust managers keep server certificate validation
            instance.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(instance.getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both AsyncResponse results are ignored by this activity.
     */
    @Override
    public void processFinish(LinkedList list) {

    }

    @Override
    public void processFinish(String output, String request) {

    }

    /**
     * A static nested class holds no implicit reference to the activity, and the WeakReference
     * lets the activity be collected while LibVLC still holds this listener.
     */
    private static class MyPlayerListener implements MediaPlayer.EventListener {
        /**
         * A separate four-entry table used only for this listener's log tag and messages.
         */
        private static String[] strings;

        static {
            String[] encoded = {"ScKit-d6d587ec04061b9c157353e40dae0bd7","ScKit-6a7b9d04cf8688a16448292ada41f48848fa26685e9cde6c949bb606fb82973f","ScKit-a0445a06937a24a7ebe328a7a448b8b6efd6e8dbc39a2d59cbf0445b4d612d32","ScKit-a0445a06937a24a7ebe328a7a448b8b6da108e4fbf8889f6e37f1f09f2b0b1991d5eabca1fc2138a69bfbaf38e3e173769d2ca240ba2f3e38d5742595a2af76f"};
            String[] decoded = new String[encoded.length];
            // Each slot i receives the decoding of encoded[i]; the order of the statements does
            // not change the result.
            decoded[2] = StringDecoder.decode(encoded[2]); decoded[3] = StringDecoder.decode(encoded[2+1]); decoded[0] = StringDecoder.decode(encoded[0+0]); decoded[1] = StringDecoder.decode(encoded[0+0+1]);
            strings = decoded;
        }

        private WeakReference<TVPlay> mOwner;

        public MyPlayerListener(TVPlay owner) {
            mOwner = new WeakReference<TVPlay>(owner);
        }

        @Override
        public void onEvent(MediaPlayer.Event event) {
            TVPlay player = mOwner.get();
            String tag = Array.get(strings,0).toString();
            switch(event.type) {
                // A stop releases the player and then closes the activity through closeDown,
                // unless BACK has set backbutton.
                case MediaPlayer.Event.Stopped:
                    player.releasePlayer();
                    player.closeDown();

                    break;
                // At end of stream the player is rebuilt from the current URL, which reconnects a
                // live stream or replays a catch-up entry.
                case MediaPlayer.Event.EndReached:
                    Log.d(tag, Array.get(strings,2).toString());
                    player.releasePlayer();
                    Log.d(tag, Array.get(strings,3).toString());
                    player.sortPlayer();
                    break;
                // An error only releases the player; nothing restarts it until onResume or a
                // channel change.
                case MediaPlayer.Event.EncounteredError:
                    Log.d(tag, Array.get(strings,1).toString());
                    player.releasePlayer();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Decoded once when the class loads; every Array.get(strings, n) in the activity reads one
     * slot of it.
     */
    private static String[] strings;

    static {
        String[] encoded = {"ScKit-d6d587ec04061b9c157353e40dae0bd7","ScKit-232b20fb72fe0d16f9cbb394d800f858","ScKit-6f1d957ab2cc36e18a49c9c4dc2063a94c503d16c80a3ecf783c44f93eef9a44","ScKit-8bef7b4a65b23b1bfbbb3890a6da39fe","ScKit-7cce01b311a5551fe49364cda01e8cea","ScKit-34e127bfc959c8b1b2c748d95c74e5fe","ScKit-25299e05264f42789828933ddb69133a","ScKit-d152222698eb249db1c1ab02fc11f5e7","ScKit-ee705e2bd9b2537a7565869d32fc0f76","ScKit-3db50c020daefb803035591ba04ffc41","ScKit-3be218756a3cf76161bca260edc54ee5","ScKit-b6d315da21f659091464fd940f906476","ScKit-4c3406cd589ac5ffb49615f0be628bcc","ScKit-b93281c10b027ddc3708fc74ca6cc5d87ab804e5ce811771bc55ea25745a6ee8","ScKit-25767befc026dfd14bfe5dd9633cb2c9","ScKit-c52fb3a06f5a9e5aadc9e2b3eba5437484c965f4189f7fd35f1ef097059887fb","ScKit-f63b0f59bc431b190f4f2e875d8e61df7d3f6cdcf10a60ab70ebee3b960eeb47","ScKit-23663eee51716f8d143f3adaa44edf863906906245aaa6ddd0e0492d3a757077","ScKit-168fec9a3505bff014799c8339580f6b","ScKit-e8e0c8818bf65ba11ff50d829e0a1e2b7cf41b734b71cc317c3a369c286f74df","ScKit-170ba7f666853a385cf818520464629103b5ee50e3a772a53a308703402bb045","ScKit-75dfd7b99cdc6b835e04867d21f2600cd5b2a65a40515eb4ab9c403335ca1b69","ScKit-cc3f196b015a8645d21de54e4de913ee","ScKit-35a98e7a84d8d36cb7949ef541a2ba017cf41b734b71cc317c3a369c286f74df","ScKit-64da8123182a92ccc901a235c61d0d3a11b830591313c6fbdfd1f9cf6a40ee98","ScKit-a5a248ae2dee4c9afcb525181e466603","ScKit-1ac91726d2051ee21d404b152348bf78","ScKit-1d22641c5b35bf06ad69c712fbde7560","ScKit-7229f9805c1ee22f78ab16fa88642ad9","ScKit-e26c1d36341d7cba5fdd9a03c785aeda","ScKit-b2f3d673cee986ac1e3174ca6c3e8a60","ScKit-d7f4a3c605d31a8af4ac27ba3592f5b9","ScKit-61ee2ec30e3bfff54129a975d406b631","ScKit-886a29d8d37d47ccecfefcc89293d541d54efddf4aa2269d39840bef9fd9e5ef","ScKit-ef90680829c12c5348a7f5ea660a3d8d6542ee8d5d5a647d43116122feb1ebf4","ScKit-bcc26bcc5992bc3a486127bb66816535","ScKit-cbf3167cbdaadb4635bd64ebc8721665c93984f7275c0e508743b50d79dda322","ScKit-3bf77e133857e9975fb8facb5d8111a2","ScKit-00e58278deb662339049ae57a776d1cb134c6d09cc68d33b42d3b9ea929dd9be","ScKit-249ff8d8519833821b51324001a25e26","ScKit-10134ca57f0b60959b49e817a98f7087","ScKit-78102b9c4c7a0906f6745c9ce8c23e96","ScKit-285298bfb035980a105dc42709ec002f","ScKit-f314e57291c7ada8a8f049587c836c05a0cb8e8bb0c602e1d933cac718331c08","ScKit-e479ccd8f367f52ab44dde43fd452173","ScKit-125d018f4b78932bbc1f4efa1d27df83","ScKit-38dc85fd756a6aebabc21917ab2a3c85","ScKit-d7bc26eaf13756accbf1d2fde2130f85","ScKit-5275f8eb3a3a86951e672c40f38edddb","ScKit-8ab1cca350879f434bef8a695e580a2c","ScKit-ca1f4b625d79976f0b8cb2775509590e","ScKit-f6503b973cfaeeccf05deacfd8aa6315","ScKit-b015059fc959e8f43b499529ae502582a8bbe709310ebfc8b0f004ebcf66a38d7cf41b734b71cc317c3a369c286f74df","ScKit-3fb673b190b0e9cb1124960fffef28243695f71d4a16d565ca9832de248feb6f","ScKit-c1b69fbf3094cd6c5cc309cbbebd75c3cdadde079e916a306c36091ca5684bb6","ScKit-c1b69fbf3094cd6c5cc309cbbebd75c32d1d8cdf047e78a57feca61ac064964e","ScKit-6b229a039bbfbfc662df811e0398d023"};
        String[] decoded = new String[encoded.length];
        // As in the listener, slot i always receives the decoding of encoded[i], checked for every
        // statement here.
        decoded[4] = StringDecoder.decode(encoded[4+0]); decoded[29] = StringDecoder.decode(encoded[22+7]); decoded[3] = StringDecoder.decode(encoded[0+3]); decoded[25] = StringDecoder.decode(encoded[15+10]); decoded[40] = StringDecoder.decode(encoded[37+3]); decoded[10] = StringDecoder.decode(encoded[0+10]); decoded[27] = StringDecoder.decode(encoded[17+10]); decoded[45] = StringDecoder.decode(encoded[29+16]); decoded[56] = StringDecoder.decode(encoded[33+23]); decoded[9] = StringDecoder.decode(encoded[0+9]); decoded[1] = StringDecoder.decode(encoded[0+1]); decoded[16] = StringDecoder.decode(encoded[4+12]); decoded[43] = StringDecoder.decode(encoded[24+19]); decoded[12] = StringDecoder.decode(encoded[0+12]); decoded[11] = StringDecoder.decode(encoded[0+11]); decoded[48] = StringDecoder.decode(encoded[37+11]); decoded[33] = StringDecoder.decode(encoded[22+11]); decoded[41] = StringDecoder.decode(encoded[30+11]); decoded[6] = StringDecoder.decode(encoded[0+6]); decoded[35] = StringDecoder.decode(encoded[24+11]); decoded[26] = StringDecoder.decode(encoded[15+11]); decoded[42] = StringDecoder.decode(encoded[31+11]); decoded[17] = StringDecoder.decode(encoded[4+13]); decoded[24] = StringDecoder.decode(encoded[10+14]); decoded[20] = StringDecoder.decode(encoded[0+20]); decoded[38] = StringDecoder.decode(encoded[24+14]); decoded[39] = StringDecoder.decode(encoded[25+14]); decoded[15] = StringDecoder.decode(encoded[4+11]); decoded[28] = StringDecoder.decode(encoded[6+22]); decoded[2] = StringDecoder.decode(encoded[2+0]); decoded[21] = StringDecoder.decode(encoded[12+9]); decoded[23] = StringDecoder.decode(encoded[10+13]); decoded[14] = StringDecoder.decode(encoded[4+10]); decoded[52] = StringDecoder.decode(encoded[36+16]); decoded[46] = StringDecoder.decode(encoded[27+19]); decoded[18] = StringDecoder.decode(encoded[4+14]); decoded[7] = StringDecoder.decode(encoded[3+4]); decoded[47] = StringDecoder.decode(encoded[26+21]); decoded[50] = StringDecoder.decode(encoded[31+19]); decoded[51] = StringDecoder.decode(encoded[32+19]); decoded[13] = StringDecoder.decode(encoded[0+13]); decoded[34] = StringDecoder.decode(encoded[12+22]); decoded[55] = StringDecoder.decode(encoded[20+35]); decoded[54] = StringDecoder.decode(encoded[19+35]); decoded[49] = StringDecoder.decode(encoded[0+49]); decoded[44] = StringDecoder.decode(encoded[10+34]); decoded[0] = StringDecoder.decode(encoded[0+0]); decoded[37] = StringDecoder.decode(encoded[33+4]); decoded[31] = StringDecoder.decode(encoded[28+3]); decoded[22] = StringDecoder.decode(encoded[17+5]); decoded[5] = StringDecoder.decode(encoded[0+5]); decoded[32] = StringDecoder.decode(encoded[20+12]); decoded[8] = StringDecoder.decode(encoded[0+8]); decoded[36] = StringDecoder.decode(encoded[25+11]); decoded[19] = StringDecoder.decode(encoded[4+15]); decoded[53] = StringDecoder.decode(encoded[20+33]); decoded[30] = StringDecoder.decode(encoded[20+10]);
        strings = decoded;
    }
    /**
     * Static initialisers run in source order, so strings is already filled when this field reads
     * slot 0.
     */
    public static String TAG = Array.get(strings,0).toString();
}
