package org.telegram.messenger.helper;

import android.util.Log;

/**
 * Stand-in for a native ad: the ad network is not part of this build, so loading writes one log
 * line and does nothing else.
 */
public class NativeAd {

    /**
     * Nothing is kept between calls, so calling this twice logs twice.
     */
    public void load() {
        Log.i("Ads", "loaded native ad");
    }
}
