/*
 * Drives AppHelper under Robolectric against a local HTTP server that stands in for the config
 * server, then checks install records, main-thread posting, which services start, which ad slots
 * exist, native ads, consent and the settings-loaded callback. The server's address reaches
 * NatHelper through system properties, and the download finishes on a background thread. So each
 * test waits by polling and running the paused main looper until Pref reports loaded. Static state
 * in AppHelper and Pref is reset before each test, and the properties are cleared after it.
 */
package com.selvevik.helperlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selvevik.helperlib.Services.BaseService;
import com.selvevik.helperlib.Services.WebJsonService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.helper.Pref;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    /**
     * An empty service for startServices; the tests expect its class name among the started
     * services.
     */
    public static class AppService extends BaseService {}

    /**
     * Throws on both kinds of service start, so a test can check how startServices copes with a
     * refused start.
     */
    public static class RefusingActivity extends Activity {
        @Override
        public ComponentName startService(Intent service) {
            throw new IllegalStateException("Not allowed to start service " + service);
        }

        @Override
        public ComponentName startForegroundService(Intent service) {
            throw new IllegalStateException("Not allowed to start foreground service " + service);
        }
    }

    /**
     * Every JSON that the listener's scanJson received, in order of arrival.
     */
    private final List<JSONObject> scanned = new ArrayList<>();
    /**
     * How many times LoadedSettings ran; several tests expect exactly one call.
     */
    private final AtomicInteger loadedSettings = new AtomicInteger();
    /**
     * Requests the local server answered; after init plus one WebJsonService start, the settings
     * test expects 2.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    private final AppHelper.SettingsListener listener = new AppHelper.SettingsListener() {
        @Override
        public void scanJson(JSONObject jSettings, Context context) {
            scanned.add(jSettings);
        }

        @Override
        public void LoadedSettings() {
            loadedSettings.incrementAndGet();
        }
    };

    /**
     * Clears AppHelper's static ad slots and Pref's loaded flag, so a slot or flag left by an
     * earlier test cannot satisfy an assertNull or make onLoaded run at once.
     */
    @Before
    public void reset() throws Exception {
        AppHelper.refreshAd = AppHelper.tvAd = AppHelper.reloadAd = AppHelper.donateAd = null;
        AppHelper.nativeAd = null;
        setLoaded(false);
    }

    /**
     * Removes the properties that serve sets and stops its server. server is null when a test
     * never served or stopped the server itself.
     */
    @After
    public void stop() {
        System.clearProperty("configserver");
        System.clearProperty("settingpath");
        if (server != null) server.stop(0);
    }

    /**
     * Pref has no setter for its private static loaded flag, so this writes it by reflection. With
     * false, onLoaded queues callbacks again until the next Pref.load.
     */
    private static void setLoaded(boolean loaded) throws Exception {
        Field field = Pref.class.getDeclaredField("loaded");
        field.setAccessible(true);
        field.setBoolean(null, loaded);
    }

    private void serve(final String json) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = json.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("configserver", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty("settingpath", "settings.json");
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 seconds), idling the main looper each time. The
     * download's result is posted to the main thread and only runs when the looper is idled. The
     * final assert fails the test if the condition never held.
     */
    private void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Clears loaded first, so the wait sees the load started by this init and not one left from
     * earlier.
     */
    private void init() throws Exception {
        setLoaded(false);
        AppHelper.init(app, listener);
        idleUntil(() -> AppHelper.settingsManager != null && loaded());
    }

    /**
     * Probes Pref's flag: onLoaded runs the callback at once only when loaded. Otherwise it queues
     * it, and the queued callback later sets an array no one reads.
     */
    private static boolean loaded() {
        final boolean[] ran = {false};
        Pref.onLoaded(() -> ran[0] = true);
        return ran[0];
    }

    /**
     * Pops the next service start that Robolectric recorded for the application, in start order;
     * null once none are left.
     */
    private static String startedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The second init runs with a different stored version (7, time 5). It must keep the first
     * install time but rewrite the version to 1 with a new time.
     */
    @Test
    public void initRecordsInstallOnceAndRenewsAChangedVersion() throws Exception {
        init();
        long installTime = Pref.getLong(Pref.Key.APP_INSTALL_TIME);
        assertNotEquals(0, installTime);
        assertEquals(1, Pref.getLong(Pref.Key.VERSION_INSTALLED));
        assertNotEquals(0, Pref.getLong(Pref.Key.VERSION_INSTALL_TIME));

        Pref.setLong(Pref.Key.VERSION_INSTALLED, 7);
        Pref.setLong(Pref.Key.VERSION_INSTALL_TIME, 5);
        init();
        assertEquals(installTime, Pref.getLong(Pref.Key.APP_INSTALL_TIME));
        assertEquals(1, Pref.getLong(Pref.Key.VERSION_INSTALLED));
        assertNotEquals(5, Pref.getLong(Pref.Key.VERSION_INSTALL_TIME));
    }

    /**
     * Neither runnable runs synchronously. One idle runs the immediate one; after 999 ms the
     * delayed one is still pending, and one more millisecond reaches its 1000 ms delay.
     */
    @Test
    public void runOnUiThreadAndPostDelayedRunOnTheMainLooper() throws Exception {
        init();
        final List<Looper> ran = new ArrayList<>();
        AppHelper.runOnUiThread(() -> ran.add(Looper.myLooper()));
        AppHelper.postDelayed(() -> ran.add(Looper.myLooper()), 1000);
        assertEquals(0, ran.size());
        ShadowLooper.idleMainLooper();
        assertEquals(1, ran.size());
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals(1, ran.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(2, ran.size());
        assertEquals(Looper.getMainLooper(), ran.get(1));
    }

    /**
     * The served JSON turns on the JSON service, Batch, and the refresh and reload ads, and turns
     * off the TV and donate ads. The expected slots follow from it, as does the Batch log line
     * carrying key B1.
     */
    @Test
    public void startServicesAppliesTheServedSettings() throws Exception {
        String json = "{\"JSON_SERVICE_ENABLED\":true,\"BATCH_ENABLED\":true,\"BATCH_CODE\":\"B1\","
                + "\"FLURRY_ENABLED\":true,\"FLURRY_CODE\":\"F1\","
                + "\"SHOW_AD_AFTER_REFRESH\":true,\"SHOW_AD_AFTER_REFRESH_MINIMUM\":3,"
                + "\"SHOW_AD_TVACTIVITY\":false,\"SHOW_AD_AFTER_RELOAD\":true,\"SHOW_AD_DONATE\":false}";
        serve(json);
        init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.startServices(activity, AppService.class);

        // WebJsonService must be started before the app's own service.
        assertEquals(WebJsonService.class.getName(), startedService());
        assertEquals(AppService.class.getName(), startedService());
        assertEquals(new JSONObject(json).toString(), scanned.get(0).toString());
        assertNotNull(AppHelper.refreshAd);
        assertNotNull(AppHelper.reloadAd);
        assertNull(AppHelper.tvAd);
        assertNull(AppHelper.donateAd);
        assertEquals(1, loadedSettings.get());
        assertTrue(ShadowLog.getLogsForTag("Batch").get(0).msg.contains("B1"));

        // Starting WebJsonService directly triggers a second download, hence two scans and two
        // requests.
        Robolectric.buildService(WebJsonService.class).create().startCommand(0, 1);
        idleUntil(() -> scanned.size() == 2);
        assertEquals(2, requests.get());
    }

    /**
     * The server is started and stopped at once, so its port refuses the download. startServices
     * runs without waiting for settings.
     */
    @Test
    public void settingsCountAsLoadedWithNoServerAnswering() throws Exception {
        serve("{}");
        server.stop(0);
        server = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.init(app, listener);
        AppHelper.startServices(activity, AppService.class);
        // LoadedSettings has not run yet: it waits for the failed download to be reported.
        assertEquals(0, loadedSettings.get());

        idleUntil(() -> loadedSettings.get() == 1);
        // Only the app's service starts. scanJson never runs because the JSON is null, and no
        // reload slot is built.
        assertEquals(AppService.class.getName(), startedService());
        assertNull(startedService());
        assertEquals(0, scanned.size());
        assertNull(AppHelper.reloadAd);
    }

    /**
     * The refusal must end up printed to System.err rather than thrown out of startServices, and
     * LoadedSettings must still run once.
     */
    @Test
    public void aRefusedServiceStartIsReportedAndSettingsStillLoad() throws Exception {
        init();
        Activity activity = Robolectric.buildActivity(RefusingActivity.class).setup().get();
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            AppHelper.startServices(activity, AppService.class);
        } finally {
            System.setErr(err);
        }
        assertTrue(printed.toString().contains("Not allowed to start foreground service"));
        assertEquals(1, loadedSettings.get());
    }

    /**
     * The native ad needs both ADMOB_ENABLED and SHOW_AD_NATIVES. The third load sets only
     * SHOW_AD_NATIVES, and ADMOB_ENABLED stays true from the second, because Pref.load keeps keys
     * the JSON lacks.
     */
    @Test
    public void nativeAdLoadsOnlyWithBothSwitchesAndReloadAdShowsEverySecondResume() throws Exception {
        init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pref.load(new JSONObject("{\"ADMOB_ENABLED\":false,\"SHOW_AD_NATIVES\":true}"));
        AppHelper.onActivityShown(activity);
        assertNull(AppHelper.nativeAd);
        Pref.load(new JSONObject("{\"ADMOB_ENABLED\":true,\"SHOW_AD_NATIVES\":false}"));
        AppHelper.onActivityShown(activity);
        assertNull(AppHelper.nativeAd);
        Pref.load(new JSONObject("{\"SHOW_AD_NATIVES\":true}"));
        AppHelper.onActivityShown(activity);
        assertNotNull(AppHelper.nativeAd);

        // With minimum 2 the reload slot shows on resumes 2 and 4 (count 1 skip, 2 show and reset,
        // 3 skip, 4 show). So the running count of "shown RELOAD_APP" lines is 0, 1, 1, 2.
        Pref.load(new JSONObject("{\"SHOW_AD_AFTER_RELOAD\":true,\"SHOW_AD_AFTER_RELOAD_MINIMUM\":2}"));
        AppHelper.refreshAds();
        List<Integer> shownAfter = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            AppHelper.onActivityResumed(activity);
            shownAfter.add(ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.equals("shown RELOAD_APP")).toArray().length);
        }
        assertEquals(List.of(0, 1, 1, 2), shownAfter);
    }

    /**
     * First no dialog with the form switch off. Then, with it on (ADMOB_ENABLED still stored),
     * answering No stores NON_PERSONALIZED.
     */
    @Test
    public void consentFormShowsUntilAnsweredAndOnlyWithBothSwitches() throws Exception {
        init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Pref.load(new JSONObject("{\"ADMOB_ENABLED\":true,\"SHOW_ADMOB_CONSENT_FORM\":false}"));
        AppHelper.showConsentForm(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Pref.load(new JSONObject("{\"SHOW_ADMOB_CONSENT_FORM\":true}"));
        AppHelper.showConsentForm(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("NON_PERSONALIZED", Pref.getString(Pref.Key.SHOW_ADMOB_CONSENT_FORM_RESULT));

        // Clears the recorded dialog so the earlier one cannot count. With an answer stored, no
        // new dialog may appear.
        ShadowAlertDialog.reset();
        Pref.setString(Pref.Key.SHOW_ADMOB_CONSENT_FORM_RESULT, "");
        AppHelper.showConsentForm(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
