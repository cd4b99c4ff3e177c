/*
 * Logs each full-screen event of a rewarded interstitial ad on the connecting screen to Firebase
 * Analytics, with label "RewardedInterstitialAd" and detail "WithoutVPN". Event names match the
 * ByVPN rewarded callback, so only the detail separates them. Dismissal and show failure take the
 * same steps: clear rewardedInterstitialAd, set adFinished, send the same broadcast action as the
 * other "without" callback, and finish. No running check guards the broadcast.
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

public final class WithoutVpnRewardedInterstitialAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    /**
     * Screen holding the rewarded ad field and adFinished flag. It must be non-null when either
     * ending callback runs.
     */
    public final com.jimbovpn.jimbo2023.app.ui.ConnectingActivity activity;
    
    @java.lang.Override()
    public void onAdDismissedFullScreenContent() {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "RewardedInterstitialAd"), new Pair<>("detail", "WithoutVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntConAdDismissedFullScreenContent30.0", bundle);
        ConnectingActivity activity = this.activity;
        // Unlike the ByVPN dismissal paths, adFinished is set here too, so after either ending
        // event the flag is true before the activity closes.
        activity.rewardedInterstitialAd = null;
        activity.adFinished = true;
        Intent intent = new Intent("hexavpnconnectV2rayBroadCastIntentFilter");
        this.activity.sendBroadcast(intent);
        this.activity.finish();
    }
    
    @java.lang.Override()
    public void onAdFailedToShowFullScreenContent(@org.jetbrains.annotations.NotNull()
    com.google.android.gms.ads.AdError adError) {
        // The prefix "WithoutVPN - Error : " has a space before the colon. It goes to
        // LogUtils.concat with the domain, code and message text and the literal "detail".
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "RewardedInterstitialAd"), new Pair<>("detail",
                LogUtils.concat("WithoutVPN - Error : ",
                "domain: " + adError.getDomain() + ", code: " + adError.getCode() + ", message: " + adError.getMessage(),
                "detail")));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntConAdFailedToShowFullScreenContent30.0", bundle);
        ConnectingActivity activity = this.activity;
        activity.rewardedInterstitialAd = null;
        activity.adFinished = true;
        // The broadcast and finish run unconditionally, whether or not the screen is still
        // running.
        Intent intent = new Intent("hexavpnconnectV2rayBroadCastIntentFilter");
        this.activity.sendBroadcast(intent);
        this.activity.finish();
    }
    
    @java.lang.Override()
    public void onAdClicked() {
        // Only analytics here; the rewarded ad field is left set after a click.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "RewardedInterstitialAd"), new Pair<>("detail", "WithoutVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntConAdClicked30.0", bundle);
    }
    
    @java.lang.Override()
    public void onAdShowedFullScreenContent() {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "RewardedInterstitialAd"), new Pair<>("detail", "WithoutVPN"));
        // Showing is logged only; the ad field is cleared later, when the ad is dismissed or
        // fails.
        FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntConAdShowedFullScreenContent30.0", bundle);
    }
    
    @java.lang.Override()
    public void onAdImpression() {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("label", "RewardedInterstitialAd"), new Pair<>("detail", "WithoutVPN"));
        FirebaseAnalytics.getInstance(App.appContext).logEvent("RewIntConAdImpression30.0", bundle);
    }
    
    public WithoutVpnRewardedInterstitialAdCallback(@org.jetbrains.annotations.Nullable()
    com.jimbovpn.jimbo2023.app.ui.ConnectingActivity activity) {
        super();
        this.activity = activity;
    }
}
