package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

import android.net.Uri;

/**
 * Implemented by the activity that hosts a player fragment, so the fragment can report to it.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
