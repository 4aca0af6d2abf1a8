package org.telegram.messenger.helper;

import android.util.Log;

/**
 * One place where a full-screen ad is shown after every few calls. The ad network is not part of
 * this build: where an ad would be loaded or shown, this writes one log line naming it and does
 * nothing else.
 */
public class AdSlot {

    private final AdType type;
    private final int minimum;
    private int count;
    private boolean loaded;

    public AdSlot(AdType type, int minimum) {
        this(type, minimum, true);
    }

    public AdSlot(AdType type, int minimum, boolean preload) {
        this.type = type;
        this.minimum = minimum;
        if (preload) load();
    }

    /**
     * The ad shows on the call that brings the count to the minimum, on every call for 0, and the
     * count then starts again. A slot that did not preload loads its ad when it is first due.
     */
    public void show() {
        count++;
        // With minimum 3 the ad shows on calls 3, 6, 9 and so on; a minimum of 0 or 1 shows it on
        // every call.
        if (count < minimum) return;
        count = 0;
        if (!loaded) load();
        Log.i("Ads", "shown " + type);
    }

    private void load() {
        loaded = true;
        Log.i("Ads", "loaded " + type);
    }
}
