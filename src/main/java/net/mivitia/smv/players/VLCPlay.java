/*
 * Plays a stream full-screen through LibVLC, building the stream address from intent extras and
 * the user's server credentials. onResume builds the address and calls createPlayer, which drops
 * any earlier player, configures a LibVLC instance, attaches it to the surface and starts
 * playback. onPause and onDestroy call releasePlayer, which stores the playback time in
 * previousKnownLocation and passes it to a PositionTask. The player event listener seeks back to
 * that stored time once playback reaches Playing, so a pause and resume continues where the stream
 * stopped. Remote keys, long presses and a settings dialog change subtitles, audio track, aspect
 * ratio, volume and audio delay.
 */
package net.mivitia.smv.players;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.mivitia.smv.utility.Constants;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.ToastUtil;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.VolumeDialog;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.FocusHandlers;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.AudioDelayDialog;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.User;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.PlayerController;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.DataManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.PositionTask;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.TaskType;
import p40fa73c9.pd27f5a16.pbea71c4f.AsyncResponse;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodInfo;

import tonyandsue.esoepl1.v8.R;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

/**
 * Registered with the video output in createPlayer through IVLCVout.Callback, whose two surface
 * callbacks are empty; both AsyncResponse methods are empty as well.
 */
public class VLCPlay extends AppCompatActivity implements IVLCVout.Callback, AsyncResponse {
  /**
   * Filled once by the static initializer and read only by index, so each use depends on the
   * position of its entry: reordering the array would change intent keys, LibVLC options, URL
   * formats and the aspect-ratio cycle together.
   */
  private static String[] STRINGS;
  public static String TAG;
  /**
   * Null until the first createPlayer. releasePlayer releases the player but leaves this field
   * set, so releasePlayer tests libvlc, not this field, to see whether a player is live.
   */
  private MediaPlayer mMediaPlayer = null;
  /**
   * Last video size given to setSize. releasePlayer resets it to 0, and setSize returns early
   * while the product is 1 or less.
   */
  private int mVideoHeight;
  private int mVideoWidth;
  private SurfaceView mSurface;
  private SurfaceHolder holder;
  private LibVLC libvlc;
  private User user;
  private VodInfo vodInfo;
  private String streamId;
  private String type;
  private String extension;
  /**
   * Read from DataManager in onCreate and compared case-insensitively with STRINGS[23] in
   * createPlayer; a match turns on hardware decoding just as USEHW does.
   */
  private String VLC_HW;
  /**
   * Playback time in milliseconds to resume from. It starts as the intent extra (0 when absent),
   * releasePlayer overwrites it with the current time, and the player listener consumes it on
   * Playing and sets it to null. Null or a value of 0 or less means no seek.
   */
  public Long previousKnownLocation;
  private Context context;
  private PlayerController controller;
  private boolean USEHW = false;
  /**
   * Kept in LibVLC's microseconds. createPlayer seeds it from the player after play, and each
   * D-pad step in changeAudioDelay moves it by 1000, which is one millisecond.
   */
  private long audioDelay = 0;
  private AudioDelayDialog audiodelayDialog;
  private VolumeDialog volumeDialog;
  /**
   * Held within 0..100 by the D-pad up and down handlers, and applied again in createPlayer after
   * play so a recreated player keeps the level.
   */
  private int volume = 50;
  private int audioTracks = 0;
  private int currentAudioTrack = 0;
  /**
   * Id of the subtitle track last chosen, seeded from the player in createPlayer. Subtitle cycling
   * finds this id in the track list and selects the track after it.
   */
  private int currentSPUTrack;
  /**
   * The settings dialog while it is open. Every close path in showSettingsAlertDialog dismisses it
   * and sets this back to null.
   */
  private AlertDialog dialog;
  // Screen Measurements
  private int screenWidth, screenHeight;
  /**
   * x and y of the latest ACTION_DOWN on the surface. The long-click listener receives no
   * coordinates, so it reads this to decide which screen region was pressed.
   */
  private float[] lastTouchDownXY = new float[2];
  /**
   * Holds this activity through a weak reference and is attached to every new MediaPlayer in
   * createPlayer.
   */
  private MediaPlayer.EventListener mPlayerListener = new MyPlayerListener(this);
  /**
   * Presents mMediaPlayer as a MediaController.MediaPlayerControl. LibVLC reports position as a
   * fraction from 0 to 1 and length in milliseconds, so the methods below convert between the two.
   */
  private MediaController.MediaPlayerControl playerInterface = new MediaController.MediaPlayerControl() {
    public int getBufferPercentage() {

      return 0;
    }

    public boolean isPlaying() {

      return mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {

      // Fraction times length: position 0.25 of a 3,600,000 ms stream gives 900,000 ms.
      return (int) (mMediaPlayer.getPosition() * getDuration());
    }

    public int getAudioSessionId() {

      return 0;
    }

    public int getDuration() {

      // LibVLC returns the length as a long in milliseconds; it is narrowed to int here.
      return (int)mMediaPlayer.getLength();
    }

    public boolean canSeekBackward() {

      return true;
    }

    public boolean canSeekForward() {

      return true;
    }

    public boolean canPause() {

      return true;
    }

    public void seekTo(int pos) {
      // Inverse of getCurrentPosition: 900,000 / 3,600,000 = 0.25. With a length of 0 the float
      // division yields NaN or infinity instead of throwing.
      mMediaPlayer.setPosition((float) pos / (float) getDuration());
    }

    public void pause() {
      mMediaPlayer.pause();
    }

    public void start() {
      mMediaPlayer.play();
    }
  };

  // Strings are stored encoded and decoded once when the class is loaded
  static {
    String[] encoded = {"ScKit-d6d587ec04061b9c157353e40dae0bd7", "ScKit-232b20fb72fe0d16f9cbb394d800f858",
        "ScKit-6f1d957ab2cc36e18a49c9c4dc2063a94c503d16c80a3ecf783c44f93eef9a44",
        "ScKit-8bef7b4a65b23b1bfbbb3890a6da39fe", "ScKit-7cce01b311a5551fe49364cda01e8cea",
        "ScKit-34e127bfc959c8b1b2c748d95c74e5fe", "ScKit-25299e05264f42789828933ddb69133a",
        "ScKit-d152222698eb249db1c1ab02fc11f5e7", "ScKit-ee705e2bd9b2537a7565869d32fc0f76",
        "ScKit-3db50c020daefb803035591ba04ffc41", "ScKit-3be218756a3cf76161bca260edc54ee5",
        "ScKit-b6d315da21f659091464fd940f906476", "ScKit-4c3406cd589ac5ffb49615f0be628bcc",
        "ScKit-25767befc026dfd14bfe5dd9633cb2c9",
        "ScKit-c52fb3a06f5a9e5aadc9e2b3eba543748e201f9c4352a4736072012a243d4aeb",
        "ScKit-e639af4b5ca9f82ecf460fd26b1133217d3f6cdcf10a60ab70ebee3b960eeb47",
        "ScKit-535d7e48a44b42ef1945d4a6852c1e677d3f6cdcf10a60ab70ebee3b960eeb47",
        "ScKit-84ecc25d7a5dd2416d62046f590f1087af6fc64f85d65993009fe8c781fdda49",
        "ScKit-be0c8858e0d35a5ddea77d867fb3ed43",
        "ScKit-265bfc6884910bf7ecde34ad00399f163be0355357ea8363197e44895a612524",
        "ScKit-b93281c10b027ddc3708fc74ca6cc5d87ab804e5ce811771bc55ea25745a6ee8",
        "ScKit-c36720466dc8a4f2c1da34db6abce3910ebc23ade47d7d8d2edaa201154fcffc7cf41b734b71cc317c3a369c286f74df",
        "ScKit-375d49ae8ecc20bfa4c9dff3ef39e142", "ScKit-168fec9a3505bff014799c8339580f6b",
        "ScKit-e8e0c8818bf65ba11ff50d829e0a1e2b7cf41b734b71cc317c3a369c286f74df",
        "ScKit-170ba7f666853a385cf818520464629103b5ee50e3a772a53a308703402bb045",
        "ScKit-e7584df0944fe45ac944694aa1e42e6b3c87d8bf26b7aa48c2c7e9a6e33f8b0c",
        "ScKit-cc3f196b015a8645d21de54e4de913ee", "ScKit-7ccda4fe63fc0fd2378489e187138a8c",
        "ScKit-35a98e7a84d8d36cb7949ef541a2ba017cf41b734b71cc317c3a369c286f74df",
        "ScKit-64da8123182a92ccc901a235c61d0d3a11b830591313c6fbdfd1f9cf6a40ee98",
        "ScKit-fa0ed760c72531807a137e0fae2e316f67e47c4febf9d72d1ac706139807927e",
        "ScKit-740cd32ce3171585d7c253a63bf14e7f24f9d4103e2ba2bf3ee7256e27d3fe01",
        "ScKit-7febba67d7655f1497aa532de6dcdb32", "ScKit-4c503d16c80a3ecf783c44f93eef9a44",
        "ScKit-ed8a98320447644fc9ea35d375d0d512",
        "ScKit-70b1b2dc612f3d0e48be8256a3201db57cf41b734b71cc317c3a369c286f74df",
        "ScKit-ef90680829c12c5348a7f5ea660a3d8d6542ee8d5d5a647d43116122feb1ebf4",
        "ScKit-cbf3167cbdaadb4635bd64ebc8721665c93984f7275c0e508743b50d79dda322",
        "ScKit-bcc26bcc5992bc3a486127bb66816535", "ScKit-125d018f4b78932bbc1f4efa1d27df83",
        "ScKit-84838bc687f405e241d3f4dc532ee6af", "ScKit-afda8812888ba1e7910ce93baae17c92",
        "ScKit-5924ce575d093d904531f531fb4509ed",
        "ScKit-ed963a28646c48f9b9a7a5c1c043c1aa7cf41b734b71cc317c3a369c286f74df",
        "ScKit-32efb228d80186070448132ad0c555c4f4d75cb4ec62945b5b72ef42f357ad9e",
        "ScKit-e50009ec5cc94b09a77a4cfe8a313304", "ScKit-f15510280cb23fa20c9089539b6cd25b",
        "ScKit-3d46a26b791da042ccc27aa988ac3ddff4d75cb4ec62945b5b72ef42f357ad9e",
        "ScKit-8b715ea43ade5b15367ed942ca92c7b1c4358b092b0c51bccdaf7663d93302fd",
        "ScKit-cbbd19abc9eea68043aed1dabbcf3de7514861be684054b6e926097b13dbbefc",
        "ScKit-53f2abcd4369827d50d077e727aeb166", "ScKit-bca58d6961aa52b1f2b61d96ae8308d6",
        "ScKit-f2c87746bf13d2deb0439afc67df8547", "ScKit-1ee2ecec926a1f4056e2ba2aeef0347f"};
    // The array has a fixed size while the loop runs over encoded.length, so the two must match: a
    // longer encoded list would overflow decoded, and a shorter one would leave null slots. Both
    // hold 55 entries, and 54 is the highest index read.
    String[] decoded = new String[55];
    for (int i = 0; i < encoded.length; i++) {
      decoded[i] = StringDecoder.decode(encoded[i]);
    }
    STRINGS = decoded;
    TAG = STRINGS[0];
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Only reads extras and installs listeners. The player itself is created in onResume, which
    // runs after onCreate and again after every onPause.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main2);

    context = this;

    final View decorView = getWindow().getDecorView();
    // Hide both the navigation bar and the status bar.
    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE;
    // rehideSystemMenu applies the same flags again, because the system clears immersive flags
    // whenever the user reveals the bars.
    decorView.setSystemUiVisibility(uiOptions);
    decorView.setBackgroundColor(Color.TRANSPARENT);
    // Cleared again in onDestroy.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    Intent intent = getIntent();
    // onResume reads user in both URL branches but reads vodInfo only when type is null.
    // releasePlayer passes vodInfo to PositionTask in either case.
    user = intent.getParcelableExtra(STRINGS[40]);
    vodInfo = intent.getParcelableExtra(STRINGS[41]);
    streamId = intent.getStringExtra(STRINGS[42]);
    extension = intent.getStringExtra(STRINGS[43]);
    // Two pairs of keys are accepted. The second pair is read only when either value from the
    // first is missing, and it replaces both, so values from the two pairs are never mixed.
    if (streamId == null || extension == null) {
      streamId = intent.getStringExtra(STRINGS[44]);
      extension = intent.getStringExtra(STRINGS[45]);
    }

    // Chooses the URL format in onResume: null uses STRINGS[49] with the vodInfo fields, anything
    // else uses STRINGS[50], which also takes type.
    type = intent.getStringExtra(STRINGS[46]);
    final String extraUsehw = STRINGS[47];
    // USEHW stays false when the extra is absent.
    if (intent.hasExtra(extraUsehw)) {
      USEHW = intent.getBooleanExtra(extraUsehw, false);
    }
    String extraKey = STRINGS[48];
    try {
      // getLongExtra returns 0 for a missing key, and the catch stores null. The listener seeks
      // only on a value above 0, so both cases start from the beginning.
      previousKnownLocation = intent.getLongExtra(extraKey, 0);
    } catch (Exception e) {
      previousKnownLocation = null;
    }

    mSurface = findViewById(R.id.surface);
    holder = mSurface.getHolder();

    DisplayMetrics display = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(display);
    // Half the display size, used as the midlines for the long-press regions: on a 1920×1080
    // display they are 960 and 540. They are measured once, here.
    screenWidth = display.widthPixels / 2;
    screenHeight = display.heightPixels / 2;
    findViewById(R.id.surface).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
          lastTouchDownXY[0] = event.getX();
          lastTouchDownXY[1] = event.getY();
        }
        // Returns false so the event goes on to the view's click and long-click handling; this
        // listener only records the down point.
        return false;
      }
    });
    findViewById(R.id.surface).setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // Left half (x below the vertical midline) cycles subtitles. In the right half, a press
        // below the horizontal midline cycles audio and one above it cycles the aspect ratio. On
        // 1920×1080, a press at (1500, 800) calls cycleAudio.
        if (lastTouchDownXY[0] < screenWidth) {
          MediaPlayer.TrackDescription[] spuTracks = mMediaPlayer.getSpuTracks();
          if (spuTracks != null) {
            boolean next = false;
            // Finds the current id and selects the entry after it. With ids [1, 2, 3] and current
            // 2, track 3 is chosen and the loop stops with next cleared.
            for (MediaPlayer.TrackDescription spuTrack : spuTracks) {
              if (next) {
                currentSPUTrack = spuTrack.id;
                mMediaPlayer.setSpuTrack(currentSPUTrack);
                ToastUtil.cToast(String.format(STRINGS[37], spuTrack.name), (VLCPlay) context, context, Toast.LENGTH_SHORT);
                next = false;
                break;
              } else {
                if (currentSPUTrack == spuTrack.id) {
                  next = true;
                }
                Log.println(Log.INFO, STRINGS[38], String.format(STRINGS[39], spuTrack.id, spuTrack.name));
              }
            }
            // next still true means the current id was the last entry, so selection wraps to the
            // first. If the current id is not in the list at all, next never becomes true and
            // nothing changes.
            if (next) {
              currentSPUTrack = spuTracks[0].id;
              mMediaPlayer.setSpuTrack(currentSPUTrack);
              ToastUtil.cToast(String.format(STRINGS[37], spuTracks[0].name), (VLCPlay) context, context, Toast.LENGTH_SHORT);
            }
          }
        } else if (lastTouchDownXY[1] > screenHeight) {
          cycleAudio();
        } else {
          changeAspectRatio();
        }
        // Returning true consumes the long press, so Android does not also perform a click on the
        // surface.
        return true;
      }
    });

    DataManager config = new DataManager();
    // The user is set before the lookup because retrieveConfigItem runs on this DataManager
    // afterwards; the value is read only here and used in each createPlayer.
    config.setUser(user);
    VLC_HW = config.retrieveConfigItem(Constants.VLC_HW);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // If onPause already released the player, libvlc is null and this call returns at once.
    releasePlayer();
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // A player exists only between onResume and onPause, so the time stored here is the point the
    // next onResume resumes from.
    releasePlayer();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The address is built fresh on every resume with the username and password formatted into it;
    // createPlayer releases any existing player before using it.
    if (type == null)
      createPlayer(String.format(STRINGS[49], user.getURLAndPort(), user.getUsername(), user.getPassword(), vodInfo.getStream_id(), vodInfo.getContainer_extension()));
    else
      createPlayer(String.format(STRINGS[50], user.getURLAndPort(), type, user.getUsername(), user.getPassword(), streamId, extension));

  }


  /**
   * Required by IVLCVout.Callback; the video output is set up in createPlayer instead.
   */
  @Override
  public void onSurfacesCreated(IVLCVout ivlcVout) {

  }

  @Override
  public void onSurfacesDestroyed(IVLCVout ivlcVout) {

  }

  /**
   * Catch events for PlayerController
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Whether the key was consumed. Keys left unconsumed go to the superclass at the end, and only
    // on ACTION_DOWN.
    boolean ret = false;
    try {
      // Volume keys leave ret false and reach the final superclass call, so the system volume
      // handling sees the key down.
      if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
        // Volume keys are left to the system
      } else if (controller.isShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
        // Check if controller is showing
        // If controller is showing, want to hide if user preses back
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
          controller.hide();
          ret = true;
        } else {
          // While the controller is showing, any other key down goes to the superclass so the
          // controller's views receive it. Setting ret true stops a second dispatch at the end.
          super.dispatchKeyEvent(event);
          ret = true;
        }
      } else {
        // If controller is not showing do some custom stuff
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

          if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            // The system bars are hidden again before the controller appears for 10,000 ms.
            rehideSystemMenu();
            controller.show(10000);
            ret = true;
          } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            changeAudioDelay(false);
            ret = true;
          } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            changeAudioDelay(true);
            ret = true;
          } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            // Same walk as the long-press handler, with one difference: here the selection wraps
            // to the first track whenever nothing was changed, including when currentSPUTrack is
            // not in the list.
            MediaPlayer.TrackDescription[] spuTracks = mMediaPlayer.getSpuTracks();
            if (spuTracks != null) {
              boolean next = false;
              boolean changed = false;
              for (MediaPlayer.TrackDescription spuTrack : spuTracks) {
                if (next) {
                  currentSPUTrack = spuTrack.id;
                  mMediaPlayer.setSpuTrack(currentSPUTrack);
                  ToastUtil.cToast(String.format(STRINGS[37], spuTrack.name), (VLCPlay) context, context, Toast.LENGTH_SHORT);
                  next = false;
                  changed = true;
                  break;
                } else {
                  if (currentSPUTrack == spuTrack.id) {
                    next = true;
                  }
                  Log.println(Log.INFO, STRINGS[38], String.format(STRINGS[39], spuTrack.id, spuTrack.name));
                }
              }
              // Wrap around to the first track when no following track was selected
              if (!changed) {
                currentSPUTrack = spuTracks[0].id;
                mMediaPlayer.setSpuTrack(currentSPUTrack);
                ToastUtil.cToast(String.format(STRINGS[37], spuTracks[0].name), (VLCPlay) context, context, Toast.LENGTH_SHORT);

              }
            }
            ret = true;
          } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // ret stays false, so BACK is also passed to the superclass after finish().
            finish();
          } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // Steps of 1, held within 0..100. At 100 an UP press changes nothing but is still
            // consumed.
            if (volume < 100) {
              volume++;
              mMediaPlayer.setVolume(volume);
              increaseAudio(true);
            }
            ret = true;
          } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (volume > 0) {
              volume--;
              mMediaPlayer.setVolume(volume);
              increaseAudio(false);
            }
            ret = true;
          } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND) {
            // REWIND and FAST_FORWARD leave ret false, so these keys are also passed to the
            // superclass.
            cycleAudio();
          } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
            changeAspectRatio();
        }
      }

    } catch (Exception x) {
      // Any exception, such as a null controller when createPlayer failed before building it, is
      // printed here. ret is then false, and the key goes to the superclass.
      x.printStackTrace();
    }

    // IF KEY WASN'T CATCHED PASS TO ANDROID
    if (!ret && event.getAction() == KeyEvent.ACTION_DOWN)
      super.dispatchKeyEvent(event);

    return ret;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {

    super.onConfigurationChanged(newConfig);
    // Runs setSize again with the stored video size so the buffer and video window follow the new
    // window dimensions.
    setSize(mVideoWidth, mVideoHeight);
  }

  /**
   * Repeats the immersive flags from onCreate; it is called before each controller.show.
   */
  private void rehideSystemMenu() {
    final View decorView = getWindow().getDecorView();
    // Hide both the navigation bar and the status bar.
    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_IMMERSIVE;
    decorView.setSystemUiVisibility(uiOptions);
    decorView.setBackgroundColor(Color.TRANSPARENT);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  private void createPlayer(String media) {
    // When the address contains this text, every occurrence is replaced with STRINGS[27].
    // replaceAll treats it as a regular expression.
    String original = STRINGS[11];

    // The order below matters: drop the old player, build options, create LibVLC, create the
    // MediaPlayer with its listener, attach the video output, set media, play, then read back
    // delay and subtitle state and build the controller.
    releasePlayer();
    try {

      // Create LibVLC
      ArrayList<String> options = new ArrayList<String>();
      options.add(STRINGS[12]);
      options.add(STRINGS[13]);
      options.add(STRINGS[14]);
      options.add(STRINGS[15]);
      options.add(STRINGS[16]);
      options.add(STRINGS[17]);
      options.add(STRINGS[18]);
      options.add(STRINGS[19]);
      options.add(STRINGS[20]);
      String hwLogMessage = STRINGS[21];
      String hwLogTag = STRINGS[22];
      String hwValue = STRINGS[23];
      // && binds tighter than ||, so this reads as (VLC_HW set and equal to STRINGS[23]) or USEHW.
      // The media decoder choice further down uses the same test.
      if (VLC_HW != null && VLC_HW.equalsIgnoreCase(hwValue) || USEHW) {
        Log.d(hwLogTag, hwLogMessage);
        options.add(STRINGS[24]);
        options.add(STRINGS[25]);
      }
      options.add(STRINGS[26]);

      // LibVLC takes its options only at construction, so the hardware options have to be in the
      // list before this call.
      libvlc = new LibVLC(this, options);

      // set info on SurfaceHolder
      if (holder == null)
        holder = mSurface.getHolder();
      holder.setKeepScreenOn(true);

      // Instantiating the libvlc media player
      mMediaPlayer = new MediaPlayer(libvlc);
      // The listener is attached before play() so the first Playing event can perform the resume
      // seek.
      mMediaPlayer.setEventListener(mPlayerListener);

      // Seting up video output
      final DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
      // The surface and the LibVLC window both take the full display size in pixels.
      lp.width = metrics.widthPixels;
      lp.height = metrics.heightPixels;
      final IVLCVout vout = mMediaPlayer.getVLCVout();
      vout.setVideoView(mSurface);
      vout.setWindowSize(lp.width, lp.height);
      // The callback is registered before attachViews.
      vout.addCallback(this);
      vout.attachViews();
      Media m;
      if (media.contains(original))
        media = media.replaceAll(original, STRINGS[27]);
      m = new Media(libvlc, Uri.parse(media));
      if (VLC_HW != null && VLC_HW.equalsIgnoreCase(hwValue) || USEHW) {
        Log.d(hwLogTag, hwLogMessage);
        m.setHWDecoderEnabled(true, true);
      } else {
        m.setHWDecoderEnabled(false, true);
        m.addOption(STRINGS[29]);
        m.addOption(STRINGS[30]);
      }
      m.addOption(STRINGS[31]);
      mMediaPlayer.setMedia(m);
      // The player keeps its own reference to the media under LibVLC's reference counting, so only
      // the local reference is dropped here.
      m.release();
      mMediaPlayer.play();
      mMediaPlayer.setVolume(volume);
      // Seeded from the new player so D-pad delay steps and subtitle cycling start from its actual
      // state.
      audioDelay = mMediaPlayer.getAudioDelay();
      currentSPUTrack = mMediaPlayer.getSpuTrack();

      // SETUP ANCHOR FOR CONTROLLER
      controller = new PlayerController(this);
      controller.setVLC(this);
      controller.setMediaPlayer(mMediaPlayer);

      controller.setAnchorView((ViewGroup) findViewById(R.id.surface).getParent());

      findViewById(R.id.surface).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          rehideSystemMenu();
          controller.show(10000);
        }
      });

    } catch (Exception e) {
      // Any setup failure is printed and shown as a toast; the player may be left partly built.
      e.printStackTrace();
      ToastUtil.cToast(STRINGS[32], (VLCPlay) context, context, Toast.LENGTH_SHORT);
    }
    // These listeners are set outside the try, so they are installed even when player setup threw,
    // and then there may be no controller to show.
    mSurface.getRootView().setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && controller != null) {
          rehideSystemMenu();
          controller.show(10000);
          ret = true;
        }
        return ret;
      }
    });
    // Returns true for every event, so the root view reports each touch it receives as handled.
    // Only ACTION_DOWN shows the controller.
    mSurface.getRootView().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN:
            rehideSystemMenu();
            if (controller != null)
              controller.show(10000);
            break;
        }
        return true;
      }
    });
  }

  private void releasePlayer() {
    // The null check makes repeated calls harmless: the body runs once per created player, because
    // it ends by setting libvlc to null.
    if (libvlc == null)
      return;
    // Read the time before stop() so the saved position is where playback actually was, and the
    // next player resumes there.
    long pos = mMediaPlayer.getTime();
    previousKnownLocation = pos;
    mMediaPlayer.stop();
    // Teardown runs in reverse order of setup: output callback and views first, then the player,
    // then LibVLC.
    final IVLCVout vout = mMediaPlayer.getVLCVout();
    vout.removeCallback(this);
    vout.detachViews();
    mMediaPlayer.release();
    // createPlayer fetches the holder again, and setSize returns early while it is null.
    holder = null;
    libvlc.release();
    libvlc = null;

    // The product becomes 0, so setSize does nothing until a new size arrives.
    mVideoWidth = 0;
    mVideoHeight = 0;
    try {
      // Stores pos with STRINGS[33] and vodInfo as a SET_STREAM_POSITION request. Exceptions are
      // swallowed so a failed save cannot stop the release.
      PositionTask positionTask = new PositionTask(this, getFilesDir().getAbsolutePath(), user, this, TaskType.Request.SET_STREAM_POSITION, -1);
      positionTask.setPositionInformation(pos, STRINGS[33], vodInfo);
      positionTask.execute();
    } catch (Exception e) {
    }

  }

  @Override
	public void processFinish(String result, String reqType) {
	  }

  @Override
	public void processFinish(LinkedList result) {
	  }

  private void setSize(int width, int height) {
    // The size is stored before the guards, so onConfigurationChanged can use it even when this
    // call returns early.
    mVideoWidth = width;
    mVideoHeight = height;
    // Covers 0×0 after a release as well as degenerate sizes.
    if (mVideoWidth * mVideoHeight <= 1)
      return;


    if (holder == null || mSurface == null)
      return;

    // get screen size
    int w = getWindow().getDecorView().getWidth();
    int h = getWindow().getDecorView().getHeight();

    // getWindow().getDecorView() doesn't always take orientation into
    // account, we have to correct the values

    boolean isPortrait = getResources().getConfiguration().orientation ==
        Configuration.ORIENTATION_PORTRAIT;
    if (w > h && isPortrait || w < h && !isPortrait) {
      int i = w;
      w = h;
      h = i;
    }

    float videoAR = (float) mVideoWidth / (float) mVideoHeight;
    float screenAR = (float) w / (float) h;

    if (screenAR < videoAR)
      h = (int) (w / videoAR);
    else
      w = (int) (h * videoAR);

    // force surface buffer size
    holder.setFixedSize(getWindow().getDecorView().getWidth(), getWindow().getDecorView().getHeight());

    // set display size
    final IVLCVout vout = mMediaPlayer.getVLCVout();
    vout.setWindowSize(getWindow().getDecorView().getWidth(), getWindow().getDecorView().getHeight());
  }


  public void showSettingsAlertDialog() {
    // The dialog opens only while playing. Its four spinners are filled from the player's current
    // state and preselected, and Apply passes the selected strings to setPlayerFromAlertDialog.
    if (mMediaPlayer.isPlaying()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
      LayoutInflater inflater = (LayoutInflater) getSystemService(STRINGS[51]);
      final View view = inflater.inflate(R.layout.player_settings, null);
      builder.setView(view);
      dialog = builder.create();
      final Button cancelBtn = view.findViewById(R.id.btn_cancel);
      final Button applyBtn = view.findViewById(R.id.btn_apply);

      final Spinner subtitles = view.findViewById(R.id.subtitles);
      final Spinner aspect_ratio = view.findViewById(R.id.aspect_ratio);
      final Spinner audio_delay = view.findViewById(R.id.audio_delay);
      final Spinner audio_track = view.findViewById(R.id.audio_track);

      cancelBtn.setOnFocusChangeListener(FocusHandlers.ButtonHandler);
      applyBtn.setOnFocusChangeListener(FocusHandlers.ButtonHandler);

      cancelBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // After closing, focus returns to the surface so later D-pad input lands on the player
          // view.
          dialog.hide();
          dialog.dismiss();
          dialog = null;
          findViewById(R.id.surface).requestFocus();
        }
      });

      cancelBtn.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          boolean ret = false;
          // The dialog acts only on ACTION_UP but consumes both the down and up events, so the key
          // press does nothing else.
          if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
              dialog.hide();
              dialog.dismiss();
              dialog = null;
              findViewById(R.id.surface).requestFocus();
            }
            ret = true;
          } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Focus moves to the first focusable spinner in the order subtitles, aspect ratio,
            // audio track, audio delay. The subtitles spinner is made unfocusable when there are
            // no subtitle tracks.
            if (subtitles.isFocusable())
              subtitles.requestFocus();
            else if (aspect_ratio.isFocusable())
              aspect_ratio.requestFocus();
            else if (audio_track.isFocusable())
              audio_track.requestFocus();
            else
              audio_delay.requestFocus();
            ret = true;
          } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            applyBtn.requestFocus();
            ret = true;
          }

          return ret;
        }
      });

      applyBtn.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          boolean ret = false;

          if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {

              // Looked up again through view; these are the same spinners as the captured finals.
              Spinner aspectRatio = view.findViewById(R.id.aspect_ratio);
              Spinner audioTrack = view.findViewById(R.id.audio_track);
              Spinner subtitles = view.findViewById(R.id.subtitles);
              Spinner audioDelay = view.findViewById(R.id.audio_delay);

              String selectedAspectRatio = (String) aspectRatio.getSelectedItem();
              String selectedAudioTrack = (String) audioTrack.getSelectedItem();
              String selectedSubtitleTrack = (String) subtitles.getSelectedItem();
              String selectedAudioDelay = (String) audioDelay.getSelectedItem();

              setPlayerFromAlertDialog(selectedAspectRatio, selectedAudioTrack, selectedSubtitleTrack, selectedAudioDelay);
              dialog.hide();
              dialog.dismiss();
              dialog = null;
              findViewById(R.id.surface).requestFocus();
            }
            ret = true;
          } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (subtitles.isFocusable())
              subtitles.requestFocus();
            else if (aspect_ratio.isFocusable())
              aspect_ratio.requestFocus();
            else if (audio_track.isFocusable())
              audio_track.requestFocus();
            else
              audio_delay.requestFocus();
            ret = true;
          } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            cancelBtn.requestFocus();
            ret = true;
          }

          return ret;
        }
      });
      applyBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Spinner aspectRatio = view.findViewById(R.id.aspect_ratio);
          Spinner audioTrack = view.findViewById(R.id.audio_track);
          Spinner subtitles = view.findViewById(R.id.subtitles);
          Spinner audioDelay = view.findViewById(R.id.audio_delay);

          String selectedAspectRatio = (String) aspectRatio.getSelectedItem();
          String selectedAudioTrack = (String) audioTrack.getSelectedItem();
          String selectedSubtitleTrack = (String) subtitles.getSelectedItem();
          String selectedAudioDelay = (String) audioDelay.getSelectedItem();

          setPlayerFromAlertDialog(selectedAspectRatio, selectedAudioTrack, selectedSubtitleTrack, selectedAudioDelay);
          dialog.hide();
          dialog.dismiss();
          dialog = null;
          findViewById(R.id.surface).requestFocus();
        }
      });

      // The default entry comes first, followed by five ratios. STRINGS[4], [5] and [6], which
      // changeAspectRatio can set, are not listed, so with one of those active no entry is
      // preselected.
      List<String> aspectRatioDisplays = new ArrayList<String>();
      String defaultS = STRINGS[1];
      aspectRatioDisplays.add(defaultS);
      aspectRatioDisplays.add(STRINGS[9]);
      aspectRatioDisplays.add(STRINGS[8]);
      aspectRatioDisplays.add(STRINGS[7]);
      aspectRatioDisplays.add(STRINGS[10]);
      aspectRatioDisplays.add(STRINGS[3]);

      final String currentAspectRatio = mMediaPlayer.getAspectRatio();


      ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
          android.R.layout.simple_spinner_item, aspectRatioDisplays);
      // Drop down layout style
      dataAdapter.setDropDownViewResource(R.layout.simple_spinner);
      // attaching data adapter to spinner
      aspect_ratio.setAdapter(dataAdapter);
      // With no ratio reported, the spinner stays on index 0, the default entry.
      if (currentAspectRatio != null) {
        int i = 0;
        for (String aspectRatioDisplay : aspectRatioDisplays) {
          if (currentAspectRatio.equals(aspectRatioDisplay)) {
            aspect_ratio.setSelection(i);
            break;
          }
          i++;
        }

      }

      List<String> audioDelayMs = new ArrayList<String>();
      audioDelayMs.add(defaultS);
      // The list covers 41 values in ms from -20 to 20 plus the default entry. They are formatted
      // the same way as the current delay, in ms, so it can be matched as a string.
      for (int i = -20; i <= 20; i++) {
        audioDelayMs.add(String.format(STRINGS[52], i));
      }

      ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
          android.R.layout.simple_spinner_item, audioDelayMs);
      dataAdapter2.setDropDownViewResource(R.layout.simple_spinner);
      audio_delay.setAdapter(dataAdapter2);

      // Microseconds divided down to milliseconds with truncation toward zero: -3000 becomes -3
      // and matches the -3 entry, while -1500 becomes -1. Values beyond ±20 leave the selection on
      // the default entry.
      long delay = mMediaPlayer.getAudioDelay() / 1000;
      String delString = String.format(STRINGS[52], delay);
      int i = 0;
      for (String audioDelayM : audioDelayMs) {
        if (delString.equals(audioDelayM)) {
          audio_delay.setSelection(i);
          break;
        }
        i++;
      }


      MediaPlayer.TrackDescription[] audioTracks = mMediaPlayer.getAudioTracks();

      List<String> audioLanguageDisplays = new ArrayList<String>();

      if (audioTracks != null) {
        for (MediaPlayer.TrackDescription audio : audioTracks) {
          // setPlayerFromAlertDialog later reads the id back from the text between the last
          // STRINGS[35] and the next STRINGS[34], so this format and those two markers must agree.
          audioLanguageDisplays.add(String.format(STRINGS[53], audio.name, audio.id));
        }
      }

      ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
          android.R.layout.simple_spinner_item, audioLanguageDisplays);
      dataAdapter3.setDropDownViewResource(R.layout.simple_spinner);

      audio_track.setAdapter(dataAdapter3);
      // current shown selected audio language
      try {
        int currentAudio = mMediaPlayer.getAudioTrack();
        // The first entry containing the current id formatted with STRINGS[54] is selected.
        String currentAudioS = String.format(STRINGS[54], currentAudio);
        int i2 = 0;
        for (String langDisp : audioLanguageDisplays) {
          if (langDisp.contains(currentAudioS)) {
            audio_track.setSelection(i2);
            break;
          }
          i2++;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      //Do for subtitles
      MediaPlayer.TrackDescription[] subtitleTracks = mMediaPlayer.getSpuTracks();

      // With no subtitle tracks, the spinner gets no adapter, so getSelectedItem returns null and
      // setPlayerFromAlertDialog skips subtitles. Disabling focus here is what the buttons' UP
      // handling checks.
      if (subtitleTracks == null) {
        subtitles.setEnabled(false);
        subtitles.setFocusable(false);
        subtitles.setClickable(false);
      } else {
        List<String> subtitleLanguageDisplays = new ArrayList<String>();

        for (MediaPlayer.TrackDescription subs : subtitleTracks) {
          subtitleLanguageDisplays.add(String.format(STRINGS[53], subs.name, subs.id));
        }

        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, subtitleLanguageDisplays);
        dataAdapter4.setDropDownViewResource(R.layout.simple_spinner);

        subtitles.setAdapter(dataAdapter4);

      }

      final TextInputLayout spinnerAspectRationLayout = view.findViewById(R.id.aspect_ratio_layout);
      // Each spinner highlights its surrounding layout while it has focus and clears the
      // background when focus leaves.
      aspect_ratio.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            spinnerAspectRationLayout.setBackground(v.getResources().getDrawable(R.drawable.spinner_highlighted, null));
          } else {
            spinnerAspectRationLayout.setBackground(null);
          }
        }
      });

      final TextInputLayout spinnerAudioDelayLayout = view.findViewById(R.id.audioDelay_layout);
      audio_delay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            spinnerAudioDelayLayout.setBackground(v.getResources().getDrawable(R.drawable.spinner_highlighted, null));
          } else {
            spinnerAudioDelayLayout.setBackground(null);
          }
        }
      });

      final TextInputLayout spinnerAudioTrackLayout = view.findViewById(R.id.audio_track_layout);
      audio_track.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            spinnerAudioTrackLayout.setBackground(v.getResources().getDrawable(R.drawable.spinner_highlighted, null));
          } else {
            spinnerAudioTrackLayout.setBackground(null);
          }
        }
      });

      final TextInputLayout spinnerSubtitlesLayout = view.findViewById(R.id.subtitles_layout);
      subtitles.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            spinnerSubtitlesLayout.setBackground(v.getResources().getDrawable(R.drawable.spinner_highlighted, null));
          } else {
            spinnerSubtitlesLayout.setBackground(null);
          }
        }
      });

      // Focus starts on the audio delay spinner when the dialog appears, so D-pad navigation
      // begins there.
      dialog.setOnShowListener(new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
          Spinner audioD = view.findViewById(R.id.audio_delay);
          audioD.setFocusable(true);
          audioD.setFocusableInTouchMode(true);
          audioD.requestFocus();
        }
      });

      //Shows the dialog
      dialog.show();
    }
  }

  public void cycleAudio() {
    // The count and the current track are refreshed from the player on each call.
    audioTracks = mMediaPlayer.getAudioTracksCount();
    currentAudioTrack = mMediaPlayer.getAudioTrack();
    MediaPlayer.TrackDescription[] trackDescription = mMediaPlayer.getAudioTracks();
    // No tracks are known yet, or the stream has no audio.
    if (trackDescription == null)
      return;
    boolean next = false;
    boolean changed = false;
    // With ids [1, 2, 3] and current 2, track 3 is set and the loop stops.
    for (MediaPlayer.TrackDescription describtion : trackDescription) {
      if (next) {
        mMediaPlayer.setAudioTrack(describtion.id);
        ToastUtil.cToast(String.format(STRINGS[36], describtion.name), (VLCPlay) context, context, Toast.LENGTH_SHORT);
        next = false;
        changed = true;
        break;
      }

      if (describtion.id == currentAudioTrack) {
        next = true;
      }
    }

    // Only the case where the current track was last reaches here with next still set, and it
    // wraps to the first entry. When the current id is not in the list, nothing changes.
    if (next && !changed) {
      mMediaPlayer.setAudioTrack(trackDescription[0].id);
      ToastUtil.cToast(String.format(STRINGS[36], trackDescription[0].name), (VLCPlay) context, context, Toast.LENGTH_SHORT);
    }
  }

  // Steps through the aspect ratios in a fixed cycle, starting from the default
  private void changeAspectRatio() {
    String defaultRatio = STRINGS[1];
    String toastFormat = STRINGS[2];
    String currentRatio = mMediaPlayer.getAspectRatio();
    String nextRatio;
    // Cycle: null goes to the default; after that default → [10] → [8] → [9] → [3] → [6] → [5] →
    // [4] → [7] → default. A value outside the cycle goes to [10]. The new ratio is shown through
    // the STRINGS[2] format.
    if (currentRatio == null) {
      nextRatio = defaultRatio;
    } else if (currentRatio.equals(defaultRatio)) {
      nextRatio = STRINGS[10];
    } else if (currentRatio.equals(STRINGS[10])) {
      nextRatio = STRINGS[8];
    } else if (currentRatio.equals(STRINGS[8])) {
      nextRatio = STRINGS[9];
    } else if (currentRatio.equals(STRINGS[9])) {
      nextRatio = STRINGS[3];
    } else if (currentRatio.equals(STRINGS[3])) {
      nextRatio = STRINGS[6];
    } else if (currentRatio.equals(STRINGS[6])) {
      nextRatio = STRINGS[5];
    } else if (currentRatio.equals(STRINGS[5])) {
      nextRatio = STRINGS[4];
    } else if (currentRatio.equals(STRINGS[4])) {
      nextRatio = STRINGS[7];
    } else if (currentRatio.equals(STRINGS[7])) {
      nextRatio = defaultRatio;
    } else {
      nextRatio = STRINGS[10];
    }
    mMediaPlayer.setAspectRatio(nextRatio);
    ToastUtil.cToast(String.format(toastFormat, nextRatio), (VLCPlay) context, context, Toast.LENGTH_SHORT);
  }

  private void changeAudioDelay(boolean increase) {
    // Only presses made while the dialog is on screen change the delay. The first press just opens
    // the dialog with the current value, so with a delay of 0, RIGHT shows 0 and a second RIGHT
    // makes it 1000 µs.
    if (audiodelayDialog != null && audiodelayDialog.isShowing()) {
      if (increase) {
        audioDelay = audioDelay + 1000;
      } else {
        audioDelay = audioDelay - 1000;
      }
      audiodelayDialog.setDelay(audioDelay);
      mMediaPlayer.setAudioDelay(audioDelay);
    } else {

      audiodelayDialog = new AudioDelayDialog(this);
      audiodelayDialog.setDelay(audioDelay);
      audiodelayDialog.setTimeToSleep(5 * 1000);
      audiodelayDialog.startDialog();
      Window window = audiodelayDialog.getWindow();
      WindowManager.LayoutParams wl = window.getAttributes();

      // The dialog sits at the bottom without dimming and is not focusable, so key events keep
      // reaching the activity while it is shown.
      wl.dimAmount = 0.0f;
      wl.gravity = Gravity.BOTTOM;
      window.setAttributes(wl);
      window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

      audiodelayDialog.show();

    }
    findViewById(R.id.surface).requestFocus();
  }

  private void increaseAudio(boolean increase) {
    // The caller has already changed volume and applied it. The first press opens the dialog at
    // that level, and later presses while it shows step the dialog up or down.
    if (volumeDialog != null && volumeDialog.isShowing()) {
      if (increase) {
        volumeDialog.increaseVolume();
      } else {
        volumeDialog.decreaseVolume();
      }
    } else {

      volumeDialog = new VolumeDialog(this);
      volumeDialog.setCurrentVolume(volume);
      volumeDialog.setTimeToSleep(5 * 1000);
      volumeDialog.startDialog();
      Window window = volumeDialog.getWindow();
      WindowManager.LayoutParams wl = window.getAttributes();

      wl.dimAmount = 0.0f;
      wl.gravity = Gravity.BOTTOM;
      window.setAttributes(wl);
      window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

      volumeDialog.show();

    }
    findViewById(R.id.surface).requestFocus();
  }

  public void dialogFocus() {
    // Does nothing when no settings dialog is open.
    if (dialog == null) return;
    dialog.getCurrentFocus();
  }

  private void setPlayerFromAlertDialog(String selectedAspectRatio, String selectedAudioTrack, String selectedSubtitles,
                                        String selectedAudioDelay) {
    String idEnd = STRINGS[34];
    String idStart = STRINGS[35];

    // Each setting is applied only when it differs from the player's state. The track and delay
    // parts each run in their own try, so one failure does not skip the others.
    String previousAspectRatio = mMediaPlayer.getAspectRatio();
    // A null current ratio counts as the default entry: selecting the default then makes no call,
    // and any other choice sets it. The comparison ignores case.
    if ((previousAspectRatio == null && !selectedAspectRatio.equalsIgnoreCase(STRINGS[1])) ||
        (previousAspectRatio != null && !previousAspectRatio.equalsIgnoreCase(selectedAspectRatio))) {
      mMediaPlayer.setAspectRatio(selectedAspectRatio);
    }

    try {
      int currentAudioTrack = mMediaPlayer.getAudioTrack();
      // For an entry of the form name, start marker, 3, end marker, this yields 3. The +1 skips
      // exactly one character, so the start marker must be one character long. If the end marker
      // is missing, substring throws and the track stays unchanged.
      String tmp = selectedAudioTrack.substring(selectedAudioTrack.lastIndexOf(idStart) + 1);
      tmp = tmp.substring(0, tmp.indexOf(idEnd));
      int newAudioTrack = Integer.parseInt(tmp);
      if (newAudioTrack != currentAudioTrack) {
        mMediaPlayer.setAudioTrack(newAudioTrack);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Null when the subtitles spinner had no adapter.
    if (selectedSubtitles != null) {
      try {
        int currentSPUTrack = mMediaPlayer.getSpuTrack();
        String tmp = selectedSubtitles.substring(selectedSubtitles.lastIndexOf(idStart) + 1);
        tmp = tmp.substring(0, tmp.indexOf(idEnd));
        int newSPUTrack = Integer.parseInt(tmp);
        if (newSPUTrack != currentSPUTrack) {
          mMediaPlayer.setSpuTrack(newSPUTrack);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    try {
      long previousAudioDelay = mMediaPlayer.getAudioDelay();
      // A selection that doesn't parse as a long throws and is logged, and the delay stays as it
      // was. The listed ms are microseconds to LibVLC.
      long newAudioDelay = Long.parseLong(selectedAudioDelay) * 1000;
      if (previousAudioDelay != newAudioDelay) {
        mMediaPlayer.setAudioDelay(newAudioDelay);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Static, and holds the activity only through a weak reference, so attaching it to a MediaPlayer
   * does not keep a strong reference to the activity.
   */
  private static class MyPlayerListener implements MediaPlayer.EventListener {
    private static String[] EVENT_STRINGS;
    private WeakReference<VLCPlay> mOwner;

    static {
      String[] encoded = {"ScKit-d6d587ec04061b9c157353e40dae0bd7",
          "ScKit-6a7b9d04cf8688a16448292ada41f48848fa26685e9cde6c949bb606fb82973f",
          "ScKit-a0445a06937a24a7ebe328a7a448b8b6efd6e8dbc39a2d59cbf0445b4d612d32"};
      EVENT_STRINGS = new String[]{StringDecoder.decode(encoded[0]), StringDecoder.decode(encoded[1]),
          StringDecoder.decode(encoded[2])};
    }

    public MyPlayerListener(VLCPlay owner) {
      mOwner = new WeakReference<VLCPlay>(owner);
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
      VLCPlay player = mOwner.get();
      switch (event.type) {
        // Errors and end of stream both release the player, which also stores the current time
        // through PositionTask.
        case MediaPlayer.Event.EncounteredError:
          Log.d(EVENT_STRINGS[0], EVENT_STRINGS[1]);
          player.releasePlayer();
          break;
        case MediaPlayer.Event.EndReached:
          Log.d(EVENT_STRINGS[0], EVENT_STRINGS[2]);
          player.releasePlayer();
          break;
        case MediaPlayer.Event.Playing:
          // Resume from the last known position once playback starts
          if (player.previousKnownLocation != null && player.previousKnownLocation > 0) {
            // setTime seeks in milliseconds, and setPosition sets the same point as a fraction:
            // 900,000 ms of 3,600,000 gives 0.25. Clearing the field stops later Playing events
            // from seeking again.
            long time = player.previousKnownLocation;
            player.mMediaPlayer.setTime(time);
            player.mMediaPlayer.setPosition((float) time / player.mMediaPlayer.getLength());
            player.previousKnownLocation = null;
          }
      }
    }
  }
}
