/*
 * Drives MainActivity under Robolectric with a paused main looper. Each test seeds the static
 * Constant lists with config entries and builds the activity. It then clicks views, sends
 * CONNECTION_INFO broadcasts or advances the looper. Finally it checks the resulting views, shown
 * dialogs, started intents and saved preferences. setUp replaces the static Constant fields before
 * every test, and tearDown stops the V2ray engine and resets the shadowed traffic counters and VPN
 * service so no state carries into the next test.
 */
package com.belvetec.fast.speed.hexavpnn.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.Models.ModelData;
import com.belvetec.fast.speed.hexavpnn.Models.ModelServer;
import com.belvetec.fast.speed.hexavpnn.Models.ModelUrl;
import com.belvetec.fast.speed.hexavpnn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;

import dev.dev7.lib.v2ray.V2rayController;
import dev.dev7.lib.v2ray.V2rayController.V2RAY_STATES;

@RunWith(RobolectricTestRunner.class)
public class V2rayMainActivityTest {
    // "false" in the code's own encoding (each char's code + 1): connects without rewriting the config.
    private static final String TIME_ZONE_OFF = "103#98#109#116#102";

    private Application app;
    /**
     * Kept so a test can drive later lifecycle steps, as serverRowOpensListOnceAndShowsThePick
     * does with pause and resume.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These lists are static and outlive a single test in the same JVM, so each is swapped for
        // a fresh empty list before entries are added.
        Constant.Datalist = new ArrayList<>();
        Constant.TokenList = new ArrayList<>();
        Constant.PadsList = new ArrayList<>();
        Constant.UrlList = new ArrayList<>();
        Constant.ServerList = new ArrayList<>();
        Constant.Location = "";
        // Clears the chosen server and both flags; serverRowOpensListOnceAndShowsThePick sets
        // server and Select_server itself to simulate a pick.
        Constant.server = null;
        Constant.Select_server = false;
        Constant.CheckOpenServerActivity = false;
        // Seeded for every test so a time_zone1 entry is always present; tests append their own
        // entries after it.
        data("time_zone1", TIME_ZONE_OFF);
        // One server is always in the list; tests that need a connected state point
        // Constant.server at this entry.
        Constant.ServerList.add(new ModelServer("1", "vless://a@b:443", "Germany", "germany", "", "all"));
    }

    @After
    public void tearDown() {
        // Stops any engine a test started so its looper work and state don't leak into the next
        // test.
        V2rayController.StopV2ray(app);
        ShadowTrafficStats.restoreDefaults();
        ShadowVpnService.reset();
    }

    /**
     * Every config entry gets id "1"; multi-field values are split on "##", as the dialog entries
     * below show.
     */
    private static void data(String name, String value) {
        Constant.Datalist.add(new ModelData("1", name, value));
    }

