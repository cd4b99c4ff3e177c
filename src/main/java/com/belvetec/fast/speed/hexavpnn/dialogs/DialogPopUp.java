/*
 * Builds a cancelable popup dialog from a layout resource and sizes its window and child views as
 * fractions of the screen metrics passed in. It also loads a fixed drawable into the icon with
 * Glide. The constructor does all the setup, after which callers set the title, description and
 * button text, call Show, and later call Dismiss. No click handling is set here; the button
 * container is handed out by GetNo.
 */
package com.belvetec.fast.speed.hexavpnn.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvetec.fast.speed.hexavpnn.R;

import java.util.Objects;

public class DialogPopUp {
    Dialog dialog;
    Activity context;
    DisplayMetrics dm;
    RelativeLayout relMain;
    TextView tvDescription;
    RelativeLayout relBtnYes;
    TextView tvBtnYes;
    Space space1;
    Space spaceHeader;
    ImageView imgIcon;
    TextView tvTitle;
    ScrollView scrollView;


    public DialogPopUp(Activity c, DisplayMetrics dm) {


        dialog = new Dialog(c);
        this.dm = dm;
        this.context = c;
        // The content view must be set before the findViewById lookups below, since they search
        // this inflated layout.
        dialog.setContentView(R.layout.layout_dialog_popup);
        // Requests a window of 90% of screen width by 56% of screen height, so a 1080x1920 screen
        // gives 972x1075. requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.56));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        relMain = dialog.findViewById(R.id.rel_main);
        tvDescription = dialog.findViewById(R.id.tvDialog);
        relBtnYes = dialog.findViewById(R.id.relBtnYes);
        tvBtnYes = dialog.findViewById(R.id.tvBtnYes);
        space1 = dialog.findViewById(R.id.space1);
        spaceHeader = dialog.findViewById(R.id.spaceHeader);
        imgIcon = dialog.findViewById(R.id.imgIcon);
        tvTitle = dialog.findViewById(R.id.tvTitle);
        scrollView = dialog.findViewById(R.id.scroll);


        // Matches the window height so the main layout fills the whole window.
        relMain.getLayoutParams().height = (int) (dm.heightPixels * 0.56);
        // Text sizes are integer-truncated fractions of screen width, so at 1080 pixels wide the
        // title is 18, the description 14 and the button 16.
        tvTitle.setTextSize((int) (dm.widthPixels * 0.017));
        imgIcon.getLayoutParams().width = (int) (dm.widthPixels * 0.3);
        imgIcon.getLayoutParams().height = (int) (dm.widthPixels * 0.15);
        spaceHeader.getLayoutParams().height = (int) (dm.heightPixels * 0.0275);
        tvDescription.setTextSize((int) (dm.widthPixels * 0.013));
        scrollView.getLayoutParams().width = (int) (dm.widthPixels * 0.8);
        // The height is taken from the width, so at 1080 wide the scroll area is 864 by 540
        // pixels.
        scrollView.getLayoutParams().height = (int) (dm.widthPixels * 0.5);

        relBtnYes.getLayoutParams().width = (int) (dm.widthPixels * 0.295);
        relBtnYes.getLayoutParams().height = (int) (dm.widthPixels * 0.095);
        space1.getLayoutParams().height = (int) (dm.widthPixels * 0.025);
        tvBtnYes.setTextSize((int) (dm.widthPixels * 0.015));
        dialog.setCancelable(true);
        try {
            Glide.with(c).load(R.drawable.popup).into(imgIcon);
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

    public void Show() {
        dialog.show();
    }

    /**
     * Returns the container of the single button, so the caller can attach its own click listener.
     */
    public RelativeLayout GetNo() {
        return relBtnYes;
    }

    public void Dismiss() {
        dialog.dismiss();
    }
}
