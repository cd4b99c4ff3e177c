/*
 * Builds a warning that tells the user they must disconnect before seeing the server list,
 * offering Cancel and Disconnect. Its layout matches the disconnect dialog but uses a 50% tall
 * window and a fixed-size description box. The constructor also searches Constant.TokenList for a
 * token and parses its retry count into count_retry_native. Any failure in that lookup leaves the
 * count at 0. Callers wire the containers from GetYes and GetNo, then call Show and Dismiss, and
 * the dialog stays cancelable by default.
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
import com.belvetec.fast.speed.hexavpnn.Models.ModelToken;
import com.belvetec.fast.speed.hexavpnn.R;

import java.util.Objects;

public class DialogDisConnectViewServers {

    Dialog dialog;
    DisplayMetrics dm;
    RelativeLayout relMain, relBtnYes, relBtnNo;
    TextView tvDescription, tvBtnYes, tvBtnNo, tvTitle;
    Space space1, spaceHeader;
    ImageView imgIcon;
    Activity context;

    ModelToken tokenNative;
    int count_retry_native;

    public DialogDisConnectViewServers(Activity activity, DisplayMetrics metrics) {
        dialog = new Dialog(activity);
        dm = metrics;
        context = activity;
        dialog.setContentView(R.layout.layout_dialog_disconnect_view_server);
        // On a 1080x2340 pixel screen the window is 999 by 1170. requireNonNull throws if no
        // window exists.
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.925), (int) (dm.heightPixels * 0.5));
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



        // The root height matches the 50% window height.
        relMain.getLayoutParams().height = (int) (dm.heightPixels * 0.5);
        tvTitle.setTextSize((int)(dm.widthPixels * 0.021));

        imgIcon.getLayoutParams().width = (int)(dm.widthPixels * 0.275);
        imgIcon.getLayoutParams().height = (int)(dm.widthPixels * 0.275);

        spaceHeader.getLayoutParams().height = (int)(dm.heightPixels * 0.0275);
        // The description text here is 1080*0.015 = 16 scaled pixels, smaller than in the
        // disconnect dialog.
        tvDescription.setTextSize((int)(dm.widthPixels * 0.015));
        // The description box is fixed at 80% by 20% of the screen width, so 864 by 216 px on 1080
        // px. Longer text is limited to that box.
        tvDescription.getLayoutParams().width = (int)(dm.widthPixels*0.8);
        tvDescription.getLayoutParams().height = (int)(dm.widthPixels*0.2);


        // A value of 1 selects English texts, and any other value uses the second language set.
        if (Constant.Language == 1) {
            tvDescription.setText("You must first disconnect to see the list of servers.");
            tvTitle.setText("Warning");

            tvBtnNo.setText("Cancel");
            tvBtnYes.setText("Disconnect");

        } else {
            tvDescription.setText("برای دیدن لیست سرورها، اول باید اتصالت رو قط کنی");
            tvTitle.setText("هشدار!");

            tvBtnNo.setText("لغو");
            tvBtnYes.setText("قطع اتصال");
        }



        relBtnYes.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnYes.getLayoutParams().height = (int) (dm.widthPixels * 0.085);
        relBtnNo.getLayoutParams().width = (int) (dm.widthPixels * 0.275);
        relBtnNo.getLayoutParams().height = (int) (dm.widthPixels * 0.085);

        // Derived from the width, this gives 27 px on a 1080 px screen.
        space1.getLayoutParams().height = (int) (dm.widthPixels * 0.025);

        tvBtnYes.setTextSize((int) (dm.widthPixels * 0.015));
        tvBtnNo.setTextSize((int) (dm.widthPixels * 0.015));

        try {
            Glide.with(activity).load(R.drawable.warning_dialog).into(imgIcon);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // One try block covers the whole lookup. A null list, no matching token (leaving
        // tokenNative null) or a non-numeric retry value all end in the catch, and
        // count_retry_native keeps its default of 0.
        try {

            for (ModelToken modelToken : Constant.TokenList) {

                // The loop has no break, so when several names contain the substring, the last
                // match in list order is kept.
                if (modelToken.getName().contains("native_disconnect")) {
                    tokenNative = modelToken;
                }
            }

            // A retry string of "3" gives 3. A value that is not an integer throws
            // NumberFormatException, which is caught below.
            count_retry_native = Integer.parseInt(tokenNative.getRetry());
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Show has no try block here, so exceptions from show reach the caller.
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
