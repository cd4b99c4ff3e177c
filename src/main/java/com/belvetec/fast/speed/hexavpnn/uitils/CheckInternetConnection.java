/*
 * Asks ConnectivityManager for the active network; no network, or one not yet connected, gives
 * false.
 */
package com.belvetec.fast.speed.hexavpnn.uitils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network right now.
 */
public class CheckInternetConnection {

    /**
     * Holds no state, so one instance serves any number of checks.
     */
    public boolean netCheck(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
