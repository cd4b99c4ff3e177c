/*
 * Robolectric tests of the launcher splash, WelcomeActivity, and the screens and dialogs it leads
 * to: the GDPR notice, the main screen, another-VPN warning, update offer and network error. Each
 * test serves a config built from ConfigServer.defaultData() with named data entries replaced,
 * points Constant.BaseUrl at that server, launches through the package's launch intent, then waits
 * on the main looper for a started intent or a showing dialog. setUp clears Constant's static
 * lists, fixes the time zone, stops any leftover connection and reports a Wi-Fi network without
 * VPN; tearDown stops the config server.
 */
package com.belvetec.fast.speed.hexavpnn.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.MainActivity;
import com.belvetec.fast.speed.hexavpnn.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import configserver.ConfigServer;
import dev.dev7.lib.nekobox.NekoController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /** Data entries that take the splash straight on to the main screen. */
    private static final String[] TO_MAIN = {"gpdr1_status", "disable", "version", "1"};

    private Application app;
    private ConfigServer server;
    /**
     * Kept so tests can pause and resume the splash after launch.
     */
    private ActivityController<WelcomeActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The time zone picks the language, as the Tehran test shows, so UTC keeps every other
        // test in English.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // These lists are static and outlive a test, so they are cleared to let the size checks
        // compare against the served arrays.
        Constant.TokenList.clear();
        Constant.PadsList.clear();
        Constant.AllServerList.clear();
        Constant.Datalist.clear();
        Constant.UrlList.clear();
        // Stops any connection a previous test left running; the state callback ignores
        // everything.
        new NekoController(app, R.drawable.logo, (state, a, b, c, d, e) -> { }).stopConnection();
        // Starts each test on plain Wi-Fi, with no other VPN detected.
        vpn(false);
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance per test, so this is null when the test never served a
        // config.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void loadsTheListsAndGoesOnToTheMainScreen() throws Exception {
        JSONObject json = serve(TO_MAIN);
        WelcomeActivity splash = launch();
        Intent next = waitForStart(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Defaults to true, so false here means the splash sent the extra explicitly.
        assertFalse(next.getBooleanExtra("CheckConnected", true));
        assertTrue(splash.isFinishing());
        assertEquals(json.getJSONArray("token").length(), Constant.TokenList.size());
        assertEquals(json.getJSONArray("pads").length(), Constant.PadsList.size());
        assertEquals(json.getJSONArray("data").length(), Constant.Datalist.size());
        assertEquals(json.getJSONArray("url").length(), Constant.UrlList.size());
        assertEquals(json.getJSONArray("server").length(), Constant.AllServerList.size());

        // Opened again in the same process, it lists each server once.
        waitForStart(launch());
        assertEquals(json.getJSONArray("server").length(), Constant.AllServerList.size());
    }

    @Test
    public void gdprNoticeShowsUntilAcceptedThenOpensTheMainScreen() throws Exception {
        JSONObject json = serve("gpdr1_status", "enable");
        Intent next = waitForStart(launch());
        assertEquals(GpdrActivity.class.getName(), next.getComponent().getClassName());

        GpdrActivity notice = Robolectric.buildActivity(GpdrActivity.class, next).setup().get();
        // The notice shows the gpdr text from the served data.
        assertEquals(value(json, "gpdr"), ((TextView) notice.findViewById(R.id.tv_text)).getText().toString());
        notice.findViewById(R.id.tv_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notice.isFinishing());

        // Once accepted, the next launch skips the notice.
        assertEquals(MainActivity.class.getName(), waitForStart(launch()).getComponent().getClassName());
    }

    @Test
    public void anotherVpnIsToBeTurnedOffFirst() throws Exception {
        serve(TO_MAIN);
        vpn(true);
        WelcomeActivity splash = launch();
        Dialog dialog = waitForDialog();
        assertEquals("VPN detected", text(dialog, R.id.tvTitle));
        // Settings opens the system VPN settings and leaves the splash waiting.
        press(dialog, "Settings");
        assertEquals(Settings.ACTION_VPN_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());

        vpn(false);
        // The VPN check runs again on resume, and with the VPN now off the splash goes on.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
    }

    @Test
    public void anotherVpnIsTurnedOffBeforeTheGdprNotice() throws Exception {
        serve("gpdr1_status", "enable");
        vpn(true);
        WelcomeActivity splash = launch();
        Dialog dialog = waitForDialog();
        assertEquals("VPN detected", text(dialog, R.id.tvTitle));
        assertFalse(splash.isFinishing());

        vpn(false);
        // Check again re-runs the check at once, and the notice comes next because gpdr1_status is
        // enabled.
        press(dialog, "Check again");
        assertEquals(GpdrActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tehranTimeZoneGivesThePersianTexts() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        serve("version", "2");
        launch();
        assertEquals("اضافه شدن سرور های قدرتمند جدید", text(waitForDialog(), R.id.tvTitle));
        // Language 2 is what the Tehran zone selects.
        assertEquals(2, Constant.Language);
    }

    @Test
    public void newerVersionOffersTheUpdateThenGoesOn() throws Exception {
        serve("version", "2");
        WelcomeActivity splash = launch();
        Dialog dialog = waitForDialog();
        assertEquals("New Powerful Servers", text(dialog, R.id.tvTitle));
        // Get Free opens the store page and keeps the dialog up, so Miss It can be pressed next.
        press(dialog, "Get Free");
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(splash).getNextStartedActivity().getDataString());
        press(dialog, "Miss It");
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
    }

    @Test
    public void mandatoryUpdateStaysOnMissIt() throws Exception {
        // With this dialog_update value Miss It neither closes the dialog nor moves on, even after
        // 5 s more.
        serve("version", "2", "dialog_update", "a##b##c##d##true##false##x");
        WelcomeActivity splash = launch();
        Dialog dialog = waitForDialog();
        press(dialog, "Miss It");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void malformedAnswersAreSentAgainThenTheNetworkDialogRetries() throws Exception {
        AtomicInteger answers = new AtomicInteger();
        String good = data(TO_MAIN).toString();
        // Answers 1 to 5 are cut-off JSON and the 6th is good: five requests are sent before the
        // error dialog, and Retry sends the 6th.
        start(() -> answers.incrementAndGet() <= 5 ? "{\"token\": [" : good);
        WelcomeActivity splash = launch();
        Dialog dialog = waitForDialog();
        assertEquals(5, answers.get());
        assertEquals("Connection error", text(dialog, R.id.tvTitle));

        press(dialog, "Retry");
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        assertEquals(6, answers.get());
    }

    @Test
    public void emptyUrlListKeepsTheSplash() throws Exception {
        // Every other list is served, so the wait below sees tokens loaded while the empty url
        // list still stops the splash.
        JSONObject json = data(TO_MAIN).put("url", new JSONArray());
        start(json::toString);
        WelcomeActivity splash = launch();
        waitFor(() -> !Constant.TokenList.isEmpty());
        // Five more seconds start no screen and show no dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backTwiceClosesTheSplash() throws Exception {
        serve("version", "2");
        WelcomeActivity splash = launch();
        splash.onBackPressed();
        // The first back only shows the exit toast.
        assertEquals(app.getString(R.string.exit_toast), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 3 s later the window has passed, so this back again only warns, and the quick one after
        // it closes the splash.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backTwiceBeforeTheListsArriveOpensNoScreen() throws Exception {
        serve(TO_MAIN);
        // Only created, so both backs land before the lists are requested.
        controller = Robolectric.buildActivity(WelcomeActivity.class).create();
        WelcomeActivity splash = controller.get();
        splash.onBackPressed();
        splash.onBackPressed();
        controller.start().resume();
        // The lists still load after resume, yet no screen is opened.
        waitFor(() -> !Constant.Datalist.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void matchingSignatureHashPassesTheSecurityCheck() throws Exception {
        byte[] certificate = {1, 2, 3, 4};
        // Gives the package a single known certificate so its hash can be computed the same way
        // here.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature(certificate)};
        StringBuilder hash = new StringBuilder();
        // SHA-1 of the certificate bytes as lowercase two-digit hex, served as the expected hash.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(certificate)) {
            hash.append(String.format("%02x", b));
        }
        serve("check_security", "true", "hash", hash.toString(), "gpdr1_status", "disable", "version", "1");
        assertEquals(MainActivity.class.getName(), waitForStart(launch()).getComponent().getClassName());
    }

    /** The bundled data with the named data entries set to new values. */
    private static JSONObject data(String... nameValue) throws Exception {
        JSONObject json = new JSONObject(ConfigServer.defaultData());
        JSONArray list = json.getJSONArray("data");
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last name; names absent from the list are ignored, not added.
        for (int k = 0; k < nameValue.length; k += 2) {
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("name").equals(nameValue[k])) {
                    list.getJSONObject(i).put("value", nameValue[k + 1]);
                }
            }
        }
        return json;
    }

    private static String value(JSONObject json, String name) throws Exception {
        JSONArray list = json.getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("name").equals(name)) {
                return list.getJSONObject(i).getString("value");
            }
        }
        // Null when no entry has that name.
        return null;
    }

    private JSONObject serve(String... nameValue) throws Exception {
        JSONObject json = data(nameValue);
        // Serialised once, so every request gets the same text.
        String text = json.toString();
        start(() -> text);
        return json;
    }

    private void start(Supplier<String> data) throws Exception {
        // Replacing the field lets tearDown stop this server; BaseUrl is set before any launch.
        server = new ConfigServer(0, data);
        Constant.BaseUrl = server.baseUrl;
    }

    /** Starts the launcher's activity and runs its intro timers. */
    private WelcomeActivity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Also checks that the manifest's launcher is the splash.
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        // Five seconds of looper time run the intro timers before requests are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return controller.get();
    }

    private void vpn(boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Wi-Fi is always present; the VPN transport is added only when asked.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        if (on) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        }
        // Set on the active network, the one whose capabilities the splash checks.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Runs the main looper until the condition holds; the config server answers on other threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep, about 5 s of wall time, since answers arrive on
        // other threads.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Intent waitForStart(Activity activity) throws InterruptedException {
        // peek leaves the intent in place; the get below then consumes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Dialog waitForDialog() throws InterruptedException {
        // The latest dialog must also be showing, so a dismissed earlier one does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks the dialog button that carries the label. */
    private static void press(Dialog dialog, String label) {
        // Tries the Yes label first and falls back to No; the assert fails if neither matches.
        TextView button = dialog.findViewById(R.id.tvBtnYes);
        if (!label.equals(button.getText().toString())) {
            button = dialog.findViewById(R.id.tvBtnNo);
        }
        assertEquals(label, button.getText().toString());
        ((View) button.getParent()).performClick();
        // Runs the work the click posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
