package net.mivitia.smv.utility;

import com.squareup.picasso.Picasso;

import net.mivitia.smv.SmvApplication;

import tonyandsue.esoepl1.v8.R;

/**
 * App-wide settings the players read.
 */
public class Constants {

    /**
     * The look and feel of the domain the app serves.
     */
    public static Domain CURRENT_DOMAIN = new Domain();

    public static Picasso picasso = new Picasso.Builder(SmvApplication.getContext()).build();

    /**
     * The logo shown over a playing stream.
     */
    public static final int LAF_LOGO = R.drawable.laf_logo;

    /**
     * Name of the config item that switches VLC's hardware decoding.
     */
    public static final String VLC_HW = "vlc_hw";

    /**
     * The live stream format: TS when set, else HLS (M3U8) when that is set, else the server's
     * default.
     */
    public static boolean TS = true;
    public static boolean M3U8 = false;
}
