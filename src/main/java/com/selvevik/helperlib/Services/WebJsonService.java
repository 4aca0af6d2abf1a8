package com.selvevik.helperlib.Services;

import android.content.Intent;

import com.selvevik.helperlib.AppHelper;

/**
 * Refreshes the settings from the web while the app runs.
 */
public class WebJsonService extends BaseService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppHelper.settingsManager.loadSettings();
        // Not sticky: if Android kills the process, it does not restart this service on its own.
        return START_NOT_STICKY;
    }
}
