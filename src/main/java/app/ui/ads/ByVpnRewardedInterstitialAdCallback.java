/*
 * Logs each full-screen event of a rewarded interstitial ad on the connecting screen to Firebase
 * Analytics, with label "RewardedInterstitialAd" and detail "ByVPN". Event names carry the
 * "RewInt" prefix to keep them apart from the plain interstitial events. Dismissal and show
 * failure both clear the activity's rewardedInterstitialAd field, send the same broadcast action,
 * and finish the activity. The failure path also sets adFinished and broadcasts only while
 * ConnectingActivity is still running.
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

public final class ByVpnRewardedInterstitialAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    /**
     * The connecting screen that owns the rewarded ad field. It is used without a null check in
     * both ending callbacks, so it must be non-null by then.
     */
    public final com.jimbovpn.jimbo2023.app.ui.ConnectingActivity activity;
    
    @java.lang.Override()
    public void onAdDismissedFullScreenContent() {
        // Dismissal clears only rewardedInterstitialAd, leaves adFinished unchanged, and
        // broadcasts unconditionally before finishing.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "RewardedInterstitialAd"), new Pair<>("detail", "ByVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntConAdDismissedFullScreenContent30.0", bundle);
        activity.rewardedInterstitialAd = null;
        Intent intent = new Intent("hexavpnchangeUiStateToConnectedBroadCastIntentFilter");
        activity.sendBroadcast(intent);
        activity.finish();
    }
    
    @java.lang.Override()
    public void onAdFailedToShowFullScreenContent(@org.jetbrains.annotations.NotNull()
    com.google.android.gms.ads.AdError adError) {
        // The detail passes the "ByVPN - Error: " prefix, the error's domain, code and message,
        // and the literal "detail" to LogUtils.concat. A code of 1 appears as "code: 1" in the
        // middle part.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "RewardedInterstitialAd"), new Pair<>("detail",
                LogUtils.concat("ByVPN - Error: ",
                "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage(),
                "detail")));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntConAdFailedToShowFullScreenContent30.0", bundle);
        ConnectingActivity activity = this.activity;
        activity.rewardedInterstitialAd = null;
        // Set before the running check, so the flag is true even if the screen is no longer
        // running and no broadcast is sent.
        activity.adFinished = true;
        // Only switch the UI to "connected" while the connecting screen is still running
        if (activity.isActivityRunning(ConnectingActivity.class)) {
            Intent intent = new Intent("hexavpnchangeUiStateToConnectedBroadCastIntentFilter");
            this.activity.sendBroadcast(intent);
        }
        // Finishing is unconditional, so a failed show never leaves the connecting screen open.
        this.activity.finish();
    }
    
    @java.lang.Override()
    public void onAdClicked() {
        // Only analytics here; the ad field and activity are left alone.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "RewardedInterstitialAd"), new Pair<>("detail", "ByVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntConAdClicked30.0", bundle);
    }
    
    @java.lang.Override()
    public void onAdShowedFullScreenContent() {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "RewardedInterstitialAd"), new Pair<>("detail", "ByVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntConAdShowedFullScreenContent30.0", bundle);
    }
    
    @java.lang.Override()
    public void onAdImpression() {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "RewardedInterstitialAd"), new Pair<>("detail", "ByVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntConAdImpression30.0", bundle);
    }
    
    public ByVpnRewardedInterstitialAdCallback(@org.jetbrains.annotations.Nullable()
    com.jimbovpn.jimbo2023.app.ui.ConnectingActivity activity) {
        super();
        this.activity = activity;
    }
}
