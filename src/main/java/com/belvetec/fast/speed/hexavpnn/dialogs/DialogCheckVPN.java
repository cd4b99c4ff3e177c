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

/**
 * Asks the user to turn off another VPN. Back cannot close it: No opens the VPN settings and Yes
 * checks again.
 */
public class DialogCheckVPN {

    Dialog dialog;
    DisplayMetrics dm;
    RelativeLayout relMain, relBtnYes, relBtnNo;
    TextView tvDescription, tvBtnYes, tvBtnNo, tvTitle;
    Space spaceHeader;
    ImageView imgIcon;

    public DialogCheckVPN(Activity activity, DisplayMetrics metrics) {
        dialog = new Dialog(activity);
        dm = metrics;
        dialog.setContentView(R.layout.layout_dialog_check_vpn);
        // The window is 90% by 40% of the screen, so 1080x2400 gives 972x960 px.
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.4));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

        relMain.getLayoutParams().height = (int) (dm.heightPixels * 0.4);
        tvTitle.setTextSize((int) (dm.widthPixels * 0.016));

        imgIcon.getLayoutParams().width = (int) (dm.widthPixels * 0.2);
        imgIcon.getLayoutParams().height = (int) (dm.widthPixels * 0.2);

        spaceHeader.getLayoutParams().height = (int) (dm.heightPixels * 0.0225);
        tvDescription.setTextSize((int) (dm.widthPixels * 0.012));
        tvDescription.getLayoutParams().width = (int) (dm.widthPixels * 0.7);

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

        relBtnYes.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnYes.getLayoutParams().height = (int) (dm.widthPixels * 0.085);
        relBtnNo.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnNo.getLayoutParams().height = (int) (dm.widthPixels * 0.085);

        tvBtnYes.setTextSize((int) (dm.widthPixels * 0.015));
        tvBtnNo.setTextSize((int) (dm.widthPixels * 0.015));

        try {
            Glide.with(activity).load(R.drawable.vpn_dialog).into(imgIcon);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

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
