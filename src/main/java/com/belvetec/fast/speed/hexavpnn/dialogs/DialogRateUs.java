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
import com.belvetec.fast.speed.hexavpnn.R;

import java.util.Objects;

/**
 * Rate prompt whose title, body and button texts are set by the caller, like DialogUpdate.
 */
public class DialogRateUs {

    Dialog dialog;
    DisplayMetrics dm;
    RelativeLayout relMain, relBtnYes, relBtnNo;
    TextView tvDescription, tvBtnYes, tvBtnNo, tvTitle;
    Space space1, spaceHeader;
    ImageView imgIcon;

    public DialogRateUs(Activity activity, DisplayMetrics metrics) {
        dialog = new Dialog(activity);
        dm = metrics;
        dialog.setContentView(R.layout.layout_dialog_rate_us);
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

        relMain.getLayoutParams().height = (int) (dm.heightPixels * 0.45);
        tvTitle.setTextSize((int) (dm.widthPixels * 0.021));
        imgIcon.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        imgIcon.getLayoutParams().height = (int) (dm.widthPixels * 0.275);
        spaceHeader.getLayoutParams().height = (int) (dm.heightPixels * 0.0275);
        tvDescription.setTextSize((int) (dm.widthPixels * 0.017));

        relBtnYes.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnYes.getLayoutParams().height = (int) (dm.widthPixels * 0.085);
        relBtnNo.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnNo.getLayoutParams().height = (int) (dm.widthPixels * 0.085);
        space1.getLayoutParams().height = (int) (dm.widthPixels * 0.025);
        tvBtnYes.setTextSize((int) (dm.widthPixels * 0.015));
        tvBtnNo.setTextSize((int) (dm.widthPixels * 0.015));

        try {
            Glide.with(activity).load(R.drawable.like).into(imgIcon);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void SetTextTitle(String title) {
        tvTitle.setText(title);
    }

    public void SetTextDescription(String description) {
        tvDescription.setText(description);
    }

    public void SetTextYes(String text) {
        tvBtnYes.setText(text);
    }

    public void SetTextNo(String text) {
        tvBtnNo.setText(text);
    }

    public void Show() {
        dialog.show();
    }

    /**
     * Returns relBtnNo, the button that SetTextNo labels ("Let's Go"), as DialogUpdate does.
     */
    public RelativeLayout GetYes() {
        return relBtnNo;
    }

    public RelativeLayout GetNo() {
        return relBtnYes;
    }

    public void Dismiss() {
        dialog.dismiss();
    }
}
