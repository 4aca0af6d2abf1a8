package com.selvevik.helperlib.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that an app hands to AppHelper.startServices extends this. No service is bound.
 */
public abstract class BaseService extends Service {

    /**
     * Returning null means no client can bind; these services are only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
