/*
 * Shows a dialog with up to four operator icons, sized from the screen's display metrics. Clicking
 * an icon rebuilds the shared Constant.ServerList from Constant.AllServerList, keeping only
 * servers tagged with that icon's operator or "all", and then closes the dialog. Callers set the
 * four flags through the setters before calling Show, because Show hides each icon whose flag is
 * false.
 */
package com.belvetec.fast.speed.hexavpnn.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.Models.ModelServer;
import com.belvetec.fast.speed.hexavpnn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DialogSelectOprator {


    Dialog dialog;
    DisplayMetrics dm;
    Activity context;

    RelativeLayout relMain;
    Space spaceHeader;
    TextView tvDescription, tvTitle;
    ImageView img1, img2, img3, img4;

    /**
     * All four flags start false, so an icon stays visible only if its setter was called with true
     * before Show.
     */
    boolean setMtn = false;
    boolean setMci = false;
    boolean setwifi = false;
    boolean setRtl = false;


    public DialogSelectOprator(Activity context, DisplayMetrics dm) {

        this.dialog = new Dialog(context);
        this.dm = dm;
        this.context = context;

        dialog.setContentView(R.layout.layout_dialog_select_operator);

        // The window is 90% of screen width and 30% of screen height. For example, a 1080x2000
        // screen gives 972x600 px, and relMain is given the same height below.
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.9), (int) (dm.heightPixels * 0.3));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        relMain = dialog.findViewById(R.id.rel_main);
        tvDescription = dialog.findViewById(R.id.tvDialog);
        spaceHeader = dialog.findViewById(R.id.spaceHeader);
        tvTitle = dialog.findViewById(R.id.tvTitle);
        img1 = dialog.findViewById(R.id.img1);
        img2 = dialog.findViewById(R.id.img2);
        img3 = dialog.findViewById(R.id.img3);
        img4 = dialog.findViewById(R.id.img4);

        relMain.getLayoutParams().height = (int) (dm.heightPixels * 0.3);

        // Text sizes scale with screen width and are cut to whole numbers, then passed as
        // scaled-pixel units. At 1080 px wide, the title gets 22.68, truncated to 22, and the
        // description gets 18.36, truncated to 18.
        tvTitle.setTextSize((int) (dm.widthPixels * 0.021));
        spaceHeader.getLayoutParams().height = (int) (dm.heightPixels * 0.0275);

        // Each icon is a square whose side is 17.5% of screen width, which is 189 px on a 1080 px
        // wide screen.
        img1.getLayoutParams().width = (int) (dm.widthPixels * 0.175);
        img1.getLayoutParams().height = (int) (dm.widthPixels * 0.175);
        img2.getLayoutParams().width = (int) (dm.widthPixels * 0.175);
        img2.getLayoutParams().height = (int) (dm.widthPixels * 0.175);
        img3.getLayoutParams().width = (int) (dm.widthPixels * 0.175);
        img3.getLayoutParams().height = (int) (dm.widthPixels * 0.175);
        img4.getLayoutParams().width = (int) (dm.widthPixels * 0.175);
        img4.getLayoutParams().height = (int) (dm.widthPixels * 0.175);

        tvDescription.setTextSize((int) (dm.widthPixels * 0.017));
        tvDescription.setText("لطفا اپراتور خود را انتخاب کنید");
        tvTitle.setText("اپراتور");

        Glide.with(context)
                .load(R.drawable.ic_mtn)
                .into(img1);
        Glide.with(context)
                .load(R.drawable.ic_mci)
                .into(img2);
        Glide.with(context)
                .load(R.drawable.ic_wifi)
                .into(img3);
        Glide.with(context)
                .load(R.drawable.ic_rightel)
                .into(img4);

        img1.setOnClickListener(view -> {

            // The current entries are copied before anything changes, so the catch can put them
            // back if filtering fails partway.
            List<ModelServer> list = new ArrayList<>(Constant.ServerList);

            try {
                // The loop reads from a copy of AllServerList while ServerList is cleared and
                // refilled.
                List<ModelServer> l = new ArrayList<>(Constant.AllServerList);

                Constant.ServerList.clear();

                for (int i = 0; i < l.size(); i++) {
                    // A server is kept when its getAds() value is exactly "mtn" or "all" (a
                    // case-sensitive match), and kept servers stay in AllServerList order. A null
                    // tag throws here and sends control to the catch.
                    if (l.get(i).getAds().equals("mtn") || l.get(i).getAds().equals("all")) {
                        Constant.ServerList.add(l.get(i));
                    }
                }

            }catch (Exception e){
                // Assigns back a copy of the list held before the click.
                Constant.ServerList = list;
                e.fillInStackTrace();
            }

            // The dialog closes whether the filter finished or was rolled back.
            dialog.dismiss();
        });
        // Same steps as the first icon, but the kept tag is "mci".
        img2.setOnClickListener(view ->{

            List<ModelServer> list = new ArrayList<>(Constant.ServerList);

            try {
                List<ModelServer> l = new ArrayList<>(Constant.AllServerList);

                Constant.ServerList.clear();

                for (int i = 0; i < l.size(); i++) {
                    if (l.get(i).getAds().equals("mci") || l.get(i).getAds().equals("all")) {
                        Constant.ServerList.add(l.get(i));
                    }
                }

            }catch (Exception e){
                Constant.ServerList = list;
                e.fillInStackTrace();
            }

            dialog.dismiss();
        });
        // Same steps as the first icon, but the kept tag is "wifi".
        img3.setOnClickListener(view ->{

            List<ModelServer> list = new ArrayList<>(Constant.ServerList);

            try {
                List<ModelServer> l = new ArrayList<>(Constant.AllServerList);

                Constant.ServerList.clear();

                for (int i = 0; i < l.size(); i++) {
                    if (l.get(i).getAds().equals("wifi") || l.get(i).getAds().equals("all")) {
                        Constant.ServerList.add(l.get(i));
                    }
                }

            }catch (Exception e){
                Constant.ServerList = list;
                e.fillInStackTrace();
            }

            dialog.dismiss();
        });
        // Same steps as the first icon, but the kept tag is "rtl".
        img4.setOnClickListener(view ->{

            List<ModelServer> list = new ArrayList<>(Constant.ServerList);

            try {
                List<ModelServer> l = new ArrayList<>(Constant.AllServerList);

                Constant.ServerList.clear();

                for (int i = 0; i < l.size(); i++) {
                    if (l.get(i).getAds().equals("rtl") || l.get(i).getAds().equals("all")) {
                        Constant.ServerList.add(l.get(i));
                    }
                }

            }catch (Exception e){
                Constant.ServerList = list;
                e.fillInStackTrace();
            }

            dialog.dismiss();
        });

    }

    public void setSetMtn(boolean setMtn) {
        this.setMtn = setMtn;
    }

    public void setSetMci(boolean setMci) {
        this.setMci = setMci;
    }

    public void setSetwifi(boolean setwifi) {
        this.setwifi = setwifi;
    }

    public void setSetRtl(boolean setRtl) {
        this.setRtl = setRtl;
    }

    /**
     * Show only ever hides icons and never makes them visible again. A flag set to true after an
     * earlier Show leaves its icon hidden.
     */
    public void Show() {
        if (!setMtn)
            img1.setVisibility(View.GONE);
        if (!setMci)
            img2.setVisibility(View.GONE);
        if (!setwifi)
            img3.setVisibility(View.GONE);
        if (!setRtl)
            img4.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * The value goes straight to the dialog. When it is false, the back key no longer cancels the
     * dialog.
     */
    public void SetCancelable(boolean isTrue) {
        dialog.setCancelable(isTrue);
    }


}