    private static void idle(long ms) {
        // Advances the fake clock and runs every main-looper task due within that time; delayed
        // work in the activity only runs when a test calls this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private MainActivity start() {
        // setup() runs create, start, post-create, resume and visible; idle(0) then runs tasks
        // posted during those steps, such as showing dialogs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        return controller.get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first dialog that is still showing and contains the view id, or null; dismissed
     * dialogs stay in the shown list but fail isShowing.
     */
    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Only a browser can open links: no Chrome, no store. */
    private void browserOnly() {
        // A made-up activity that answers https VIEW intents in the default category.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With checkActivities on, startActivity throws for an intent no registered activity
        // resolves, so the code under test must fall back to an intent this browser handles.
        shadowOf(app).checkActivities(true);
    }

    /**
     * Mimics the engine's status broadcast: STATE is always set, and both traffic strings are
     * added only when download is non-null, so a test can send a state without counts.
     */
    private void broadcast(V2RAY_STATES state, String download, String upload) {
        Intent intent = new Intent("CONNECTION_INFO").putExtra("STATE", state);
        if (download != null) {
            intent.putExtra("DOWNLOAD_TRAFFIC", download).putExtra("UPLOAD_TRAFFIC", upload);
        }
        app.sendBroadcast(intent);
        // Broadcasts are delivered through the main looper, so receivers only run after this idle.
        idle(0);
    }

    @Test
    public void startShowsOperatorDialogPopupAndCountedUrl() {
        data("operator", "mtn##wifi");
        data("dialog_popup", "Hello##Welcome text##OK##true##true##https://example.com/popup");
        // The stored counter is 2 and this entry's second field is 2; the asserts below expect the
        // first UrlList link opened at start and the counter reset to 0.
        data("show_url", "first##2");
        Constant.UrlList.add(new ModelUrl("1", "https://example.com/promo"));
        app.getSharedPreferences("private", Context.MODE_PRIVATE).edit().putInt("show_url", 2).apply();

        MainActivity activity = start();
        assertTrue(activity.findViewById(R.id.imgTitle).getLayoutParams().height < activity.displayMetrics.widthPixels);

        Dialog operator = dialogWith(R.id.img1);
        assertNotNull(operator);
        assertEquals(View.VISIBLE, operator.findViewById(R.id.img3).getVisibility());
        assertEquals(View.GONE, operator.findViewById(R.id.img2).getVisibility());
        // getNextStartedActivity pops from a queue, so each call returns the next intent in start
        // order.
        Intent url = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/promo", url.getDataString());
        assertEquals(0, activity.sharedPreferences.getInt("show_url", -1));

        Dialog popup = dialogWith(R.id.scroll);
        assertEquals("Hello", ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("OK", ((TextView) popup.findViewById(R.id.tvBtnYes)).getText().toString());
        // Confirming starts the link from the entry's last field with a fixed package set; the
        // next test covers the fallback when that package can't take it.
        popup.findViewById(R.id.relBtnYes).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/popup", link.getDataString());
        assertEquals("com.android.chrome", link.getPackage());
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupLinkWithoutChromeOpensInAnotherBrowser() {
        data("dialog_popup", "Hello##Welcome text##OK##true##true##https://example.com/popup");
        MainActivity activity = start();
        // Called after start, so the popup is already showing before the package manager knows
        // only the test browser.
        browserOnly();

        dialogWith(R.id.scroll).findViewById(R.id.relBtnYes).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/popup", link.getDataString());
        // A null package leaves the intent for any matching app, here the test browser.
        assertNull(link.getPackage());
    }

    @Test
    public void updateAfterConnectListedFirstOpensTheLinkWithoutAStore() {
        // Together these entries make the connected broadcast below bring up the update dialog,
        // whose relBtnNo opens the link in the last field.
        data("dialog_update_after_connect", "true");
        data("version", "99");
        data("dialog_update", "t##d##y##n##false##true##https://example.com/app");
        Constant.server = Constant.ServerList.get(0);
        MainActivity activity = start();
        browserOnly();

        broadcast(V2RAY_STATES.V2RAY_CONNECTED, null, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.relBtnNo).performClick();
        assertEquals("https://example.com/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void powerTapConnectsThroughEngineAndConfirmedDisconnectStopsIt() {
        MainActivity activity = start();
        // Baseline totals taken before connecting; the displayed counts are the rise above these.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(500);

        activity.findViewById(R.id.relCircle1).performClick();
        // The first tap asks for VPN permission through startActivityForResult; replying RESULT_OK
        // simulates the user granting it.
        Intent permission = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(permission, Activity.RESULT_OK, null);
        // Totals rise by 3*1024*1024 and 1536 bytes, shown as 3.0 MB and 1.5 KB once the engine's
        // start delay and one info interval have passed.
        ShadowTrafficStats.setTotalRxBytes(1000 + 3 * 1024 * 1024);
        ShadowTrafficStats.setTotalTxBytes(500 + 1536);
        idle(V2rayController.CONNECT_DELAY_MS + V2rayController.INFO_INTERVAL_MS);
        assertEquals("Germany", text(activity, R.id.tvBestServer));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relData).getVisibility());
        assertEquals("3.0 MB", text(activity, R.id.tvDownload));
        assertEquals("1.5 KB", text(activity, R.id.tvUpload));

        activity.findViewById(R.id.relCircle1).performClick();
        // Waits 3100 ms before looking for the confirm dialog, so a dialog shown after a delay is
        // found too.
        idle(3100);
        Dialog confirm = dialogWith(R.id.relBtnYes);
        assertNotNull(confirm);
        confirm.findViewById(R.id.relBtnYes).performClick();
        idle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.relData).getVisibility());
        assertEquals("0.0 KB", text(activity, R.id.tvDownload));
        assertFalse(activity.vpnStart);
    }

