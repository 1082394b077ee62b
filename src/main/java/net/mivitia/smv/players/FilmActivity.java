package net.mivitia.smv.players;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import net.mivitia.smv.players.utility.PlayerDialog;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.PositionTask;
import p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742.SeriesAdapter;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898.PlayerHost;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

/**
 * A film's screen, started with the extras that VLCPlay and VODPlay read: it offers the choice
 * of player and starts the chosen one from where the film was left off. An episode (the type
 * extra set) offers it through a SeriesHolder that hands its calls to this screen.
 */
public class FilmActivity extends PlayerHost {

    // The extra that asks VLCPlay for hardware decoding, and the kind VLCPlay stores films under.
    private static final String EXTRA_USEHW = StringDecoder.decode("ScKit-f15510280cb23fa20c9089539b6cd25b");
    private static final String KIND = StringDecoder.decode("ScKit-7febba67d7655f1497aa532de6dcdb32");

    private final SeriesAdapter.SeriesHolder episode = new SeriesAdapter.SeriesHolder() {
        @Override
        public void fireIntent(Class playerClass) {
            FilmActivity.this.fireIntent(playerClass);
        }

        @Override
        public void fireMXIntent() {
            FilmActivity.this.fireMXIntent();
        }

        @Override
        public void clearWatched() {
            FilmActivity.this.clearWatched();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerDialog dialog = getIntent().hasExtra(VODPlay.STRINGS[6]) ? new PlayerDialog(episode, this) : new PlayerDialog(this);
        dialog.setShowVLCWithHWOption(true);
        dialog.showClearWatched();
        dialog.show();
    }

    @Override
    public void fireIntent(Class playerClass) {
        startActivity(playerIntent(playerClass));
    }

    @Override
    public void fireIntent(Class playerClass, boolean useHW) {
        startActivity(playerIntent(playerClass).putExtra(EXTRA_USEHW, useHW));
    }

    @Override
    public void fireMXIntent() {
        startActivity(PlayerDialog.mxIntent(getPackageManager()).setData(Uri.parse(VODPlay.url(getIntent()))));
    }

    @Override
    public void clearWatched() {
        // Like VLCPlay's save, a failure (or an episode without its film) leaves the position as it is.
        try {
            PositionTask.clearPosition(getFilesDir().getAbsolutePath(), getIntent().getParcelableExtra(VODPlay.STRINGS[0]), KIND, getIntent().getParcelableExtra(VODPlay.STRINGS[1]));
        } catch (Exception e) {
        }
    }

    /**
     * The player's intent: this screen's extras, and the position stored for the film (0 when
     * none is) as the last position.
     */
    private Intent playerIntent(Class playerClass) {
        long position;
        try {
            position = PositionTask.storedPosition(getFilesDir().getAbsolutePath(), getIntent().getParcelableExtra(VODPlay.STRINGS[0]), KIND, getIntent().getParcelableExtra(VODPlay.STRINGS[1]));
        } catch (Exception e) {
            position = 0;
        }
        return new Intent(this, playerClass).putExtras(getIntent()).putExtra(VODPlay.STRINGS[7], position);
    }
}
