/*
 * Builds a Yes/No confirmation dialog for leaving the app, with no icon, sized as 90% by 30% of
 * the screen from the passed DisplayMetrics. The constructor sets all sizes and language texts.
 * The caller attaches listeners to the containers from GetYes and GetNo, then calls Show and later
 * Dismiss. It keeps Dialog's default cancelable behaviour, so a back press closes it without a
 * button handler running.
 */
package com.belvetec.fast.speed.hexavpnn.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.R;

import java.util.Objects;

public class DialogExitApp {

    Dialog dialog;
    DisplayMetrics dm;
    RelativeLayout relMain, relBtnYes, relBtnNo;
    TextView tvDescription, tvBtnYes, tvBtnNo, tvTitle;
    Space spaceHeader;
    Activity context;

    public DialogExitApp(Activity activity, DisplayMetrics metrics) {
        dialog = new Dialog(activity);

        dm = metrics;
        context = activity;

        dialog.setContentView(R.layout.layout_dialog_exit);
        // On 1080x2340 pixels the window is 972 by 702. requireNonNull throws if there is no
        // window.
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.3));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        relMain = dialog.findViewById(R.id.rel_main);
        tvDescription = dialog.findViewById(R.id.tvDialog);

        relBtnYes = dialog.findViewById(R.id.relBtnYes);
        relBtnNo = dialog.findViewById(R.id.relBtnNo);
        tvBtnYes = dialog.findViewById(R.id.tvBtnYes);
        tvBtnNo = dialog.findViewById(R.id.tvBtnNo);
        spaceHeader = dialog.findViewById(R.id.spaceHeader);
        tvTitle = dialog.findViewById(R.id.tvTitle);

        // The root height matches the window's 30% so the layout fills it.
        relMain.getLayoutParams().height = (int) (dm.heightPixels * 0.3);
        // On a 1080 px wide screen the title is 22 and the description is 18 scaled pixels.
        tvTitle.setTextSize((int)(dm.widthPixels * 0.021));

        // Height-based gap: 2340*0.0275 = 64.35, truncated to 64 px.
        spaceHeader.getLayoutParams().height = (int)(dm.heightPixels * 0.0275);
        tvDescription.setTextSize((int)(dm.widthPixels * 0.017));


        // A value of 1 selects English texts, and any other value uses the second language set.
        if (Constant.Language == 1) {
            tvDescription.setText("Are you sure you want to Exit?");
            tvTitle.setText("Exit");

            tvBtnNo.setText("No");
            tvBtnYes.setText("Yes");

        } else {
            tvDescription.setText("مطمئنی می خوای خارج شی؟");
            tvTitle.setText("خارج");

            tvBtnNo.setText("خیر");
            tvBtnYes.setText("بله");
        }

        // Both buttons are 297 by 91 on a 1080 px wide screen.
        relBtnYes.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnYes.getLayoutParams().height = (int) (dm.widthPixels * 0.085);
        relBtnNo.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnNo.getLayoutParams().height = (int) (dm.widthPixels * 0.085);

        tvBtnYes.setTextSize((int) (dm.widthPixels * 0.015));
        tvBtnNo.setTextSize((int) (dm.widthPixels * 0.015));

    }

    /**
     * Show has no try block here, so an exception from show propagates to the caller.
     */
    public void Show() {

        dialog.show();
    }

    public RelativeLayout GetYes() {
        return relBtnYes;
    }

    public RelativeLayout GetNo() {
        return relBtnNo;
    }

    public void Dismiss() {
        dialog.dismiss();
    }
}
