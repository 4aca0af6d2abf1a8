package org.telegram.messenger.helper;

import android.util.Log;

/**
 * Stand-in for the ad network's start-up: the ad network is not part of this build, so this
 * writes one log line and does nothing else.
 */
public class AdsSetup {

    public static void setup() {
        // Logged under the same tag, Ads, as AdSlot and NativeAd.
        Log.i("Ads", "ad network started");
    }
}
