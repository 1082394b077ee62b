package p40fa73c9.pd27f5a16.pbea71c4f.pbef99584.peabb6742;

/**
 * The list of a series' episodes.
 */
public class SeriesAdapter {

    /**
     * One episode's row; it starts the player that PlayerDialog's choice names.
     */
    public abstract static class SeriesHolder {

        public abstract void fireIntent(Class playerClass);

        public abstract void fireMXIntent();

        public abstract void clearWatched();
    }
}
