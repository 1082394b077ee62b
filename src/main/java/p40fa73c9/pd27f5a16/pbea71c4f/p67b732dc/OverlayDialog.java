/*
 * A dialog that shows one line of text and dismisses itself on the main thread after a delay.
 * startDialog restarts the delay, and so does each text change while the dialog shows. Subclasses
 * supply only the text.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

/**
 * A one-line overlay that hides itself timeToSleep milliseconds after startDialog, or after its
 * last change while it is showing.
 */
abstract class OverlayDialog extends Dialog {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sleep = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private final TextView text;
    private int timeToSleep;

    OverlayDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        text = new TextView(context);
        text.setPadding(32, 16, 32, 16);
        setContentView(text);
    }

    public void setTimeToSleep(int timeToSleep) {
        this.timeToSleep = timeToSleep;
    }

    public void startDialog() {
        // Removing the pending dismissal first keeps only one queued, so each call restarts the
        // countdown. timeToSleep is 0 until it is set, which dismisses on the next turn of the
        // main loop.
        handler.removeCallbacks(sleep);
        handler.postDelayed(sleep, timeToSleep);
    }

    protected void setText(String value) {
        text.setText(value);
        if (isShowing()) {
            startDialog();
        }
    }
}
