/*
 * Sets the about layout and fills two text views: the name from the app_name string and the
 * version through the about_version format, where an unreadable package gives an empty version.
 */
package com.belvetec.fast.speed.hexavpnn.activitys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvetec.fast.speed.hexavpnn.R;
import com.belvetec.fast.speed.hexavpnn.uitils.AppUtils;

/**
 * The app's name and installed version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tvAppName)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.about_version, AppUtils.getAppVersion(this)));
    }
}
