/*
 * Builds the alert shown when an internet connection check fails, offering Exit and Retry, with
 * every size taken as a fraction of the passed DisplayMetrics and the texts filled in one of two
 * languages. The constructor does all the setup. A caller creates the object, attaches click
 * listeners to the containers from GetYes and GetNo, then calls Show and later Dismiss. Nothing in
 * this class reacts to the buttons itself.
 */
package com.belvetec.fast.speed.hexavpnn.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.R;

import java.util.Objects;

public class DialogCheckNetwork {

    Dialog dialog;
    DisplayMetrics dm;
    RelativeLayout relMain, relBtnYes, relBtnNo;
    TextView tvDescription, tvBtnYes, tvBtnNo, tvTitle;
    Space spaceHeader;
    ImageView imgIcon;
    Activity context;

    public DialogCheckNetwork(Activity activity, DisplayMetrics metrics) {
        dialog = new Dialog(activity);
        dm = metrics;
        context = activity;
        dialog.setContentView(R.layout.layout_dialog_check_network);
        // requireNonNull throws if the dialog has no window, and the later getWindow call relies
        // on this check. On a 1080x2340 pixel screen the window is 1080*0.9 = 972 wide and
        // 2340*0.4 = 936 tall, because the int cast drops fractions.
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.4));
        // The transparent window background lets only the layout's own drawn shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close this dialog, so it closes only when a
        // caller's button handler calls Dismiss.
        dialog.setCancelable(false);

        relMain = dialog.findViewById(R.id.rel_main);
        tvDescription = dialog.findViewById(R.id.tvDialog);

        relBtnYes = dialog.findViewById(R.id.relBtnYes);
        relBtnNo = dialog.findViewById(R.id.relBtnNo);
        tvBtnYes = dialog.findViewById(R.id.tvBtnYes);
        tvBtnNo = dialog.findViewById(R.id.tvBtnNo);
        spaceHeader = dialog.findViewById(R.id.spaceHeader);
        imgIcon = dialog.findViewById(R.id.imgIcon);
        tvTitle = dialog.findViewById(R.id.tvTitle);

        // Sets the root layout to the same 40% height as the window so the content fills it.
        relMain.getLayoutParams().height = (int) (dm.heightPixels * 0.4);
        // setTextSize takes scaled-pixel units here. On a 1080 px wide screen the title is (int)
        // 17.28 = 17 and the description is (int) 12.96 = 12.
        tvTitle.setTextSize((int)(dm.widthPixels * 0.016));

        imgIcon.getLayoutParams().width = (int)(dm.widthPixels * 0.2);
        imgIcon.getLayoutParams().height = (int)(dm.widthPixels * 0.2);

        spaceHeader.getLayoutParams().height = (int)(dm.heightPixels * 0.0225);
        tvDescription.setTextSize((int)(dm.widthPixels * 0.012));
        tvDescription.getLayoutParams().width = (int)(dm.widthPixels*0.7);

        // A value of 1 selects the English strings, and any other value uses the second language
        // set.
        if (Constant.Language == 1) {
            tvDescription.setText("There is an issue with the Internet connection. Check your internet connection and disconnect any other VPNs.");
            tvTitle.setText("Connection error");

            tvBtnNo.setText("Exit");
            tvBtnYes.setText("Retry");
        } else {
            tvDescription.setText("اتصال به اینترنت دچار مشکل شده است لطفا اینترنت خود را چک کنید و وی پی ان های دیگر را قطع نمایید");
            tvTitle.setText("خطای اتصال");

            tvBtnNo.setText("خارج");
            tvBtnYes.setText("تلاش مجدد");
        }

        // Both buttons get the same size. A 1080 px width gives 297 by 91.
        relBtnYes.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnYes.getLayoutParams().height = (int) (dm.widthPixels * 0.085);
        relBtnNo.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnNo.getLayoutParams().height = (int) (dm.widthPixels * 0.085);

        tvBtnYes.setTextSize((int) (dm.widthPixels * 0.015));
        tvBtnNo.setTextSize((int) (dm.widthPixels * 0.015));

        // A failed icon load is caught, so the dialog still builds and shows without its image.
        try {
            Glide.with(activity).load(R.drawable.no_wifi).into(imgIcon);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void Show() {

        // Any exception thrown while showing is caught here and not passed to the caller.
        try {
            if(dialog != null) {
                dialog.show();
            }
        }catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Returns the Retry container so the caller can attach its click handling.
     */
    public RelativeLayout GetYes() {
        return relBtnYes;
    }

    /**
     * Returns the Exit container so the caller can attach its click handling.
     */
    public RelativeLayout GetNo() {
        return relBtnNo;
    }

    public void Dismiss() {

        dialog.dismiss();
    }
}
