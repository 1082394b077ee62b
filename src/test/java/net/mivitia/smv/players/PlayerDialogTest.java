/*
 * Checks the player choice dialog that a FilmActivity shows once it is set up, under Robolectric.
 * film builds the intent with a user and a VodInfo, and show builds the screen, keeps it in screen
 * and returns the latest dialog. choose clicks one button and hands back the intent the screen
 * started, so each choice gets a fresh screen. The first test lets a VLCPlay screen pause at a
 * position, with AsyncTasks run inline, and expects the dialog to pass that position on until it
 * is cleared. The last test makes an activity answer the outside player's action in the shadow
 * package manager, which turns that button's toast into a launch.
 */
package net.mivitia.smv.players;

import static net.mivitia.smv.players.Fixtures.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import net.mivitia.smv.players.utility.PlayerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.MediaPlayer;

import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodInfo;

import tonyandsue.esoepl1.v8.R;

/**
 * The choice of player on a film's screen (FilmActivity), as the app shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDialogTest {

    /** The outside player's intent action, its second package, the toast when none is there, and the film's URL. */
    private static final String MX_ACTION = "ScKit-487b2944bd55906f381f9ef708f3ae3ccc4b126ed2b5a3a7925cc8cb5c9cd587";
    /**
     * Serves as the package of the component registered in the last test and, with ".Player"
     * appended, as its class name; the launch is expected to name this package.
     */
    private static final String MX_SECOND_PACKAGE = "ScKit-4b02fdf9e65595e6ecc8de8549f89ceb6de8d589a9d0cdeefd515e1954b858e9";
    private static final String NO_MX = "ScKit-ed9f382d70013ce501ba5b0c0f4e2c65";
    /**
     * The same string that VLCPlayTest and TrailerAndVodTest expect as the media URI for
     * VodInfo("42", "mkv"); here it is expected as the launch's data.
     */
    private static final String FILM_URL = "ScKit-8b715ea43ade5b15367ed942ca92c7b1c4358b092b0c51bccdaf7663d93302fd";

    /**
     * Set by show and replaced on each call, so the shadow checks look at the screen of the dialog
     * just shown.
     */
    private FilmActivity screen;

    @After
    public void resetExecutor() {
        // Undoes the first test's overrideExecutor call, so AsyncTasks in later tests go back to
        // Robolectric's own executor.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * FilmActivity and VLCPlay get the same user and film id, which is what lets the position
     * reached in VLCPlay turn up in FilmActivity's dialog.
     */
    private static Intent film(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity)
                .putExtra(Fixtures.USER, Fixtures.user())
                .putExtra(Fixtures.VOD_INFO, new VodInfo("42", "mkv"));
    }

    private PlayerDialog show(Intent intent) {
        screen = Robolectric.buildActivity(FilmActivity.class, intent).setup().get();
        // setup() runs create, start and resume, and the screen is expected to have shown its
        // PlayerDialog by then; the cast takes the most recently shown dialog.
        return (PlayerDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Chooses on the screen's dialog, and returns the intent of the player it started.
     */
    private Intent choose(Intent intent, int id) {
        PlayerDialog dialog = show(intent);
        dialog.findViewById(id).performClick();
        // A choice is expected to dismiss the dialog, even clearplayed, which starts nothing.
        assertFalse(dialog.isShowing());
        // Returns null when the click started nothing, which is how the clearplayed check sees
        // that it only clears.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aChoiceStartsThePlayerWhereVlcLeftTheFilmUntilItIsClearedAsWatched() {
        // From here AsyncTasks run on the calling thread, so any work VLCPlay hands to one on
        // pause ends before the dialog opens.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<VLCPlay> vlc = Robolectric.buildActivity(VLCPlay.class, film(VLCPlay.class)).setup();
        ((MediaPlayer) get(vlc.get(), "mMediaPlayer")).setTime(754000);
        // 754000 ms is 12 min 34 s into the film; pausing is the point at which the test expects
        // the screen to give that position up.
        vlc.pause();
        Fixtures.idle();

        Intent started = choose(film(FilmActivity.class), R.id.vlcWithHW);
        assertEquals(VLCPlay.class.getName(), started.getComponent().getClassName());
        // The -1 default tells a missing extra apart from a position of 0.
        assertEquals(754000L, started.getLongExtra(Fixtures.LAST_POSITION, -1));
        assertTrue(started.getBooleanExtra(Fixtures.USE_HW, false));

        // clearplayed starts nothing; after it, the Exo button starts VODPlay with the position
        // extra present but 0, so the kept position is gone.
        assertNull(choose(film(FilmActivity.class), R.id.clearplayed));
        started = choose(film(FilmActivity.class), R.id.buttonexo);
        assertEquals(VODPlay.class.getName(), started.getComponent().getClassName());
        assertEquals(0L, started.getLongExtra(Fixtures.LAST_POSITION, -1));
    }

    @Test
    public void anEpisodeChoosesThroughItsHolderWhereHardwareIsPlainVlc() {
        // An episode arrives as a type, a stream id and an extension rather than a VodInfo.
        Intent started = choose(new Intent(RuntimeEnvironment.getApplication(), FilmActivity.class)
                .putExtra(Fixtures.USER, Fixtures.user())
                .putExtra(Fixtures.VOD_TYPE, "series")
                .putExtra(Fixtures.VOD_STREAM_ID, "7")
                .putExtra(Fixtures.VOD_EXTENSION, "mp4"), R.id.vlcWithHW);
        assertEquals(VLCPlay.class.getName(), started.getComponent().getClassName());
        assertEquals("series", started.getStringExtra(Fixtures.VOD_TYPE));
        // For an episode the hardware choice sends no USE_HW extra at all, and with nothing kept
        // for stream 7 the position is 0.
        assertFalse(started.hasExtra(Fixtures.USE_HW));
        assertEquals(0L, started.getLongExtra(Fixtures.LAST_POSITION, -1));
    }

    @Test
    public void theHardwareAndClearWatchedChoicesShowOnlyWhenAskedFor() {
        // The dialog the screen shows by itself has both the vdb1_1 and the vdb4 rows visible.
        PlayerDialog dialog = show(film(FilmActivity.class));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vdb1_1).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vdb4).getVisibility());
        dialog.dismiss();

        // A PlayerDialog built from the screen alone is not asked for these rows, so both are
        // GONE.
        dialog = new PlayerDialog(screen);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.vdb1_1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.vdb4).getVisibility());
    }

    @Test
    public void theOutsidePlayerIsOfferedOnlyWhenAnAppTakesIt() {
        PlayerDialog dialog = show(film(FilmActivity.class));
        // With no app for the action, the click only toasts NO_MX: the dialog stays open and
        // nothing starts.
        dialog.findViewById(R.id.buttonmx).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(NO_MX, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        ComponentName player = new ComponentName(MX_SECOND_PACKAGE, MX_SECOND_PACKAGE + ".Player");
        IntentFilter filter = new IntentFilter(MX_ACTION);
        // Implicit activity starts match only filters that carry the default category, so without
        // it the activity would still not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The shadow package manager adds a filter only to an activity it already knows, so the
        // activity goes in first.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(player, filter);
        // The same button now launches the action into the registered package with the film's URL
        // as data, and it closes the dialog.
        dialog.findViewById(R.id.buttonmx).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MX_ACTION, started.getAction());
        assertEquals(MX_SECOND_PACKAGE, started.getPackage());
        assertEquals(FILM_URL, started.getDataString());
    }
}
