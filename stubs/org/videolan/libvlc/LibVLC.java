/*
 * Stand-in for LibVLC (org.videolan.libvlc), whose native libraries do not load on the JVM: no
 * decoding or rendering, only the members the players call. It keeps what it is handed, so a
 * run can read it back.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {

    private final List<String> options;
    private boolean released;

    public LibVLC(Context context, List<String> options) {
        this.options = new ArrayList<>(options);
    }

    public List<String> getOptions() {
        return options;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
