/*
 * Drives one player activity from system properties. run() stores any channel rows through
 * DataManager and builds the intent, translating readable extra names into the players' keys
 * through EXTRA_KEYS. It then sets the activity up, dispatches each key with the main looper idled
 * after it, and prints visible texts, reflected player fields and started intents. For the started
 * intents, keys are mapped back to readable names. The toasts counter is shared by every idle()
 * call, so each toast count rise prints once. Channels are stored before the activity is built, so
 * the rows exist when setup() runs its lifecycle.
 */
package net.mivitia.smv.example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

import static org.robolectric.Shadows.shadowOf;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.DataManager;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.User;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodInfo;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodMovie;

/**
 * Starts one player activity under Robolectric, doing only the host app's part: it stores the
 * channels given, builds the intent from the extras given, runs the activity to resumed, presses
 * the keys given, and prints the toasts, the texts on screen and what the player was handed.
 *
 * System properties: activity (a class in net.mivitia.smv.players), extras (name=value;...),
 * keys (KeyEvent names without KEYCODE_, comma-separated), channels (id|name|category|alias;...).
 * Extras: user=address|username|password, stream, name, category, epg, position, vod=id|extension,
 * type, vodstream, extension, usehw, lastposition, exo, vodmovie=id|extension, mute. While a dialog
 * that takes focus shows, the keys go to it; each activity that was started is printed with its
 * extras.
 */
@RunWith(RobolectricTestRunner.class)
public class RunActivity {

    /**
     * Column 0 is the readable name and column 1 is the key put on the intent. putExtra looks rows
     * up by column 0; the started-intent printout maps back by column 1. The last three rows use
     * the same string on both sides.
     */
    private static final String[][] EXTRA_KEYS = {
            {"user", "ScKit-125d018f4b78932bbc1f4efa1d27df83"},
            {"stream", "ScKit-38dc85fd756a6aebabc21917ab2a3c85"},
            {"name", "ScKit-d7bc26eaf13756accbf1d2fde2130f85"},
            {"category", "ScKit-5275f8eb3a3a86951e672c40f38edddb"},
            {"epg", "ScKit-ca1f4b625d79976f0b8cb2775509590e"},
            {"position", "ScKit-8ab1cca350879f434bef8a695e580a2c"},
            {"vod", "ScKit-84838bc687f405e241d3f4dc532ee6af"},
            {"vodstream", "ScKit-afda8812888ba1e7910ce93baae17c92"},
            {"extension", "ScKit-5924ce575d093d904531f531fb4509ed"},
            {"type", "ScKit-e50009ec5cc94b09a77a4cfe8a313304"},
            {"usehw", "ScKit-f15510280cb23fa20c9089539b6cd25b"},
            {"lastposition", "ScKit-3d46a26b791da042ccc27aa988ac3ddff4d75cb4ec62945b5b72ef42f357ad9e"},
            {"exo", "exo"},
            {"vodmovie", "vodmovie"},
            {"mute", "mute"}};

