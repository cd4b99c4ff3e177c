/*
 * Sets up the screen in onCreate: reads the openServerList extra, wires both buttons to
 * ConnectingClickListener and starts the ad loads. Each loaded ad lands in a public field together
 * with a callback chosen by the VPN state read before loading, so listener code can show whichever
 * ad is ready. Back is routed through the back button's click.
 */
package com.jimbovpn.jimbo2023.app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.belvetec.fast.speed.hexavpnn.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import app.ui.ads.ByVpnInterstitialAdCallback;
import app.ui.ads.ByVpnRewardedInterstitialAdCallback;
import app.ui.ads.ConnectingClickListener;
import app.ui.ads.WithoutVpnInterstitialAdCallback;
import app.ui.ads.WithoutVpnRewardedInterstitialAdCallback;
import config.AdGate;

/**
 * The connecting screen. It loads the connect ads of AdGate when it opens; continue shows one of
 * them or goes on without (ConnectingClickListener, mode 0), back asks before leaving (mode 1).
 * With the intent's boolean extra "openServerList" continue opens the server list instead.
 */
public class ConnectingActivity extends AppCompatActivity implements OnUserEarnedRewardListener {
    public final String TAG = "ConnectingActivity";

    /**
     * Null until its load succeeds; it stays null when the ad is off, has no unit id or fails to
     * load.
     */
    public InterstitialAd interstitialAd;
    public RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Both start false and nothing in this class changes them.
     */
    public boolean adFinished = false;
    public boolean isContinueClicked = false;
    public boolean openServerList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_page);
        // Defaults to false when the extra is absent.
        openServerList = getIntent().getBooleanExtra("openServerList", false);
        findViewById(R.id.btn_continue).setOnClickListener(new ConnectingClickListener(this, 0));
        findViewById(R.id.btn_back).setOnClickListener(new ConnectingClickListener(this, 1));
        loadAds();
    }

    /**
     * The ads' callbacks follow the VPN's state when the screen opens: with the VPN up an ad ends
     * in the connected-UI broadcast, else in the connect broadcast.
     */
    private void loadAds() {
        // Read once, before loading; the callbacks capture this value, so a VPN change during
        // loading does not alter which callback is attached.
        boolean byVpn = AdGate.isConnected();
        // Both ads load independently, so both fields may end up set; a null unit id from AdGate,
        // meaning no token, skips the load.
        if (AdGate.isRewardedInterstitialEnabled() && AdGate.rewardedInterstitialAdUnitId() != null) {
            RewardedInterstitialAd.load(this, AdGate.rewardedInterstitialAdUnitId(), new AdRequest.Builder().build(),
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            rewardedInterstitialAd = ad;
                            ad.setFullScreenContentCallback(byVpn
                                    ? new ByVpnRewardedInterstitialAdCallback(ConnectingActivity.this)
                                    : new WithoutVpnRewardedInterstitialAdCallback(ConnectingActivity.this));
                        }
                    });
        }
        if (AdGate.isInterstitialEnabled() && AdGate.interstitialAdUnitId() != null) {
            InterstitialAd.load(this, AdGate.interstitialAdUnitId(), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            ad.setFullScreenContentCallback(byVpn
                                    ? new ByVpnInterstitialAdCallback(ConnectingActivity.this)
                                    : new WithoutVpnInterstitialAdCallback(ConnectingActivity.this));
                        }
                    });
        }
    }

    // Running means started and not yet stopped.
    public boolean isActivityRunning(Class<?> activityClass) {
        // isInstance also matches supertypes, so AppCompatActivity.class counts; the state is at
        // least STARTED from onStart until onStop, after which this gives false.
        return activityClass.isInstance(this) && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Earning a reward changes no state here.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
    }

    @Override
    public void onBackPressed() {
        // Runs the back button's listener instead of the default back handling, so nothing
        // finishes the screen unless that listener does.
        findViewById(R.id.btn_back).performClick();
    }
}
