package com.batch.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the Batch push service. It keeps the config that it is given and, when started,
 * writes one log line with its key. It sends nothing.
 */
public class Batch {

    private static Config config;

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static void onNewIntent(Activity activity, Intent intent) {}

    public static void onStart(Activity activity) {
        Log.i("Batch", "started with key " + (config == null ? null : config.apiKey));
    }
}
