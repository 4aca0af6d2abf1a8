package org.telegram.messenger.helper;

import android.content.Context;

/**
 * Holds a single static method and keeps no state.
 */
public class ProxySetup {

    // AppHelper.init calls this once the managers exist. No proxy is configured by this library,
    // so there is nothing to set up yet.
    public static void setup(Context context) {}
}
