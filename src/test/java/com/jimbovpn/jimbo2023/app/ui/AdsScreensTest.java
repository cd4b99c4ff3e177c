/*
 * Exercises the connecting and disconnecting screens and their ad callbacks under Robolectric.
 * Tests turn ads on by adding entries to the static Constant.TokenList, optionally mark the active
 * network as a VPN, open a screen and click continue or back. They then check the ad fields, the
 * recorded analytics event names, the broadcast actions the application sent and whether the
 * screen finished. Which of the two broadcast actions continue sends depends on whether the
 * network reports a VPN transport.
 */
package com.jimbovpn.jimbo2023.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.Models.ModelToken;
import com.belvetec.fast.speed.hexavpnn.R;
import com.belvetec.fast.speed.hexavpnn.activitys.ServerActivity;
import com.google.android.gms.ads.AdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.ads.ByVpnInterstitialAdCallback;
import app.ui.ads.ByVpnRewardedInterstitialAdCallback;
import app.ui.ads.WithoutVpnInterstitialAdCallback;

@RunWith(RobolectricTestRunner.class)
public class AdsScreensTest {
    /**
     * CONNECT is expected when the VPN is down, CONNECTED_UI when it is up, as the continue tests
     * show.
     */
    private static final String CONNECT = "hexavpnconnectV2rayBroadCastIntentFilter";
    private static final String CONNECTED_UI = "hexavpnchangeUiStateToConnectedBroadCastIntentFilter";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared each test; with no entries no ad is loaded and continue acts at once.
        Constant.TokenList = new ArrayList<>();
    }

    /**
     * Adds an ad entry whose name picks the placement, unit the ad unit and status "true" enables
     * it, as the tests use them; the last field is fixed at "0".
     */
    private static void token(String name, String unit, String status) {
        Constant.TokenList.add(new ModelToken("1", name, unit, status, "0"));
    }

    /**
     * Marks the active network as both Wi-Fi and VPN, which the screens treat as an existing VPN
     * connection.
     */
    private void vpnUp() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static void idle() {
        // Runs every due main-looper task so work posted during setup or a click finishes before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent makes Robolectric build the screen with a default launch intent.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private List<String> broadcasts() {
        // Collects the action of every broadcast the application sent so far, in send order; the
        // list is not cleared between screens in one test.
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (android.util.Pair<String, android.os.Bundle> event : FirebaseAnalytics.getInstance(app).events) {
            names.add(event.first);
        }
        return names;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void connectingContinueWithVpnDownShowsTheRewardedAdThenSendsConnect() {
        token("reward_interstitial_connect", "unit-r", "true");
        token("interstitial_connect", "unit-i", "true");
        ConnectingActivity activity = open(ConnectingActivity.class, null);
        // With both tokens on and the VPN down, the rewarded ad is the one loaded during setup.
        assertNotNull(activity.rewardedInterstitialAd);

        click(activity, R.id.btn_continue);

        assertTrue(activity.isContinueClicked);
        assertNull(activity.rewardedInterstitialAd);
        assertTrue(activity.adFinished);
        // Shown, impression and dismissed fire in that order, each name ending in 30.0; only after
        // dismissal is CONNECT sent and the screen finished.
        assertEquals(List.of("RewIntConAdShowedFullScreenContent30.0", "RewIntConAdImpression30.0",
                "RewIntConAdDismissedFullScreenContent30.0"), events());
        assertEquals(List.of(CONNECT), broadcasts());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectingContinueWithVpnUpShowsTheInterstitialThenSendsConnectedUi() {
        vpnUp();
        token("interstitial_connect", "unit-i", "true");
        token("reward_interstitial_connect", "unit-r", "false");
        ConnectingActivity activity = open(ConnectingActivity.class, null);
        // The reward token is "false", so no rewarded ad loads and the interstitial is used.
        assertNull(activity.rewardedInterstitialAd);

        click(activity, R.id.btn_continue);

        assertNull(activity.interstitialAd);
        // adFinished stays false on this VPN-up path even though the ad was shown and dismissed.
        assertFalse(activity.adFinished);
        // Index 2 follows the shown and impression events.
        assertEquals("IntConAdDismissedFullScreenContent30.0", events().get(2));
        assertEquals(List.of(CONNECTED_UI), broadcasts());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectingContinueWithoutAdsSendsTheBroadcastOfTheVpnState() {
        // no token: ads off; an empty unit fails to load
        token("interstitial_connect", "", "true");
        ConnectingActivity down = open(ConnectingActivity.class, null);
        // An empty unit leaves interstitialAd null, so continue broadcasts straight away.
        assertNull(down.interstitialAd);
        click(down, R.id.btn_continue);
        assertTrue(down.isFinishing());

        // The same flow with the VPN up sends CONNECTED_UI; the list holds both actions because
        // broadcasts from both screens are kept.
        vpnUp();
        ConnectingActivity up = open(ConnectingActivity.class, null);
        click(up, R.id.btn_continue);
        assertTrue(up.isFinishing());
        assertEquals(List.of(CONNECT, CONNECTED_UI), broadcasts());
    }

    @Test
    public void connectingContinueWhileBlockedDoesNothing() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A network that reports CONNECTED but with detailed state BLOCKED; continue is recorded
        // but nothing is sent and the screen stays.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.BLOCKED,
                cm.getActiveNetworkInfo().getType(), 0, true, NetworkInfo.State.CONNECTED));
        vpnUp();
        ConnectingActivity activity = open(ConnectingActivity.class, null);

        click(activity, R.id.btn_continue);

        assertTrue(activity.isContinueClicked);
        assertFalse(activity.isFinishing());
        assertTrue(broadcasts().isEmpty());
    }

    @Test
    public void connectingContinueOpensTheServerListWhenAsked() {
        // The openServerList extra makes continue open ServerActivity instead of broadcasting.
        ConnectingActivity activity = open(ConnectingActivity.class,
                new Intent(app, ConnectingActivity.class).putExtra("openServerList", true));

        click(activity, R.id.btn_continue);

        assertTrue(activity.isFinishing());
        assertEquals(ServerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingBothScreens() {
        ConnectingActivity connecting = open(ConnectingActivity.class, null);
        // Both the system back and btn_back show the exit dialog; cancel dismisses it and keeps
        // the screen.
        connecting.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_exit_dialog_connecting),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(connecting.isFinishing());
        click(connecting, R.id.btn_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(connecting.isFinishing());

        // The disconnecting screen shows its own message but uses the same btn_confirm button.
        DisConnectingActivity disconnecting = open(DisConnectingActivity.class, null);
        click(disconnecting, R.id.btn_back);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.do_you_want_to_exit_from_page),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(disconnecting.isFinishing());
    }

    @Test
    public void disconnectingContinueShowsItsAdThenCloses() {
        token("interstitial_disconnect", "unit-d", "true");
        DisConnectingActivity activity = open(DisConnectingActivity.class, null);
        assertNotNull(activity.interstitialAd);
        assertNull(activity.rewardedInterstitialAd);
        activity.findViewById(R.id.btn_continue).performClick();
        // Before idle the ad has not run, so the screen is still open; idling lets it show and
        // dismiss, then the screen finishes.
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());

        // A fresh token list switches to the rewarded disconnect ad.
        Constant.TokenList = new ArrayList<>();
        token("reward_interstitial_disconnect", "unit-r", "true");
        activity = open(DisConnectingActivity.class, null);
        assertNotNull(activity.rewardedInterstitialAd);
        click(activity, R.id.btn_continue);
        assertTrue(activity.isFinishing());

        // No tokens: continue finishes the screen at once.
        Constant.TokenList = new ArrayList<>();
        activity = open(DisConnectingActivity.class, null);
        activity.findViewById(R.id.btn_continue).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void byVpnShowFailureSendsConnectedUiOnlyWhileTheScreenRuns() {
        // The callback logs this error as the detail text checked below, formatted as domain,
        // code, then message.
        AdError error = new AdError(3, "not ready", "ads");
        ActivityController<ConnectingActivity> controller = Robolectric.buildActivity(ConnectingActivity.class).setup();
        // The failure callback is called directly while the screen is resumed.
        new ByVpnInterstitialAdCallback(controller.get()).onAdFailedToShowFullScreenContent(error);
        assertTrue(controller.get().adFinished);
        assertTrue(controller.get().isFinishing());
        assertEquals(List.of(CONNECTED_UI), broadcasts());
        assertEquals("ByVPN - Error: domain: ads, code: 3, message: not ready",
                FirebaseAnalytics.getInstance(app).events.get(0).second.getString("detail"));

        // A stopped screen: the rewarded failure still marks it done and finishes it, but no new
        // broadcast is sent, so the count stays at 1.
        controller = Robolectric.buildActivity(ConnectingActivity.class).setup().pause().stop();
        new ByVpnRewardedInterstitialAdCallback(controller.get()).onAdFailedToShowFullScreenContent(error);
        assertTrue(controller.get().adFinished);
        assertTrue(controller.get().isFinishing());
        assertEquals(1, broadcasts().size());
    }

    @Test
    public void withoutVpnShowFailureSendsConnectEvenWhenStopped() {
        ConnectingActivity activity = Robolectric.buildActivity(ConnectingActivity.class).setup().pause().stop().get();
        // Unlike the by-VPN callbacks, this one sends CONNECT even though the screen is stopped.
        new WithoutVpnInterstitialAdCallback(activity).onAdFailedToShowFullScreenContent(new AdError(0, "m", "d"));
        assertTrue(activity.adFinished);
        assertTrue(activity.isFinishing());
        assertEquals(List.of(CONNECT), broadcasts());
    }
}
