/*
 * Builds the whole dialog in the constructor: layout, window size, then every part sized from the
 * screen metrics and the update icon loaded. Callers set the texts, attach listeners to the
 * buttons from GetYes and GetNo, then call Show and Dismiss; subclasses in the package reuse the
 * fields and may swap the icon.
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
import com.belvetec.fast.speed.hexavpnn.R;

import java.util.Objects;

/**
 * Update offer whose title, body and button texts are set by the caller. Back cannot close it, so
 * a mandatory update is only left through the buttons.
 */
public class DialogUpdate {

    /**
     * Package-private so subclasses such as DialogRateUs can change the dialog and the icon.
     */
    Dialog dialog;
    DisplayMetrics dm;
    RelativeLayout relMain, relBtnYes, relBtnNo;
    TextView tvDescription, tvBtnYes, tvBtnNo, tvTitle;
    Space spaceHeader;
    ImageView imgIcon;

    public DialogUpdate(Activity activity, DisplayMetrics metrics) {
        dialog = new Dialog(activity);
        dm = metrics;
        // Must come before the findViewById calls below, which search this content.
        dialog.setContentView(R.layout.layout_dialog_update);
        // The window is 90% by 45% of the screen, so 1080x2400 gives 972x1080 px.
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.45));
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Also stops a tap outside the window from closing it.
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

        // Matches the window height: 2400 px gives 1080, and the header space below gets 66 px.
        relMain.getLayoutParams().height = (int) (dm.heightPixels * 0.45);
        // Text sizes are in sp from screen width: 1080 px gives a 20 sp title and 16 sp for the
        // body and buttons.
        tvTitle.setTextSize((int) (dm.widthPixels * 0.019));

        // At 1080 px wide the icon is 270 px square, the body 810 px wide and each button 324 by
        // 91 px.
        imgIcon.getLayoutParams().width = (int) (dm.widthPixels * 0.25);
        imgIcon.getLayoutParams().height = (int) (dm.widthPixels * 0.25);

        spaceHeader.getLayoutParams().height = (int) (dm.heightPixels * 0.0275);
        tvDescription.setTextSize((int) (dm.widthPixels * 0.015));
        tvDescription.getLayoutParams().width = (int) (dm.widthPixels * 0.75);

        relBtnYes.getLayoutParams().width = (int) (dm.widthPixels * 0.3);
        relBtnYes.getLayoutParams().height = (int) (dm.widthPixels * 0.085);
        relBtnNo.getLayoutParams().width = (int) (dm.widthPixels * 0.3);
        relBtnNo.getLayoutParams().height = (int) (dm.widthPixels * 0.085);

        tvBtnYes.setTextSize((int) (dm.widthPixels * 0.015));
        tvBtnNo.setTextSize((int) (dm.widthPixels * 0.015));

        // If the icon load throws, the dialog still opens without this image; the exception is
        // neither logged nor rethrown.
        try {
            Glide.with(activity).load(R.drawable.update_dialog).into(imgIcon);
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
     * Returns relBtnNo, the button that SetTextNo labels ("Get Free").
     */
    public RelativeLayout GetYes() {
        return relBtnNo;
    }

    /**
     * Returns relBtnYes, the button that SetTextYes labels ("Miss It"), as DialogPopUp does.
     */
    public RelativeLayout GetNo() {
        return relBtnYes;
    }

    public void Dismiss() {
        dialog.dismiss();
    }
}
