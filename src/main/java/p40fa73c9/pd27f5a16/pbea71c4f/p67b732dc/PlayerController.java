/*
 * A bar of two buttons whose visibility is whether it has a parent: show attaches it to the anchor
 * and hide detaches it. show also matches the play/pause label to the player, moves focus to that
 * button and schedules hide on the main thread. setVLC, setMediaPlayer and setAnchorView must be
 * called before show or any click, because those paths use them directly.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.mivitia.smv.players.VLCPlay;

import org.videolan.libvlc.MediaPlayer;

import tonyandsue.esoepl1.v8.R;

/**
 * VLCPlay's on-screen controls, laid along the bottom of the anchor view: play/pause for the
 * media player it is handed, and the player's settings dialog. They hide themselves after the
 * time show was given.
 */
public class PlayerController extends LinearLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private final Button playPause;
    private VLCPlay vlc;
    private MediaPlayer mediaPlayer;
    private ViewGroup anchor;

    public PlayerController(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xAA000000);
        playPause = addButton(R.string.pause);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read back from the player after the toggle rather than flipped, so
                // it shows the state the player reports.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.play();
                }
                playPause.setText(mediaPlayer.isPlaying() ? R.string.pause : R.string.play);
            }
        });
        addButton(R.string.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first cancels the timer and takes the bar off the screen before the
                // settings dialog opens.
                hide();
                vlc.showSettingsAlertDialog();
            }
        });
    }

    /**
     * Buttons appear in the order they are added, play/pause first. Each gets the shared listener
     * that scales the focused control.
     */
    private Button addButton(int text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnFocusChangeListener(FocusHandlers.ButtonHandler);
        addView(button);
        return button;
    }

    public void setVLC(VLCPlay vlc) {
        this.vlc = vlc;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setAnchorView(ViewGroup anchor) {
        this.anchor = anchor;
    }

    /**
     * Shows the controls with the focus on play/pause, for timeout milliseconds.
     */
    public void show(int timeout) {
        // The bar is added only when detached, because adding a view that already has a parent
        // throws IllegalStateException.
        if (getParent() == null) {
            anchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        playPause.setText(mediaPlayer.isPlaying() ? R.string.pause : R.string.play);
        playPause.requestFocus();
        // The earlier hide is cancelled so the timeout counts from this call. For example,
        // show(3000) and then show(3000) two seconds later hides five seconds after the first
        // call.
        handler.removeCallbacks(hider);
        handler.postDelayed(hider, timeout);
    }

    public boolean isShowing() {
        return getParent() != null;
    }

    public void hide() {
        handler.removeCallbacks(hider);
        // Because of this check, hide can be called when the bar is already hidden.
        if (getParent() != null) {
            anchor.removeView(this);
        }
    }
}
