/*
 * Runs the main VPN screen. On create it narrows the shared server list, reads remote settings
 * from Constant.Datalist and ad units from Constant.TokenList, builds the UI, runs the consent and
 * operator dialogs, and registers a NekoController whose state reports are fed into setStatus. A
 * tap on the power circle goes through ConnectVpnUi, CheckNetwork and prepareVpn.
 * request_connect_status then decides the path: either the interstitial and rewarded ads play
 * before Analytics and startVpn open the tunnel, or the tunnel opens first and the ads follow the
 * CONNECTED report. A disconnect passes through a loading overlay, a confirm dialog and an
 * interstitial before stopVpn and DisConnectVpnUi run. Mutable fields (vpnStart, vpnActive,
 * VpnState, CheckConnectedDialog, the CheckClickAds flags and the retry counters) tie together the
 * async ad, network and controller callbacks and several CountDownTimers that are never cancelled.
 */
package com.belvetec.fast.speed.hexavpnn;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belvetec.fast.speed.hexavpnn.Models.ModelData;
import com.belvetec.fast.speed.hexavpnn.Models.ModelPads;
import com.belvetec.fast.speed.hexavpnn.Models.ModelServer;
import com.belvetec.fast.speed.hexavpnn.Models.ModelToken;
import com.belvetec.fast.speed.hexavpnn.activitys.AboutActivity;
import com.belvetec.fast.speed.hexavpnn.activitys.ServerActivity;
import com.belvetec.fast.speed.hexavpnn.customViews.MenuItems;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogCheckNetwork;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogDisConnect;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogDisConnectViewServers;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogExitApp;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogRateUs;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogSelectOprator;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogUpdate;
import com.belvetec.fast.speed.hexavpnn.uitils.AppUtils;
import com.belvetec.fast.speed.hexavpnn.uitils.CheckInternetConnection;

import dev.dev7.lib.nekobox.NekoController;

import io.tooldroid.dialog.ToolDroidDialog$101;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

/**
 * Implements OnUserEarnedRewardListener only so that the activity can be passed to
 * RewardedInterstitialAd.show. The callback body is empty, so earning a reward never changes the
 * connect flow; the flow continues from the full-screen content callbacks instead.
 */
public class MainActivity extends AppCompatActivity implements OnUserEarnedRewardListener {

    /**
     * Set true by setStatus("CONNECTED") and cleared by stopVpn and by the DISCONNECTED branch. It
     * picks between connecting and asking to disconnect in the click handlers, and in prepareVpn
     * it picks between starting and stopping.
     */
    boolean vpnStart = false;
    /**
     * Starts at STATE_DISCONNECT. The power circle only starts a connection while this equals
     * STATE_DISCONNECT. ConnectVpnUi moves it to STATE_LOADING, so taps are ignored while a
     * connection or an ad is pending, and ConnectedVpn moves it to STATE_CONNECT.
     */
    int VpnState = 2;
    /**
     * These are plain mutable ints, not constants; the code compares VpnState against them with
     * ==, so their three values must stay distinct.
     */
    int STATE_CONNECT = 1;
    int STATE_DISCONNECT = 2;
    int STATE_LOADING = 3;
    /**
     * startVpn sets this false. The first CONNECTED report after that sets it true and runs the
     * post-connect path (a request check or the ads). Any later CONNECTED report while it is true
     * goes straight to ConnectedVpn, so repeated reports do not replay the ads.
     */
    boolean checkAdsRewardInterstitialOpen = true;
    ImageView imgUpDown, imgLogo, imgPower, imgGlobal, imgMenu, imgIconDown, imgIconUp, imgTitle;
    RelativeLayout relCircle1, relCircle2, relMain, relativeLayout_loading_dis, relative_loading, relImgPower,
            relStatus, relDown, relUp, relHeader, rel_img_menu, relSelectServer, relData;
    NavigationView menuNav;
    DrawerLayout drawerLayout_menu;
    LinearLayout linMenu;
    TextView tvStatus, tvTime, tvBestServer, tvIp, tvDown, tvUp, tvPing;
    LottieAnimationView animationView, animationView_loading, animationView_loading_dis;
    private CheckInternetConnection connection;
    Space space1Header, space2Header, space1Menu, space2Menu, spaceRelCircle, spaceSelectServer, spaceBoost;
    /**
     * Placeholder tokens that stay in use until initTokenAdmob finds a token with a matching name
     * in Constant.TokenList. The ad methods only load an ad when the token's status contains
     * "true".
     */
    ModelToken token_interstitial_connect = new ModelToken("", "", "", "", "3");
    ModelToken token_interstitial_disconnect = new ModelToken("", "", "", "", "3");
    ModelToken token_reward_interstitial_connect = new ModelToken("", "", "", "", "3");
    InterstitialAd interstitialAdConnect, interstitialAdDisConnect;
    RewardedInterstitialAd rewardedInterstitialAd;
    DialogDisConnect dialogDisConnect;
    SharedPreferences sharedPreferences;
    /**
     * modelData_country is filled by InitData and can stay null. modelDataStopVPN is filled in
     * onCreate, with a "59##true" fallback, and is read by TimerStopVPN and onDestroy.
     * modelData_analytics decides whether Analytics posts anything.
     */
    ModelData modelData_country, modelDataStopVPN, modelData_analytics;
    ModelPads modelPads;
    DisplayMetrics displayMetrics;
    AdView adView;
    RequestQueue queue;
    Random random;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    String status_open_url = "";
    /**
     * The string form of the last state reported by the controller, kept so that repeated reports
     * of the same state are dropped before they reach setStatus.
     */
    public String Last_STATUS = "";
    int count_retry_reward_disconnect = 3;
    int count_retry_interstitial_connect = 3;
    /**
     * count_retry_req counts the failed location checks made by CheckConnectByRequest; it is reset
     * to 0 once that method gives up and falls back to ConnectedVpn.
     */
    int count_show_url = 5, count_retry_req = 0, count_retry_native_disconnect = 3;
    /**
     * init sets the two request_*_status fields to "before" or "after", and they must be set
     * before any connect or disconnect path compares them with equals. "before" means the ads run
     * before the tunnel changes state. The two limit strings hold defaults that InitData
     * overwrites from the "time" and "size" entries.
     */
    String SIZE_CONNECTIONLimit = "500", TIME_CONNECTIONLimit = "4", request_connect_status, request_disconnect_status;
    /**
     * CheckClickAds turns true once the connect interstitial is dismissed or clicked.
     * CheckClickAds1 turns true when TimerDicConnectViewAds has torn the VPN down, which stops the
     * ad chain from continuing. CheckConnectedDialog makes a circle tap open the disconnect
     * confirmation. vpnActive tracks the CONNECTED state for the TimerDisconnected watchdog.
     */
    boolean CheckClickAds = false, CheckClickAds1 = false, CheckConnectedDialog = false, vpnActive = false;
    private ModelServer server;

    /**
     * count_retry is the number of failed connect-interstitial attempts so far. count_retry1 is
     * the limit, which InitAdmobInterstitialConnect reads from the "count_retry" entry each time
     * it runs.
     */
    int count_retry = 0, count_retry1 = 0;


    /**
     * The call order matters. initTokenAdmob and InitData fill fields before anything uses them.
     * init must run before LoadingPage, CheckGPDR and the extras check, because they use
     * displayMetrics, the views and request_connect_status that init sets. initializeAll creates
     * the connection checker that getInternetStatus needs. The NekoController is built last
     * because its callback calls setStatus on the fields set up above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        new ToolDroidDialog$101(this);
        setContentView(R.layout.activity_main);

        // Keeps a reference to the current list so that the catch block can reassign it if
        // rebuilding fails part way.
        List<ModelServer> oldServers = Constant.ServerList;
        try {
            // Iterates over a copy, so clearing ServerList on the next line cannot empty the
            // loop's source, even when both Constant fields refer to the same list object.
            List<ModelServer> allServers = new ArrayList<>(Constant.AllServerList);
            Constant.ServerList.clear();

            for (int i = 0; i < allServers.size(); i++) {
                // Keeps only servers whose ads tag is one of the two accepted values; Operator can
                // later put the full list back. A server whose getAds() returns null throws here
                // and lands in the catch.
                if (allServers.get(i).getAds().equals("mtn") || allServers.get(i).getAds().equals("all")) {
                    Constant.ServerList.add(allServers.get(i));
                }
            }
        } catch (Exception e) {
            Constant.ServerList = oldServers;
            e.fillInStackTrace();
        }


        // finish() only schedules the activity to close; the rest of onCreate still runs to the
        // end.
        if (!getPackageName().equals("com.belvetec.fast.speed.hexavpnn")) {

            finish();

        }

        // The loop does not break, so if several entries are named "analytics" the last one wins.
        // The empty default value means analytics stays off when there is no entry.
        modelData_analytics = new ModelData("", "", "");
        for (int i = 0; i < Constant.Datalist.size(); i++) {
            if (Constant.Datalist.get(i).getName().equals("analytics")) {
                modelData_analytics = Constant.Datalist.get(i);
            }
        }

        // Forces the English locale for resources and default formatting. This also keeps the
        // DecimalFormat and String.format calls in this class producing ASCII digits and a dot
        // separator.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // The initialization callback is empty, and the ad loads later in this class do not wait
        // for it.
        try {
            MobileAds.initialize(MainActivity.this, initializationStatus -> {
            });
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            // Requests the messaging token; the listener only checks for success and keeps
            // nothing.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    return;
                }
            });
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        initTokenAdmob();
        InitData();
        init();
        initializeAll();
        LoadingPage();
        CheckGPDR();
        try {
            // An activity started with the "CheckConnected" extra set to true jumps straight to
            // the connected UI. Because checkAdsRewardInterstitialOpen starts as true, setStatus
            // goes directly to ConnectedVpn without running the ad path.
            if (getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                boolean CheckConnected = extras.getBoolean("CheckConnected");
                if (CheckConnected) {
                    setStatus("CONNECTED");
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // As in the other lookups, the last entry named "time_stop" wins.
        modelDataStopVPN = new ModelData("", "", "");
        for (int i = 0; i < Constant.Datalist.size(); i++) {
            if (Constant.Datalist.get(i).getName().equals("time_stop")) {
                modelDataStopVPN = Constant.Datalist.get(i);
            }
        }

        // The fallback means auto-stop after 59 minutes, enabled. The value format is
        // "minutes##flag", and TimerStopVPN and onDestroy read both parts.
        if (modelDataStopVPN.getName().length() == 0) {
            modelDataStopVPN = new ModelData("0", "time_stop", "59##true");
        }

        // Each controller report is turned into a status string for setStatus. DISCONNECTING is
        // handled as DISCONNECTED, and any other state is recorded in Last_STATUS without changing
        // the UI.
        Constant.nekoController = new NekoController(this, R.drawable.logo, (state, profileName, appName, packageName, duration, throwable) -> {
            String status = String.valueOf(state);
            // Drops repeated reports. For example, two CONNECTED reports in a row call
            // setStatus("CONNECTED") only once, because Last_STATUS already holds that state.
            if (!Last_STATUS.equals(status)) {
                switch (state) {
                    case CONNECTED:
                        setStatus("CONNECTED");
                        break;
                    case CONNECTING:
                        setStatus("CONNECTING");
                        break;
                    case DISCONNECTING:
                        setStatus("DISCONNECTED");
                        break;
                }
            }
            Last_STATUS = status;
        });
    }


    /**
     * Sends the usage record and then connects. When the analytics entry is "enable", it POSTs a
     * key and the GetAnalytics payload to BaseUrl + "analytics.php". Both the success listener and
     * the error listener call startVpn, so a failed report never blocks the connection. When
     * analytics is off, it connects at once.
     */
    public void Analytics() {
        if (modelData_analytics.getValue().equals("enable")) {
            StringRequest request = new StringRequest(Request.Method.POST, Constant.BaseUrl + "analytics.php", response -> startVpn(), error -> startVpn()) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> map = new HashMap<>();

                    map.put("key", "YOUR_ANALYTICS_KEY");
                    map.put("data", GetAnalytics());

                    return map;

                }
            };

