/*
 * Logs each full-screen event of an interstitial ad on the connecting screen to Firebase
 * Analytics, with detail "WithOutVPN". The event names are the same as in the ByVPN interstitial
 * callback, so only the detail tells the two apart. Dismissal and show failure both clear
 * interstitialAd, send a broadcast whose action differs from the ByVPN callbacks, and finish the
 * activity. Only failure sets adFinished. Neither path checks whether the screen is still running
 * before broadcasting.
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

public final class WithoutVpnInterstitialAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    /**
     * Screen whose interstitialAd field is cleared and which is finished. It must be non-null when
     * either ending callback runs.
     */
    public final com.jimbovpn.jimbo2023.app.ui.ConnectingActivity activity;
    
    @java.lang.Override()
    public void onAdDismissedFullScreenContent() {
        // The detail "WithOutVPN" is spelled with a capital O, unlike the "WithoutVPN" used by the
        // rewarded callback, so the two group separately by detail.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "Interstitial"), new Pair<>("detail", "WithOutVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("IntConAdDismissedFullScreenContent30.0", bundle);
        // Dismissal leaves adFinished as it was and broadcasts unconditionally, then finishes.
        activity.interstitialAd = null;
        Intent intent = new Intent("hexavpnconnectV2rayBroadCastIntentFilter");
        activity.sendBroadcast(intent);
        activity.finish();
    }
    
    @java.lang.Override()
    public void onAdFailedToShowFullScreenContent(@org.jetbrains.annotations.NotNull()
    com.google.android.gms.ads.AdError adError) {
        // The prefix "WithOutVPN - Error:" has no trailing space before the joined domain, code
        // and message text.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "Interstitial"), new Pair<>("detail",
                LogUtils.concat("WithOutVPN - Error:",
                "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage(),
                "detail")));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("IntConAdFailedToShowFullScreenContent30.0", bundle);
        ConnectingActivity activity = this.activity;
        activity.interstitialAd = null;
        // On failure adFinished is set before the unconditional broadcast and finish, so the flag
        // is already true when the broadcast goes out.
        activity.adFinished = true;
        Intent intent = new Intent("hexavpnconnectV2rayBroadCastIntentFilter");
        this.activity.sendBroadcast(intent);
        this.activity.finish();
    }
    
    @java.lang.Override()
    public void onAdClicked() {
        // Click, show and impression only log; they do not change activity state.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "Interstitial"), new Pair<>("detail", "WithOutVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("IntConAdClicked30.0", bundle);
    }
    
    @java.lang.Override()
    public void onAdShowedFullScreenContent() {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "Interstitial"), new Pair<>("detail", "WithOutVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("IntConAdShowedFullScreenContent30.0", bundle);
    }
    
    @java.lang.Override()
    public void onAdImpression() {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "Interstitial"), new Pair<>("detail", "WithOutVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("IntConAdImpression30.0", bundle);
    }
    
    public WithoutVpnInterstitialAdCallback(@org.jetbrains.annotations.Nullable()
    com.jimbovpn.jimbo2023.app.ui.ConnectingActivity activity) {
        super();
        this.activity = activity;
    }
}
