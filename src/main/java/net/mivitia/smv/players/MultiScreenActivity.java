package net.mivitia.smv.players;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.OnFragmentInteractionListener;
import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.User;

import tonyandsue.esoepl1.v8.R;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

/**
 * Hosts one screen of the multi-screen view: the live stream of the intent's user and stream id
 * in TVPlayFragmentExo when EXTRA_EXO is set, else in TVPlayFragment; the film of EXTRA_VOD_MOVIE
 * instead when it is set, muted when EXTRA_MUTE is. A new intent for the running host changes the
 * screen's channel.
 */
public class MultiScreenActivity extends AppCompatActivity implements TVPlayFragment.OnFragmentInteractionListener, OnFragmentInteractionListener {

    public static final String EXTRA_EXO = "exo";
    public static final String EXTRA_VOD_MOVIE = "vodmovie";
    public static final String EXTRA_MUTE = "mute";
    // The user and stream id extras, as the live players read them.
    private static final String EXTRA_USER = StringDecoder.decode("ScKit-125d018f4b78932bbc1f4efa1d27df83");
    private static final String EXTRA_STREAM_ID = StringDecoder.decode("ScKit-38dc85fd756a6aebabc21917ab2a3c85");

    private PlayerInterface screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_screen);
        Intent intent = getIntent();
        String streamId = intent.getStringExtra(EXTRA_STREAM_ID);
        User user = intent.getParcelableExtra(EXTRA_USER);
        Fragment fragment = intent.getBooleanExtra(EXTRA_EXO, false)
                ? TVPlayFragmentExo.newInstance(streamId, user)
                : TVPlayFragment.newInstance(streamId, user);
        screen = (PlayerInterface) fragment;
        screen.setVodMovie(intent.getParcelableExtra(EXTRA_VOD_MOVIE));
        getSupportFragmentManager().beginTransaction().add(R.id.screen_container, fragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen's player is built by now, so the Exo screen can mute it.
        screen.setStartWith0Volume(getIntent().getBooleanExtra(EXTRA_MUTE, false));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        screen.changeChanel(intent.getStringExtra(EXTRA_STREAM_ID));
    }

    @Override
    public void onFragmentInteraction(String uri) {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
