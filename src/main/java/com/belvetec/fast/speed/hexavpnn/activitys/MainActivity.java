/*
 * Runs the main screen of a VPN client built on the V2rayController library. It reads remote
 * settings and ad unit entries from the shared Constant lists, builds and sizes the views, and
 * turns taps on the power circle into connect or disconnect requests. A connect first passes the
 * system VPN permission check. Then, depending on request_connect_status, it either plays an ad
 * chain before startVpn, or calls startVpn first and plays the ads after the connected state
 * arrives. State comes back through the "CONNECTION_INFO" receiver registered in onCreate, which
 * feeds setStatus and the traffic counters. The flags vpnStart, vpnActive, VpnState,
 * CheckConnectedDialog and checkAdsRewardInterstitialOpen are shared by these paths and decide
 * which branch a tap, broadcast or ad callback takes.
 */
package com.belvetec.fast.speed.hexavpnn.activitys;

import Hub.ModHelper;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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
import android.util.Log;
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
import androidx.core.view.GravityCompat;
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
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.Models.ModelData;
import com.belvetec.fast.speed.hexavpnn.Models.ModelPads;
import com.belvetec.fast.speed.hexavpnn.Models.ModelServer;
import com.belvetec.fast.speed.hexavpnn.Models.ModelToken;
import com.belvetec.fast.speed.hexavpnn.Models.ModelUrl;
import com.belvetec.fast.speed.hexavpnn.R;
import com.belvetec.fast.speed.hexavpnn.customViews.MenuItems;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogCheckNetwork;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogDisConnect;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogDisConnectViewServers;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogExitApp;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogPopUp;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogRateUs;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogSelectOprator;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogUpdate;
import com.belvetec.fast.speed.hexavpnn.uitils.CheckInternetConnection;

import dev.dev7.lib.v2ray.V2rayController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

/**
 * Implements OnUserEarnedRewardListener so that InitAdmobRewardInterstitialConnect can pass the
 * activity itself to RewardedInterstitialAd.show; the reward callback at the bottom of the class
 * is empty, so the connect flow continues from the full-screen callbacks rather than from the
 * reward.
 */
public class MainActivity extends AppCompatActivity implements OnUserEarnedRewardListener {
    ModelPads modelPads;
    /**
     * Holds the interstitial during the connect chain; onAdLoaded clears it again right after
     * show, so outside that callback it is normally null.
     */
    InterstitialAd interstitialAdConnect;
    InterstitialAd interstitialAdDisConnect;
    RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Either "before" or "after", set in init from Constant.Location. With "before", the ads play
     * before startVpn and the connected UI follows directly. With "after", the tunnel starts first
     * and CheckConnectByRequest or the ad chain runs once the connected state arrives.
     */
    String request_connect_status;
    /**
     * The opposite value of request_connect_status. With "before", the disconnect ad runs before
     * the tunnel is stopped. With "after", the tunnel stops first and setStatus("DISCONNECTED")
     * plays the ad.
     */
    String request_disconnect_status;
    /**
     * Set to true when setStatus receives CONNECTED, and set back to false by stopVpn and by
     * DISCONNECTED. prepareVpn and the power button read it to choose between connecting and
     * confirming a disconnect.
     */
    boolean vpnStart = false;
    DisplayMetrics displayMetrics;
    /**
     * Starts at 2, the same value as STATE_DISCONNECT, so the first tap on the power circle is
     * accepted. ConnectVpnUi moves it to STATE_LOADING, which makes the power tap ignore the
     * connect branch until ConnectedVpn or DisConnectVpnUi changes it again.
     */
    int VpnState = 2;
    int STATE_CONNECT = 1;
    int STATE_DISCONNECT = 2;
    int STATE_LOADING = 3;
    RelativeLayout rel_img_menu;
    ImageView imgMenu;
    ImageView imgTitle;
    RelativeLayout relHeader;
    Space space1Header;
    Space space2Header;
    DialogDisConnect dialogDisConnect;
    RelativeLayout relMain, relSelectServer;
    /**
     * Fallback tokens with an empty status: contains("true") is false for them, so the matching ad
     * step is skipped unless initTokenAdmob finds an entry with the same name in
     * Constant.TokenList. The last field, "3", is read back by initTokenAdmob as a retry count.
     */
    ModelToken token_interstitial_connect = new ModelToken("", "", "", "", "3");
    ModelToken token_interstitial_disconnect = new ModelToken("", "", "", "", "3");
    ModelToken token_reward_interstitial_connect = new ModelToken("", "", "", "", "3");
    /**
     * Overwritten in initTokenAdmob from the retry field of the matching token; a non-numeric
     * retry field leaves the default of 3.
     */
    int count_retry_interstitial_connect = 3;
    int count_retry_reward_disconnect = 3;
    int count_retry_native_disconnect = 3;
    RelativeLayout relImgPower, relCircle1, relCircle2, relStatus;
    LottieAnimationView animationView, animationView_loading, animationView_loading_dis;
    ImageView imgPower;
    TextView tvTime, tvBestServer;
    Space spaceRelCircle, spaceBoost, spaceSelectServer;
    ImageView imgGlobal, imgUpDown, imgIconDown, imgIconUp;
    private CheckInternetConnection connection;
    private ModelServer server;
    DrawerLayout drawerLayout_menu;
    NavigationView menuNav;
    RelativeLayout relDown, relUp, relData;
    LinearLayout linMenu;
    Space space1Menu, space2Menu;
    TextView tvUp, tvDown, tvPing, tvIp, tvStatus;
    /**
     * Starts true. startVpn sets it to false just after starting the tunnel, so the first
     * CONNECTED event after that takes the ad-aware branch in setStatus and sets the flag back to
     * true. Repeated CONNECTED events, and a CONNECTED from the launch extra, go straight to
     * ConnectedVpn.
     */
    boolean checkAdsRewardInterstitialOpen = true;
    ImageView imgLogo;
    RelativeLayout relative_loading, relativeLayout_loading_dis;
    SharedPreferences sharedPreferences;
    ModelData modelData_country;
    /**
     * Default values, replaced by the "time" and "size" entries in InitData when Constant.Datalist
     * has them.
     */
    String TIME_CONNECTIONLimit = "4";
    String SIZE_CONNECTIONLimit = "500";
    /**
     * Set to true by ConnectedVpn, and set to false by ConnectVpnUi and by DISCONNECTED. While it
     * is true, a tap on the power circle opens the disconnect confirmation even though VpnState is
     * STATE_CONNECT.
     */
    boolean CheckConnectedDialog = false;
    AdView adView;
    Random random;
    /**
     * Set only from setStatus: true on CONNECTED and false on DISCONNECTED. TimerDisconnected
     * polls it to decide whether a connect attempt timed out.
     */
    boolean vpnActive = false;
    RequestQueue queue;
    /**
     * Mode read from the "show_url" entry: "first" opens a URL at startup, "last" after each
     * connect, and "both" does both. Any other value, including the empty default, turns URL
     * opening off.
     */
    String status_open_url = "";
    /**
     * Number of counted calls to OpenUrl before it launches a link; it is replaced by the second
     * "show_url" field in InitOpenUrl.
     */
    int count_show_url = 5;
    /**
     * The last V2ray state seen by the receiver. It lets the receiver skip repeated broadcasts of
     * the same state, so setStatus runs once per change instead of on every traffic update.
     */
    String LAST_STATE_V2RAY = "DISCONNECTED";

