package com.belvetec.fast.speed.hexavpnn.dialogs;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.R;

/**
 * Asks the user to turn off another VPN: the network dialog with its own texts and icon. Back
 * cannot close it: No opens the VPN settings and Yes checks again.
 */
public class DialogCheckVPN extends DialogCheckNetwork {

    public DialogCheckVPN(Activity activity, DisplayMetrics metrics) {
        super(activity, metrics);

        // Language 1 shows English and any other value shows Persian.
        if (Constant.Language == 1) {
            tvDescription.setText("Another VPN is connected. Turn it off in the settings, then check again.");
            tvTitle.setText("VPN detected");

            tvBtnNo.setText("Settings");
            tvBtnYes.setText("Check again");
        } else {
            tvDescription.setText("یک وی پی ان دیگر وصل است. آن را در تنظیمات خاموش کنید و دوباره بررسی کنید.");
            tvTitle.setText("وی پی ان دیگر روشن است");

            tvBtnNo.setText("تنظیمات");
            tvBtnYes.setText("بررسی مجدد");
        }

        try {
            Glide.with(activity).load(R.drawable.vpn_dialog).into(imgIcon);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
