package org.telegram.messenger.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvevik.helperlib.AppHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, kept in its SharedPreferences under each key's name so that they last from
 * one start to the next. A key never set reads as false, null or 0.
 */
public class Pref {

    /**
     * This is false until the first load, whether or not the download worked, and callbacks queue
     * until then. Neither field is synchronised, so onLoaded and load belong on the main thread.
     */
    private static boolean loaded;
    private static final List<Callback> callbacks = new ArrayList<>();

    /**
     * Each name is both the SharedPreferences key and the JSON key, so renaming one loses its
     * stored value.
     */
    public enum Key {
        ADMOB_ENABLED,
        SHOW_AD_NATIVES,
        SHOW_ADMOB_CONSENT_FORM,
        SHOW_ADMOB_CONSENT_FORM_RESULT,
        APP_INSTALL_TIME,
        VERSION_INSTALLED,
        VERSION_INSTALL_TIME,
        DROPBOX_ENABLED,
        JSON_SERVICE_ENABLED,
        BATCH_ENABLED,
        BATCH_CODE,
        FLURRY_ENABLED,
        FLURRY_CODE,
        SHOW_AD_AFTER_REFRESH,
        SHOW_AD_AFTER_REFRESH_MINIMUM,
        SHOW_AD_TVACTIVITY,
        SHOW_AD_TVACTIVITY_MINIMUM,
        SHOW_AD_AFTER_RELOAD,
        SHOW_AD_AFTER_RELOAD_MINIMUM,
        SHOW_AD_DONATE
    }

    public interface Callback {
        public void run();
    }

    /**
     * Android keeps one SharedPreferences instance per name, so looking it up on every call stays
     * cheap.
     */
    private static SharedPreferences prefs() {
        return AppHelper.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Key key) {
        return prefs().getBoolean(key.name(), false);
    }

    public static String getString(Key key) {
        return prefs().getString(key.name(), null);
    }

    /**
     * A key stored with another type throws ClassCastException here. For example, a JSON value of
     * 3.0 is stored as the string "3.0".
     */
    public static int getInt(Key key) {
        return prefs().getInt(key.name(), 0);
    }

    /**
     * load never stores a long. A JSON integer is stored as an int and makes this throw, so only
     * values written by setLong read back here.
     */
    public static long getLong(Key key) {
        return prefs().getLong(key.name(), 0);
    }

    public static void setLong(Key key, long value) {
        prefs().edit().putLong(key.name(), value).apply();
    }

    public static void setString(Key key, String value) {
        prefs().edit().putString(key.name(), value).apply();
    }

    /**
     * Runs the callback on the main thread once the settings have loaded, at once if they already
     * have.
     */
    public static void onLoaded(Callback callback) {
        if (loaded) {
            callback.run();
        } else {
            callbacks.add(callback);
        }
    }

    /**
     * Stores each key that the settings JSON holds, as the JSON gives it, and keeps the stored
     * values of those it lacks. A null JSON (the download failed) keeps them all. Either way the
     * settings then count as loaded and each waiting callback runs once, on the main thread.
     */
    public static void load(JSONObject json) {
        if (json != null) {
            SharedPreferences.Editor editor = prefs().edit();
            for (Key key : Key.values()) {
                // opt gives null for a missing key, so that key keeps its stored value. A JSON
                // null is not Java null and is stored as the string "null".
                Object value = json.opt(key.name());
                if (value instanceof Boolean) {
                    editor.putBoolean(key.name(), (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key.name(), (Integer) value);
                } else if (value != null) {
                    editor.putString(key.name(), value.toString());
                }
            }
            // All keys are written with one apply, so no reader sees only part of a new settings
            // file.
            editor.apply();
        }

        // Set before the callbacks run, so any onLoaded call made from inside one runs at once.
        loaded = true;
        // Copied and cleared first, so a callback that calls load again neither reruns the others
        // nor disturbs this loop.
        List<Callback> waiting = new ArrayList<>(callbacks);
        callbacks.clear();
        for (Callback callback : waiting) {
            callback.run();
        }
    }
}
