package net.mivitia.smv.players;

import android.net.Uri;

import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodMovie;

/**
 * One screen of the multi-screen view, as its host drives it.
 */
public interface PlayerInterface {

    void onButtonPressed(Uri uri);

    /**
     * Plays another live stream on this screen.
     */
    void changeChanel(String streamId);

    void setMediaUri();

    int getScreenNumber();

    void setScreenNumber(int screenNumber);

    boolean isStartWith0Volume();

    /**
     * Mutes this screen, or gives its sound back.
     */
    void setStartWith0Volume(boolean startWith0Volume);

    /**
     * A set film is played instead of the live stream.
     */
    void setVodMovie(VodMovie vodMovie);

    VodMovie getVodMovie();

    /**
     * Stops this screen's player.
     */
    void shutDown(String streamId);
}
