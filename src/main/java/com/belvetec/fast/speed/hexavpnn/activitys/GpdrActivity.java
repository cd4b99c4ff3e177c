/*
 * Shows a consent notice in a screen sized from the display's pixel dimensions. A button tap
 * records acceptance in private preferences, opens MainActivity and closes this screen. init must
 * finish before the locale block in onCreate runs, since it finds the views and fills the metrics
 * that Resize reads.
 */
package com.belvetec.fast.speed.hexavpnn.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.MainActivity;
import com.belvetec.fast.speed.hexavpnn.R;

import java.util.Locale;
import java.util.Objects;

public class GpdrActivity extends AppCompatActivity {
    ImageView imgLogo;
    TextView tv_title,tv_text,tv_btn,tv_privacy;
    DisplayMetrics displayMetrics;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpdr);
        // init runs before the English locale is applied, so views and text it sets up were
        // inflated under the previous configuration.
        init();
        try {
            Locale.setDefault(Locale.ENGLISH);
            Configuration configuration = new Configuration();
            configuration.locale = Locale.ENGLISH;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            HideActionBar();
        }catch (Exception e){
            // Only records the stack trace; the exception is otherwise dropped and onCreate
            // returns normally.
            e.fillInStackTrace();
        }
    }
    @SuppressLint("ResourceAsColor")
    public void HideActionBar() {
        // Throws NullPointerException if the theme supplies no action bar; this call from init is
        // outside any try.
        Objects.requireNonNull(getSupportActionBar()).hide();
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorCenter));
    }
    public void init(){
        sharedPreferences = getSharedPreferences("secret", Context.MODE_PRIVATE);
        HideActionBar();
        displayMetrics = new DisplayMetrics();
        // Must fill the metrics before Resize, which reads widthPixels and heightPixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        imgLogo = findViewById(R.id.imglogo);
        tv_title = findViewById(R.id.title);
        tv_text = findViewById(R.id.tv_text);
        tv_btn = findViewById(R.id.tv_btn);
        tv_privacy = findViewById(R.id.privacy);
        // Makes link spans in the privacy text respond to taps.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        Resize();

        tv_text.setText(Constant.GPDR);
        // Remember that the notice was accepted, then continue to the main screen
        tv_btn.setOnClickListener(view -> {
            // Stored as the string "true" under key "secret"; apply writes asynchronously.
            sharedPreferences.edit().putString("secret","true").apply();
            startActivity(new Intent(GpdrActivity.this,MainActivity.class));
            // Removes this screen from the back stack, so Back from the main screen does not
            // return here.
            finish();
        });

    }

    public void Resize(){
        imgLogo.getLayoutParams().width = (int)(displayMetrics.widthPixels * 0.3);
        imgLogo.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.3);
        // setTextSize takes sp; at widthPixels 1080, 1080 × 0.023 = 24.84 truncates to 24.
        tv_title.setTextSize((int)(displayMetrics.widthPixels*0.023));
        tv_text.setTextSize((int)(displayMetrics.widthPixels*0.018));
        tv_privacy.setTextSize((int)(displayMetrics.widthPixels*0.015));
        tv_btn.setTextSize((int)(displayMetrics.widthPixels*0.025));
        // At 1080×1920 the button becomes 918 px wide and 144 px tall.
        tv_btn.getLayoutParams().width = (int)(displayMetrics.widthPixels*0.85);
        tv_btn.getLayoutParams().height = (int)(displayMetrics.heightPixels*0.075);
    }
}
