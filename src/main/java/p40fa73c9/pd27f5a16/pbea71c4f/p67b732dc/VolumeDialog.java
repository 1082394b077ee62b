/*
 * Holds one volume value and shows it in the overlay's text through the volume_level string. The
 * step methods move it by one and clamp it to 0..100.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.content.Context;

import tonyandsue.esoepl1.v8.R;

/**
 * Shows the volume level, 0 to 100, while it is being changed.
 */
public class VolumeDialog extends OverlayDialog {

    private int currentVolume;

    public VolumeDialog(Context context) {
        super(context);
    }

    /**
     * Stores the value exactly as given: only the two step methods clamp, so a direct call with
     * 150 shows 150.
     */
    public void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
        setText(getContext().getString(R.string.volume_level, currentVolume));
    }

    public void increaseVolume() {
        // At 100 this sets 100 again, which still rewrites the text.
        setCurrentVolume(Math.min(100, currentVolume + 1));
    }

    public void decreaseVolume() {
        setCurrentVolume(Math.max(0, currentVolume - 1));
    }
}
