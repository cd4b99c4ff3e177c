/*
 * Sets up the screen in onCreate: wires both buttons to DisConnectClickListener and loads the
 * disconnect ads, reading their switches and unit ids straight from AdGate.Key. Both ads get the
 * same closeWhenEnded callback, so whichever one shows, the screen finishes after it. Back is
 * routed through the back button's click.
 */
package com.jimbovpn.jimbo2023.app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belvetec.fast.speed.hexavpnn.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.ui.ads.DisConnectClickListener;
import config.AdGate;

/**
 * The disconnecting screen. It loads the disconnect ads of AdGate when it opens; continue shows
 * one of them or leaves (DisConnectClickListener, mode 0), back asks before leaving (mode 1). The
 * screen closes when its ad ends.
 */
public class DisConnectingActivity extends AppCompatActivity implements OnUserEarnedRewardListener {
    public final String logTag = "DisConnectingActivity";

    /**
     * Null until the load succeeds; nothing here handles a failed load, so a failure leaves it
     * null.
     */
    public InterstitialAd interstitialAd;
    public RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Finishing on a failure to show as well as on dismissal means an ad that cannot be shown
     * still closes the screen.
     */
    private final FullScreenContentCallback closeWhenEnded = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            finish();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_page);
        findViewById(R.id.btn_continue).setOnClickListener(new DisConnectClickListener(this, 0));
        findViewById(R.id.btn_back).setOnClickListener(new DisConnectClickListener(this, 1));
        // Unlike the connecting screen, no VPN check happens here; the ad loads only with its
        // switch on and a unit id present.
        if (AdGate.Key.REW_INT_DIS_ACTIVE.getBoolean() && AdGate.Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString() != null) {
            RewardedInterstitialAd.load(this, AdGate.Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString(), new AdRequest.Builder().build(),
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            rewardedInterstitialAd = ad;
                            ad.setFullScreenContentCallback(closeWhenEnded);
                        }
                    });
        }
        // Loaded independently of the rewarded ad, so both fields may end up set.
        if (AdGate.Key.INT_DIS_ACTIVE.getBoolean() && AdGate.Key.INTERSTITIAL_DISCONNECT_AD_UNIT.getString() != null) {
            InterstitialAd.load(this, AdGate.Key.INTERSTITIAL_DISCONNECT_AD_UNIT.getString(), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            ad.setFullScreenContentCallback(closeWhenEnded);
                        }
                    });
        }
    }

    /**
     * Earning a reward changes no state here.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
    }

    @Override
    public void onBackPressed() {
        // Runs the back button's listener in place of the default back handling, which would
        // finish the screen.
        findViewById(R.id.btn_back).performClick();
    }
}
