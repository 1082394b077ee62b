package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.content.Context;

import tonyandsue.esoepl1.v8.R;

/**
 * Shows the audio delay while it is being changed. The delay is given in microseconds, as the
 * player takes it, and shown in milliseconds.
 */
public class AudioDelayDialog extends OverlayDialog {

    public AudioDelayDialog(Context context) {
        super(context);
    }

    public void setDelay(long delay) {
        setText(getContext().getString(R.string.audio_delay_level, delay / 1000));
    }
}
