/*
 * Builds the warning asked before disconnecting, with Yes and No buttons, and sizes each view as a
 * fraction of the screen from the passed DisplayMetrics. Unlike the network dialog, it keeps
 * Dialog's default cancelable behaviour. A back press or an outside touch therefore closes it
 * without either button's handler running. Callers wire the containers from GetYes and GetNo, then
 * call Show and Dismiss.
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

public class DialogDisConnect {

    Dialog dialog;
    DisplayMetrics dm;
    RelativeLayout relMain, relBtnYes, relBtnNo;
    TextView tvDescription, tvBtnYes, tvBtnNo, tvTitle;
    Space space1, spaceHeader;
    ImageView imgIcon;
    Activity context;

    public DialogDisConnect(Activity activity, DisplayMetrics metrics) {
        dialog = new Dialog(activity);
        dm = metrics;
        context = activity;
        dialog.setContentView(R.layout.layout_dialog_disconnect);
        // requireNonNull throws if there is no window. On 1080x2340 pixels the window is 92.5% by
        // 45%, which is 999 by 1053.
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.925), (int) (dm.heightPixels * 0.45));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        relMain = dialog.findViewById(R.id.rel_main);
        tvDescription = dialog.findViewById(R.id.tvDialog);

        relBtnYes = dialog.findViewById(R.id.relBtnYes);
        relBtnNo = dialog.findViewById(R.id.relBtnNo);
        tvBtnYes = dialog.findViewById(R.id.tvBtnYes);
        tvBtnNo = dialog.findViewById(R.id.tvBtnNo);
        space1 = dialog.findViewById(R.id.space1);
        spaceHeader = dialog.findViewById(R.id.spaceHeader);
        imgIcon = dialog.findViewById(R.id.imgIcon);
        tvTitle = dialog.findViewById(R.id.tvTitle);


        // The root height matches the window height so the layout fills it.
        relMain.getLayoutParams().height = (int) (dm.heightPixels * 0.45);
        // On a 1080 px wide screen the title is (int) 22.68 = 22 and the description is (int)
        // 18.36 = 18 scaled pixels.
        tvTitle.setTextSize((int)(dm.widthPixels * 0.021));

        imgIcon.getLayoutParams().width = (int)(dm.widthPixels * 0.275);
        imgIcon.getLayoutParams().height = (int)(dm.widthPixels * 0.275);

        spaceHeader.getLayoutParams().height = (int)(dm.heightPixels * 0.0275);
        tvDescription.setTextSize((int)(dm.widthPixels * 0.017));


        // A value of 1 selects English texts, and any other value uses the second language set.
        if (Constant.Language == 1) {
            tvDescription.setText("All of your connections will become insecure if you disconnect hexa. Are you sure you want to disconnect?");
            tvTitle.setText("Warning");

            tvBtnNo.setText("No");
            tvBtnYes.setText("Yes");

        } else {
            tvDescription.setText("با قطع hexa، همه ی اتصالات شما نا امن میشه مطمئنی میخوای قطع شی؟");
            tvTitle.setText("هشدار!");

            tvBtnNo.setText("خیر");
            tvBtnYes.setText("بله");
        }

        // Both buttons are 27.5% by 8.5% of the width, which is 297 by 91 on 1080 px.
        relBtnYes.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnYes.getLayoutParams().height = (int) (dm.widthPixels * 0.085);
        relBtnNo.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnNo.getLayoutParams().height = (int) (dm.widthPixels * 0.085);

        // space1 is sized from the width, not the height, so it is (int) 27 px on a 1080 px
        // screen.
        space1.getLayoutParams().height = (int) (dm.widthPixels * 0.025);

        tvBtnYes.setTextSize((int) (dm.widthPixels * 0.015));
        tvBtnNo.setTextSize((int) (dm.widthPixels * 0.015));

        // A failed icon load is caught, so construction still completes.
        try {
            Glide.with(activity).load(R.drawable.warning_dialog).into(imgIcon);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Show has no try block here, so any exception from show reaches the caller.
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
