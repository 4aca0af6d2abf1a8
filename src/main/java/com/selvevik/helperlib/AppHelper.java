/*
 * Holds process-wide static state for the app and starts its helpers, ads and services. init must
 * run first: it stores the application context, builds a main-looper Handler, gets storage,
 * constructs the managers and records install and version times, and later getters and postDelayed
 * depend on that. startServices then starts the background services and registers a Pref.onLoaded
 * callback that configures Batch and Flurry, creates ad slots and notifies the SettingsListener.
 * Activity callbacks record the current activity and show the reload ad once it exists.
 */
package com.selvevik.helperlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.batch.android.Config;
import com.flurry.android.FlurryAgent;
import com.selvevik.helperlib.Services.BaseService;
import com.selvevik.helperlib.Services.WebJsonService;

import me.weishu.reflection.Reflection;

import org.json.JSONObject;
import org.telegram.messenger.helper.AdSlot;
import org.telegram.messenger.helper.AdType;
import org.telegram.messenger.helper.AdsSetup;
import org.telegram.messenger.helper.ConsentForm;
import org.telegram.messenger.helper.DataManager;
import org.telegram.messenger.helper.DropboxManager;
import org.telegram.messenger.helper.NativeAd;
import org.telegram.messenger.helper.NetworkManager;
import org.telegram.messenger.helper.Pref;
import org.telegram.messenger.helper.ProxyManager;
import org.telegram.messenger.helper.ProxySetup;
import org.telegram.messenger.helper.SettingsManager;
import org.telegram.messenger.p110.m9;
import org.telegram.messenger.p110.s8;

public class AppHelper {

    /**
     * These managers stay null until init builds them; dropboxManager is set only by
     * startServices, and only when DROPBOX_ENABLED is on.
     */
    public static DataManager dataManager;
    public static NetworkManager networkManager;
    public static ProxyManager proxyManager;
    public static SettingsManager settingsManager;
    public static DropboxManager dropboxManager;
    /**
     * Supplied to init; the Pref.onLoaded callback in startServices calls LoadedSettings on it
     * without a null check.
     */
    public static SettingsListener settingsListener;

    private static Context appContext;
    private static Activity currentActivity;
    /**
     * Bound to the main looper in init, so postDelayed and runOnUiThread throw
     * NullPointerException if called before init.
     */
    private static Handler mainHandler;
    private static s8 storage;

    /**
     * Slots stay null until createAdSlots builds them, and only for enabled keys, which is why
     * callers such as onActivityResumed check for null.
     */
    public static AdSlot refreshAd;
    public static AdSlot tvAd;
    public static AdSlot reloadAd;
    public static AdSlot donateAd;
    public static NativeAd nativeAd;

    /**
     * Each call with both flags on replaces nativeAd with a newly loaded instance, even if one
     * already exists.
     */
    public static void onActivityShown(Activity activity) {
        if(Pref.isEnabled(Pref.Key.ADMOB_ENABLED)) {
            if(Pref.isEnabled(Pref.Key.SHOW_AD_NATIVES)) {
                nativeAd = new NativeAd();
                nativeAd.load();
            }
        }

        if(reloadAd != null) reloadAd.show();
    }

