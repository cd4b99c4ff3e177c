/*
 * Stateless static helpers that read the clock, the device's secure settings and the package
 * manager.
 */
package com.belvetec.fast.speed.hexavpnn.uitils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Device and app facts for the analytics record.
 */
public class AppUtils {

    /**
     * Locale.ENGLISH keeps month and day names in English whatever the device language; a pattern
     * SimpleDateFormat cannot parse throws IllegalArgumentException.
     */
    public static String getCurrentDateTimeFormatted(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    public static String GetAndroidId(Context context) {
        // Reads the ANDROID_ID secure setting through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The installed versionName, or "" when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.fillInStackTrace();
            return "";
        }
    }
}
