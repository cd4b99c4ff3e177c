/*
 * Logs each full-screen event of an interstitial ad on the connecting screen to Firebase
 * Analytics, with label "Interstitial" and detail "ByVPN". The two ending events also close the ad
 * flow. Dismissal and show failure both clear the activity's interstitialAd field, send a
 * broadcast with the same action string, and finish the activity. Only the failure path sets
 * adFinished. It also checks that ConnectingActivity is still running before it broadcasts.
 */
package app.ui.ads;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jimbovpn.jimbo2023.app.App;
import com.jimbovpn.jimbo2023.app.ui.ConnectingActivity;

import kotlin.Pair;

import strings.LogUtils;

public final class ByVpnInterstitialAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    /**
     * The connecting screen whose ad field this callback clears and which it finishes. Both ending
     * callbacks use it without a null check, so it must be non-null by the time an ad reports
     * dismissal or failure.
     */
    public final com.jimbovpn.jimbo2023.app.ui.ConnectingActivity activity;
    
    @java.lang.Override()
    public void onAdDismissedFullScreenContent() {
        // Steps run as log, clear the field, broadcast, finish. Unlike the failure path,
        // adFinished is not touched here and the broadcast is sent without a running check.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "Interstitial"), new Pair<>("detail", "ByVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("IntConAdDismissedFullScreenContent30.0", bundle);
        activity.interstitialAd = null;
        Intent intent = new Intent("hexavpnchangeUiStateToConnectedBroadCastIntentFilter");
        activity.sendBroadcast(intent);
        activity.finish();
    }
    
    @java.lang.Override()
    public void onAdFailedToShowFullScreenContent(@org.jetbrains.annotations.NotNull()
    com.google.android.gms.ads.AdError adError) {
        // The error detail is built by passing the "ByVPN - Error: " prefix, a text holding the
        // error's domain, code and message, and the literal "detail" to LogUtils.concat. For code
        // 3 the middle part reads "domain: …, code: 3, message: …".
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "Interstitial"), new Pair<>("detail",
                LogUtils.concat("ByVPN - Error: ",
                "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage(),
                "detail")));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("IntConAdFailedToShowFullScreenContent30.0", bundle);
        ConnectingActivity activity = this.activity;
        activity.interstitialAd = null;
        // adFinished is set before the running check, so it is true even when no broadcast goes
        // out.
        activity.adFinished = true;
        // Only switch the UI to "connected" while the connecting screen is still running
        if (activity.isActivityRunning(ConnectingActivity.class)) {
            Intent intent = new Intent("hexavpnchangeUiStateToConnectedBroadCastIntentFilter");
            this.activity.sendBroadcast(intent);
        }
        // finish() runs whether or not the broadcast was sent.
        this.activity.finish();
    }
    
    @java.lang.Override()
    public void onAdClicked() {
        // Clicks, shows and impressions are only logged and change no activity state.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "Interstitial"), new Pair<>("detail", "ByVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("IntConAdClicked30.0", bundle);
    }
    
    @java.lang.Override()
    public void onAdShowedFullScreenContent() {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "Interstitial"), new Pair<>("detail", "ByVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("IntConAdShowedFullScreenContent30.0", bundle);
    }
    
    @java.lang.Override()
    public void onAdImpression() {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "Interstitial"), new Pair<>("detail", "ByVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("IntConAdImpression30.0", bundle);
    }
    
    public ByVpnInterstitialAdCallback(@org.jetbrains.annotations.Nullable()
    com.jimbovpn.jimbo2023.app.ui.ConnectingActivity activity) {
        super();
        this.activity = activity;
    }
}
