package com.jimbovpn.jimbo2023.app;

import android.app.Application;
import android.content.Context;

/**
 * The application class. appContext is the application's context, for the code that runs without
 * a screen of its own (the ad callbacks' analytics, AdGate's network checks).
 */
public class App extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