            queue.add(request);
        } else {
            startVpn();
        }

    }


    /**
     * Starts the timeout for the connect interstitial. The minutes come from
     * "time_disconnect_view", and the fallback "1##true" means one minute. If the ad has been
     * neither dismissed nor clicked when the timer ends, the VPN is torn down and CheckClickAds1
     * is set, which stops the dismiss handler from going on to the rewarded ad.
     */
    public void TimerDicConnectViewAds() {
        CheckClickAds1 = false;
        ModelData modelData = new ModelData("", "", "");
        for (int i = 0; i < Constant.Datalist.size(); i++) {
            if (Constant.Datalist.get(i).getName().equals("time_disconnect_view")) {
                modelData = Constant.Datalist.get(i);
            }
        }
        if (modelData.getName().length() == 0) {
            // Fallback used when no "time_disconnect_view" entry exists: a one-minute timeout,
            // enabled.
            modelData = new ModelData("0", "time_stop", "1##true");
        }

        String value = modelData.getValue();
        String[] split = value.split("##");
        // The value must hold "##"; without it split[1] throws out of this method, because this
        // part is outside any try.
        if (split[1].equals("true")) {
            int time = Integer.parseInt(split[0]);

            // Casting to long before multiplying keeps large minute counts from overflowing int.
            // For example, 40000 minutes times 60000 is 2.4 billion ms, which is above
            // Integer.MAX_VALUE. The one-second tick is unused.
            new CountDownTimer((long) time * 60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        // Checked only at expiry: a dismiss or a click that happens before this
                        // point keeps the tunnel up.
                        if (!CheckClickAds) {
                            try {
                                CheckClickAds1 = true;
                                stopVpn();
                                DisConnectVpnUi();
                                VpnState = STATE_DISCONNECT;
                                interstitialAdDisConnect = null;
                                CheckConnectedDialog = false;
                                dialogDisConnect.Dismiss();
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
            }.start();
        }
    }


    /**
     * Schedules the automatic disconnect read from modelDataStopVPN ("minutes##flag"). When the
     * flag is "true", it stops the VPN and resets the UI after the given minutes, whatever the
     * state is by then. ConnectedVpn calls this on every connection, and earlier timers are not
     * cancelled, so each one still fires at its own deadline.
     */
    public void TimerStopVPN() {
        String value = modelDataStopVPN.getValue();
        String[] split = value.split("##");
        // A value without "##" makes split[1] throw out of this method to the caller,
        // ConnectedVpn, whose catch then skips the rest of the connected UI.
        if (split[1].equals("true")) {
            int time = Integer.parseInt(split[0]);

            new CountDownTimer((long) time * 60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    try {
                        // Runs the same teardown sequence used across this class: stop the tunnel,
                        // reset the UI, set the state, drop the disconnect ad and close the
                        // dialog.
                        stopVpn();
                        DisConnectVpnUi();
                        VpnState = STATE_DISCONNECT;
                        interstitialAdDisConnect = null;
                        CheckConnectedDialog = false;
                        dialogDisConnect.Dismiss();
                    } catch (Exception e) {
                        try {
                            e.fillInStackTrace();
                        } catch (Exception ex) {
                            ex.fillInStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Builds the analytics payload "androidId##date##time##adsTag##appVersion" from AppUtils
     * helpers. For example, it might read "abc##2020-01-02##13:04:05##all##1.0" with made-up
     * values. It returns an empty string when analytics is not enabled.
     */
    public String GetAnalytics() {
        String getTime = "", getDate = "", getAndroidId = "", getApp = "", getData = "";
        if (modelData_analytics.getValue().equals("enable")) {
            getDate = AppUtils.getCurrentDateTimeFormatted("yyyy-MM-dd");
            getTime = AppUtils.getCurrentDateTimeFormatted("HH:mm:ss");
            getAndroidId = AppUtils.GetAndroidId(this);
            getApp = AppUtils.getAppVersion(this);
            // The ads tag comes from the first entry of ServerList, so this needs a non-empty
            // list; an empty one throws IndexOutOfBoundsException.
            getData = getAndroidId + "##" + getDate + "##" + getTime + "##" + Constant.ServerList.get(0).getAds() + "##" + getApp;
        }
        return getData;


    }


    /**
     * Runs the consent flow, then Operator. The first entry whose name contains "gpdr2_status"
     * switches it on. When it is on, the UMP SDK's consent status is checked and refreshed, and a
     * form is loaded when one is available. When it is off, the operator dialog opens at once.
     */
    private void CheckGPDR() {

        ModelData modelData = new ModelData("", "", "");
        for (int i = 0; i < Constant.Datalist.size(); i++) {
            // The match uses contains and stops at the first hit, so any name that includes this
            // text qualifies.
            if (Constant.Datalist.get(i).getName().contains("gpdr2_status")) {
                modelData = Constant.Datalist.get(i);
                break;
            }
        }
        if (modelData.getValue().equals("enable")) {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // If consent is already obtained, the operator dialog opens without waiting for the
            // update. The success and failure listeners below skip Operator in that case, so it is
            // not opened twice from here.
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                Operator();
            }
            // Asynchronous. The success listener either loads the form or, when no form is
            // available and consent is missing, falls back to Operator; a failure does the same
            // fallback.
            consentInformation.requestConsentInfoUpdate(
                    MainActivity.this,
                    params,
                    (ConsentInformation.OnConsentInfoUpdateSuccessListener) () -> {
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        } else {
                            if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
                                Operator();
                            }
                        }
                    },
                    (ConsentInformation.OnConsentInfoUpdateFailureListener) formError -> {
                        // On an update failure the operator dialog still opens, unless consent was
                        // already obtained and Operator has therefore already run above.
                        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
                            Operator();
                        }
                    });
        } else {
            Operator();
        }

    }

    /**
     * Loads the consent form and shows it only when the status is REQUIRED. After each dismissal
     * it runs Operator if consent is now obtained, then loads the form again. The form therefore
     * reappears for as long as the status stays REQUIRED, and once consent is given the reload
     * shows nothing.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                MainActivity.this,
                consentForm -> {
                    MainActivity.this.consentForm = consentForm;
                    // Statuses other than REQUIRED leave the loaded form unshown, and nothing else
                    // happens on this path.
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        consentForm.show(
                                this,
                                formError -> {
                                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                        Operator();
                                    }
                                    // Reloads after every dismissal; this recursion ends only when
                                    // the status stops being REQUIRED.
                                    loadForm();
                                });
                    }
                },
                (UserMessagingPlatform.OnConsentFormLoadFailureListener) formError -> {
                    if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
                        Operator();
                    }
                }
        );
    }


    /**
     * Copies the "time", "size" and "link_country" entries into fields. Later entries with the
     * same name overwrite earlier ones, and modelData_country stays null when no "link_country"
     * entry exists.
     */
    public void InitData() {
        try {

            for (ModelData modelData : Constant.Datalist) {

                if (modelData.getName().equals("time")) {
                    TIME_CONNECTIONLimit = modelData.getValue();
                }
                if (modelData.getName().equals("size")) {
                    SIZE_CONNECTIONLimit = modelData.getValue();
                }
                if (modelData.getName().equals("link_country")) {
                    modelData_country = modelData;
                }

            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    /**
     * Maps Arabic-Indic digits (U+0660 to U+0669) and Extended Arabic-Indic digits (U+06F0 to
     * U+06F9) to ASCII '0' to '9' and copies every other character unchanged. SetPing uses it so
     * that the parsed ping time shows ASCII digits even if String.format produced locale digits.
     */
    private static String arabicToDecimal(String number) {
        char[] chars = new char[number.length()];
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            // Subtracting (blockStart - '0') moves a digit into the ASCII range. For example,
            // U+0663 minus (0x0660 - 0x30) gives 0x33, which is '3'.
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';
            chars[i] = ch;
        }
        return new String(chars);
    }

    /**
     * Puts the tokens from Constant.TokenList into three slots by name, then reads their retry
     * counts. A non-numeric retry value throws into the catch; slots already filled keep their
     * tokens, but the remaining counts keep their defaults.
     */
    public void initTokenAdmob() {
        try {
            for (ModelToken modelToken : Constant.TokenList) {
                if (modelToken.getName().equals("interstitial_connect")) {
                    token_interstitial_connect = modelToken;
                }
                if (modelToken.getName().equals("interstitial_disconnect")) {
                    token_interstitial_disconnect = modelToken;
                }
                if (modelToken.getName().equals("reward_interstitial_connect")) {
                    token_reward_interstitial_connect = modelToken;
                }
                // "reward_connect" fills the same slot as "reward_interstitial_connect", so
                // whichever of the two comes later in the list wins.
                if (modelToken.getName().equals("reward_connect")) {
                    token_reward_interstitial_connect = modelToken;
                }

            }
            // Every count is read from a token's retry field, and the two disconnect counts are
            // both taken from the interstitial_disconnect token.
            count_retry_interstitial_connect = Integer.parseInt(token_interstitial_connect.getRetry());
            count_retry_reward_disconnect = Integer.parseInt(token_interstitial_disconnect.getRetry());
            count_retry_native_disconnect = Integer.parseInt(token_interstitial_disconnect.getRetry());

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * The entry point for a user-requested disconnect: the overlay runs first, then the
     * confirmation dialog opens.
     */
    public void confirmDisconnect() {
        LoadingPageDis();
    }


    /**
     * Shows the disconnect overlay for three seconds, fading it out near the end, and then opens
     * the confirm dialog. Its Yes and No handlers are wired again on every call, so each call
     * replaces the previous listeners on the shared dialog.
     */
    public void LoadingPageDis() {
        try {
            // Alpha is reset to 1 because the previous run faded both views to 0; without this
            // reset, the second disconnect would show nothing.
            relativeLayout_loading_dis.setAlpha(1);
            animationView_loading_dis.setAlpha(1);
            relativeLayout_loading_dis.setVisibility(View.VISIBLE);
            animationView_loading_dis.setVisibility(View.VISIBLE);
            relativeLayout_loading_dis.bringToFront();
            animationView_loading_dis.bringToFront();
            // The animation is a square whose side is half the screen width; for example, a screen
            // 1080 px wide gives 540 x 540 px.
            animationView_loading_dis.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.5);
            animationView_loading_dis.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.5);
            animationView_loading_dis.playAnimation();
            // An empty click listener makes the overlay consume taps, so the controls underneath
            // cannot be pressed while it is showing.
            relativeLayout_loading_dis.setOnClickListener(v -> {
            });
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // With a 1000 ms interval, only about the last tick has at most 1200 ms left,
                    // so the one-second fade starts roughly one second before onFinish hides the
                    // views.
                    if (millisUntilFinished <= 1200) {
                        relativeLayout_loading_dis.animate().alpha(0).setDuration(1000).start();
                        animationView_loading_dis.animate().alpha(0).setDuration(1000).start();
                    }

                }

                @Override
                public void onFinish() {

                    relativeLayout_loading_dis.setVisibility(View.GONE);
                    animationView_loading_dis.pauseAnimation();
                    animationView_loading_dis.setVisibility(View.GONE);

                    try {
                        // The handlers are attached only after the overlay ends, so the dialog
                        // shown next always has fresh listeners.
                        dialogDisConnect.GetYes().setOnClickListener(view -> {
                            dialogDisConnect.Dismiss();
                            // In "before" mode the VPN stays up until the disconnect interstitial
                            // finishes, and ConnectVpnUi shows the loading ring while it does. In
                            // the other mode the tunnel is stopped at once, and the controller's
                            // DISCONNECTING report drives the rest.
                            if (request_disconnect_status.equals("before")) {
                                InitAdmobRewardDisConnect();
                                ConnectVpnUi();
                            } else {
                                stopVpn();

                            }
                        });
                        dialogDisConnect.GetNo().setOnClickListener(v -> dialogDisConnect.Dismiss());
                        dialogDisConnect.Show();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }

                }
            }.start();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Shows the startup overlay for four seconds with the same late fade, then hides it. It
     * depends on displayMetrics from init, so it must run after init.
     */
    public void LoadingPage() {
        try {
            relative_loading = findViewById(R.id.rel_loading);
            animationView_loading = findViewById(R.id.animationLoading);
            relative_loading.bringToFront();
            animationView_loading.bringToFront();
            animationView_loading.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.5);
            animationView_loading.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.5);
            animationView_loading.playAnimation();
            relative_loading.setOnClickListener(v -> {
            });
            // Unlike LoadingPageDis, this does not reset alpha first, because it runs once per
            // activity creation.
            new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished <= 1200) {
                        relative_loading.animate().alpha(0).setDuration(1000).start();
                        animationView_loading.animate().alpha(0).setDuration(1000).start();
                    }

                }

                @Override
                public void onFinish() {
                    relative_loading.setVisibility(View.GONE);
                    animationView_loading.pauseAnimation();
                    animationView_loading.setVisibility(View.GONE);
                }
            }.start();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Picks the largest unit whose value is above 1, formats it to one decimal place, and joins
     * value and unit with "##" so that a caller can split them. For example, 1536 bytes gives KB =
     * 1.5, so the result is "1.5##KB". Exactly 1024 bytes gives KB = 1.0, which is not above 1, so
     * the result is "1024.0##B".
     */
    public static String formatFileSize(long r_upload) {

        double size, KB, MB, GB, TB;
        size = r_upload;

        KB = (size) / (1024.0);
        MB = ((KB) / (1024.0));
        GB = ((MB) / (1024.0));
        TB = ((GB) / (1024.0));

        String SizeFormatted;
        try {
            DecimalFormat df;

            df = new DecimalFormat("0.0");

            // A strict greater-than test, so a value of exactly one unit falls to the next smaller
            // unit.
            if (TB > 1) {
                SizeFormatted = df.format(TB) + "##TB";

            } else if (GB > 1) {
                SizeFormatted = df.format(GB) + "##GB";

            } else if (MB > 1) {
                SizeFormatted = df.format(MB) + "##MB";

            } else if (KB > 1) {
                SizeFormatted = df.format(KB) + "##KB";

            } else {
                SizeFormatted = df.format(size) + "##B";
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            SizeFormatted = "";
        }

        return SizeFormatted;
    }


    /**
     * Takes the selected server and creates the connection checker that getInternetStatus uses; it
     * must run before any connect attempt.
     */
    private void initializeAll() {
        try {
            server = Constant.server;
            connection = new CheckInternetConnection();

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    /**
     * The start of a connection. If no VPN is running and the network is up, VpnService.prepare
     * returns an intent only when the user has not yet granted VPN permission. In that case the
     * flow goes on in onActivityResult; otherwise it goes on here at once. When a VPN is already
     * running, this stops it instead.
     */
    private void prepareVpn() {
        try {
            if (!vpnStart) {
                if (getInternetStatus()) {

                    // Ask for the VPN permission if it has not been granted yet
                    Intent intent = VpnService.prepare(MainActivity.this);

                    // Request code 1 is not checked in onActivityResult, so any result that
                    // returns to this activity is treated as the VPN permission answer.
                    if (intent != null) {
                        startActivityForResult(intent, 1);
                    } else {
                        // "before" runs the connect ads first and starts the tunnel once they
                        // finish; "after" starts the tunnel through Analytics now, and the ads
                        // follow the CONNECTED report.
                        if (request_connect_status.equals("before")) {
                            InitAdmobInterstitialConnect();
                        } else {
                            Analytics();
                        }
                    }
                } else {
                    uiCheckNetwork(2);
                }
            } else if (stopVpn()) {
                // VPN is stopped, show a Toast message.
                Toast.makeText(getApplicationContext(), "Disconnect Successfully", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Clears vpnStart before calling the controller, so the flag is false even if stopConnection
     * throws. It returns false only in that case, for example when the controller has not been
     * created yet.
     */
    public boolean stopVpn() {
        try {
            vpnStart = false;
            Constant.nekoController.stopConnection();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Continues the connect flow after the VPN permission prompt. RESULT_OK takes the same branch
     * as an already granted permission in prepareVpn; any other result resets the UI and shows a
     * denial toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (request_connect_status.equals("before")) {
                InitAdmobInterstitialConnect();
            } else {
                Analytics();
            }
        } else {
            DisConnectVpnUi();
            Toast.makeText(getApplicationContext(), "Permission Deny!!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Needs the checker that initializeAll creates; called before that, it throws a
     * NullPointerException.
     */
    public boolean getInternetStatus() {
        return connection.netCheck(MainActivity.this);
    }

    /**
     * A watchdog started by every startVpn call. If the controller has not reported CONNECTED
     * within 70 seconds, it stops the connection and resets the UI. If the VPN is active at that
     * point, it checks once more after 30 seconds, 100 seconds after the start, and tears down if
     * the connection has dropped by then.
     */
    public void TimerDisconnected() {

        new CountDownTimer(70000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // vpnActive is set only by the CONNECTED branch of setStatus and cleared by its
                // DISCONNECTED branch.
                if (!vpnActive) {
                    try {
                        Constant.nekoController.stopConnection();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    DisConnectVpnUi();
                } else {
                    // The second check runs only when the first found the VPN active; after it,
                    // nothing watches this attempt any more.
                    new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (!vpnActive) {
                                try {
                                    Constant.nekoController.stopConnection();
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }
                                DisConnectVpnUi();
                            }
                        }
                    }.start();
                }
            }
        }.start();
    }

    /**
     * Opens the tunnel. It checks that a network is up, picks a random server unless the user
     * chose one, shows that server's country and bundled flag, starts the watchdog, optionally
     * rewrites the config with a decoded replacement rule, and starts the controller. Any failure
     * shows the network dialog.
     */
    private void startVpn() {

        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // getActiveNetworkInfo returns null when there is no default network, and both that
            // case and a disconnected network show the retry dialog.
            if (activeNetwork == null || !activeNetwork.isConnected()) {
                uiCheckNetwork(2);
                return;
            }
            // Without a manual choice, a server is drawn at random; an empty ServerList makes
            // nextInt throw, and the outer catch then shows the network dialog.
            if (!Constant.Select_server) {
                Constant.server = Constant.ServerList.get(random.nextInt(Constant.ServerList.size()));
            }

            tvBestServer.setText(Constant.server.getCountry());


            try {
                // Loads the bundled flag that matches the server's flag key, with the disk and
                // memory caches disabled. A key that matches no case leaves the image as it was.
                switch (Constant.server.getFlag()) {
                    case "argentina":

                        Glide.with(getApplicationContext()).load(R.drawable.argentina).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;

                    case "brazil":

                        Glide.with(getApplicationContext()).load(R.drawable.brazil).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "canada":

                        Glide.with(getApplicationContext()).load(R.drawable.canada).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;

                    case "finland":

                        Glide.with(getApplicationContext()).load(R.drawable.finland).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "france":

                        Glide.with(getApplicationContext()).load(R.drawable.france).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "germany":

                        Glide.with(getApplicationContext()).load(R.drawable.germany).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "netherlands":

                        Glide.with(getApplicationContext()).load(R.drawable.netherlands).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "romania":

                        Glide.with(getApplicationContext()).load(R.drawable.romania).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "singapore":

                        Glide.with(getApplicationContext()).load(R.drawable.singapore).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "spain":

                        Glide.with(getApplicationContext()).load(R.drawable.spain).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "united_kingdom":

                        Glide.with(getApplicationContext()).load(R.drawable.united_kingdom).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "united_states":

                        Glide.with(getApplicationContext()).load(R.drawable.united_states).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;

                    case "cameroon":

                        Glide.with(getApplicationContext()).load(R.drawable.cameroon).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "china":

                        Glide.with(getApplicationContext()).load(R.drawable.china).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "denmark":

                        Glide.with(getApplicationContext()).load(R.drawable.denmark).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "greece":

                        Glide.with(getApplicationContext()).load(R.drawable.greece).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "hong_kong":

                        Glide.with(getApplicationContext()).load(R.drawable.hong_kong).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "hungary":

                        Glide.with(getApplicationContext()).load(R.drawable.hungary).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "iceland":

                        Glide.with(getApplicationContext()).load(R.drawable.iceland).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "italy":

                        Glide.with(getApplicationContext()).load(R.drawable.italy).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "japan":

                        Glide.with(getApplicationContext()).load(R.drawable.japan).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "malaysia":

                        Glide.with(getApplicationContext()).load(R.drawable.malaysia).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "norway":

                        Glide.with(getApplicationContext()).load(R.drawable.norway).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "philippines":

                        Glide.with(getApplicationContext()).load(R.drawable.philippines).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "poland":

                        Glide.with(getApplicationContext()).load(R.drawable.poland).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "russia":

                        Glide.with(getApplicationContext()).load(R.drawable.russia).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "south_korea":

                        Glide.with(getApplicationContext()).load(R.drawable.south_korea).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "sweden":

                        Glide.with(getApplicationContext()).load(R.drawable.sweden).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "switzerland":

                        Glide.with(getApplicationContext()).load(R.drawable.switzerland).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "turkey":

                        Glide.with(getApplicationContext()).load(R.drawable.turkey).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "hamrah":

                        Glide.with(getApplicationContext()).load(R.drawable.hamrah).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "irancell":

                        Glide.with(getApplicationContext()).load(R.drawable.irancell).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                    case "wifi":

                        Glide.with(getApplicationContext()).load(R.drawable.wifi).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

                                .into(imgGlobal);
                        break;


                }
            } catch (Exception e)

            {
                e.fillInStackTrace();
            }

            try {
                // Started before the connection attempt so that the 70-second window counts from
                // here.
                TimerDisconnected();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            try {
                // The first "time_zone1" entry is used. If the entry is missing or cannot be
                // decoded, getIntent throws, and the inner catch shows the network dialog before
                // the connection is started.
                ModelData modelData = new ModelData("", "", "");
                for (int i = 0; i < Constant.Datalist.size(); i++) {
                    if (Constant.Datalist.get(i).getName().equals("time_zone1")) {
                        modelData = Constant.Datalist.get(i);
                        break;
                    }
                }
                String config = Constant.server.getServer();
                String intent = modelData.getValue();
                // The stored value is decoded into "flag#search#replacement"
                String[] args = getIntent(intent).split("#");
                String flag = args[0];
                // When the flag is "true", every literal occurrence of args[1] in the config is
                // replaced with args[2]. A rule with fewer than three parts throws here, and the
                // connection is not started.
                if (flag.equals("true")) {
                    String server = args[1];
                    String randomNumbersAndString = args[2];
                    config = config.replace(server, randomNumbersAndString);
                }
                // The profile name passed to the controller is fixed.
                Constant.nekoController.startConnection(config, "hexa VPN");
                // Cleared after the start so that the next CONNECTED report runs the post-connect
                // path in setStatus.
                checkAdsRewardInterstitialOpen = false;
            } catch (Exception e) {
                // Both the primary and the fallback path show the network dialog, so a failed
                // start always gives the user a retry prompt.
                try {
                    uiCheckNetwork(2);
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                    uiCheckNetwork(2);
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            uiCheckNetwork(2);
        }
    }

    /**
     * Decodes a '#'-separated list of decimal numbers by turning each number minus one into a
     * character. For example, "105#106" gives 104 and 105, so the result is "hi". A part that is
     * not a number throws NumberFormatException to the caller.
     */
    public String getIntent(String r_getIntent) {
        String r_Converter = "";
        String[] split = r_getIntent.split("#");
        for (String s : split) {
            r_Converter += (char) (Integer.parseInt(s) - 1);

        }
        return r_Converter;
    }

    /**
     * Handles one status string from the controller callback, from onCreate or from elsewhere. A
     * null or unknown string is ignored. Only the CONNECTRETRY branch posts to the UI thread; the
     * other branches touch views on whichever thread called this method.
     */
    public void setStatus(String connectionState) {
        if (connectionState != null)
            switch (connectionState) {
                case "DISCONNECTED":
                    try {
                        CheckConnectedDialog = false;
                        vpnActive = false;
                        // Forgets a manual server choice, so the next connect draws a random
                        // server again.
                        Constant.Select_server = false;
                        relData.setVisibility(View.GONE);
                        // stopVpn runs even though the controller has already reported a
                        // disconnect, so vpnStart is cleared and the controller is told to stop.
                        stopVpn();
                        checkAdsRewardInterstitialOpen = false;
                        vpnStart = false;
                        // In "before" mode the disconnect ad ran before this point, so only the UI
                        // is reset here; otherwise the disconnect interstitial runs now and resets
                        // the UI when it ends.
                        if (request_disconnect_status.equals("before")) {
                            DisConnectVpnUi();
                        } else {
                            InitAdmobRewardDisConnect();
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    break;
                case "CONNECTED":
                    try {
                        vpnActive = true;
                        vpnStart = true;
                        // The first CONNECTED report after a startVpn call takes this branch. In
                        // "after" mode it checks the reported location before the ads run; in
                        // "before" mode the ads have already played, so only the connected UI is
                        // shown.
                        if (!checkAdsRewardInterstitialOpen) {
                            checkAdsRewardInterstitialOpen = true;
                            if (request_connect_status.equals("before")) {
                                ConnectedVpn();
                            } else {
                                CheckConnectByRequest();
                            }
                        } else {
                            ConnectedVpn();
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    break;
                case "CONNECTRETRY":
                    try {
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "The server was changed!", Toast.LENGTH_LONG).show();
                        });
                        // Clearing the server, together with Select_server being false, makes
                        // startVpn draw a new random server on the reconnect that follows.
                        Constant.server = null;
                        stopVpn();
                        prepareVpn();
                        ConnectVpnUi();

                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }

                    break;
            }
    }

    /**
     * After connecting, checks the egress location before showing ads. When "status_check_request"
     * is "enable", it GETs the "link_country" URL and expects JSON with string fields "status" and
     * "country". Success together with a country other than the excluded one starts the ad chain;
     * any other answer shows the connected UI with no ads. When the check is disabled, the ad
     * chain starts directly.
     */
    public void CheckConnectByRequest() {
        ModelData modelDataStatus = new ModelData("", "", "");
        ModelData modelDataUrl = new ModelData("", "", "");
        for (int i = 0; i < Constant.Datalist.size(); i++) {
            if (Constant.Datalist.get(i).getName().equals("link_country")) {
                modelDataUrl = Constant.Datalist.get(i);
            }
            if (Constant.Datalist.get(i).getName().equals("status_check_request")) {
                modelDataStatus = Constant.Datalist.get(i);
            }
        }
        if (modelDataStatus.getValue().equals("enable")) {
            StringRequest request = new StringRequest(Request.Method.GET, modelDataUrl.getValue(),
                    response -> {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = (String) jsonObject.get("status");
                            String country = (String) jsonObject.get("country");
                            // Only a "success" status with a different country starts the ads; a
                            // failed lookup or the excluded country goes straight to the connected
                            // UI.
                            if (status.equals("success") && !country.equals("Iran")) {
                                InitAdmobInterstitialConnect();
                            } else {
                                ConnectedVpn();
                            }
                        } catch (Exception e) {
                            // Parse errors and missing or non-string fields retry the request.
                            // Tracing the counter 0, 1, 2, 3 shows that at most four requests are
                            // sent before ConnectedVpn runs and the counter is reset.
                            if (count_retry_req < 3) {
                                CheckConnectByRequest();
                                count_retry_req++;
                            } else {
                                ConnectedVpn();
                                count_retry_req = 0;
                            }
                            e.fillInStackTrace();
                        }
                    }, error -> {
                // Network errors share the retry budget with the parse errors above.
                if (count_retry_req < 3) {
                    CheckConnectByRequest();
                    count_retry_req++;
                } else {
                    ConnectedVpn();
                    count_retry_req = 0;
                }
            });
            queue.add(request);
        } else {
            InitAdmobInterstitialConnect();
        }

    }

    /**
     * Refreshes the server button after returning, for example from ServerActivity. A server with
     * an empty country is treated as "best server" and the selection is cleared; otherwise the
     * flag image is loaded from BaseUrl + "flag/" + the flag key, with a placeholder and an error
     * image.
     */
    @Override
    public void onResume() {
        if (null != adView) {
            adView.resume();
        }
        try {
            if (Constant.server != null) {
                // Clearing Constant.server here does not clear Constant.Select_server.
                if (Constant.server.getCountry().length() == 0) {
                    Glide.with(this).load(R.drawable.best1).into(imgGlobal);
                    tvBestServer.setText(getString(R.string.best_server));
                    Constant.server = null;
                } else {
                    // This path loads the flag from the server, while startVpn uses bundled
                    // drawables, so the two can show different images for the same key.
                    String flagPath = (Constant.BaseUrl + "flag/" + Constant.server.getFlag());
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.best)
                            .error(R.drawable.best);
                    Glide.with(this).load(flagPath).apply(requestOptions).into(imgGlobal);
                    tvBestServer.setText(Constant.server.getCountry());

                }
            } else {
                Glide.with(this).load(R.drawable.best1).into(imgGlobal);
            }
            // Copies the selection into the field only when the field is still null; a field
            // already holding a server is not updated.
            if (server == null) {
                server = Constant.server;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (null != adView) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Requires a support action bar: requireNonNull throws when the theme has none, and init calls
     * this outside any try. The status bar is then coloured with the header colour.
     */
    public void HideActionBar() {

        Objects.requireNonNull(getSupportActionBar()).hide();
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorHeader));

    }

    /**
     * Sets up the shared helpers, reads the display size, binds all views, and then styles and
     * wires them. It also decides the order of ads and connection from Constant.Location, so it
     * must finish before any connect or disconnect path runs.
     */
    public void init() {
        sharedPreferences = getSharedPreferences("private", Context.MODE_PRIVATE);
        if (sharedPreferences.getInt("int", 0) == 0) {
            sharedPreferences.edit().putInt("int", 0).apply();
        }
        HideActionBar();
        random = new Random();
        queue = Volley.newRequestQueue(this);
        // displayMetrics has to be filled before the DialogDisConnect constructor and the sizing
        // calls below, which all read it.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        imgMenu = findViewById(R.id.imgShare);
        imgTitle = findViewById(R.id.imgTitle);
        relHeader = findViewById(R.id.relHeader);
        space1Header = findViewById(R.id.space1Header);
        space2Header = findViewById(R.id.space2Header);
        // A single disconnect dialog is created here and reused; LoadingPageDis rewires its
        // buttons on each use.
        dialogDisConnect = new DialogDisConnect(MainActivity.this, displayMetrics);
        relativeLayout_loading_dis = findViewById(R.id.rel_loading_dis);
        animationView_loading_dis = findViewById(R.id.animationLoading_dis);
        relMain = findViewById(R.id.relMain);
        relImgPower = findViewById(R.id.relImagePower);
        relCircle1 = findViewById(R.id.relCircle1);
        relCircle2 = findViewById(R.id.relCircle2);
        imgPower = findViewById(R.id.imgPower);
        tvTime = findViewById(R.id.tvTime);
        spaceRelCircle = findViewById(R.id.spaceRelCircle);
        animationView = findViewById(R.id.animationConnect);
        relSelectServer = findViewById(R.id.rel_selectServer);
        imgGlobal = findViewById(R.id.imgGlobal);
        imgUpDown = findViewById(R.id.imgUpDown);
        tvBestServer = findViewById(R.id.tvBestServer);
        spaceSelectServer = findViewById(R.id.space_selectServer);
        menuNav = findViewById(R.id.nav_view);
        drawerLayout_menu = findViewById(R.id.drawer_layout);
        linMenu = findViewById(R.id.lin_menu);
        space1Menu = findViewById(R.id.space1Menu);
        space2Menu = findViewById(R.id.space2Menu);
        imgLogo = findViewById(R.id.imgLogo);
        linMenu = findViewById(R.id.lin_menu);
        rel_img_menu = findViewById(R.id.rel_img_menu);
        relStatus = findViewById(R.id.RelStatus);
        tvStatus = findViewById(R.id.tvStatus);
        spaceBoost = findViewById(R.id.space1Boost);
        tvDown = findViewById(R.id.tvDownload);
        tvUp = findViewById(R.id.tvUpload);
        relData = findViewById(R.id.relData);
        tvIp = findViewById(R.id.tvIp);
        tvPing = findViewById(R.id.tvPing);
        imgIconDown = findViewById(R.id.imgIconDownload);
        imgIconUp = findViewById(R.id.imgIconUpload);
        relDown = findViewById(R.id.relDown);
        relUp = findViewById(R.id.relUp);
        // These run in this order after every view is bound; ReSize and SetBackground read
        // displayMetrics, and Listener and menuShower attach to the bound views.
        SetText();
        ReSize();
        SetBackground();
        Listener();
        menuShower();
        // A location that contains "out" plays the ads before the tunnel starts; any other
        // location starts the tunnel first and plays the ads afterwards. Disconnect is set to
        // "before" in both cases.
        if (Constant.Location.contains("out")) {
            request_connect_status = "before";
            request_disconnect_status = "before";
        } else {
            request_connect_status = "after";
            request_disconnect_status = "before";
        }
        InitPersonalAds();

    }

    /**
     * Reads the first "operator" entry, a "##"-separated list of option keys, and enables the
     * matching options in a dialog that cannot be cancelled. When Constant.Language is 1, the
     * dialog is skipped, the status button is hidden, and ServerList is refilled with every
     * server, which undoes the filter from onCreate. Otherwise the dialog is shown.
     */
    public void Operator() {
        ModelData modelData = new ModelData("", "", "");
        for (int i = 0; i < Constant.Datalist.size(); i++) {
            if (Constant.Datalist.get(i).getName().equals("operator")) {
                modelData = Constant.Datalist.get(i);
                break;
            }
        }
        // With no "operator" entry, the value is empty and no option is enabled.
        String value = modelData.getValue();
        String[] split = value.split("##");
        boolean setMtn = false, setMci = false, setwifi = false, setRtl = false;
        for (String s : split) {
            if (s.equals("mtn")) {
                setMtn = true;
            }
            if (s.equals("mci")) {
                setMci = true;
            }
            if (s.equals("wifi")) {
                setwifi = true;
            }
            if (s.equals("rtl")) {
                setRtl = true;
            }
        }
        DialogSelectOprator oprator = new DialogSelectOprator(MainActivity.this, displayMetrics);
        oprator.setSetMtn(setMtn);
        oprator.setSetMci(setMci);
        oprator.setSetwifi(setwifi);
        oprator.setSetRtl(setRtl);
        oprator.SetCancelable(false);
        // The refill copies AllServerList before clearing ServerList, so it works even if both
        // fields refer to the same list.
        if (Constant.Language == 1) {
            relStatus.setVisibility(View.GONE);
            List<ModelServer> allServers = Constant.ServerList;

            try {
                List<ModelServer> defServers = new ArrayList<>(Constant.AllServerList);
                Constant.ServerList.clear();
                Constant.ServerList.addAll(defServers);
            } catch (Exception e) {
                Constant.ServerList = allServers;
                e.fillInStackTrace();
            }
        } else {
            oprator.Show();
        }


    }

    /**
     * Wires the touch feedback and click handlers of the server button, menu button, power circle
     * and status button. Any exception during wiring leaves the remaining handlers unattached.
     */
    public void Listener() {
        try {


            // Swaps the background on press and release to give touch feedback.
            relSelectServer.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    relSelectServer.setBackground(getResources().getDrawable(R.drawable.bg_icon_select));

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    relSelectServer.setBackground(getResources().getDrawable(R.drawable.bg_icon));

                }
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires.
                return false;


            });

            // While the VPN is running, changing servers first needs a confirmed disconnect, which
            // runs the disconnect interstitial and shows the loading ring. Otherwise the server
            // list opens.
            relSelectServer.setOnClickListener(v -> {
                try {
                    if (vpnStart) {
                        DialogDisConnectViewServers dialogDisConnectViewServers = new DialogDisConnectViewServers(MainActivity.this, displayMetrics);
                        dialogDisConnectViewServers.GetYes().setOnClickListener(view -> {
                            dialogDisConnectViewServers.Dismiss();
                            InitAdmobRewardDisConnect();
                            ConnectVpnUi();
                        });
                        dialogDisConnectViewServers.GetNo().setOnClickListener(view -> dialogDisConnectViewServers.Dismiss());
                        dialogDisConnectViewServers.Show();
                    } else {
                        // The flag keeps repeated taps from opening several copies of the server
                        // list; it is set here and cleared somewhere else.
                        if (!Constant.CheckOpenServerActivity) {
                            startActivity(new Intent(MainActivity.this, ServerActivity.class));
                            Constant.CheckOpenServerActivity = true;
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });

            rel_img_menu.setOnClickListener(v -> drawerLayout_menu.openDrawer(Gravity.START));

            // The two checks are independent. After ConnectedVpn, CheckConnectedDialog is true and
            // VpnState is STATE_CONNECT, so only the first one fires.
            relCircle1.setOnClickListener(view -> {
                try {
                    if (CheckConnectedDialog) {
                        confirmDisconnect();
                    }
                    // While loading, VpnState is STATE_LOADING, so taps do nothing. When
                    // disconnected and no VPN is running, the connect flow starts; when
                    // disconnected but vpnStart is still set, the disconnect confirmation opens.
                    if (VpnState == STATE_DISCONNECT) {
                        if (!vpnStart) {
                            ConnectVpnUi();
                            CheckNetwork();
                        } else {
                            confirmDisconnect();
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

            });

            // Reopens the operator dialog with the same option parsing as Operator, but the user
            // can cancel it this time.
            relStatus.setOnClickListener(view -> {
                ModelData modelData = new ModelData("", "", "");
                for (int i = 0; i < Constant.Datalist.size(); i++) {
                    if (Constant.Datalist.get(i).getName().equals("operator")) {
                        modelData = Constant.Datalist.get(i);
                        break;
                    }
                }
                String value = modelData.getValue();
                String[] split = value.split("##");
                boolean setMtn = false, setMci = false, setwifi = false, setRtl = false;
                for (String s : split) {
                    if (s.equals("mtn")) {
                        setMtn = true;
                    }
                    if (s.equals("mci")) {
                        setMci = true;
                    }
                    if (s.equals("wifi")) {
                        setwifi = true;
                    }
                    if (s.equals("rtl")) {
                        setRtl = true;
                    }
                }
                DialogSelectOprator oprator = new DialogSelectOprator(MainActivity.this, displayMetrics);
                oprator.setSetMtn(setMtn);
                oprator.setSetMci(setMci);
                oprator.setSetwifi(setwifi);
                oprator.setSetRtl(setRtl);
                oprator.SetCancelable(true);
                oprator.Show();
            });

        } catch (
                Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Shows each value and its unit separated by a space, for example "1.5 MB".
     */
    public void SetDownloadUpload(String r_download, String r_download_format, String r_upload, String r_upload_format) {

        try {
            tvDown.setText(r_download + " " + r_download_format);
            tvUp.setText(r_upload + " " + r_upload_format);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }
    /**
     * Runs on a background thread. It sends four pings to the server's IP with the system ping
     * binary, parses the average round-trip time, and shows it in milliseconds on the UI thread.
     * Any failure shows a red error label instead, for example a missing binary or no summary line
     * when the host does not answer. An empty IP skips the ping.
     */
    public void SetPing(String ip) {
        if (ip.length() != 0) {
            Thread thread = new Thread(() -> {
                try {
                    // The arguments are passed as an array, so the IP is not parsed by a shell.
                    Process process = Runtime.getRuntime().exec(new String[]{"/system/bin/ping", "-c", "4", ip});
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    int read;
                    char[] buffer = new char[4096];
                    StringBuilder output = new StringBuilder();
                    // Reads until end of stream, so the summary line is captured only after ping
                    // exits.
                    while ((read = reader.read(buffer)) > 0) {
                        output.append(buffer, 0, read);
                    }
                    reader.close();
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setMaximumFractionDigits(2);
                    // For a summary such as "rtt min/avg/max/mdev = 10.1/20.2/30.3/1.5 ms", the
                    // text after "rtt", split on "/", gives [" min","avg","max","mdev =
                    // 10.1","20.2","30.3","1.5 ms"], and index 4 is the average, 20.2.
                    String per = output.toString();
                    // Average round-trip time from the "rtt min/avg/max/mdev" summary line
                    String avgRttValue = String.format("%.02f", Float.parseFloat(per.split("rtt")[1].split("/")[4]));
                    // String.format uses the default locale, so its digits are converted back to
                    // ASCII before they are shown.
                    String result = arabicToDecimal(avgRttValue);
                    runOnUiThread(() -> {
                        tvPing.setVisibility(View.VISIBLE);
                        tvPing.setTextColor(getResources().getColor(R.color.mainText));
                        tvPing.setText(result + " ms");
                    });
                } catch (Exception e) {
                    // The views may only be touched on the UI thread, so the error label is posted
                    // there as well.
                    runOnUiThread(() -> {
                        tvPing.setVisibility(View.VISIBLE);
                        tvPing.setTextColor(Color.RED);
                        tvPing.setText(getString(R.string.error));
                    });

                    e.printStackTrace();
                }
            });
            thread.start();
        }
    }

    public void SetText() {
        SetDownloadUpload(getString(R.string.default_size), getString(R.string.default_type), getString(R.string.default_size), getString(R.string.default_type));
        tvTime.setText(getString(R.string.default_time));

    }

    /**
     * Puts the screen in its waiting state. STATE_LOADING blocks further taps on the circle,
     * CheckConnectedDialog is cleared, the connect animation plays, and the time label is hidden
     * until ConnectedVpn fades it in.
     */
    public void ConnectVpnUi() {
        try {
            CheckConnectedDialog = false;
            Glide.with(this).load(R.drawable.power).into(imgPower);
            // From here until ConnectedVpn or DisConnectVpnUi changes the state, the power circle
            // ignores taps.
            VpnState = STATE_LOADING;
            animationView.setVisibility(View.VISIBLE);
            imgPower.setAlpha(1f);
            animationView.setAlpha(1f);
            relImgPower.setAlpha(1f);
            animationView.playAnimation();
            tvTime.setAlpha(0f);
            // The ring stroke is 1% of the screen width, and all four corner radii are 90% of the
            // width, larger than the ring itself, whose side is 54% of the width.
            relCircle2.setBackground(CreateDrawableStroke(getResources().getColor(R.color.color3), (int) (displayMetrics.widthPixels * 0.01), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9)));

        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Shows the connected state. It starts the auto-stop timer and advances a connection counter
     * stored in preferences. On the connections that do not reset it, the update dialog may
     * appear; when the counter reaches 5 it is reset and the rate dialog may appear. It then shows
     * the server IP and ping and switches the circle to the connected colours.
     */
    public void ConnectedVpn() {
        try {
            // Each connection starts another auto-stop timer; earlier timers keep running.
            TimerStopVPN();
            CheckConnectedDialog = true;
            // Trace from 0: connections 1 to 5 store 1 to 5, and the sixth connection reads 5,
            // resets the counter to 0 and takes the rate branch. So the rate dialog comes at most
            // once every six connections.
            if (sharedPreferences.getInt("int", 0) != 5) {
                int SetInt = sharedPreferences.getInt("int", 0) + 1;
                sharedPreferences.edit().putInt("int", SetInt).apply();
                ModelData modelData = new ModelData("", "", "");
                for (int i = 0; i < Constant.Datalist.size(); i++) {
                    if (Constant.Datalist.get(i).getName().contains("dialog_update_after_connect")) {
                        modelData = Constant.Datalist.get(i);
                        break;
                    }
                }
                // Only the exact value "true" turns on the update prompt; the entry is the first
                // whose name contains "dialog_update_after_connect".
                if (modelData.getValue().equals("true")) {
                    try {
                        ModelData modelDataVersion = new ModelData("", "", "");
                        for (int i = 0; i < Constant.Datalist.size(); i++) {
                            if (Constant.Datalist.get(i).getName().contains("version")) {
                                modelDataVersion = Constant.Datalist.get(i);
                                break;
                            }
                        }
                        PackageManager manager = getPackageManager();
                        PackageInfo info = manager.getPackageInfo(getPackageName(), 1);
                        if (!modelDataVersion.getName().isEmpty()) {
                            // A newer remote version is required. A version value that is not
                            // numeric throws into the catch, and the dialog is skipped.
                            if (Integer.parseInt(modelDataVersion.getValue()) > info.versionCode) {
                                ModelData modelData1 = new ModelData("", "", "");
                                for (int i = 0; i < Constant.Datalist.size(); i++) {
                                    if (Constant.Datalist.get(i).getName().equals("dialog_update")) {
                                        modelData1 = Constant.Datalist.get(i);
                                        break;
                                    }
                                }
                                // The update rule is "##"-separated. Field 4 makes the No button
                                // reopen the dialog, field 5 says whether to open the link in
                                // field 6, and otherwise the store page for this package opens.
                                // Fields 5 and 6 are only read when a button is tapped.
                                String value = modelData1.getValue();
                                String[] split = value.split("##");
                                DialogUpdate update = new DialogUpdate(MainActivity.this, displayMetrics);
                                if (Constant.Language == 1) {
                                    update.SetTextTitle("New Powerful Servers");
                                    update.SetTextDescription("Update hexa right now to add new servers");
                                    update.SetTextNo("Get Free");
                                    update.SetTextYes("Miss It");
                                } else {
                                    update.SetTextTitle("اضافه شدن سرور های قدرتمند جدید");
                                    update.SetTextDescription("همین الان hexa رو اپدیت کن تا سرور های جدید اضافه بشه");
                                    update.SetTextNo("رایگان بگیر");
                                    update.SetTextYes("از دستش میدم");

                                }

                                update.GetYes().setOnClickListener(view -> {
                                    // The link opens in the store app package; if no activity
                                    // handles it, the package restriction is removed and any
                                    // handler is allowed.
                                    if (split[5].contains("true")) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(split[6]));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setPackage("com.android.vending");
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            // setPackage returns the same intent, so this launches
                                            // the original link with no package set.
                                            startActivity(intent.setPackage(null));
                                        }
                                    } else {
                                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                });


                                update.GetNo().setOnClickListener(view -> {
                                    // When field 4 contains "true", the dialog is dismissed and
                                    // shown again, so the No button cannot close it.
                                    if (split[4].contains("true")) {
                                        update.Dismiss();
                                        update.Show();
                                    } else {
                                        update.Dismiss();
                                    }

                                });

                                update.Show();
                            }
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
            } else {
                // Resets the counter on the sixth connection, so the update branch runs again on
                // the next five.
                sharedPreferences.edit().putInt("int", 0).apply();

                try {
                    ModelData modelData2 = new ModelData("", "", "");
                    for (int i = 0; i < Constant.Datalist.size(); i++) {
                        if (Constant.Datalist.get(i).getName().contains("dialog_rate")) {
                            modelData2 = Constant.Datalist.get(i);
                            break;
                        }
                    }
                    String value = modelData2.getValue();
                    String[] split = value.split("##");
                    // Field 4 of the "dialog_rate" entry decides whether the rate dialog appears;
                    // fields 5 and 6 work as in the update rule, except that the link opens in a
                    // fixed browser package.
                    if (split[4].contains("true")) {
                        DialogRateUs rateUs = new DialogRateUs(MainActivity.this, displayMetrics);
                        if (Constant.Language == 1) {
                            rateUs.SetTextTitle("Rate hexa");
                            rateUs.SetTextDescription("Do you like hexa? Leave a comment");
                            rateUs.SetTextNo("Let's Go");
                            rateUs.SetTextYes("Remind Me Later");

                        } else {
                            rateUs.SetTextTitle("به hexa امتیاز بده");
                            rateUs.SetTextDescription("از hexa خوشت اومده؟ به hexa نظر بده");
                            rateUs.SetTextNo("باشه بزن بریم");
                            rateUs.SetTextYes("بعدا یادم بنداز");

                        }

                        rateUs.GetYes().setOnClickListener(view -> {
                            // When field 5 is false, the store page opens without an
                            // ActivityNotFoundException fallback.
                            if (split[5].contains("true")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(split[6]));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setPackage("com.android.chrome");
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(intent.setPackage(null));
                                }
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            }

                        });


                        rateUs.GetNo().setOnClickListener(view -> rateUs.Dismiss());

                        rateUs.Show();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

            }
            // Needs Constant.server; if it is null, this throws into the catch and the rest of the
            // connected UI below is skipped.
            tvIp.setText(Constant.server.getIp());
            SetPing(Constant.server.getIp());
            relData.setVisibility(View.VISIBLE);
            // STATE_CONNECT, together with CheckConnectedDialog set above, makes the next circle
            // tap open the disconnect confirmation.
            VpnState = STATE_CONNECT;
            tvTime.setText(R.string.text_connected);
            tvTime.setVisibility(View.VISIBLE);
            animationView.pauseAnimation();
            imgPower.animate().alpha(0).setDuration(500).start();
            Glide.with(this).load(R.drawable.power1).into(imgPower);
            imgPower.animate().alpha(1).setDuration(500).start();
            animationView.animate().alpha(0).setDuration(500).start();
            tvTime.animate().alpha(1).setDuration(500).start();
            relCircle1.setBackground(CreateDrawable(getResources().getColor(R.color.colorConnected), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9)));
            relCircle2.setBackground(CreateDrawableStroke(getResources().getColor(R.color.colorConnected), (int) (displayMetrics.widthPixels * 0.01), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9)));


        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Resets only the visuals: it hides the stats, shows default traffic values and plays the fade
     * animations. It does not stop the controller or change vpnStart, so callers stop the tunnel
     * themselves.
     */
    public void DisConnectVpnUi() {
        try {
            relData.setVisibility(View.GONE);
            SetDownloadUpload(getString(R.string.default_size), getString(R.string.default_type), getString(R.string.default_size), getString(R.string.default_type));
            Glide.with(this).load(R.drawable.power).into(imgPower);
            animationView.pauseAnimation();
            // Going back to STATE_DISCONNECT makes the power circle accept a new connect tap.
            VpnState = STATE_DISCONNECT;
            animationView.animate().alpha(0).setDuration(100).start();
            relImgPower.animate().alpha(0).setDuration(100).start();
            tvTime.animate().alpha(0).setDuration(500).start();
            imgPower.animate().alpha(1).setDuration(1000).start();
            relImgPower.animate().alpha(1).setDuration(1000).start();
            relCircle1.setBackground(CreateDrawable(getResources().getColor(R.color.color3), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9)));
            relCircle2.setBackground(CreateDrawableStroke(getResources().getColor(R.color.color3), (int) (displayMetrics.widthPixels * 0.01), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9)));
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Chooses between the update-highlight and normal menu and title images by comparing the first
     * entry whose name contains "version" with the installed versionCode. It then loads the static
     * icons and draws the circle and button backgrounds. A non-numeric version value throws into
     * the catch, which also skips everything after the comparison.
     */
    public void SetBackground() {

        try {
            ModelData modelDataVersion = new ModelData("", "", "");
            for (int i = 0; i < Constant.Datalist.size(); i++) {
                if (Constant.Datalist.get(i).getName().contains("version")) {
                    modelDataVersion = Constant.Datalist.get(i);
                    break;
                }
            }
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 1);
            if (!modelDataVersion.getName().isEmpty()) {
                // getPackageInfo is called with flag 1, but only versionCode is read from the
                // result.
                if (Integer.parseInt(modelDataVersion.getValue()) > info.versionCode) {
                    Glide.with(this).load(R.drawable.update_menu).into(imgMenu);
                    Glide.with(this).load(R.drawable.header_update).into(imgTitle);
                } else {
                    Glide.with(this).load(R.drawable.menu).into(imgMenu);
                    Glide.with(this).load(R.drawable.hexa).into(imgTitle);
                }
            } else {
                Glide.with(this).load(R.drawable.menu).into(imgMenu);
                Glide.with(this).load(R.drawable.hexa).into(imgTitle);
            }
            Glide.with(this).load(R.drawable.imgdown).into(imgIconDown);
            Glide.with(this).load(R.drawable.imgup).into(imgIconUp);
            Glide.with(this).load(R.drawable.power).into(imgPower);
            Glide.with(this).load(R.drawable.updown).into(imgUpDown);
            Glide.with(this).load(R.drawable.logo).into(imgLogo);
            relCircle1.setBackground(CreateDrawable(getResources().getColor(R.color.color3), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9)));
            // The stroke here is 1.1% of the width, with radii based on the height; ConnectVpnUi
            // and the disconnect reset later redraw it at 1% with radii based on the width.
            relCircle2.setBackground(CreateDrawableStroke(getResources().getColor(R.color.color3), (int) (displayMetrics.widthPixels * 0.011), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9)));
            tvTime.setTextColor(getResources().getColor(R.color.colorConnected));
            relSelectServer.setBackground(CreateDrawable(getResources().getColor(R.color.colorHeader), (int) (displayMetrics.heightPixels * 0.015), (int) (displayMetrics.heightPixels * 0.015), (int) (displayMetrics.heightPixels * 0.015), (int) (displayMetrics.heightPixels * 0.015)));

        } catch (Exception e) {
            e.fillInStackTrace();
        }


    }

    /**
     * Sizes every view as a fraction of the screen. Widths and heights are in pixels, while
     * setTextSize takes sp. For example, a screen 1080 px wide gives tvStatus 10 sp, the traffic
     * labels 16 sp and tvTime 21 sp. This must run after displayMetrics is filled and before the
     * first layout.
     */
    public void ReSize() {
        relHeader.getLayoutParams().width = displayMetrics.widthPixels;
        relHeader.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.1);
        space2Header.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.075);
        space1Header.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.02);
        imgMenu.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.06);
        imgMenu.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.06);
        rel_img_menu.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.09);
        rel_img_menu.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.09);
        relStatus.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.2);
        relStatus.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.08);
        // The int cast drops the fraction, for example 1080 × 0.01 = 10.8, which becomes 10.
        tvStatus.setTextSize((int) (displayMetrics.widthPixels * 0.01));
        spaceBoost.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.075);
        imgTitle.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.3);
        imgTitle.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.25);
        tvDown.setTextSize((int) (displayMetrics.widthPixels * 0.015));
        tvUp.setTextSize((int) (displayMetrics.widthPixels * 0.015));
        tvIp.setTextSize((int) (displayMetrics.widthPixels * 0.015));
        tvPing.setTextSize((int) (displayMetrics.widthPixels * 0.015));
        relDown.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.4);
        relDown.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.075);
        relUp.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.4);
        relUp.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.075);
        tvIp.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.4);
        tvIp.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.075);
        tvPing.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.4);
        tvPing.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.075);
        imgIconDown.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.03);
        imgIconDown.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.03);
        imgIconUp.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.03);
        imgIconUp.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.03);
        relImgPower.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.18);
        relImgPower.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.18);
        spaceRelCircle.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.05);
        relCircle1.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.56);
        relCircle1.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.56);
        relCircle2.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.54);
        relCircle2.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.54);
        imgPower.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.13);
        imgPower.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.13);
        tvTime.setTextSize((int) (displayMetrics.widthPixels * 0.02));
        tvTime.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.475);
        tvTime.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.3);
        animationView.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.55);
        animationView.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.55);
        relSelectServer.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.87);
        relSelectServer.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.12);
        imgGlobal.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.055);
        imgGlobal.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.055);
        imgUpDown.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.04);
        imgUpDown.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.04);
        tvBestServer.setTextSize((int) (displayMetrics.widthPixels * 0.016));
        tvBestServer.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.55);
        tvBestServer.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.12);
        menuNav.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.55);
        menuNav.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.6);
        imgLogo.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.3);
        imgLogo.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.3);
        space1Menu.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.02);
        space2Menu.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.02);

    }


    /**
     * Builds a filled rounded rectangle. The parameter order (TopRight, TopLeft, BottomLeft,
     * BottomRight) is not the order of the array.
     */
    public Drawable CreateDrawable(int Color, int TopRight, int TopLeft, int BottomLeft, int BottomRight) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so each parameter is placed twice in its slot.
        shape.setCornerRadii(new float[]{TopLeft, TopLeft, TopRight, TopRight, BottomRight, BottomRight, BottomLeft, BottomLeft});

        shape.setColor(Color);
        return shape;


    }

    /**
     * Builds an outline only: the stroke parameter is the colour, strokeWidth is in pixels, and no
     * fill is set. The corner arguments follow the same order as in CreateDrawable.
     */
    public Drawable CreateDrawableStroke(int stroke, int strokeWidth, int TopRight, int TopLeft, int BottomLeft, int BottomRight) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(new float[]{TopLeft, TopLeft, TopRight, TopRight, BottomRight, BottomRight, BottomLeft, BottomLeft});

        shape.setStroke(strokeWidth, stroke);
        return shape;


    }

    /**
     * Adds six drawer items in display order: share, rate, privacy, about, update check and exit.
     * Each item's listener reads its settings when tapped, not when it is built.
     */
    public void menuShower() {
        try {
            MenuItems shareApp = new MenuItems(MainActivity.this, displayMetrics);
            shareApp.SetTitle("SHARE ");
            shareApp.SetLogo(getResources().getDrawable(R.drawable.share));
            shareApp.setOnClickListener(v -> {
                try {
                    ModelData modelData = new ModelData("", "", "");
                    // The last "share_text" entry wins, and without one the shared text is empty.
                    for (ModelData data : Constant.Datalist) {
                        if (data.getName().equals("share_text")) {
                            modelData = data;
                        }
                    }
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    String shareBody = "" + modelData.getValue();
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, ""));
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            linMenu.addView(shareApp);


            MenuItems rateApp = new MenuItems(MainActivity.this, displayMetrics);
            rateApp.SetTitle("RATE US");
            rateApp.SetLogo(getResources().getDrawable(R.drawable.like));
            rateApp.setOnClickListener(view -> {


                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }


            });
            linMenu.addView(rateApp);

            MenuItems privacyPages = new MenuItems(MainActivity.this, displayMetrics);
            privacyPages.SetTitle("PRIVACY POLICY");
            privacyPages.SetLogo(getResources().getDrawable(R.drawable.policy));
            privacyPages.setOnClickListener(v -> {
                try {
                    ModelData modelData2 = new ModelData("", "", "");
                    for (ModelData data : Constant.Datalist) {
                        if (data.getName().equals("privacy")) {
                            modelData2 = data;
                        }
                    }
                    // The last "privacy" entry supplies the URL; a missing or unusable value makes
                    // startActivity throw into the catch.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(modelData2.getValue()));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            linMenu.addView(privacyPages);


            MenuItems aboutUs = new MenuItems(MainActivity.this, displayMetrics);
            aboutUs.SetTitle("ABOUT US");
            aboutUs.SetLogo(getResources().getDrawable(R.drawable.about));
            aboutUs.setOnClickListener(v -> {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
                // The drawer closes after the activity starts, so it is shut when the user
                // returns.
                drawerLayout_menu.close();
            });
            linMenu.addView(aboutUs);

            MenuItems moreApps = new MenuItems(MainActivity.this, displayMetrics);
            moreApps.SetTitle("CHECK UPDATE");
            moreApps.SetLogo(getResources().getDrawable(R.drawable.menu_update_menu));
            moreApps.setOnClickListener(view -> {


                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }


            });
            linMenu.addView(moreApps);


            MenuItems exitApp = new MenuItems(MainActivity.this, displayMetrics);
            exitApp.SetTitle("EXIT");
            exitApp.SetLogo(getResources().getDrawable(R.drawable.exit));
            exitApp.setOnClickListener(v -> {
                DialogExitApp dialogExitApp = new DialogExitApp(MainActivity.this, displayMetrics);
                // Yes only finishes the activity; a running VPN is handled by onDestroy and the
                // time_stop flag.
                dialogExitApp.GetYes().setOnClickListener(view -> finish());
                dialogExitApp.GetNo().setOnClickListener(view -> dialogExitApp.Dismiss());
                dialogExitApp.Show();
            });
            linMenu.addView(exitApp);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Wraps prepareVpn so that an escaping exception shows the network dialog; this is the connect
     * entry point for the circle and the retry button.
     */
    public void CheckNetwork() {
        try {
            prepareVpn();
        } catch (Exception e) {
            e.fillInStackTrace();
            uiCheckNetwork(2);
        }
    }

    /**
     * Sets up the house-ad image, sized 80% by 20% of the screen width. The last PadsList entry
     * named "main" supplies the image and link, and they are shown only when its status is "true".
     * With no such entry, modelPads stays null, getStatus throws, and the catch leaves the image
     * unconfigured.
     */
    public void InitPersonalAds() {

        try {
            ImageView imgPersonal = findViewById(R.id.imgPersonalAds);
            Space spaceImg = findViewById(R.id.spaceImgAds);
            imgPersonal.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.8);
            imgPersonal.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.2);
            spaceImg.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.075);
            for (ModelPads modelPads1 : Constant.PadsList) {
                if (modelPads1.getName().equals("main")) {
                    modelPads = modelPads1;
                }
            }
            // Only the exact value "true" shows the banner. The click handler reads the model
            // again at tap time to get the URL.
            if (modelPads.getStatus().equals("true")) {
                imgPersonal.setVisibility(View.VISIBLE);
                try {
                    String imgPath = modelPads.getImg();
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .error(R.drawable.bg1);
                    Glide.with(MainActivity.this)
                            .load(imgPath)
                            .apply(requestOptions)
                            .into(imgPersonal);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                imgPersonal.setOnClickListener(v -> {
                    try {
                        Uri uri = Uri.parse(modelPads.getUrl());
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }


    /**
     * Case 3 shows nothing; the ad paths pass it so that their failures end quietly. Any other
     * value shows the network dialog: Retry restarts the loading UI and the connect flow, and No
     * ends the process.
     */
    public void uiCheckNetwork(int Case) {
        if (Case != 3) {
            try {

                DialogCheckNetwork checkNetwork = new DialogCheckNetwork(MainActivity.this, displayMetrics);
                checkNetwork.GetYes().setOnClickListener(v -> {
                    checkNetwork.Dismiss();

                    ConnectVpnUi();
                    CheckNetwork();


                });


                checkNetwork.GetNo().setOnClickListener(v -> {
                    checkNetwork.Dismiss();
                    // System.exit(0) ends the whole process right after finish, so nothing queued
                    // after this point runs.
                    finish();
                    System.exit(0);
                });

                checkNetwork.Show();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

    }


    /**
     * super is not called, so Back never closes the activity directly; it always asks, and Yes
     * finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            DialogExitApp dialogDisConnect = new DialogExitApp(MainActivity.this, displayMetrics);


            dialogDisConnect.GetYes().setOnClickListener(view -> finish());

            dialogDisConnect.GetNo().setOnClickListener(view -> dialogDisConnect.Dismiss());
            dialogDisConnect.Show();
        } catch (Exception e) {
            e.fillInStackTrace();
        }


    }


    /**
     * The first ad step of the connect flow. It resets CheckClickAds, reads the retry limit from
     * "count_retry" (default 1), and loads the connect interstitial when that token is enabled.
     * Any load or show failure reloads until the limit is used up and then moves on to the
     * rewarded ad. With the token disabled, it moves on at once.
     */
    public void InitAdmobInterstitialConnect() {
        ModelData modelDataRetry = new ModelData("1", "count_retry", "1"); {
        for (int i = 0; i < Constant.Datalist.size(); i++) {
            if (Constant.Datalist.get(i).getName().equals("count_retry")) {
                modelDataRetry = Constant.Datalist.get(i);
            }
        }
    }

        // A non-numeric "count_retry" value throws out of this method to its caller.
        count_retry1 = Integer.parseInt(modelDataRetry.getValue());
        CheckClickAds = false;
        // With a limit of 2, failures with count_retry at 0 and 1 retry the load, and the third
        // failure resets the counter and moves on. That is at most limit + 1 load attempts.
        if (token_interstitial_connect.getStatus().contains("true")) {

            try {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                InterstitialAd.load(MainActivity.this, token_interstitial_connect.getToken(), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The view timeout starts when the ad loads, before it is shown; if the
                        // user neither dismisses nor clicks it in time, the VPN is torn down.
                        TimerDicConnectViewAds();
                        interstitialAdConnect = interstitialAd;
                        interstitialAdConnect.show(MainActivity.this);
                        // The field is cleared right after show; the callbacks below are attached
                        // through the local interstitialAd reference.
                        interstitialAdConnect = null;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                CheckClickAds = true;
                                try {
                                    // If the view timeout has already torn the VPN down, the
                                    // rewarded ad and the connect step after it are skipped.
                                    if (!CheckClickAds1) {
                                        InitAdmobRewardInterstitialConnect();
                                        interstitialAdConnect = null;

                                    }
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // A failure to show uses the same retry budget as a failure to
                                // load.
                                if (count_retry < count_retry1) {
                                    count_retry++;
                                    InitAdmobInterstitialConnect();
                                } else {
                                    count_retry = 0;
                                    try {
                                        InitAdmobRewardInterstitialConnect();
                                        interstitialAdConnect = null;


                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdClicked() {
                                CheckClickAds = true;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        if (count_retry < count_retry1) {
                            count_retry++;
                            InitAdmobInterstitialConnect();
                        } else {
                            count_retry = 0;
                            try {
                                InitAdmobRewardInterstitialConnect();
                                interstitialAdConnect = null;

                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                    }
                });
            } catch (
                    Exception e) {
                e.fillInStackTrace();
                // Case 3 shows nothing, so an exception while setting up the load ends the connect
                // flow here, and the UI is left in the loading state.
                uiCheckNetwork(3);
            }

        } else {

            // With the interstitial disabled, the rewarded ad follows at once.
            InitAdmobRewardInterstitialConnect();
            interstitialAdConnect = null;
        }

    }


    /**
     * The second ad step of the connect flow. When the rewarded token is enabled, the load is
     * posted to the UI thread and the ad is shown as soon as it loads. Dismissal, failure to show
     * and failure to load all continue the same way: "before" mode starts the tunnel through
     * Analytics, and "after" mode shows the connected UI. With the token disabled, it continues at
     * once.
     */
    public void InitAdmobRewardInterstitialConnect() {
        if (token_reward_interstitial_connect.getStatus().contains("true")) {
            // The worker thread only posts the load back to the UI thread, where the loading and
            // showing run.
            Thread thread = new Thread(() -> {
                try {
                    runOnUiThread(() -> {
                        AdRequest adRequest1 = new AdRequest.Builder().build();

                        RewardedInterstitialAd.load(MainActivity.this, token_reward_interstitial_connect.getToken(),
                                adRequest1, new RewardedInterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                                        rewardedInterstitialAd = ad;
                                        // Shown right after loading, with this activity as the
                                        // reward listener, whose callback is empty. The callback
                                        // below is attached after show.
                                        rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // Called when fullscreen content is dismissed.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                if (request_connect_status.equals("before")) {
                                                    Analytics();
                                                } else {
                                                    ConnectedVpn();
                                                }
                                                rewardedInterstitialAd = null;
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                // Called when fullscreen content failed to show.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                                if (request_connect_status.equals("before")) {
                                                    Analytics();
                                                } else {
                                                    ConnectedVpn();
                                                }
                                                rewardedInterstitialAd = null;
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                // Called when fullscreen content is shown.
                                            }

                                            @Override
                                            public void onAdImpression() {
                                                // Called when an impression is recorded for an ad.
                                            }

                                            @Override
                                            public void onAdClicked() {
                                                // Called when ad is clicked.
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        // A load failure continues the flow just as a dismissal
                                        // does, so a missing ad never blocks the connection.
                                        rewardedInterstitialAd = null;
                                        if (request_connect_status.equals("before")) {
                                            Analytics();
                                        } else {
                                            ConnectedVpn();
                                        }
                                    }
                                });
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                    // Only an exception from posting would reach here, and Case 3 shows nothing.
                    runOnUiThread(() -> uiCheckNetwork(3));
                }

            });
            thread.start();

        } else {
            // Without the rewarded ad, the flow continues at once on the calling thread.
            if (request_connect_status.equals("before")) {
                Analytics();
            } else {
                ConnectedVpn();
            }

            rewardedInterstitialAd = null;
        }

    }


    /**
     * Empty on purpose: reaching the next step does not depend on earning a reward.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

    }


    /**
     * Plays the disconnect interstitial and then tears the VPN down. Dismissal, failure to show
     * and failure to load all run the same teardown, and so does a disabled token, so once an ad
     * load has been requested, every outcome stops the tunnel.
     */
    public void InitAdmobRewardDisConnect() {

        if (token_interstitial_disconnect.getStatus().contains("true")) {
            try {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                InterstitialAd.load(MainActivity.this, token_interstitial_disconnect.getToken(), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAdDisConnect = interstitialAd;
                        interstitialAdDisConnect.show(MainActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                try {
                                    // The tunnel is stopped only after the user closes the ad, so
                                    // the VPN stays up while it is on screen.
                                    stopVpn();
                                    DisConnectVpnUi();
                                    VpnState = STATE_DISCONNECT;
                                    interstitialAdDisConnect = null;
                                    dialogDisConnect.Dismiss();
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                try {
                                    stopVpn();
                                    DisConnectVpnUi();
                                    VpnState = STATE_DISCONNECT;
                                    interstitialAdDisConnect = null;
                                    dialogDisConnect.Dismiss();
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        try {
                            // The nested try only records the exception, so a teardown that throws
                            // part way leaves the remaining steps undone.
                            stopVpn();
                            DisConnectVpnUi();
                            VpnState = STATE_DISCONNECT;
                            interstitialAdDisConnect = null;
                            dialogDisConnect.Dismiss();
                        } catch (Exception e) {
                            try {
                                e.fillInStackTrace();
                            } catch (Exception ex) {
                                ex.fillInStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.fillInStackTrace();
                // Case 3 shows nothing, so an exception here leaves the VPN running and the
                // loading ring showing.
                uiCheckNetwork(3);
            }

        } else {
            // With the disconnect ad disabled, the teardown runs at once.
            try {
                stopVpn();
                DisConnectVpnUi();
                VpnState = STATE_DISCONNECT;
                interstitialAdDisConnect = null;
                dialogDisConnect.Dismiss();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

    }

    /**
     * Stops the VPN when the activity is destroyed, but only when the time_stop flag (the second
     * "##" part, "true" by default) is set. With the flag off, the tunnel keeps running after the
     * screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            String[] Args = modelDataStopVPN.getValue().split("##");
            // The same flag turns on both the auto-stop timer and this stop on destroy.
            if (Args[1].equals("true")) {
                stopVpn();
                DisConnectVpnUi();
                VpnState = STATE_DISCONNECT;
                interstitialAdDisConnect = null;
                dialogDisConnect.Dismiss();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }
}
