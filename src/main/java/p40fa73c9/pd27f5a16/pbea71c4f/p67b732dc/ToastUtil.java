package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts from any thread.
 */
public class ToastUtil {

    /**
     * Shows the text on the activity's UI thread, in the given context.
     */
    public static void cToast(final String text, Activity activity, final Context context, final int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }
}
