package net.mivitia.smv.players.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.mivitia.smv.players.VLCPlay;
import net.mivitia.smv.players.VODPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742.SeriesAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.PlayerHost;

import tonyandsue.esoepl1.v8.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerDialogTest {

    /** The outside player's intent action, its first package, and the toast when none is there. */
    private static final String MX_ACTION = "ScKit-487b2944bd55906f381f9ef708f3ae3ccc4b126ed2b5a3a7925cc8cb5c9cd587";
    private static final String MX_PACKAGE = "ScKit-4b02fdf9e65595e6ecc8de8549f89ceb67dc5b338b24fff4208c2bc32cfb299b";
    private static final String NO_MX = "ScKit-ed9f382d70013ce501ba5b0c0f4e2c65";

    public static class Host extends PlayerHost {
        final List<String> calls = new ArrayList<>();

        @Override
        public void fireIntent(Class playerClass) {
            calls.add(playerClass.getSimpleName());
        }

        @Override
        public void fireIntent(Class playerClass, boolean useHW) {
            calls.add(playerClass.getSimpleName() + " hw");
        }

        @Override
        public void fireMXIntent() {
            calls.add("mx");
        }

        @Override
        public void clearWatched() {
            calls.add("clear");
        }
    }

    static class Holder extends SeriesAdapter.SeriesHolder {
        final List<String> calls = new ArrayList<>();

        @Override
        public void fireIntent(Class playerClass) {
            calls.add(playerClass.getSimpleName());
        }

        @Override
        public void fireMXIntent() {
            calls.add("mx");
        }

        @Override
        public void clearWatched() {
            calls.add("clear");
        }
    }

    private final Host host = Robolectric.buildActivity(Host.class).setup().get();

    private static PlayerDialog shown(PlayerDialog dialog, boolean all) {
        if (all) {
            dialog.setShowVLCWithHWOption(true);
            dialog.showClearWatched();
        }
        dialog.show();
        return dialog;
    }

    private static void click(PlayerDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachChoiceGoesToTheHost() {
        for (int id : new int[]{R.id.button, R.id.vlcWithHW, R.id.buttonexo, R.id.clearplayed}) {
            click(shown(new PlayerDialog(host), true), id);
        }
        List<String> expected = new ArrayList<>();
        expected.add(VLCPlay.class.getSimpleName());
        expected.add(VLCPlay.class.getSimpleName() + " hw");
        expected.add(VODPlay.class.getSimpleName());
        expected.add("clear");
        assertEquals(expected, host.calls);
    }

    @Test
    public void withoutAHostTheHolderGetsTheChoiceAndHardwareIsPlainVlc() {
        Holder holder = new Holder();
        for (int id : new int[]{R.id.vlcWithHW, R.id.buttonexo, R.id.clearplayed}) {
            click(shown(new PlayerDialog(holder, host), true), id);
        }
        List<String> expected = new ArrayList<>();
        expected.add(VLCPlay.class.getSimpleName());
        expected.add(VODPlay.class.getSimpleName());
        expected.add("clear");
        assertEquals(expected, holder.calls);
    }

    @Test
    public void theHardwareAndClearWatchedChoicesShowOnlyWhenAskedFor() {
        PlayerDialog dialog = shown(new PlayerDialog(host), false);
        assertEquals(View.GONE, dialog.findViewById(R.id.vdb1_1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.vdb4).getVisibility());
        dialog.dismiss();

        dialog = shown(new PlayerDialog(host), true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vdb1_1).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.vdb4).getVisibility());
    }

    @Test
    public void theOutsidePlayerIsOfferedOnlyWhenAnAppTakesIt() {
        PlayerDialog dialog = shown(new PlayerDialog(host), false);
        dialog.findViewById(R.id.buttonmx).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(NO_MX, ShadowToast.getTextOfLatestToast());
        assertTrue(host.calls.isEmpty());

        ComponentName player = new ComponentName(MX_PACKAGE, MX_PACKAGE + ".Player");
        IntentFilter filter = new IntentFilter(MX_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(player, filter);
        click(dialog, R.id.buttonmx);
        assertEquals("mx", host.calls.get(0));
    }
}
