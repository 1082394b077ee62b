package p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.p609f8898;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that offers a film and starts the player that PlayerDialog's choice names.
 */
public abstract class PlayerHost extends AppCompatActivity {

    /**
     * Starts the given player activity on the screen's film.
     */
    public abstract void fireIntent(Class playerClass);

    /**
     * The same, with VLC's hardware decoding asked for.
     */
    public abstract void fireIntent(Class playerClass, boolean useHW);

    /**
     * Hands the film to the outside player app.
     */
    public abstract void fireMXIntent();

    /**
     * Forgets where the film was last left off.
     */
    public abstract void clearWatched();
}
