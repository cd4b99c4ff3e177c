/*
 * Robolectric tests that drive MainActivity through its power button, dialogs, server picking,
 * drawer menu, ads flags and analytics. A loopback HttpServer started once per class stands in for
 * every remote call: it records the bodies posted to analytics.php and answers each request with a
 * JSON success object whose country is the current value of country. setUp resets Constant's
 * static lists and flags and points BaseUrl at that server. Each test then calls start(), and the
 * connect, disconnect and await helpers pump the main looper while Volley answers arrive on other
 * threads. tearDown stops any running connection so none carries into the next test.
 */
package com.belvetec.fast.speed.hexavpnn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetec.fast.speed.hexavpnn.Models.ModelData;
import com.belvetec.fast.speed.hexavpnn.Models.ModelPads;
import com.belvetec.fast.speed.hexavpnn.Models.ModelServer;
import com.belvetec.fast.speed.hexavpnn.Models.ModelToken;
import com.belvetec.fast.speed.hexavpnn.activitys.AboutActivity;
import com.belvetec.fast.speed.hexavpnn.activitys.ServerActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shared by all tests of the class; it is created in startServer and stopped in stopServer.
     */
    static HttpServer http;
    /**
     * The handler adds to this list on server threads while holding the list's own lock; setUp
     * clears it before each test.
     */
    static final List<String> posts = new ArrayList<>();
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it for each
     * answer.
     */
    static volatile String country = "Germany";

    /**
     * The last field is the operator tag, and the filtering tests depend on it: with operators
     * "mtn##mci" the first pick keeps GERMANY and FINLAND, mtn plus all, and choosing the second
     * operator gives FRANCE and FINLAND.
     */
    static final ModelServer GERMANY = new ModelServer("1", "vless://a@HOST:443", "Germany", "germany", "127.0.0.1", "mtn");
    static final ModelServer FRANCE = new ModelServer("2", "vless://b@HOST:443", "France", "france", "127.0.0.2", "mci");
    static final ModelServer FINLAND = new ModelServer("3", "vless://c@HOST:443", "Finland", "finland", "127.0.0.3", "all");

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back in setUp, and backlog 0 takes the
        // system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One context on "/" catches every path, so the server list, flag images and country
        // lookups all get the same JSON answer.
        http.createContext("/", exchange -> {
            // The body is read before answering on every path, and only analytics.php bodies are
            // kept.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().equals("/analytics.php")) {
                synchronized (posts) {
                    // Decoded so tests can look for plain substrings such as
                    // "key=YOUR_ANALYTICS_KEY" or "##mtn##".
                    posts.add(URLDecoder.decode(body, StandardCharsets.UTF_8));
                }
            }
            // The country is read when each request is answered, so changing it between two
            // connects changes what the next lookup sees.
            byte[] answer = ("{\"status\":\"success\",\"country\":\"" + country + "\"}").getBytes(StandardCharsets.UTF_8);
            // A fixed content length is sent, so the body goes out unchunked and closing the
            // exchange completes it.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        http.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stops at once with no grace period for open exchanges.
        http.stop(0);
    }

    @Before
    public void setUp() {
        // The port differs on each run, so the URL is rebuilt from the server's bound address
        // before every test.
        Constant.BaseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // A fresh mutable list each time, since tests replace it (the empty-list test) and the
        // activity builds ServerList from it.
        Constant.AllServerList = new ArrayList<>(Arrays.asList(GERMANY, FRANCE, FINLAND));
        Constant.ServerList = new ArrayList<>();
        Constant.Datalist = new ArrayList<>();
        Constant.TokenList = new ArrayList<>();
        Constant.PadsList = new ArrayList<>();
        // Language 1 is the default that the English test relies on; the consent and operator test
        // switches to 2.
        Constant.Language = 1;
        Constant.Location = "";
        // No chosen server yet, which the main screen shows as "Best Server".
        Constant.server = null;
        Constant.Select_server = false;
        Constant.CheckOpenServerActivity = false;
        // "false" in the code's own encoding (each char + 1): no rewrite of the config
        data("time_zone1", "103#98#109#116#102");
        posts.clear();
        country = "Germany";
        // the VPN permission is granted unless a test says otherwise
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        // Null when no connection engine was created during the test; otherwise a running
        // connection would outlive the test.
        if (Constant.nekoController != null) {
            Constant.nekoController.stopConnection();
        }
        // Runs the callbacks that stopConnection posted before the next test starts.
        idle();
        // Puts VpnService.prepare back to returning an intent, meaning permission is needed, until
        // the next setUp grants it again.
        ShadowVpnService.setPrepareResult(new Intent());
    }

    static void data(String name, String value) {
        // The activity finds entries by name; the id is never checked by these tests, so "0" is
        // used for all of them.
        Constant.Datalist.add(new ModelData("0", name, value));
    }

    static void idle() {
        // Runs only tasks that are already due, without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs posted work and timers until the condition holds; Volley answers come from other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 100 ms looper time plus 20 ms real sleep: about 30 s of simulated
        // time and at least 6 s of wall time before giving up.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idleFor(100);
            Thread.sleep(20);
        }
        // Fails the test on timeout instead of letting it go on in the wrong state.
        assertTrue(condition.getAsBoolean());
    }

    void start() {
        // setup drives the activity through create, start and resume so its views and listeners
        // exist before any click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    void tapPower() {
        // The same power view connects when idle and starts the disconnect flow when connected.
        activity.findViewById(R.id.relCircle1).performClick();
        idle();
    }

    void connect() throws InterruptedException {
        tapPower();
        // States are compared with the activity's own constants, read through the instance.
        await(() -> activity.VpnState == activity.STATE_CONNECT);
    }

    void disconnect() throws InterruptedException {
        tapPower();
        // The disconnect warning appears only after the loading view's delay; 3000 ms of looper
        // time covers it.
        idleFor(3000);
        // Yes on the warning confirms the disconnect.
        dialog().findViewById(R.id.relBtnYes).performClick();
        // Both the state and the vpnStart flag must settle, as the engine reports its stop after
        // the state changes.
        await(() -> activity.VpnState == activity.STATE_DISCONNECT && !activity.vpnStart);
    }

    static Dialog dialog() {
        // The latest dialog can be one already dismissed, so tests check isShowing where that
        // matters.
        return ShadowDialog.getLatestDialog();
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString();
    }

    Intent started() {
        // Each call consumes the intent, so a second call returns the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void consentFormThenOperatorDialogKeepsOperatorServers() throws Exception {
        Constant.Language = 2;
        data("gpdr2_status", "enable");
        data("operator", "mtn##mci");
        start();
        // The consent form comes first; the dialog awaited here is the operator dialog that
        // follows it.
        await(() -> dialog() != null && dialog().isShowing());

        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
        assertEquals(Arrays.asList(GERMANY, FINLAND), Constant.ServerList);
        Dialog operator = dialog();
        // The operator choice cannot be skipped with back or an outside tap.
        assertFalse(shadowOf(operator).isCancelable());
        // Only two operators are listed in the data, so the third choice stays hidden.
        assertEquals(View.GONE, operator.findViewById(R.id.img3).getVisibility());
        operator.findViewById(R.id.img2).performClick();
        assertEquals(Arrays.asList(FRANCE, FINLAND), Constant.ServerList);
        assertFalse(operator.isShowing());

        // RelStatus reopens an operator dialog, a new one that, unlike the first, can be
        // cancelled.
        activity.findViewById(R.id.RelStatus).performClick();
        assertTrue(dialog() != operator && dialog().isShowing() && shadowOf(dialog()).isCancelable());
    }

    @Test
    public void englishShowsNoOperatorDialogAndKeepsAllServers() {
        data("operator", "mtn##mci");
        start();
        assertNull(dialog());
        // The title image is sized below the full screen width.
        assertTrue(activity.findViewById(R.id.imgTitle).getLayoutParams().height < activity.displayMetrics.widthPixels);
        assertEquals(Arrays.asList(GERMANY, FRANCE, FINLAND), Constant.ServerList);
        // The operator status row is hidden in English, so operators can't be changed there.
        assertEquals(View.GONE, activity.findViewById(R.id.RelStatus).getVisibility());
    }

    @Test
    public void connectPostsAnalyticsShowsConnectedLookAndStopsAtTimeStop() throws Exception {
        data("analytics", "enable");
        // With this time_stop value the connection has ended once 60 s of looper time have passed,
        // as asserted below.
        data("time_stop", "1##true");
        start();
        connect();

        // Exactly one analytics post for one connect.
        assertEquals(1, posts.size());
        // The body is passed as the message so a failure prints what was actually sent.
        assertTrue(posts.get(0), posts.get(0).contains("key=YOUR_ANALYTICS_KEY") && posts.get(0).contains("##mtn##"));
        assertTrue(Constant.ServerList.contains(Constant.server));
        assertEquals(Constant.server.getIp(), ((TextView) activity.findViewById(R.id.tvIp)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relData).getVisibility());

        // Moves the looper clock past the time_stop limit.
        idleFor(60_000);
        assertEquals(activity.STATE_DISCONNECT, activity.VpnState);
        assertFalse(activity.vpnStart);
        assertEquals(View.GONE, activity.findViewById(R.id.relData).getVisibility());
    }

    @Test
    public void connectAdComesBeforeConnectingWhenLocationIsOut() throws Exception {
        Constant.Location = "out";
        // An enabled connect interstitial, together with Location "out", puts the ad before the
        // engine starts.
        Constant.TokenList.add(new ModelToken("1", "interstitial_connect", "unit", "true", "1"));
        start();
        // Clicked without idling, so the flag below is checked before any posted work runs.
        activity.findViewById(R.id.relCircle1).performClick();
        // the engine has not been started yet: startVpn clears this flag once it has
        assertTrue(activity.checkAdsRewardInterstitialOpen);
        await(() -> activity.VpnState == activity.STATE_CONNECT);
        assertTrue(activity.CheckClickAds);
    }

    @Test
    public void disconnectAsksFirstAndNoKeepsTheConnection() throws Exception {
        start();
        connect();
        // Tapping while connected shows the loading view first and the warning dialog only after
        // the delay.
        tapPower();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_loading_dis).getVisibility());
        idleFor(3000);
        assertEquals("Warning", title(dialog()));
        // No closes the warning and leaves the connection up.
        dialog().findViewById(R.id.relBtnNo).performClick();
        idle();
        assertFalse(dialog().isShowing());
        assertTrue(activity.vpnStart);

        disconnect();
        assertEquals(View.GONE, activity.findViewById(R.id.relData).getVisibility());
        // The last engine status reported after the stop.
        assertEquals("DISCONNECTED", activity.Last_STATUS);
    }

    @Test
    public void serverRowOpensServerActivityOnceAndThePickComesBack() throws Exception {
        start();
        View row = activity.findViewById(R.id.rel_selectServer);
        row.performClick();
        assertEquals(ServerActivity.class.getName(), started().getComponent().getClassName());
        // The second tap starts nothing while the first ServerActivity is still counted as open.
        row.performClick();
        assertNull(started());

        // Robolectric does not launch started intents, so the server screen is built by hand.
        ActivityController<ServerActivity> servers = Robolectric.buildActivity(ServerActivity.class).setup();
        LinearLayout list = servers.get().findViewById(R.id.lin_servers);
        // One extra first row precedes the servers, so child 2 is the second server: index 2 - 1 =
        // 1, FRANCE.
        assertEquals(Constant.ServerList.size() + 1, list.getChildCount());
        list.getChildAt(2).performClick();
        assertTrue(servers.get().isFinishing() && Constant.Select_server);
        // Destroying the server screen clears CheckOpenServerActivity, which reopens the row for
        // taps.
        servers.destroy();
        assertFalse(Constant.CheckOpenServerActivity);
        // The main screen applies the pick when it resumes.
        controller.pause().resume();
        assertEquals("France", ((TextView) activity.findViewById(R.id.tvBestServer)).getText().toString());

        connect();
        assertEquals(FRANCE, Constant.server);
        // While connected, tapping the server row asks to disconnect before another server can be
        // picked.
        row.performClick();
        assertTrue(((TextView) dialog().findViewById(R.id.tvDialog)).getText().toString().contains("disconnect"));
        dialog().findViewById(R.id.relBtnYes).performClick();
        await(() -> activity.VpnState == activity.STATE_DISCONNECT && !activity.vpnStart);

        servers = Robolectric.buildActivity(ServerActivity.class).setup();
        ((LinearLayout) servers.get().findViewById(R.id.lin_servers)).getChildAt(0).performClick();
        controller.pause().resume();
        assertEquals("Best Server", ((TextView) activity.findViewById(R.id.tvBestServer)).getText().toString());
        assertNull(Constant.server);
    }

    @Test
    public void updateDialogAfterConnectAndRateDialogOnTheSixth() throws Exception {
        data("dialog_update_after_connect", "true");
        data("dialog_update", "t##d##y##n##false##false##https://example.com/");
        data("version", "99");
        data("dialog_rate", "t##d##y##n##true##false##https://example.com/");
        // The counter starts at 4: the first connect raises it to 5 with the update dialog, and
        // the next connect, the sixth, shows the rate dialog and resets it to 0.
        SharedPreferencesInt(4);
        start();
        connect();
        assertEquals("New Powerful Servers", title(dialog()));
        assertEquals(5, counter());
        dialog().findViewById(R.id.relBtnNo).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());

        // The update dialog is closed by hand before the next disconnect and connect cycle.
        dialog().dismiss();
        disconnect();
        connect();
        assertEquals("Rate hexa", title(dialog()));
        assertEquals(0, counter());
        // "Let's Go" opens the store page
        assertEquals("Let's Go", ((TextView) dialog().findViewById(R.id.tvBtnNo)).getText().toString());
        dialog().findViewById(R.id.relBtnNo).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());
    }

    static void SharedPreferencesInt(int value) {
        // commit writes synchronously, so the value is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("private", Context.MODE_PRIVATE).edit().putInt("int", value).commit();
    }

    static int counter() {
        // -1 means the key was never stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("private", Context.MODE_PRIVATE).getInt("int", -1);
    }

    @Test
    public void drawerMenuAndBackAskToExit() {
        data("share_text", "try hexa");
        data("privacy", "https://example.com/privacy");
        start();
        LinearLayout menu = activity.findViewById(R.id.lin_menu);
        // Six rows in order: share, rate, privacy, about, store page, exit.
        assertEquals(6, menu.getChildCount());

        menu.getChildAt(0).performClick();
        // Sharing goes through a chooser, so the text is read from the wrapped intent.
        assertEquals("try hexa", started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        menu.getChildAt(1).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());
        menu.getChildAt(2).performClick();
        assertEquals("https://example.com/privacy", started().getDataString());
        menu.getChildAt(3).performClick();
        Intent about = started();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the captured intent to check its app name text.
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(aboutScreen.getString(R.string.app_name), ((TextView) aboutScreen.findViewById(R.id.tvAppName)).getText().toString());
        menu.getChildAt(4).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), started().getDataString());

        // Back asks before leaving; No keeps the activity and the exit row brings up the dialog
        // again for Yes.
        activity.onBackPressed();
        assertEquals("Exit", title(dialog()));
        dialog().findViewById(R.id.relBtnNo).performClick();
        assertFalse(activity.isFinishing());
        menu.getChildAt(5).performClick();
        dialog().findViewById(R.id.relBtnYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void networkDialogRetries() throws Exception {
        start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the power tap shows the error dialog instead of connecting.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapPower();
        assertEquals("Connection error", title(dialog()));

        shadowOf(cm).setActiveNetworkInfo(network);
        // Yes retries once the network is back, and the retry connects.
        dialog().findViewById(R.id.relBtnYes).performClick();
        await(() -> activity.VpnState == activity.STATE_CONNECT);
    }

    @Test
    public void connectWithNoServerListEndsInTheNetworkDialog() {
        Constant.AllServerList = new ArrayList<>();
        start();
        tapPower();
        // An empty server list ends in the same network dialog, and no engine status is ever
        // reported.
        assertEquals("Connection error", title(dialog()));
        assertEquals("", activity.Last_STATUS);
    }

    @Test
    public void deniedVpnPermissionRestoresTheDisconnectedLook() {
        // A non-null prepare intent means permission must be asked, so the tap starts the system
        // permission screen.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        start();
        tapPower();
        // Answering that screen with RESULT_CANCELED acts as the user's refusal.
        shadowOf(activity).receiveResult(started(), Activity.RESULT_CANCELED, null);
        assertEquals("Permission Deny!!", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.STATE_DISCONNECT, activity.VpnState);
        assertFalse(activity.vpnStart);
    }

    @Test
    public void promoBannerOpensItsUrl() {
        // A main-screen promo whose image is fetched from the loopback server.
        Constant.PadsList.add(new ModelPads("1", "main", "https://example.com/promo", Constant.BaseUrl + "flag/promo", "true"));
        start();
        View banner = activity.findViewById(R.id.imgPersonalAds);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals("https://example.com/promo", started().getDataString());
    }

    @Test
    public void countryLookUpDecidesAboutTheConnectAds() throws Exception {
        data("status_check_request", "enable");
        data("link_country", Constant.BaseUrl + "country");
        Constant.TokenList.add(new ModelToken("1", "interstitial_connect", "unit", "true", "1"));
        // The lookup answer comes from link_country on the loopback server, so this value decides
        // the outcome.
        country = "Iran";
        start();
        connect();
        // With "Iran" the connect ad is not shown; after switching to "Germany" it is.
        assertFalse(activity.CheckClickAds);

        disconnect();
        country = "Germany";
        connect();
        assertTrue(activity.CheckClickAds);
    }

    @Test
    public void formatFileSizeUnits() {
        // Value and unit are joined by "##". 1024 stays in bytes and 1536 becomes 1.5 KB, so a
        // unit changes only above 1024.
        assertEquals("0.0##B", MainActivity.formatFileSize(0));
        assertEquals("1024.0##B", MainActivity.formatFileSize(1024));
        assertEquals("1.5##KB", MainActivity.formatFileSize(1536));
        assertEquals("2.0##MB", MainActivity.formatFileSize(2L << 20));
        assertEquals("3.0##GB", MainActivity.formatFileSize(3L << 30));
        // 3 << 39 is 1.5 × 2^40 bytes, which is 1.5 TB.
        assertEquals("1.5##TB", MainActivity.formatFileSize(3L << 39));
    }
}