    @Test
    public void run() throws Exception {
        storeChannels(System.getProperty("channels", ""));
        // The name is resolved inside net.mivitia.smv.players, defaulting to TVPlayExo. asSubclass
        // throws ClassCastException when the class is not an Activity.
        Class<? extends Activity> type = Class.forName("net.mivitia.smv.players." + System.getProperty("activity", "TVPlayExo"))
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Splitting an empty property gives one empty string, which the isEmpty check skips; a
        // trailing ';' is skipped the same way. Each extra is cut at its first '=', so
        // "vod=42|mkv" gives name "vod" and value "42|mkv".
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (!extra.isEmpty()) {
                putExtra(intent, extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        // setup() runs the activity to resumed. idle() then runs the work it posted to the main
        // looper and prints any toast it showed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.isEmpty()) {
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + key.trim());
                // A key goes to the latest dialog only if it is showing and its window lacks
                // FLAG_NOT_FOCUSABLE; otherwise the activity gets it.
                Dialog shown = ShadowDialog.getLatestDialog();
                Window.Callback target = shown != null && shown.isShowing()
                        && (shown.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0 ? shown : activity;
                // Both the down and up events are sent, but only the down event's result decides
                // whether focus is moved by hand.
                boolean handled = target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                System.out.println("pressed " + key.trim());
                // Focus moves by hand only for keys the focusable dialog left unhandled. Keys the
                // activity did not handle are left as they are.
                if (!handled && target == shown) {
                    moveFocus(shown.getWindow().getDecorView().findFocus(), code);
                }
                idle();
            }
        }
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView());
        }
        // Fragments of the support FragmentManager are searched too, so players held by a fragment
        // rather than the activity are printed.
        List<Object> owners = new ArrayList<>();
        owners.add(activity);
        if (activity instanceof FragmentActivity) {
            owners.addAll(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        }
        for (Object owner : owners) {
            printPlayers(owner);
        }
        // Each getNextStartedActivity call removes and returns the oldest recorded intent, so the
        // loop prints every start in order and ends on null. An intent with no component prints
        // its action, package and data instead.
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null; started = shadowOf(activity).getNextStartedActivity()) {
            System.out.println("started: " + (started.getComponent() == null ? started.getAction() + " " + started.getPackage() + " " + started.getData()
                    : started.getComponent().getShortClassName()));
            Bundle extras = started.getExtras();
            for (String name : extras == null ? new String[0] : extras.keySet().toArray(new String[0])) {
                String shown = name;
                // Without a break the last matching row wins. A key that matches no row is printed
                // as it is.
                for (String[] pair : EXTRA_KEYS) {
                    shown = pair[1].equals(name) ? pair[0] : shown;
                }
                System.out.println("  " + shown + " = " + extras.get(name));
            }
        }
        System.out.println("finishing: " + activity.isFinishing());
    }

    /**
     * Counts the toasts already printed. If two toasts appear within one idle, the count goes from
     * 0 to 2 and only the latest toast's text is printed.
     */
    private int toasts;

    /**
     * Runs what is due on the main thread, and prints the toast it showed.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Moves a dialog's focus on an arrow key, as Android's view root does after the dialog's
     * dispatchKeyEvent, and prints the view that has it.
     */
    private static void moveFocus(View focused, int code) {
        // Pairs each arrow key code with its focus direction. Any other key matches no row, so
        // focus stays put.
        int[][] directions = {{KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT}, {KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT},
                {KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP}, {KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN}};
        for (int[] direction : directions) {
            // At most one row matches the code. focusSearch returns null when no view lies in that
            // direction, and then nothing is printed.
            View next = focused == null || direction[0] != code ? null : focused.focusSearch(direction[1]);
            if (next != null && next.requestFocus()) {
                System.out.println("focus: " + next.getResources().getResourceEntryName(next.getId()));
            }
        }
    }

    /**
     * Each channel is "id|name|category|alias" and becomes a five-column row: id, running number,
     * name, category, alias. Numbers start at 1 in input order, so "a|One|news|e1;b|Two|news|e2"
     * numbers b as 2. Fewer than four parts throws ArrayIndexOutOfBoundsException.
     */
    private static void storeChannels(String channels) {
        if (channels.isEmpty()) {
            return;
        }
        SQLiteDatabase db = new DataManager().getWritableDatabase();
        int number = 1;
        for (String channel : channels.split(";")) {
            String[] c = channel.split("\\|");
            db.execSQL("INSERT INTO live_streams VALUES (?, ?, ?, ?, ?)", new Object[]{c[0], number++, c[1], c[2], c[3]});
        }
        db.close();
    }

    /**
     * An unknown name throws before the intent is touched. The value's type depends on the name:
     * "user" takes three '|' parts, "vod" and "vodmovie" take two, and "position" is an int.
     * "lastposition" is a long, and the three flags use Boolean.parseBoolean, so only a
     * case-insensitive "true" gives true. All other names stay strings.
     */
    private static void putExtra(Intent intent, String name, String value) {
        String key = null;
        for (String[] pair : EXTRA_KEYS) {
            if (pair[0].equals(name)) {
                key = pair[1];
            }
        }
        if (key == null) {
            throw new IllegalArgumentException("unknown extra " + name);
        }
        String[] parts = value.split("\\|");
        switch (name) {
            case "user":
                intent.putExtra(key, new User(parts[0], parts[1], parts[2]));
                break;
            case "vod":
                intent.putExtra(key, new VodInfo(parts[0], parts[1]));
                break;
            case "vodmovie":
                intent.putExtra(key, new VodMovie(parts[0], parts[1]));
                break;
            case "position":
                intent.putExtra(key, Integer.parseInt(value));
                break;
            case "lastposition":
                intent.putExtra(key, Long.parseLong(value));
                break;
            case "usehw":
            case "exo":
            case "mute":
                intent.putExtra(key, Boolean.parseBoolean(value));
                break;
            default:
                intent.putExtra(key, value);
        }
    }

    /**
     * Walks the view tree depth-first and prints only shown TextViews with non-empty text.
     * Subclasses such as Button are printed as well.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Walks from the concrete class up to Activity or Fragment, leaving those classes out.
     * setAccessible lets it read each level's private fields.
     */
    private static void printPlayers(Object owner) throws IllegalAccessException {
        for (Class<?> c = owner.getClass(); c != Activity.class && c != Fragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(owner);
                if (value instanceof LibVLC) {
                    System.out.println("LibVLC options: " + ((LibVLC) value).getOptions() + (((LibVLC) value).isReleased() ? " (released)" : ""));
                } else if (value instanceof MediaPlayer) {
                    MediaPlayer p = (MediaPlayer) value;
                    // Prints "null" when no media is set, so the option and hardware parts are
                    // read only when media exists.
                    System.out.println("VLC media: " + (p.getMedia() == null ? null : p.getMedia().getUri()
                            + " options " + p.getMedia().getOptions() + " hw " + p.getMedia().isHWDecoderEnabled()));
                    System.out.println("VLC player: playing " + p.isPlaying() + ", volume " + p.getVolume() + ", aspect ratio "
                            + p.getAspectRatio() + ", audio delay " + p.getAudioDelay() + ", time " + p.getTime()
                            + ", audio track " + p.getAudioTrack() + ", subtitle track " + p.getSpuTrack());
                } else if (value instanceof SimpleExoPlayer) {
                    SimpleExoPlayer p = (SimpleExoPlayer) value;
                    System.out.println("ExoPlayer: " + (p.getCurrentMediaItem() == null ? null : p.getCurrentMediaItem().playbackProperties.uri)
                            + ", volume " + p.getVolume() + ", play when ready " + p.getPlayWhenReady()
                            + ", position " + p.getCurrentPosition());
                }
            }
        }
    }
}
