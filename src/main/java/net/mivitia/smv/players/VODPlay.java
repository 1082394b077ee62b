/*
 * Plays a stream in ExoPlayer at an address built from the intent's extras, keeping a player only
 * between onResume and onPause. onCreate fixes the URL and the start position once. onResume
 * builds, attaches and starts a fresh player. onPause records how far it got and releases it. The
 * static url is also used by the film screen to give the same address to an outside player.
 */
package net.mivitia.smv.players;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc.User;
import p40fa73c9.pd27f5a16.pbea71c4f.pef319db6.pc2c30812.VodInfo;

import tonyandsue.esoepl1.v8.R;

import ufe73u5d9u2bfu5d9u1427u1427.u2bcufe73uff9eu2cau1d54ufe73.ufe76u2ceu2c8ufe73u2d1.u1d54u2cbu2cbu2c6u2d1u2be.u2cbu2071u1d35u2d1u2c8u1d4e.u2bdu1d4eu2bcu1d4eu2bdu640.StringDecoder;

/**
 * Plays a film or an episode in ExoPlayer, from the same intent that VLCPlay takes, and resumes
 * it at the last known position.
 */
public class VODPlay extends AppCompatActivity {

    // The extra keys and URL formats, as VLCPlay reads them.
    static final String[] STRINGS = {
            StringDecoder.decode("ScKit-125d018f4b78932bbc1f4efa1d27df83"),
            StringDecoder.decode("ScKit-84838bc687f405e241d3f4dc532ee6af"),
            StringDecoder.decode("ScKit-afda8812888ba1e7910ce93baae17c92"),
            StringDecoder.decode("ScKit-5924ce575d093d904531f531fb4509ed"),
            StringDecoder.decode("ScKit-ed963a28646c48f9b9a7a5c1c043c1aa7cf41b734b71cc317c3a369c286f74df"),
            StringDecoder.decode("ScKit-32efb228d80186070448132ad0c555c4f4d75cb4ec62945b5b72ef42f357ad9e"),
            StringDecoder.decode("ScKit-e50009ec5cc94b09a77a4cfe8a313304"),
            StringDecoder.decode("ScKit-3d46a26b791da042ccc27aa988ac3ddff4d75cb4ec62945b5b72ef42f357ad9e"),
            StringDecoder.decode("ScKit-8b715ea43ade5b15367ed942ca92c7b1c4358b092b0c51bccdaf7663d93302fd"),
            StringDecoder.decode("ScKit-cbbd19abc9eea68043aed1dabbcf3de7514861be684054b6e926097b13dbbefc")};

    /**
     * Null until the first onResume; it is released, but not cleared, in each onPause.
     */
    private SimpleExoPlayer player;
    private String url;
    /**
     * Milliseconds into the stream; starts from the extra and is overwritten at every pause.
     */
    private long position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vodplay);
        url = url(getIntent());
        // FilmActivity puts the stored position under this key, so a film opened from there
        // resumes where it was left off; without the extra it starts at 0.
        position = getIntent().getLongExtra(STRINGS[7], 0);
    }

    /**
     * The film's URL, or the episode's when the type extra is set, as VLCPlay builds it.
     */
    static String url(Intent intent) {
        User user = intent.getParcelableExtra(STRINGS[0]);
        VodInfo vodInfo = intent.getParcelableExtra(STRINGS[1]);
        String streamId = intent.getStringExtra(STRINGS[2]);
        String extension = intent.getStringExtra(STRINGS[3]);
        // If either value of the first id/extension pair is missing, both come from the second
        // pair, so values from two pairs are never mixed. For example, a stream id "12" with no
        // extension is replaced together with it.
        if (streamId == null || extension == null) {
            streamId = intent.getStringExtra(STRINGS[4]);
            extension = intent.getStringExtra(STRINGS[5]);
        }
        String type = intent.getStringExtra(STRINGS[6]);

        // A film takes its id and container extension from vodInfo, so the streamId and extension
        // read above only matter for an episode. The episode format takes six values, with the
        // type second.
        if (type == null)
            return String.format(STRINGS[8], user.getURLAndPort(), user.getUsername(), user.getPassword(), vodInfo.getStream_id(), vodInfo.getContainer_extension());
        return String.format(STRINGS[9], user.getURLAndPort(), type, user.getUsername(), user.getPassword(), streamId, extension);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new player is needed on each resume because the previous one was released in onPause.
        player = new SimpleExoPlayer.Builder(this).build();
        player.setVideoTextureView(findViewById(R.id.vod_exoplayer_view));
        // The second argument is the start position in milliseconds.
        player.setMediaItem(MediaItem.fromUri(url), position);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playing on later resumes from where it was paused.
        position = player.getCurrentPosition();
        // After release the player must not be used until the next onResume builds another.
        player.release();
    }
}
