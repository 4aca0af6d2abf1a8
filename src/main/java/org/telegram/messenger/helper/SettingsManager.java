package org.telegram.messenger.helper;

import android.content.Context;

import com.selvevik.helperlib.AppHelper;
import com.selvevik.helperlib.NatHelper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class SettingsManager {

    private final Context context;

    public SettingsManager(Context context) {
        this.context = context;
        // Every construction starts a download, and its result arrives later on the main thread.
        loadSettings();
    }

    /**
     * Downloads the settings JSON from the config server on a background thread, then hands it to
     * the listener and to Pref on the main thread. When the download or the JSON fails, the stored
     * values stay and the settings still count as loaded.
     */
    public void loadSettings() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try (InputStream in = new URL(NatHelper.getConfigServer() + NatHelper.getSettingPath()).openStream()) {
                    // The \A delimiter makes next() return the whole body. An empty body throws
                    // NoSuchElementException, which the catch below takes.
                    json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final JSONObject settings = json;
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // scanJson runs before Pref.load, so the listener sees the new JSON while
                        // Pref still holds the old values.
                        if (settings != null) AppHelper.settingsListener.scanJson(settings, context);
                        Pref.load(settings);
                    }
                });
            }
        }).start();
    }
}