    @Test
    public void serverRowOpensListOnceAndShowsThePick() {
        MainActivity activity = start();
        View row = activity.findViewById(R.id.rel_selectServer);

        // Two quick clicks must start ServerActivity only once; the null from the second pop
        // proves there is no duplicate.
        row.performClick();
        row.performClick();
        assertEquals(ServerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Simulates coming back from the list with a pick: the activity picks up the new server on
        // resume, so pause then resume is enough.
        Constant.server = new ModelServer("2", "vless://c@d:443", "France", "france", "", "all");
        Constant.Select_server = true;
        controller.pause().resume();
        assertEquals("France", text(activity, R.id.tvBestServer));
    }

    @Test
    public void drawerMenuAndBackAskBeforeExit() {
        data("share_text", "Try hexa");
        MainActivity activity = start();
        ViewGroup menu = activity.findViewById(R.id.lin_menu);
        // Six rows are expected; the indexes below rely on share at 0, about at 3 and exit at 5.
        assertEquals(6, menu.getChildCount());

        menu.getChildAt(0).performClick();
        // The share intent is wrapped in a chooser, so its text is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try hexa", share.getStringExtra(Intent.EXTRA_TEXT));
        menu.getChildAt(3).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No keeps the activity open; the exit row then brings up a dialog whose yes finishes it.
        exit.findViewById(R.id.relBtnNo).performClick();
        assertFalse(activity.isFinishing());
        menu.getChildAt(5).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relBtnYes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheNetworkDialogRetries() {
        MainActivity activity = start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved, then cleared so the power tap finds no connection.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.findViewById(R.id.relCircle1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        shadowOf(cm).setActiveNetworkInfo(network);
        // A null prepare result means VPN permission is already held, so the retry connects
        // without a permission screen.
        ShadowVpnService.setPrepareResult(null);
        dialog.findViewById(R.id.relBtnYes).performClick();
        idle(V2rayController.CONNECT_DELAY_MS);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relData).getVisibility());
    }

    @Test
    public void repeatedStateIsHandledOnce() {
        Constant.server = Constant.ServerList.get(0);
        MainActivity activity = start();

        broadcast(V2RAY_STATES.V2RAY_CONNECTED, null, null);
        broadcast(V2RAY_STATES.V2RAY_CONNECTED, null, null);
        // "int" counts handled connects: a repeated CONNECTED adds nothing, and only a
        // DISCONNECTED in between lets the next CONNECTED count again.
        assertEquals(1, activity.sharedPreferences.getInt("int", 0));

        broadcast(V2RAY_STATES.V2RAY_DISCONNECTED, null, null);
        broadcast(V2RAY_STATES.V2RAY_CONNECTED, null, null);
        assertEquals(2, activity.sharedPreferences.getInt("int", 0));
    }

    @Test
    public void countersShowUnitsAndBroadcastWithoutCountsKeepsThem() {
        MainActivity activity = start();

        // 3145728 and 1536 in Arabic-Indic digits
        broadcast(V2RAY_STATES.V2RAY_CONNECTING, "\u0663\u0661\u0664\u0665\u0667\u0662\u0668", "\u0661\u0665\u0663\u0666");
        // Digits in another script still parse: 3145728 bytes is 3145728/1024/1024 = 3.0 MB and
        // 1536 is 1536/1024 = 1.5 KB.
        assertEquals("3.0 MB", text(activity, R.id.tvDownload));
        assertEquals("1.5 KB", text(activity, R.id.tvUpload));

        broadcast(V2RAY_STATES.V2RAY_CONNECTING, "0", "1023");
        // Zero shows as "0.0 kB" and 1023 stays in bytes, so values under 1024 are not scaled.
        assertEquals("0.0 kB", text(activity, R.id.tvDownload));
        assertEquals("1023.0 B", text(activity, R.id.tvUpload));

        // A state without counts leaves the last shown values unchanged.
        broadcast(V2RAY_STATES.V2RAY_CONNECTING, null, null);
        assertEquals("0.0 kB", text(activity, R.id.tvDownload));
        assertEquals("1023.0 B", text(activity, R.id.tvUpload));
    }
}
