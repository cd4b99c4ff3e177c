/*
 * Handles a click on the disconnecting screen in one of two ways, chosen by the mode fixed at
 * construction. In mode 0 it shows a disconnect ad. It picks a loaded rewarded interstitial if its
 * remote flag is on and its ad unit is set. Otherwise it picks a loaded interstitial behind the
 * same kind of gate, and with neither it just finishes the activity. Any other mode builds a
 * cancellable dialog asking whether to leave the page, with separate listeners on its two buttons.
 * The activity supplies the preloaded ads and the log tag, and it acts as the reward listener.
 */
package app.ui.ads;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.jimbovpn.jimbo2023.app.ui.DisConnectingActivity;
import com.jimbovpn.jimbo2023.app.ui.cv.TextViewRegular;
import com.belvetec.fast.speed.hexavpnn.R;

import config.AdGate;
import databinding.ConnectingDialogBinding;
import listeners.DialogClickListener;
import sdk.common.CoreUtils;

public final class DisConnectClickListener implements android.view.View.OnClickListener {
    // 0: show a disconnect ad (or leave the page); any other value: ask before leaving the page
    public final int mode;
    /**
     * Host screen for both ads and for the dialog. It is passed to the rewarded show() as both
     * host and reward listener.
     */
    public final com.jimbovpn.jimbo2023.app.ui.DisConnectingActivity activity;
    
    @java.lang.Override()
    public void onClick(@org.jetbrains.annotations.Nullable()
    android.view.View v) {
        switch (mode) {
            case 0:
                {
                    DisConnectingActivity activity = this.activity;
                    // If this gate passes but no rewarded ad is loaded, control falls through to
                    // the interstitial check instead of finishing.
                    if (AdGate.Key.REW_INT_DIS_ACTIVE.getBoolean()
                            && AdGate.Key.REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT.getString() != null) {
                        RewardedInterstitialAd rewardedAd = activity.rewardedInterstitialAd;
                        if (rewardedAd != null) {
                            rewardedAd.show(activity, activity);
                            // Returning here skips the interstitial branch, so one click shows at
                            // most one ad.
                            return;
                        }
                    }
                    // The interstitial needs its flag on, a non-null ad unit string and a loaded
                    // ad. If any of the three fails, the activity finishes with no ad.
                    if (AdGate.Key.INT_DIS_ACTIVE.getBoolean()
                            && AdGate.Key.INTERSTITIAL_DISCONNECT_AD_UNIT.getString() != null && activity.interstitialAd != null) {
                        InterstitialAd interstitialAd = activity.interstitialAd;
                        if (interstitialAd != null) {
                            interstitialAd.show(activity);
                        }
                    } else {
                        activity.finish();
                    }
                    return;
                }
            default:
                {
                    DisConnectingActivity activity = this.activity;
                    try {
                        // Any exception while building or showing the dialog is caught and
                        // reported through CoreUtils.logNonFatal as "showExitDialog", so the click
                        // then has no visible effect.
                        Dialog dialog = new Dialog(activity);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setDimAmount(0.4F);
                        }
                        Window dialogWindow = dialog.getWindow();
                        if (dialogWindow != null) {
                            // A ColorDrawable of 0 is fully transparent, so only the inflated
                            // layout's own background shows, over a 40% dim of the screen behind.
                            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        ConnectingDialogBinding binding = ConnectingDialogBinding.inflate(dialog.getLayoutInflater());
                        ((TextViewRegular) binding.tvMessage).setText(activity.getString(R.string.do_you_want_to_exit_from_page));
                        // Both buttons get listeners that hold the dialog; the confirm listener
                        // also gets the activity.
                        binding.btnCancel.setOnClickListener(new DismissClickListener(dialog, 1));
                        binding.btnConfirm.setOnClickListener(new DialogClickListener(dialog, activity, 3));
                        // Dialog takes 90% of the screen width
                        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
                        dialog.setContentView(binding.getRoot());
                        // Only the frame's width is overridden; its height stays as inflated. The
                        // cast truncates the width, for example 1080 × 0.9 gives 972 px.
                        ViewGroup.LayoutParams layoutParams = binding.llDialogFrame.getLayoutParams();
                        layoutParams.width = width;
                        binding.llDialogFrame.setLayoutParams(layoutParams);
                        // With cancelable set, the back key can dismiss the dialog as well as the
                        // cancel button.
                        dialog.setCancelable(true);
                        dialog.show();
                    } catch (Exception e) {
                        CoreUtils.logNonFatal(activity.logTag, "showExitDialog", e, "");
                    }
                    return;
                }
        }
    }
    
    public DisConnectClickListener(@org.jetbrains.annotations.NotNull()
    com.jimbovpn.jimbo2023.app.ui.DisConnectingActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
}