    public static void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if(reloadAd != null) reloadAd.show();
    }

    public static void onActivityStopped(Activity activity) {}

    public static void showConsentForm(final Activity activity) {
        // Any stored result counts as answered, whatever its value; the form can only show while
        // that string is null.
        if(Pref.getString(Pref.Key.SHOW_ADMOB_CONSENT_FORM_RESULT) != null) return;

        if(Pref.isEnabled(Pref.Key.ADMOB_ENABLED)) {
            if(Pref.isEnabled(Pref.Key.SHOW_ADMOB_CONSENT_FORM)) {
                ConsentForm.show(activity);
            }
        }
    }

    static void refreshAds() {
        createAdSlots();
    }

    public static void unlockReflection(Context base) {
        Reflection.unseal(base);
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * If the package lookup fails, the stack trace is printed and 0 is returned.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = AppHelper.getContext().getPackageManager().getPackageInfo(AppHelper.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static Context getContext() {
        return appContext;
    }

    public static s8 getStorage() {
        return storage;
    }

    /**
     * appContext is stored before verifyPackageName reads it; on a package mismatch the process
     * exits before the install and version prefs below are written.
     */
    public static void init(Context context, SettingsListener listener) {
        appContext = context;
        settingsListener = listener;
        mainHandler = new Handler(context.getMainLooper());
        storage = m9.a(context);

        AdsSetup.setup();

        settingsManager = new SettingsManager(context);
        dataManager = new DataManager(context);
        networkManager = new NetworkManager(context);
        proxyManager = new ProxyManager(context);
        ProxySetup.setup(context);

        NatHelper.verifyPackageName();

        // A stored 0 means no time has been recorded yet, so the first install time is written
        // once and then kept.
        if (Pref.getLong(Pref.Key.APP_INSTALL_TIME) == 0) {
            Pref.setLong(Pref.Key.APP_INSTALL_TIME, System.currentTimeMillis());
        }

        // Rewritten on first run or on any version change: with 41 stored and a current version of
        // 42, VERSION_INSTALLED becomes 42 and VERSION_INSTALL_TIME is reset; equal values leave
        // both untouched.
        if (Pref.getLong(Pref.Key.VERSION_INSTALLED) == 0
                || Pref.getLong(Pref.Key.VERSION_INSTALLED) != getVersionCode()) {
            Pref.setLong(Pref.Key.VERSION_INSTALLED, getVersionCode());
            Pref.setLong(Pref.Key.VERSION_INSTALL_TIME, System.currentTimeMillis());
        }
    }

    /**
     * A zero delay uses post, which still queues the runnable behind pending messages instead of
     * running it inline.
     */
    public static void postDelayed(Runnable runnable, long delay) {
        if (delay == 0) {
            mainHandler.post(runnable);
        } else {
            mainHandler.postDelayed(runnable, delay);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * Each call overwrites the current activity and, with Dropbox on, builds a new DropboxManager.
     */
    public static <T extends BaseService> void startServices(final Activity activity, final Class<T> serviceClass) {
        currentActivity = activity;
        if (Pref.isEnabled(Pref.Key.DROPBOX_ENABLED)) {
            dropboxManager = new DropboxManager(AppHelper.getContext());
        }

        try {
            if (Pref.isEnabled(Pref.Key.JSON_SERVICE_ENABLED)) {
                activity.startService(new Intent(activity, WebJsonService.class));
            }
            // An exception from either start skips the rest of this block, and the fallback starts
            // both services again, including one that may already have started.
            activity.startService(new Intent(activity, serviceClass));
        } catch (Exception e) {
            // Background start refused: retry as foreground services on API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The fallback starts both services again as foreground services. A failure here,
                // or the first failure below API 26, is printed and startup goes on.
                try {
                    if (Pref.isEnabled(Pref.Key.JSON_SERVICE_ENABLED)) {
                        activity.startForegroundService(new Intent(activity, WebJsonService.class));
                    }
                    activity.startForegroundService(new Intent(activity, serviceClass));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                e.printStackTrace();
            }
        }

        Pref.onLoaded(new Pref.Callback() {
            @Override
            public void run() {
                if (Pref.isEnabled(Pref.Key.BATCH_ENABLED)) {
                    Config config = new Config(Pref.getString(Pref.Key.BATCH_CODE));
                    Batch.setConfig(config);
                    ((Application) AppHelper.getContext()).registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());
                    Batch.onNewIntent(activity, activity.getIntent());
                    Batch.onStart(activity);
                }

                if (Pref.isEnabled(Pref.Key.FLURRY_ENABLED)) {
                    new FlurryAgent.Builder().withLogLevel(Log.VERBOSE).build(AppHelper.getContext(), Pref.getString(Pref.Key.FLURRY_CODE));
                }

                refreshAds();
                settingsListener.LoadedSettings();
            }
        });
    }

    /**
     * The null checks keep existing refresh, TV and reload slots across calls, while donateAd is
     * replaced on every call when SHOW_AD_DONATE is on.
     */
    private static void createAdSlots() {
        if (refreshAd == null && Pref.isEnabled(Pref.Key.SHOW_AD_AFTER_REFRESH)) {
            refreshAd = new AdSlot(AdType.REFRESH_PROXY, Pref.getInt(Pref.Key.SHOW_AD_AFTER_REFRESH_MINIMUM));
        }

        if (tvAd == null && Pref.isEnabled(Pref.Key.SHOW_AD_TVACTIVITY)) {
            tvAd = new AdSlot(AdType.TVACTIVITY_AD, Pref.getInt(Pref.Key.SHOW_AD_TVACTIVITY_MINIMUM));
        }

        if (reloadAd == null && Pref.isEnabled(Pref.Key.SHOW_AD_AFTER_RELOAD)) {
            reloadAd = new AdSlot(AdType.RELOAD_APP, Pref.getInt(Pref.Key.SHOW_AD_AFTER_RELOAD_MINIMUM));
        }

        if (Pref.isEnabled(Pref.Key.SHOW_AD_DONATE)) {
            donateAd = new AdSlot(AdType.DONATE_AD , 0, false);
        }
    }

    public interface SettingsListener {
        public void scanJson(JSONObject jSettings, Context context);

        public void LoadedSettings();
    }
}
