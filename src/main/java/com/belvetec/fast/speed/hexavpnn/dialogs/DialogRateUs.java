package com.belvetec.fast.speed.hexavpnn.dialogs;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;
import com.belvetec.fast.speed.hexavpnn.R;

/**
 * Rate prompt: the update dialog's layout and API with the like icon. Back closes it.
 */
public class DialogRateUs extends DialogUpdate {

    public DialogRateUs(Activity activity, DisplayMetrics metrics) {
        super(activity, metrics);
        dialog.setCancelable(true);
        try {
            Glide.with(activity).load(R.drawable.like).into(imgIcon);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
