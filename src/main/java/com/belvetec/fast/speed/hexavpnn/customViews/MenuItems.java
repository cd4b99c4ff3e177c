/*
 * Inflates its layout into itself, then sizes the row, icon and title from the screen width;
 * SetTitle and SetLogo fill it in. Its LinearLayout params suit a LinearLayout parent.
 */
package com.belvetec.fast.speed.hexavpnn.customViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvetec.fast.speed.hexavpnn.R;

/**
 * One drawer row, an icon and a title, sized from the screen like the drawer around it.
 */
public class MenuItems extends RelativeLayout {

    ImageView imgIcon;
    TextView tvTitle;

    public MenuItems(Context context, DisplayMetrics dm) {
        super(context);
        inflate(context, R.layout.layout_menu_items, this);
        imgIcon = findViewById(R.id.imgIcon);
        tvTitle = findViewById(R.id.tvTitle);

        // At 1080 px wide the row is 129 px high, the icon 64 px square and the title 14 sp.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (dm.widthPixels * 0.12)));
        imgIcon.getLayoutParams().width = (int) (dm.widthPixels * 0.06);
        imgIcon.getLayoutParams().height = (int) (dm.widthPixels * 0.06);
        tvTitle.setTextSize((int) (dm.widthPixels * 0.013));
    }

    public void SetTitle(String title) {
        tvTitle.setText(title);
    }

    public void SetLogo(Drawable logo) {
        imgIcon.setImageDrawable(logo);
    }
}