    /**
     * Setup order matters. initTokenAdmob and InitData read the Constant lists first. init() then
     * creates sharedPreferences, displayMetrics, the Volley queue and every view reference.
     * LoadingPage, ShowDialogPopup and InitOpenUrl depend on those, so they must stay after
     * init().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModHelper.Mod(this);
        setContentView(R.layout.activity_main);
        // finish() only asks the system to close the activity, so the rest of onCreate still runs
        // after this check.
        if (!getPackageName().equals("com.belvetec.fast.speed.hexavpnn")) {
            finish();
        }
        // Forces an English locale on the default Locale and on the resources before any view text
        // is set. DecimalFormat and String.format in this class use the default locale when they
        // format numbers.
        try {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            // Starts the Mobile Ads SDK with an empty completion listener; later ad loads do not
            // wait for initialization to finish.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            // Requests the messaging token; the completion callback only returns early on failure.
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
        ShowDialogPopup();
        InitOpenUrl();
        try {
            // An activity started with the boolean extra "CheckConnected" set to true shows the
            // connected UI at once through setStatus. checkAdsRewardInterstitialOpen is still true
            // at that point, so no ad chain runs.
            if (getIntent().getExtras() != null) {

                if (getIntent().getExtras().getBoolean("CheckConnected")) {
                    setStatus("CONNECTED");
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // The receiver is stored in connectionInfoReceiver so that onDestroy can unregister the
        // same instance. Each broadcast carries a serializable "STATE" plus download and upload
        // byte counts as strings.
        registerReceiver(connectionInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a change of state reaches setStatus. For example, a stream of
                // V2RAY_CONNECTED broadcasts with traffic updates triggers CONNECTED once, and
                // every later broadcast only refreshes the counters.
                if (!Objects.equals(intent.getExtras().getSerializable("STATE").toString(), LAST_STATE_V2RAY)) {

                    switch (intent.getExtras().getSerializable("STATE").toString()) {
                        case "V2RAY_CONNECTED":
                            setStatus("CONNECTED");

                            break;
                        case "V2RAY_DISCONNECTED":
                            setStatus("DISCONNECTED");
                            break;
                        case "V2RAY_CONNECTING":
                            setStatus("CONNECTING");

                            break;
                    }
                    // A state that matches none of the three cases is still recorded, so it counts
                    // as a change the next time a known state arrives.
                    LAST_STATE_V2RAY = intent.getExtras().getSerializable("STATE").toString();
                }


                try {
                    // A missing extra becomes the text "null" after concatenation, Long.parseLong
                    // then throws, and the catch below leaves the counters as they are.
                    // arabicToDecimal first turns Arabic-Indic digits into ASCII digits so that
                    // parsing works under such locales.
                    String download = arabicToDecimal(intent.getExtras().getString("DOWNLOAD_TRAFFIC") + "");
                    String upload = arabicToDecimal(intent.getExtras().getString("UPLOAD_TRAFFIC") + "");
                    long down_l = Long.parseLong(download);
                    long up_l = Long.parseLong(upload);

                    // Values shown when a counter is zero or formatting fails, for example "0.0
                    // kB".
                    String size_down = "0.0";
                    String type_down = "kB";
                    String size_up = "0.0";
                    String type_up = "kB";

                    // Example: a down_l of 1536 makes formatFileSize return "1.5##KB", which
                    // splits into size_down "1.5" and type_down "KB". An empty result from
                    // formatFileSize contains no "##" and keeps the defaults.
                    if (down_l > 0) {
                        String down = formatFileSize(down_l);
                        if (down.contains("##")) {
                            String[] split = down.split("##");
                            if (!(split.length <= 1)) {
                                size_down = split[0];
                                type_down = split[1];
                            }
                        }
                    }

                    if (up_l > 0) {
                        String up = formatFileSize(up_l);
                        if (up.contains("##")) {
                            String[] split = up.split("##");
                            if (!(split.length <= 1)) {
                                size_up = split[0];
                                type_up = split[1];
                            }
                        }
                    }
                    SetDownloadUpload(size_down, type_down, size_up, type_up);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new IntentFilter("CONNECTION_INFO"));

    }

    /**
     * Builds the startup popup from the first Constant.Datalist entry whose name contains
     * "dialog_popup". Its value holds "##"-separated fields: title, description, button text, a
     * show flag, a link flag and a link. A value with fewer fields throws when indexed, and the
     * catch leaves the popup unshown. With no matching entry the value is empty and splits to a
     * single field, so index 1 throws in the same way.
     */
    public void ShowDialogPopup() {
        try {
            ModelData popup_dialog = new ModelData("", "", "");
            for (int i = 0; i < Constant.Datalist.size(); i++) {
                if (Constant.Datalist.get(i).getName().contains("dialog_popup")) {
                    popup_dialog = Constant.Datalist.get(i);
                    break;
                }
            }
            String[] split_popup = popup_dialog.getValue().split("##");
            DialogPopUp dialogPopUp = new DialogPopUp(MainActivity.this, displayMetrics);
            dialogPopUp.SetTextTitle(split_popup[0]);
            dialogPopUp.SetTextDescription(split_popup[1]);
            dialogPopUp.SetTextYes(split_popup[2]);
            // The dialog is shown only when the fourth field contains "true". The button listener
            // below is attached either way.
            if (split_popup[3].contains("true")) {
                dialogPopUp.Show();
            }
            dialogPopUp.GetNo().setOnClickListener(v -> {
                // When the fifth field contains "true", the button opens the sixth field as a link
                // before closing; otherwise it only closes the dialog.
                if (split_popup[4].contains("true")) {

                    // Chrome first. Without Chrome installed, the link opens in another browser.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(split_popup[5]));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browserIntent.setPackage("com.android.chrome");
                    try {
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        // The retry clears the package restriction so that any app that handles
                        // the link can open it.
                        startActivity(browserIntent.setPackage(null));
                    }
                    dialogPopUp.Dismiss();
                } else {
                    dialogPopUp.Dismiss();
                }
            });
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    /**
     * Copies the "time", "size" and "link_country" entries into fields. There is no break in the
     * loop, so when a name appears more than once, the last entry in the list wins.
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
     * Maps the Arabic-Indic digits U+0660 to U+0669 and the extended ones U+06F0 to U+06F9 onto
     * ASCII '0' to '9'; all other characters are copied unchanged. Example: U+0662 minus (0x0660 -
     * 0x30) gives 0x32, which is '2'.
     */
    private static String arabicToDecimal(String number) {
        char[] chars = new char[number.length()];
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';
            chars[i] = ch;
        }
        return new String(chars);
    }


    /**
     * Picks ad unit entries by name from Constant.TokenList. Both "reward_interstitial_connect"
     * and "reward_connect" write the same field, so whichever appears later in the list is used.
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
                if (modelToken.getName().equals("reward_connect")) {
                    token_reward_interstitial_connect = modelToken;
                }


            }
            // Parsed after the loop. A non-numeric retry field throws NumberFormatException, and
            // the catch leaves the counts parsed before it. Both disconnect counts come from the
            // interstitial_disconnect token.
            count_retry_interstitial_connect = Integer.parseInt(token_interstitial_connect.getRetry());
            count_retry_reward_disconnect = Integer.parseInt(token_interstitial_disconnect.getRetry());
            count_retry_native_disconnect = Integer.parseInt(token_interstitial_disconnect.getRetry());
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Every disconnect confirmation goes through the short loading overlay first.
     */
    public void confirmDisconnect() {
        LoadingPageDis();
    }

    /**
     * Shows a three-second blocking overlay and then the disconnect dialog. The dialog gets new
     * listeners each time, so a tap uses the current value of request_disconnect_status.
     */
    public void LoadingPageDis() {

        try {
            relativeLayout_loading_dis.setAlpha(1.0f);
            animationView_loading_dis.setAlpha(1.0f);

            relativeLayout_loading_dis.setVisibility(View.VISIBLE);
            animationView_loading_dis.setVisibility(View.VISIBLE);

            relativeLayout_loading_dis.bringToFront();
            animationView_loading_dis.bringToFront();
            // The animation is a square half the screen width, for example 540 px on a 1080 px
            // wide screen.
            animationView_loading_dis.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.5);
            animationView_loading_dis.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.5);
            animationView_loading_dis.playAnimation();

            // The empty listener consumes taps, so buttons under the overlay cannot be pressed
            // while it is visible.
            relativeLayout_loading_dis.setOnClickListener(v -> {
            });

            // CountDownTimer(3000, 1000) ticks at about 3000, 2000 and 1000 ms remaining. Only the
            // last tick is at or below 1200, so the one-second fade starts then and ends around
            // onFinish.
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished <= 1200) {
                        relativeLayout_loading_dis.animate().alpha(0.0f).setDuration(1000).start();
                        animationView_loading_dis.animate().alpha(0.0f).setDuration(1000).start();
                    }
                }

                @Override
                public void onFinish() {
                    // The views are only hidden here. Their alpha was faded to zero, so the next
                    // call has to reset it to 1.0 before showing them again.
                    relativeLayout_loading_dis.setVisibility(View.GONE);
                    animationView_loading_dis.pauseAnimation();
                    animationView_loading_dis.setVisibility(View.GONE);
                    try {
                        dialogDisConnect.GetYes().setOnClickListener(v -> {
                            dialogDisConnect.Dismiss();
                            // With "before", the disconnect ad runs and its callbacks stop the
                            // tunnel, while ConnectVpnUi shows the loading animation in the
                            // meantime. With "after", the tunnel stops now, and the resulting
                            // DISCONNECTED state plays the ad in setStatus.
                            if (request_disconnect_status.equals("before")) {
                                InitAdmobRewardDisConnect();
                                ConnectVpnUi();
                            } else {
                                stopVpn();
                            }
                        });
                        dialogDisConnect.GetNo().setOnClickListener(v -> {
                            dialogDisConnect.Dismiss();
                        });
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
     * Splash overlay over the main screen that stays for four seconds after launch and fades out
     * during the last second. It looks up its own views because it runs after init.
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


            // Ticks fall near 4000, 3000, 2000 and 1000 ms remaining. Only the one near 1000
            // passes the 1200 check and starts the fade.
            new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished <= 1200) {
                        relative_loading.animate().alpha(0.0f).setDuration(1000).start();
                        animationView_loading.animate().alpha(0.0f).setDuration(1000).start();
                    }
                }

                @Override
                public void onFinish() {

                    relative_loading.setVisibility(View.GONE);
                    animationView_loading.pauseAnimation();
                    animationView_loading.setVisibility(View.GONE);
                }
            }.start();

        } catch (Exception p) {
            p.fillInStackTrace();
        }
    }

    /**
     * Returns the value and unit joined by "##" so that callers can split them. Each threshold is
     * strictly greater than 1, so exactly 1024 bytes gives KB = 1.0 and falls through to
     * "1024.0##B". 1536 bytes gives "1.5##KB", and 3 * 1024 * 1024 gives "3.0##MB". The unit here
     * is "KB", while the receiver's default is "kB".
     */
    public static String formatFileSize(long size) {


        double KB = (double) size / 1024;
        double MB = KB / 1024;
        double GB = MB / 1024;
        double TB = GB / 1024;
        try {
            DecimalFormat form = new DecimalFormat("0.0");
            if (TB > 1) {
                return form.format(TB) + "##" + "TB";
            }
            if (GB > 1) {
                return form.format(GB) + "##" + "GB";
            }
            if (MB > 1) {
                return form.format(MB) + "##" + "MB";
            }
            if (KB > 1) {
                return form.format(KB) + "##" + "KB";
            }

            return form.format(size) + "##" + "B";

        } catch (Exception e) {
            e.fillInStackTrace();
            // An empty result contains no "##", so the receiver keeps its zero defaults.
            return "";
        }
    }

    /**
     * Creates the network checker that getInternetStatus needs. It must run before any connect
     * attempt, or getInternetStatus has nothing to call.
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
     * Branches on vpnStart. When the tunnel is off and a network is up, VpnService.prepare returns
     * an intent if the user has not yet granted VPN permission, and onActivityResult resumes the
     * flow. A null intent means permission is already granted, so the flow continues here at once.
     * When the tunnel is on, this call stops it instead.
     */
    private void prepareVpn() {
        try {
            if (!vpnStart) {
                if (getInternetStatus()) {
                    Intent intent = VpnService.prepare(MainActivity.this);
                    if (intent != null) {
                        startActivityForResult(intent, 1);
                    } else {
                        // With "before", InitAdmobInterstitialConnect leads through the ad chain
                        // to startVpn; with "after", the tunnel starts now.
                        if (request_connect_status.equals("before")) {
                            InitAdmobInterstitialConnect();
                        } else {
                            startVpn();
                        }
                    }
                } else {
                    // Code 2 is any value other than 3, so uiCheckNetwork shows the retry-or-exit
                    // dialog.
                    uiCheckNetwork(2);
                }
            } else if (stopVpn()) {
                Toast.makeText(getApplicationContext(), "Disconnect Successfully", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Stops the tunnel and clears vpnStart. It returns false only if StopV2ray throws, in which
     * case vpnStart keeps its previous value.
     */
    public boolean stopVpn() {
        try {
            V2rayController.StopV2ray(this);
            vpnStart = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Receives the result of the VPN permission screen started by prepareVpn. Only the result code
     * is checked: RESULT_OK continues exactly as prepareVpn does when permission is already
     * granted, and anything else resets the power UI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (request_connect_status.equals("before")) {
                InitAdmobInterstitialConnect();
            } else {
                startVpn();
            }
        } else {
            DisConnectVpnUi();
            Toast.makeText(getApplicationContext(), "Permission Deny!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Depends on connection having been set in initializeAll.
     */
    public boolean getInternetStatus() {
        return connection.netCheck(MainActivity.this);
    }


    /**
     * Watchdog started with each startVpn. After 70 s, if no CONNECTED event has set vpnActive, it
     * stops the tunnel and resets the UI. If the tunnel was active, it checks once more at 100 s
     * and resets if a DISCONNECTED arrived in between.
     */
    public void TimerDisconnected() {
        new CountDownTimer(70000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                if (!vpnActive) {
                    try {
                        V2rayController.StopV2ray(MainActivity.this);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    DisConnectVpnUi();


                } else {

                    new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (!vpnActive) {
                                try {
                                    V2rayController.StopV2ray(MainActivity.this);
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
     * Starts a tunnel. It checks for an active network, picks a random server unless the user
     * chose one, and shows its name and flag. Then it starts the timeout watchdog, rewrites the
     * config if the remote rule asks for it, and hands the config to V2rayController.
     */
    private void startVpn() {
        try {
            final ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {

                if (!Constant.Select_server) {
                    // Example: with five servers, nextInt(5) picks an index from 0 to 4. An empty
                    // list makes nextInt throw, and the outer catch shows the network dialog
                    // without starting anything.
                    Constant.server = Constant.ServerList.get(random.nextInt(Constant.ServerList.size()));
                }
                tvBestServer.setText(Constant.server.getCountry());
                try {
                    // Maps the server's flag key to a bundled drawable. A key that matches none of
                    // these cases leaves imgGlobal showing its previous image. Caching is turned
                    // off, so each load reads the resource again.
                    switch (Constant.server.getFlag()) {

                        case "argentina":
                            Glide.with(getApplicationContext()).load(R.drawable.argentina).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "brazil":
                            Glide.with(getApplicationContext()).load(R.drawable.brazil).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "canada":
                            Glide.with(getApplicationContext()).load(R.drawable.canada).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "finland":
                            Glide.with(getApplicationContext()).load(R.drawable.finland).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "france":
                            Glide.with(getApplicationContext()).load(R.drawable.france).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "germany":
                            Glide.with(getApplicationContext()).load(R.drawable.germany).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "netherlands":
                            Glide.with(getApplicationContext()).load(R.drawable.netherlands).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "romania":
                            Glide.with(getApplicationContext()).load(R.drawable.romania).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "singapore":
                            Glide.with(getApplicationContext()).load(R.drawable.singapore).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "spain":
                            Glide.with(getApplicationContext()).load(R.drawable.spain).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "united_kingdom":
                            Glide.with(getApplicationContext()).load(R.drawable.united_kingdom).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "united_states":
                            Glide.with(getApplicationContext()).load(R.drawable.united_states).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;

                        case "cameroon":
                            Glide.with(getApplicationContext()).load(R.drawable.cameroon).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "china":
                            Glide.with(getApplicationContext()).load(R.drawable.china).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "denmark":
                            Glide.with(getApplicationContext()).load(R.drawable.denmark).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "greece":
                            Glide.with(getApplicationContext()).load(R.drawable.greece).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "hong_kong":
                            Glide.with(getApplicationContext()).load(R.drawable.hong_kong).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "hungary":
                            Glide.with(getApplicationContext()).load(R.drawable.hungary).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "iceland":
                            Glide.with(getApplicationContext()).load(R.drawable.iceland).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "italy":
                            Glide.with(getApplicationContext()).load(R.drawable.italy).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "japan":
                            Glide.with(getApplicationContext()).load(R.drawable.japan).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "malaysia":
                            Glide.with(getApplicationContext()).load(R.drawable.malaysia).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "norway":
                            Glide.with(getApplicationContext()).load(R.drawable.norway).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "philippines":
                            Glide.with(getApplicationContext()).load(R.drawable.philippines).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "poland":
                            Glide.with(getApplicationContext()).load(R.drawable.poland).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "russia":
                            Glide.with(getApplicationContext()).load(R.drawable.russia).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "south_korea":
                            Glide.with(getApplicationContext()).load(R.drawable.south_korea).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;

                        case "sweden":
                            Glide.with(getApplicationContext()).load(R.drawable.sweden).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "switzerland":
                            Glide.with(getApplicationContext()).load(R.drawable.switzerland).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "turkey":
                            Glide.with(getApplicationContext()).load(R.drawable.turkey).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "hamrah":
                            Glide.with(getApplicationContext()).load(R.drawable.hamrah).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;
                        case "irancell":
                            Glide.with(getApplicationContext()).load(R.drawable.irancell).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;

                        case "wifi":
                            Glide.with(getApplicationContext()).load(R.drawable.wifi).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imgGlobal);
                            break;

                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

            } else {
                // Returning here skips the watchdog and the tunnel start.
                uiCheckNetwork(2);
                return;
            }

        } catch (Exception e) {
            e.fillInStackTrace();
            uiCheckNetwork(2);
            return;
        }


        // The watchdog starts before StartV2ray. If the start below fails, the watchdog still
        // fires after 70 s and resets the UI.
        try {
            TimerDisconnected();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        try {
            // Reads the "time_zone1" entry, whose value getIntent(String) decodes into three
            // "#"-separated fields: a switch, a search text and a replacement. When the switch is
            // "true", every occurrence of the second field in the server config is replaced by the
            // third. A missing entry decodes an empty value, which makes parseInt throw, so the
            // catch shows the network dialog and the tunnel is not started.
            ModelData modelData_time = new ModelData("", "", "");
            for (int i = 0; i < Constant.Datalist.size(); i++) {
                if (Constant.Datalist.get(i).getName().equals("time_zone1")) {
                    modelData_time = Constant.Datalist.get(i);
                    break;
                }
            }
            String config = Constant.server.getServer();
            String[] split = getIntent(modelData_time.getValue()).split("#");
            if (split[0].equals("true")) {

                config = config.replace(split[1], split[2]);
            }

            // Hands the possibly rewritten config to the V2ray library with a fixed display label;
            // progress comes back through the CONNECTION_INFO broadcasts.
            V2rayController.StartV2ray(getApplicationContext(), "Hexa VPN", config, null);
            // Arms the next CONNECTED event to take the ad-aware branch in setStatus.
            checkAdsRewardInterstitialOpen = false;
        } catch (Exception e) {
            uiCheckNetwork(2);
            e.printStackTrace();

        }


    }

    /**
     * A separate overload of Activity.getIntent, taking a String. It splits the input on "#",
     * subtracts one from each decimal number and appends the result as a character. Example:
     * "73#106" gives 72 and 105, which is "Hi". A part that is not a number, including an empty
     * input, throws NumberFormatException to the caller.
     */
    public String getIntent(String input) {
        String[] input_split = input.split("#");
        String out = "";
        for (String i : input_split) {
            out += (char) (Integer.parseInt(i) - 1);

        }
        return out;
    }


    /**
     * Applies a state name coming from the receiver, from the launch extra or from a retry. Null
     * and unknown names change nothing.
     */
    public void setStatus(String status) {

        if (status != null)
            switch (status) {
                case "DISCONNECTED":

                    try {
                        // DISCONNECTED clears every connection flag and Constant.Select_server, so
                        // the next startVpn picks a random server unless the user chooses again.
                        // It calls stopVpn even if the tunnel is already down.
                        CheckConnectedDialog = false;
                        vpnActive = false;
                        Constant.Select_server = false;
                        relData.setVisibility(View.GONE);
                        stopVpn();
                        checkAdsRewardInterstitialOpen = false;
                        vpnStart = false;
                        // With "before", the disconnect ad has already played before the stop, so
                        // only the UI is reset; with "after", the ad plays now and its callbacks
                        // reset the UI.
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


                        // CONNECTED marks the tunnel as live for the watchdog and for the power
                        // button before any UI work runs.
                        vpnActive = true;
                        vpnStart = true;
                        // True only on the first CONNECTED after startVpn. For
                        // request_connect_status "before", the ads ran already, so the connected
                        // UI shows directly. For "after", CheckConnectByRequest decides whether
                        // the ad chain plays first.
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
                // Drops the current server and runs a fresh connect. The toast is posted to the UI
                // thread so that it can be shown from a background caller. stopVpn clears vpnStart
                // first, so prepareVpn takes the connect branch.
                case "CONNECTRETRY":

                    try {
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), "The server was changed!", Toast.LENGTH_LONG).show());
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
     * Used on the "after" connect path once the tunnel is up. If the "status_check_request" entry
     * is "enable", it GETs the "link_country" URL and reads "status" and "country" from the JSON
     * reply. The ad chain runs only for a successful lookup with a country other than the one
     * compared below; every other outcome shows the connected UI directly. When the switch is off,
     * the ad chain always runs.
     */
    public void CheckConnectByRequest() {
        Log.i("fsfsdfsdfsdfasdafasf", "status: 1");
        ModelData modelData_status = new ModelData("", "", "");
        // A local that shadows the field of the same name; only this loop fills it.
        ModelData modelData_country = new ModelData("", "", "");

        for (int i = 0; i < Constant.Datalist.size(); i++) {
            if (Constant.Datalist.get(i).getName().equals("link_country")) {
                modelData_country = Constant.Datalist.get(i);
            }
            if (Constant.Datalist.get(i).getName().equals("status_check_request")) {
                modelData_status = Constant.Datalist.get(i);
            }
        }
        if (modelData_status.getValue().equals("enable")) {
            // The callbacks run on the main thread through the Volley queue created in init, so
            // they can call UI methods directly.
            StringRequest request = new StringRequest(Request.Method.GET, modelData_country.getValue(), response -> {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = (String) jsonObject.get("status");
                    String country = (String) jsonObject.get("country");
                    if (status.equals("success")) {
                        if (country.equals("Iran")) {
                            ConnectedVpn();
                        } else {
                            // Because request_connect_status is "after" here, the ad chain ends in
                            // ConnectedVpn instead of startVpn.
                            InitAdmobInterstitialConnect();
                        }
                    } else {
                        ConnectedVpn();
                    }

                } catch (Exception e) {
                    // A bad reply or a network error retries while count_retry_req is below 3. The
                    // count goes 0, 1, 2 across three retries, and the fourth failure sees 3,
                    // shows the connected UI and resets the count. That makes at most four
                    // requests per connect.
                    if (count_retry_req < 3) {
                        CheckConnectByRequest();
                        count_retry_req += 1;
                    } else {
                        ConnectedVpn();
                        count_retry_req = 0;
                    }
                    e.fillInStackTrace();
                }
            }, error -> {
                if (count_retry_req < 3) {
                    CheckConnectByRequest();
                    count_retry_req += 1;
                } else {
                    ConnectedVpn();
                    count_retry_req = 0;
                }

            });

            queue.add(request);
        } else {
            // With the check switched off or no entry present, the value is not "enable" and the
            // ad chain runs unconditionally.
            InitAdmobInterstitialConnect();
        }


    }

    /**
     * Shared by all retries of CheckConnectByRequest; it is reset to 0 only when the retries give
     * up.
     */
    int count_retry_req = 0;

    /**
     * Refreshes the server chip when returning from the server list. A selected server with an
     * empty country means "best server": the default image and text are shown and Constant.server
     * is cleared. Otherwise the flag is loaded from Constant.BaseUrl + "flag/" + the flag key,
     * with a bundled placeholder shown while loading and on failure.
     */
    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
        try {
            if (Constant.server != null) {
                if (Constant.server.getCountry().length() == 0) {
                    Glide.with(this).load(R.drawable.best1).into(imgGlobal);
                    tvBestServer.setText(getString(R.string.best_server));
                    Constant.server = null;
                } else {
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.best)
                            .error(R.drawable.best);
                    String url = Constant.BaseUrl + "flag/" + (Constant.server).getFlag();
                    Glide.with(this).load(url).apply(requestOptions).into(imgGlobal);
                    tvBestServer.setText(Constant.server.getCountry());
                }
            } else {
                Glide.with(this).load(R.drawable.best1).into(imgGlobal);
            }


            // Fills the activity's own server reference once, from the first non-null shared
            // selection.
            if (server == null) {
                server = Constant.server;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        super.onResume();
    }

    /**
     * Pauses the banner ad view while the activity is in the background; onResume resumes it.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    BroadcastReceiver connectionInfoReceiver;

    /**
     * Unregisters the receiver registered in onCreate; without this the activity would stay
     * referenced after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(connectionInfoReceiver);
        super.onDestroy();
    }


    /**
     * requireNonNull throws if the theme provides no action bar. The system-bar flag must be set
     * before setStatusBarColor for the status bar colour to take effect.
     */
    public void HideActionBar() {
        Objects.requireNonNull(getSupportActionBar()).hide();
        Window window = MainActivity.this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorHeader));
    }


    /**
     * Creates shared state and views, then runs SetText, ReSize, SetBackground, Listener and
     * menuShower, which all need the view references assigned above. displayMetrics must be filled
     * before dialogDisConnect and before ReSize, because both size themselves from it.
     */
    public void init() {
        sharedPreferences = getSharedPreferences("private", MODE_PRIVATE);
        int int_sharedPreferences = sharedPreferences.getInt("int", 0);
        // Writes the current value, 0, back only when the read returned 0. The stored number stays
        // the same, but the key is saved explicitly.
        if (int_sharedPreferences == 0) {
            sharedPreferences.edit().putInt("int", 0).apply();
        }
        HideActionBar();
        random = new Random();
        queue = Volley.newRequestQueue(this);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        imgMenu = findViewById(R.id.imgShare);
        imgTitle = findViewById(R.id.imgTitle);
        relHeader = findViewById(R.id.relHeader);
        space1Header = findViewById(R.id.space1Header);
        space2Header = findViewById(R.id.space2Header);
        dialogDisConnect = new DialogDisConnect(this, displayMetrics);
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
        SetText();
        ReSize();
        SetBackground();
        Listener();
        menuShower();

        // Example: a Location containing "out" plays the ads before connecting and after
        // disconnecting; any other Location gives the reverse order.
        if (Constant.Location.contains("out")) {
            request_connect_status = "before";
            request_disconnect_status = "after";
        } else {
            request_connect_status = "after";
            request_disconnect_status = "before";
        }

        ModelData operator_model = new ModelData("", "", "");
        for (int i = 0; i < Constant.Datalist.size(); i++) {
            if (Constant.Datalist.get(i).getName().equals("operator")) {
                operator_model = Constant.Datalist.get(i);
                break;
            }
        }
        boolean set_mtn = false;
        boolean set_mci = false;
        boolean set_wifi = false;
        boolean set_rtl = false;
        // The "operator" value lists allowed operator tokens separated by "##". For example,
        // "mtn##wifi" turns on set_mtn and set_wifi only. A missing entry splits to one empty
        // field and leaves all four flags false.
        String[] split_operator = operator_model.getValue().split("##");
        for (String s : split_operator) {
            if (s.equals("mtn")) {
                set_mtn = true;
            }
            if (s.equals("mci")) {
                set_mci = true;
            }
            if (s.equals("wifi")) {
                set_wifi = true;
            }
            if (s.equals("rtl")) {
                set_rtl = true;
            }
        }
        DialogSelectOprator dialogSelectOprator = new DialogSelectOprator(MainActivity.this, displayMetrics);
        dialogSelectOprator.setSetMtn(set_mtn);
        dialogSelectOprator.setSetMci(set_mci);
        dialogSelectOprator.setSetwifi(set_wifi);
        dialogSelectOprator.setSetRtl(set_rtl);
        // At launch the operator dialog cannot be dismissed without a choice; the status button
        // reopens it as cancelable.
        dialogSelectOprator.SetCancelable(false);
        dialogSelectOprator.Show();

        InitPersonalAds();
    }


    /**
     * Wires the server chip, the drawer button, the power circle and the status button.
     */
    public void Listener() {
        try {
            // Swaps the chip background on press and release. Returning false leaves the event
            // unconsumed, so the click listener below still fires.
            relSelectServer.setOnTouchListener((v, event) -> {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    relSelectServer.setBackground(getResources().getDrawable(R.drawable.bg_icon_select));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    relSelectServer.setBackground(getResources().getDrawable(R.drawable.bg_icon));
                }

                return false;
            });
            relSelectServer.setOnClickListener(v -> {
                try {
                    if (!vpnStart) {
                        // While the tunnel is off, the server list opens at most once until
                        // Constant.CheckOpenServerActivity is cleared again. While it is on, the
                        // user must first confirm a disconnect.
                        if (!Constant.CheckOpenServerActivity) {
                            startActivity(new Intent(MainActivity.this, ServerActivity.class));
                            Constant.CheckOpenServerActivity = true;
                        }
                    } else {
                        DialogDisConnectViewServers dialogDisConnect = new DialogDisConnectViewServers(MainActivity.this, displayMetrics);
                        dialogDisConnect.GetYes().setOnClickListener(v1 -> {
                            dialogDisConnect.Dismiss();
                            // The disconnect ad plays and its callbacks stop the tunnel, while
                            // ConnectVpnUi shows the loading animation meanwhile.
                            InitAdmobRewardDisConnect();
                            ConnectVpnUi();

                        });
                        dialogDisConnect.GetNo().setOnClickListener(v12 -> {
                            dialogDisConnect.Dismiss();
                        });
                        dialogDisConnect.Show();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });

            rel_img_menu.setOnClickListener(v -> {
                drawerLayout_menu.openDrawer(GravityCompat.START);
            });

            relCircle1.setOnClickListener(v -> {
                try {
                    // A connected UI always leads to the disconnect confirmation. The VpnState
                    // check below only acts when the state is STATE_DISCONNECT, so taps during
                    // STATE_LOADING start nothing.
                    if (CheckConnectedDialog) {
                        confirmDisconnect();
                    }
                    if (VpnState == STATE_DISCONNECT) {
                        // vpnStart can still be true in the disconnected state, for example after
                        // the watchdog reset the UI; then the tap asks to disconnect instead of
                        // connecting again.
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

            // Rebuilds the operator flags from the current "operator" entry, in the same way as
            // init, but this dialog can be dismissed.
            relStatus.setOnClickListener(v -> {
                ModelData operator_model = new ModelData("", "", "");
                for (int i = 0; i < Constant.Datalist.size(); i++) {
                    if (Constant.Datalist.get(i).getName().equals("operator")) {
                        operator_model = Constant.Datalist.get(i);
                        break;
                    }
                }
                boolean set_mtn = false;
                boolean set_mci = false;
                boolean set_wifi = false;
                boolean set_rtl = false;
                String[] split_operator = operator_model.getValue().split("##");
                for (String s : split_operator) {
                    if (s.equals("mtn")) {
                        set_mtn = true;
                    }
                    if (s.equals("mci")) {
                        set_mci = true;
                    }
                    if (s.equals("wifi")) {
                        set_wifi = true;
                    }
                    if (s.equals("rtl")) {
                        set_rtl = true;
                    }
                }
                DialogSelectOprator dialogSelectOprator = new DialogSelectOprator(MainActivity.this, displayMetrics);
                dialogSelectOprator.setSetMtn(set_mtn);
                dialogSelectOprator.setSetMci(set_mci);
                dialogSelectOprator.setSetwifi(set_wifi);
                dialogSelectOprator.setSetRtl(set_rtl);
                dialogSelectOprator.SetCancelable(true);
                dialogSelectOprator.Show();
            });

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    /**
     * Writes number and unit into the two counters; the receiver calls it with formatFileSize
     * output, and SetText and DisConnectVpnUi call it with the default strings.
     */
    public void SetDownloadUpload(String size_download, String Type_download, String size_upload, String Type_upload) {

        try {
            tvDown.setText(size_download + " " + Type_download);
            tvUp.setText(size_upload + " " + Type_upload);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }


    /**
     * Pings the server IP four times on a background thread and shows the average round-trip time
     * on the UI thread. An empty IP shows nothing at all. Any failure, such as no reply or missing
     * rtt output, shows the error text in red.
     */
    public void SetPing(String ip) {
        if (ip.length() != 0) {
            new Thread(() -> {
                try {

                    Process p = Runtime.getRuntime().exec("/system/bin/ping -c 4 " + ip);

                    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));

                    int c;
                    StringBuilder stdout = new StringBuilder();

                    // Reads the whole output until the stream ends; read() returns -1 there, which
                    // ends the loop.
                    while ((c = in.read()) > 0) {
                        stdout.append((char) c);
                    }
                    in.close();

                    String ping_value = stdout.toString();

                    DecimalFormat form = new DecimalFormat();
                    form.setMaximumFractionDigits(2);
                    // average round-trip time from the "rtt min/avg/max/mdev" line
                    float time = Float.parseFloat(ping_value.split("rtt")[1].split("/")[4]);

                    // String.format produces "20.20" for the example above; arabicToDecimal turns
                    // any locale-specific digits back into ASCII digits.
                    @SuppressLint("DefaultLocale") String ping_value_str = arabicToDecimal((String.format("%.02f", time)));


                    runOnUiThread(() -> {
                        tvPing.setVisibility(View.VISIBLE);
                        tvPing.setTextColor(getResources().getColor(R.color.mainText));
                        tvPing.setText(ping_value_str + " ms");
                    });
                } catch (Exception e) {
                    runOnUiThread(() -> {
                        tvPing.setVisibility(View.VISIBLE);
                        tvPing.setTextColor(Color.RED);
                        tvPing.setText(getString(R.string.error));
                    });

                    e.printStackTrace();
                }
            }).start();
        }
    }


    /**
     * Puts the default texts into the traffic counters and the timer label before any connection.
     */
    public void SetText() {
        SetDownloadUpload(getString(R.string.default_size), getString(R.string.default_type), getString(R.string.default_size), getString(R.string.default_type));

        tvTime.setText(getString(R.string.default_time));

    }


    /**
     * Enters STATE_LOADING and starts the connecting animation. It clears CheckConnectedDialog so
     * that a tap cannot open the disconnect dialog while loading. The ring is redrawn in the idle
     * colour with a stroke of 1% of the screen width, for example 10 px on a 1080 px screen.
     */
    public void ConnectVpnUi() {
        try {
            CheckConnectedDialog = false;
            Glide.with(this).load(R.drawable.power).into(imgPower);
            VpnState = STATE_LOADING;
            animationView.setVisibility(View.VISIBLE);
            imgPower.setAlpha(1.0f);
            animationView.setAlpha(1.0f);
            relImgPower.setAlpha(1.0f);
            animationView.playAnimation();
            tvTime.setAlpha(0.0f);

            relCircle2.setBackground(CreateDrawableStroke(getResources().getColor(R.color.color3), (int) (displayMetrics.widthPixels * 0.01), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9)));


        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Shows the connected state. It counts connects in the preference "int", from 1 to 5. While
     * the stored value is below 5 it increments it and may offer an update; when it is 5 it resets
     * to 0 and may offer a rating. From 0, connects one to five store 1 to 5 and the sixth shows
     * the rate dialog, so it comes every sixth connect.
     */
    public void ConnectedVpn() {
        try {
            CheckConnectedDialog = true;
            int int_sharedPreferences = sharedPreferences.getInt("int", 0);
            if (!(int_sharedPreferences == 5)) {
                int_sharedPreferences += 1;
                sharedPreferences.edit().putInt("int", int_sharedPreferences).apply();
                ModelData modelData = new ModelData("", "", "");
                for (int i = 0; i < Constant.Datalist.size(); i++) {
                    if (Constant.Datalist.get(i).getName().contains("dialog_update_after_connect")) {
                        modelData = Constant.Datalist.get(i);
                        break;
                    }
                }

                // The update dialog appears only when "dialog_update_after_connect" is "true" and
                // the first entry whose name contains "version" is a number larger than the
                // installed versionCode. A version value that is not a number throws, and the
                // catch skips the dialog.
                if (modelData.getValue().equals("true")) {
                    try {
                        ModelData version = new ModelData("", "", "");
                        for (int i = 0; i < Constant.Datalist.size(); i++) {
                            if (Constant.Datalist.get(i).getName().contains("version")) {
                                version = Constant.Datalist.get(i);
                                break;
                            }
                        }
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 1);
                        int vCode = pInfo.versionCode;

                        if (!version.getName().isEmpty()) {
                            if (Integer.parseInt(version.getValue()) > vCode) {
                                ModelData modelData1 = new ModelData("", "", "");
                                for (int i = 0; i < Constant.Datalist.size(); i++) {
                                    if (Constant.Datalist.get(i).getName().equals("dialog_update")) {
                                        modelData1 = Constant.Datalist.get(i);
                                        break;
                                    }
                                }
                                // The "dialog_update" value needs at least seven "##" fields:
                                // index 4 makes the dialog reappear on the second button, and
                                // indexes 5 and 6 are a link switch and a link. Fewer fields throw
                                // when a button is tapped, not here.
                                String[] split = modelData1.getValue().split("##");

                                DialogUpdate dialogUpdate = new DialogUpdate(MainActivity.this, displayMetrics);
                                dialogUpdate.SetTextTitle("اضافه شدن سرور های قدرتمند جدید");
                                dialogUpdate.SetTextDescription("همین الان هگزا رو اپدیت کن تا سرور های جدید اضافه بشه");
                                dialogUpdate.SetTextNo("رایگان بگیر");
                                dialogUpdate.SetTextYes("از دستش میدم");
                                dialogUpdate.GetYes().setOnClickListener(v -> {
                                    if (split[5].contains("true")) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(split[6]));
                                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The link first targets the store package; if that
                                        // package cannot handle it, the retry clears the package
                                        // so any app may open the link.
                                        browserIntent.setPackage("com.android.vending");
                                        try {
                                            startActivity(browserIntent);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(browserIntent.setPackage(null));
                                        }
                                    } else {
                                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                dialogUpdate.GetNo().setOnClickListener(v -> {

                                    // With the flag set, dismissing and showing again immediately
                                    // keeps the dialog on screen, so only the first button leads
                                    // away.
                                    if (split[4].contains("true")) {
                                        dialogUpdate.Dismiss();
                                        dialogUpdate.Show();
                                    } else {
                                        dialogUpdate.Dismiss();
                                    }
                                });
                                dialogUpdate.Show();
                            }

                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

            } else {
                sharedPreferences.edit().putInt("int", 0).apply();

                try {
                    ModelData modelData = new ModelData("", "", "");
                    for (int i = 0; i < Constant.Datalist.size(); i++) {
                        if (Constant.Datalist.get(i).getName().contains("dialog_rate")) {
                            modelData = Constant.Datalist.get(i);
                            break;
                        }
                    }
                    String value = modelData.getValue();
                    String[] split = value.split("##");
                    // The "dialog_rate" value uses the same layout as the update dialog: index 4
                    // switches the dialog on, and indexes 5 and 6 choose between a custom link and
                    // the store page.
                    if (split[4].contains("true")) {

                        DialogRateUs dialogRateUs = new DialogRateUs(MainActivity.this, displayMetrics);
                        dialogRateUs.SetTextTitle("به هگزا امتیاز بده");
                        dialogRateUs.SetTextDescription("از هگزا خوشت اومده؟ به هگزا نظر بده");
                        dialogRateUs.SetTextNo("باشه بزن بریم");
                        dialogRateUs.SetTextYes("بعدا یادم بنداز");
                        dialogRateUs.GetYes().setOnClickListener(v -> {
                            if (split[5].contains("true")) {

                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(split[6]));
                                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                browserIntent.setPackage("com.android.chrome");
                                try {
                                    startActivity(browserIntent);
                                } catch (ActivityNotFoundException e) {
                                    startActivity(browserIntent.setPackage(null));
                                }

                            } else {
                                // Unlike the menu items, this store intent has no handler for
                                // ActivityNotFoundException; the outer catch stops the failure.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            }
                        });
                        dialogRateUs.GetNo().setOnClickListener(v -> {
                            dialogRateUs.Dismiss();
                        });
                        dialogRateUs.Show();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

            // Requires Constant.server to be set. A null server throws here, and the outer catch
            // skips the rest of the connected UI.
            tvIp.setText(Constant.server.getIp());
            SetPing(Constant.server.getIp());
            relData.setVisibility(View.VISIBLE);
            VpnState = STATE_CONNECT;
            tvTime.setText(R.string.text_connected);
            tvTime.setVisibility(View.VISIBLE);
            animationView.pauseAnimation();
            imgPower.animate().alpha(0f).setDuration(500).start();
            Glide.with(this).load(R.drawable.power1).into(imgPower);
            imgPower.animate().alpha(1f).setDuration(500).start();
            animationView.animate().alpha(0f).setDuration(500).start();
            tvTime.animate().alpha(1f).setDuration(500).start();

            // Corner radii of 90% of the screen height are far larger than the circle views, which
            // makes the shapes fully round.
            relCircle1.setBackground(CreateDrawable(getResources().getColor(R.color.colorConnected), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9)));
            relCircle2.setBackground(CreateDrawableStroke(getResources().getColor(R.color.colorConnected), (int) (displayMetrics.widthPixels * 0.01), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9)));
            try {
                // Counts this connect towards OpenUrl when the mode is "last" or "both".
                if (status_open_url.equals("last") || status_open_url.equals("both")) {
                    OpenUrl();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Resets counters, the power icon and the ring colours, and returns VpnState to
     * STATE_DISCONNECT, which re-enables the connect tap. The tunnel itself is not stopped here.
     */
    public void DisConnectVpnUi() {

        try {
            SetDownloadUpload(getString(R.string.default_size), getString(R.string.default_type), getString(R.string.default_size), getString(R.string.default_type));

            Glide.with(this).load(R.drawable.power).into(imgPower);
            animationView.pauseAnimation();
            VpnState = STATE_DISCONNECT;
            // The power button fades out in 100 ms and back in over 1000 ms, which gives a short
            // blink as the idle icon returns.
            animationView.animate().alpha(0f).setDuration(100).start();
            relImgPower.animate().alpha(0f).setDuration(100).start();
            tvTime.animate().alpha(0f).setDuration(500).start();
            imgPower.animate().alpha(1f).setDuration(1000).start();
            relImgPower.animate().alpha(1f).setDuration(1000).start();

            relCircle1.setBackground(CreateDrawable(getResources().getColor(R.color.color3), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9)));
            relCircle2.setBackground(CreateDrawableStroke(getResources().getColor(R.color.color3), (int) (displayMetrics.widthPixels * 0.01), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9), (int) (displayMetrics.widthPixels * 0.9)));

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Chooses the header and menu art: when the first entry whose name contains "version" holds a
     * number larger than the installed versionCode, the update variants are shown; otherwise the
     * normal art is shown.
     */
    public void SetBackground() {
        try {
            ModelData version = new ModelData("", "", "");
            for (int i = 0; i < Constant.Datalist.size(); i++) {
                if (Constant.Datalist.get(i).getName().contains("version")) {
                    version = Constant.Datalist.get(i);
                    break;
                }
            }
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 1);
            int vCode = pInfo.versionCode;

            if (!version.getName().isEmpty()) {
                if (Integer.parseInt(version.getValue()) > vCode) {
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
            // The idle ring here uses a 1.1% stroke, while the later redraws in ConnectVpnUi,
            // ConnectedVpn and DisConnectVpnUi use 1%.
            relCircle2.setBackground(CreateDrawableStroke(getResources().getColor(R.color.color3), (int) (displayMetrics.widthPixels * 0.011), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9), (int) (displayMetrics.heightPixels * 0.9)));
            tvTime.setTextColor(getResources().getColor(R.color.colorConnected));
            relSelectServer.setBackground(CreateDrawable(getResources().getColor(R.color.colorHeader), (int) (displayMetrics.heightPixels * 0.015), (int) (displayMetrics.heightPixels * 0.015), (int) (displayMetrics.heightPixels * 0.015), (int) (displayMetrics.heightPixels * 0.015)));


        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    /**
     * Sizes every view as a fraction of the screen measured in init. setTextSize(float) takes
     * scaled-pixel units, so on a 1080 px wide screen tvTime gets (int)(1080 * 0.02) = 21 sp and
     * relCircle1 gets 604 px.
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
        tvStatus.setTextSize((int) (displayMetrics.widthPixels * 0.012));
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
     * Builds a filled rounded rectangle. setCornerRadii reads its eight values as x/y pairs for
     * the top-left, top-right, bottom-right and bottom-left corners. Every caller in this class
     * passes one value for all four, so the order of the arguments makes no difference.
     */
    public Drawable CreateDrawable(int color, int bl, int br, int tr, int tl) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{br, br, bl, bl, tl, tl, tr, tr});
        drawable.setColor(color);

        return drawable;

    }

    /**
     * Same corner layout as CreateDrawable, but with no fill colour and a stroke of width s in the
     * given colour, so only the ring outline is drawn.
     */
    public Drawable CreateDrawableStroke(int color, int s, int bl, int br, int tr, int tl) {

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{br, br, bl, bl, tl, tl, tr, tr});
        drawable.setStroke(s, color);
        return drawable;

    }


    /**
     * Fills the drawer with six items: share, rate, privacy policy, about, check update and exit.
     * Each item is a MenuItems view with its own click action, added to linMenu in that order.
     */
    public void menuShower() {
        try {
            MenuItems menuItems = new MenuItems(MainActivity.this, displayMetrics);
            menuItems.SetTitle("SHARE ");
            menuItems.SetLogo(getResources().getDrawable(R.drawable.share));
            menuItems.setOnClickListener(v -> {
                try {
                    ModelData model_share = new ModelData("", "", "");
                    // The last "share_text" entry wins; with none, the share text is the empty
                    // string.
                    for (ModelData modelData : Constant.Datalist) {
                        if (modelData.getName().equals("share_text")) {
                            model_share = modelData;
                        }
                    }
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String s = "" + model_share.getValue();

                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, s);

                    startActivity(Intent.createChooser(sendIntent, ""));
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            linMenu.addView(menuItems);

            MenuItems menuItems1 = new MenuItems(MainActivity.this, displayMetrics);
            menuItems1.SetTitle("RATE US");
            menuItems1.SetLogo(getResources().getDrawable(R.drawable.like));
            menuItems1.setOnClickListener(v -> {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            });
            linMenu.addView(menuItems1);

            MenuItems menuItems2 = new MenuItems(MainActivity.this, displayMetrics);
            menuItems2.SetTitle("PRIVACY POLICY");
            menuItems2.SetLogo(getResources().getDrawable(R.drawable.policy));
            menuItems2.setOnClickListener(v -> {
                try {
                    ModelData model_privacy = new ModelData("", "", "");
                    for (ModelData modelData : Constant.Datalist) {
                        if (modelData.getName().equals("privacy")) {
                            model_privacy = modelData;
                        }
                    }
                    // A missing "privacy" entry parses an empty URI, and the catch below absorbs
                    // the failure to start it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model_privacy.getValue()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            linMenu.addView(menuItems2);

            MenuItems menuItems3 = new MenuItems(MainActivity.this, displayMetrics);
            menuItems3.SetTitle("ABOUT US");
            menuItems3.SetLogo(getResources().getDrawable(R.drawable.about));
            menuItems3.setOnClickListener(v -> {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
                drawerLayout_menu.close();

            });
            linMenu.addView(menuItems3);


            MenuItems menuItems4 = new MenuItems(MainActivity.this, displayMetrics);
            menuItems4.SetTitle("CHECK UPDATE");
            menuItems4.SetLogo(getResources().getDrawable(R.drawable.menu_update_menu));
            menuItems4.setOnClickListener(v -> {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            });
            linMenu.addView(menuItems4);

            MenuItems menuItems5 = new MenuItems(MainActivity.this, displayMetrics);
            menuItems5.SetTitle("EXIT");
            menuItems5.SetLogo(getResources().getDrawable(R.drawable.exit));
            menuItems5.setOnClickListener(v -> {
                DialogExitApp dialogExitApp = new DialogExitApp(MainActivity.this, displayMetrics);
                dialogExitApp.GetYes().setOnClickListener(v1 -> {
                    finish();
                });
                dialogExitApp.GetNo().setOnClickListener(v12 -> {
                    dialogExitApp.Dismiss();
                });
                dialogExitApp.Show();


            });
            linMenu.addView(menuItems5);

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Entry point used by the power tap and the network dialog's retry button; any exception from
     * prepareVpn shows the network dialog again.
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
     * Sizes the house-banner slot and fills it from the last Constant.PadsList entry named "main".
     * The banner is made visible only when that entry's status is "true", and a tap opens its URL.
     * With no such entry modelPads stays null, the status check throws, and the catch leaves the
     * slot as the layout defines it.
     */
    public void InitPersonalAds() {
        try {
            ImageView img_ads = findViewById(R.id.imgPersonalAds);
            Space space = findViewById(R.id.spaceImgAds);
            img_ads.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.8);
            img_ads.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.2);
            space.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.075);
            for (ModelPads modelPad : Constant.PadsList) {
                if (modelPad.getName().equals("main")) {
                    modelPads = modelPad;
                }
            }
            if (modelPads.getStatus().equals("true")) {
                img_ads.setVisibility(View.VISIBLE);
                try {

                    String img = modelPads.getImg();
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .error(R.drawable.bg1);
                    Glide.with(MainActivity.this).load(img).apply(requestOptions).into(img_ads);

                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                img_ads.setOnClickListener(v -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(modelPads.getUrl())));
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
     * Code 3 suppresses the dialog; the ad loaders use it when a load call throws. Any other code
     * shows a dialog whose first button retries the connect, and whose second button finishes the
     * activity and ends the process with System.exit(0).
     */
    public void uiCheckNetwork(int idrror) {
        if (!(idrror == 3)) {
            try {
                DialogCheckNetwork dialog = new DialogCheckNetwork(this, displayMetrics);
                dialog.GetYes().setOnClickListener(v -> {
                    dialog.Dismiss();
                    ConnectVpnUi();
                    CheckNetwork();
                });
                dialog.GetNo().setOnClickListener(v -> {
                    dialog.Dismiss();
                    finish();
                    System.exit(0);
                });
                dialog.Show();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Replaces the default back behaviour with an exit confirmation; only the first button
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            DialogExitApp dialogExitApp = new DialogExitApp(this, displayMetrics);

            dialogExitApp.GetYes().setOnClickListener(view -> {
                finish();
            });
            dialogExitApp.GetNo().setOnClickListener(view -> {
                dialogExitApp.Dismiss();
            });
            dialogExitApp.Show();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    /**
     * First step of the connect ad chain. Whether the interstitial is dismissed, fails to show,
     * fails to load or is switched off, the chain moves on to InitAdmobRewardInterstitialConnect.
     * The second step then ends in startVpn or ConnectedVpn.
     */
    public void InitAdmobInterstitialConnect() {
        if (token_interstitial_connect.getStatus().contains("true")) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, token_interstitial_connect.getToken(), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                interstitialAdConnect = interstitialAd;
                                interstitialAdConnect.show(MainActivity.this);
                                interstitialAdConnect = null;
                                // The full-screen callback is attached to the loaded ad after show
                                // has already been called.
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        try {
                                            InitAdmobRewardInterstitialConnect();
                                            interstitialAdConnect = null;
                                        } catch (Exception e) {
                                            e.fillInStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        try {
                                            InitAdmobRewardInterstitialConnect();
                                            interstitialAdConnect = null;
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
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                try {
                                    InitAdmobRewardInterstitialConnect();
                                    interstitialAdConnect = null;
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }

                            }
                        });
            } catch (Exception e) {
                e.fillInStackTrace();
                // A load call that throws does not continue the chain. The code 3 also shows no
                // dialog, so the UI stays in STATE_LOADING until the watchdog or the user changes
                // it.
                uiCheckNetwork(3);
            }

        } else {
            InitAdmobRewardInterstitialConnect();
            interstitialAdConnect = null;

        }

    }


    /**
     * Second and last step of the connect ad chain. With request_connect_status "before", every
     * outcome calls startVpn; with "after", the tunnel is already up and every outcome shows the
     * connected UI. The new thread only posts the load back to the UI thread, because ad loading
     * and showing run on the main thread.
     */
    public void InitAdmobRewardInterstitialConnect() {
        if (token_reward_interstitial_connect.getStatus().contains("true")) {
            new Thread(() -> {

                try {
                    runOnUiThread(() -> {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        RewardedInterstitialAd.load(MainActivity.this, token_reward_interstitial_connect.getToken(), adRequest,
                                new RewardedInterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(RewardedInterstitialAd ad) {
                                        rewardedInterstitialAd = ad;
                                        // Passes the activity as the reward listener; the callback
                                        // set next ends the chain when the ad closes or fails to
                                        // show.
                                        rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);

                                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {

                                                if (request_connect_status.equals("before")) {
                                                    startVpn();
                                                } else {
                                                    ConnectedVpn();
                                                }

                                                rewardedInterstitialAd = null;
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                if (request_connect_status.equals("before")) {
                                                    startVpn();
                                                } else {
                                                    ConnectedVpn();
                                                }
                                                rewardedInterstitialAd = null;
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                            }

                                            @Override
                                            public void onAdImpression() {
                                            }

                                            @Override
                                            public void onAdClicked() {
                                            }
                                        });

                                    }


                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        rewardedInterstitialAd = null;
                                        if (request_connect_status.equals("before")) {
                                            startVpn();
                                        } else {
                                            ConnectedVpn();
                                        }
                                    }
                                });
                    });


                } catch (Exception e) {
                    e.fillInStackTrace();
                    runOnUiThread(() -> uiCheckNetwork(3));
                }
            }).start();
        } else {
            // With the step switched off, the chain ends at once, the same way a completed ad
            // would.
            if (request_connect_status.equals("before")) {
                startVpn();
            } else {
                ConnectedVpn();
            }

            rewardedInterstitialAd = null;
        }

    }


    /**
     * Disconnect ad step. After the interstitial is dismissed, fails to show, fails to load, or
     * when it is switched off, it stops the tunnel, resets the UI to STATE_DISCONNECT and closes
     * the disconnect dialog.
     */
    public void InitAdmobRewardDisConnect() {
        if (token_interstitial_disconnect.getStatus().contains("true")) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, token_interstitial_disconnect.getToken(), adRequest,
                        new InterstitialAdLoadCallback() {


                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                interstitialAdDisConnect = interstitialAd;
                                interstitialAd.show(MainActivity.this);
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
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
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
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
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                try {
                                    stopVpn();
                                    DisConnectVpnUi();
                                    VpnState = STATE_DISCONNECT;
                                    interstitialAdDisConnect = null;
                                    dialogDisConnect.Dismiss();
                                } catch (Exception e) {

                                    try {
                                        e.fillInStackTrace();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        });

            } catch (Exception e) {
                e.fillInStackTrace();
                // A load call that throws leaves the tunnel running, and code 3 shows no dialog.
                uiCheckNetwork(3);
            }

        } else {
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
     * Required by OnUserEarnedRewardListener; earning a reward changes nothing, since the connect
     * flow continues from the full-screen callbacks.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
    }

    /**
     * Parses the "show_url" entry as mode and count, for example "both##3", and counts a launch
     * towards OpenUrl for the modes "first" and "both". A missing entry sets the mode to the empty
     * string, then index 1 throws, so URL opening stays off for the whole session.
     */
    public void InitOpenUrl() {

        try {
            ModelData modelData_last = new ModelData("", "", "");
            for (ModelData modelData : Constant.Datalist) {
                if (modelData.getName().equals("show_url")) {
                    modelData_last = modelData;
                }
            }
            String[] split = modelData_last.getValue().split("##");
            status_open_url = split[0];
            count_show_url = Integer.parseInt(split[1]);
            if (status_open_url.equals("first") || status_open_url.equals("both")) {
                OpenUrl();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void OpenUrl() {

        try {

            // The preference "show_url" counts calls. Each call below the target increments it;
            // the call that finds it equal to count_show_url resets it to 0 and opens a link. With
            // a count of 3, calls see 0, 1 and 2 and only increment, and the fourth sees 3 and
            // opens a link.
            if (sharedPreferences.getInt("show_url", 0) == count_show_url) {
                sharedPreferences.edit().putInt("show_url", 0).apply();
                Random random = new Random();

                // An empty Constant.UrlList makes nextInt(0) throw; the counter has already been
                // reset, and the catch opens nothing.
                ModelUrl modelUrl = Constant.UrlList.get(random.nextInt(Constant.UrlList.size()));
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(modelUrl.getUrl()));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.setPackage("com.android.chrome");
                // The intent keeps the package restriction without a retry. If that package is
                // missing, startActivity throws, the catch absorbs it, and no link opens that
                // round.
                startActivity(browserIntent);


            } else {
                int int_url = sharedPreferences.getInt("show_url", 0);
                int_url += 1;
                sharedPreferences.edit().putInt("show_url", int_url).apply();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }


    }


}
