/*
 * Stand-in for LibVLC's video output interface (see LibVLC.java).
 */
package org.videolan.libvlc.interfaces;

import android.view.SurfaceView;

/**
 * LibVLC's IVLCVout also declares areViewsAttached, absent here.
 */
public interface IVLCVout {

    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void setWindowSize(int width, int height);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    void attachViews();

    void detachViews();
}
