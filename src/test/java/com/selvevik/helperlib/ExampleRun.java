/*
 * Plays a calling app end to end against a real config server: it starts AppHelper and its
 * services, waits for settings, then runs the activity hooks and consent form. It prints each
 * outcome instead of asserting.
 */
package com.selvevik.helperlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selvevik.helperlib.Services.BaseService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.telegram.messenger.helper.Pref;

/**
 * Plays the calling app's part against the config server that -Dconfigserver and -Dsettingpath
 * name. Start it with:
 * mvn test -Dtest=ExampleRun -Dconfigserver=http://127.0.0.1:8000/ -Dsettingpath=settings.json
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    public static class AppService extends BaseService {}

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // Sends log lines, such as the Ads and Batch ones, to the console.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous listener set a flag that the method's later loop
        // reads.
        final boolean[] loaded = {false};

        AppHelper.unlockReflection(app);
        AppHelper.init(app, new AppHelper.SettingsListener() {
            @Override
            public void scanJson(JSONObject jSettings, Context context) {
                System.out.println("scanJson received: " + jSettings.names());
            }

            @Override
            public void LoadedSettings() {
                loaded[0] = true;
                System.out.println("LoadedSettings");
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.startServices(activity, AppService.class);

        // Android would start each service that was asked for.
        Intent intent;
        // Robolectric only records service starts. This drains each recorded intent and creates
        // and starts that service, so WebJsonService really runs its download.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }

        // Waits up to 100 rounds of 50 ms for LoadedSettings. Unlike the tests, it carries on even
        // if the settings never arrive.
        for (int i = 0; i < 100 && !loaded[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        AppHelper.onActivityShown(activity);
        AppHelper.onActivityResumed(activity);
        AppHelper.showConsentForm(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // null when showConsentForm showed no dialog; otherwise Yes is clicked and the stored
        // answer printed.
        if (dialog != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Consent answer stored: " + Pref.getString(Pref.Key.SHOW_ADMOB_CONSENT_FORM_RESULT));
        }

        System.out.println("Ad slots: refreshAd=" + (AppHelper.refreshAd != null) + " tvAd=" + (AppHelper.tvAd != null)
                + " reloadAd=" + (AppHelper.reloadAd != null) + " donateAd=" + (AppHelper.donateAd != null));
    }
}
