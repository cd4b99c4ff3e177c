/*
 * Runs the splash screen. It animates the logo, posts one request for remote configuration, fills
 * the shared lists in Constant from the JSON reply, and then routes to the consent screen or the
 * main screen. init starts both the intro animation, whose end launches the 3 s timer in Run, and
 * the request in SendRequest; the flags checkOpen and checkFinish let whichever of the two
 * finishes last call StartActivity. StartActivity may first show an update dialog. StartGpdr and
 * CheckVPN then read entries of Constant.Datalist to pick the next activity, pausing on a dialog
 * while a VPN is active without a CONNECTED report from NekoController.
 */
package com.belvetec.fast.speed.hexavpnn.activitys;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.MainActivity;
import com.belvetec.fast.speed.hexavpnn.Models.ModelData;
import com.belvetec.fast.speed.hexavpnn.Models.ModelPads;
import com.belvetec.fast.speed.hexavpnn.Models.ModelServer;
import com.belvetec.fast.speed.hexavpnn.Models.ModelToken;
import com.belvetec.fast.speed.hexavpnn.Models.ModelUrl;
import com.belvetec.fast.speed.hexavpnn.R;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogCheckNetwork;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogCheckVPN;
import com.belvetec.fast.speed.hexavpnn.dialogs.DialogUpdate;

import dev.dev7.lib.nekobox.NekoController;
import dev.dev7.lib.nekobox.utils.AppConfigs;
import dev.dev7.sec.Controller;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the screen's views and the handshake flags. The Volley listeners, CountDownTimer callbacks
 * and click handlers used here all run on the main thread, so the flags are read and written
 * without locks.
 */
public class WelcomeActivity extends AppCompatActivity {

    RelativeLayout activity;
    DisplayMetrics displayMetrics ;
    ImageView imgLogo;
    LottieAnimationView animationProgress;
    TextView tvTitle;
    Space space;
    ModelData modelData;

    /**
     * Set by SendRequest when all five lists are filled before the Run timer ends; the timer then
     * does the navigation.
     */
    Boolean checkOpen = false;
    /**
     * Set by the Run timer when it ends before the data is ready; SendRequest then navigates on
     * success.
     */
    boolean checkFinish = false;
    RequestQueue queue;

    DialogCheckNetwork dialogCheckNetwork;
    Controller securityController;

    /**
     * Set on the second back press. Both navigation points check it, so a closing screen does not
     * open the next activity.
     */
    Boolean checkClose = false;

    //check status connection
    boolean CheckConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

//check app local package
        if(getPackageName().equals("com.belvetec.fast.speed.hexavpnn")){

        }else {
            // Any other application id ends the splash, but onCreate still runs to its end below.
            finish();
        }

//check language app
        try{
            // A default zone of Asia/Tehran selects language 2, which StartActivity uses for the
            // Persian update dialog text; every other zone, or a failure here, selects 1.
            String zoneId = TimeZone.getDefault().getID();
            if(zoneId.equals("Asia/Tehran")){
                Constant.Language =2;
            }else{
                Constant.Language=1;
            }

        }catch (Exception e){
            Constant.Language=1;
            e.fillInStackTrace();
        }

        // Built before init because the request parameters in SendRequest ask it for a key.
        securityController=new Controller(WelcomeActivity.this);

//force English locale
        try {
            // Resources are forced to English whatever the device language; Constant.Language, set
            // above, still decides the texts this class writes into the update dialog.
            Locale locale = Locale.ENGLISH;
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }catch (Exception e){
            e.fillInStackTrace();
        }

        HideActionBar();

        // Must follow setContentView and the Controller setup, because it looks up views and
        // starts the request that uses securityController.
        init();

        // The callback records CONNECTED as Last_STATUS. CheckVPN accepts an active VPN only once
        // this has happened, and nothing in this class clears it again.
        new NekoController(this, R.drawable.logo,(state, installed, running, stopped, blocked, profileName) -> {
            if(state== AppConfigs.CONNECTION_STATES.CONNECTED){
                Last_STATUS="connected";
            }
        });

    }

    /**
     * Preferences file named secret, opened in init; StartGpdr reads its secret key, so calling
     * StartGpdr before init would find this null.
     */
    SharedPreferences sharedPreferences;
    /**
     * Returns false only when it has already handed the GPDR flow to CheckVPN(1), which finishes
     * this activity once the notice opens, so callers must skip CheckVPN(2). When no
     * "gpdr1_status" entry exists, the blank placeholder is compared, which is not "enable", so it
     * returns true.
     */
    public boolean StartGpdr(){
        // A blank placeholder lets a missing entry fall through the value checks without a null
        // test.
        ModelData modelData = new ModelData("","","");
        boolean check = false;

        for (int i = 0; i < Constant.Datalist.size(); i++) {
            // Matches by substring and keeps the first hit, so any name containing gpdr1_status
            // counts.
            if(Constant.Datalist.get(i).getName().contains("gpdr1_status")){
                modelData = Constant.Datalist.get(i);
                break;
            }
        }

        // Only the exact value enable starts the consent flow.
        if(modelData.getValue().equals("enable")){
            modelData = new ModelData("","","");
            for (int i = 0; i < Constant.Datalist.size(); i++) {
                if(Constant.Datalist.get(i).getName().contains("gpdr")){
                    modelData = Constant.Datalist.get(i);
                    break;
                }
            }

            // The first entry whose name contains gpdr supplies Constant.GPDR before the notice
            // can open.
            Constant.GPDR=modelData.getValue();

            // A secret entry still at its default false means no consent was stored, so the notice
            // is shown; any other stored value skips it.
            if(sharedPreferences.getString("secret","false").equals("false")) {
                check=true;
                CheckVPN(1);
            }
        }

        return !check;
    }

    public String Last_STATUS = "";
    /**
     * Reports whether the active network carries the VPN transport. Below API 23, or with no
     * active network or no capabilities, it answers false.
     */
    private boolean isVPNEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        }
        return false;
    }
    /**
     * Set when the user is sent to the VPN settings, so onResume repeats the check with the saved
     * State_Resume; nothing here resets it.
     */
    boolean CheckResume = false;
    int State_Resume;
    /**
     * 1 opens GpdrActivity and 2 opens MainActivity, each finishing this activity. Any other
     * value does nothing.
     */
    public void CheckVPN(int state_gdpr){
        ModelData modelData = new ModelData("","","");

        // There is no break, so the last entry named exactly check_vpn wins.
        for (int i = 0; i < Constant.Datalist.size(); i++) {
            if(Constant.Datalist.get(i).getName().equals("check_vpn"))
                modelData = Constant.Datalist.get(i);
        }

        // Any value other than enable, including a missing entry, skips the VPN test and navigates
        // directly.
        if(modelData.getValue().equals("enable")){

            if(isVPNEnabled(WelcomeActivity.this)){

                // An active VPN passes only after the NekoController callback has reported
                // CONNECTED; otherwise the dialog below is shown.
                if(Last_STATUS.equals("connected")){

                    if(state_gdpr==1){
                        startActivity(new Intent(WelcomeActivity.this,GpdrActivity.class));
                        finish();
                    }else if(state_gdpr==2){
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        intent.putExtra("CheckConnected",CheckConnected);
                        startActivity(intent);
                        finish();
                    }

                }else {
                    DialogCheckVPN dialogCheckVPN = new DialogCheckVPN(WelcomeActivity.this,displayMetrics);
                    // Sends the user to the system VPN settings and arms onResume to run CheckVPN
                    // again with the same state on return.
                    dialogCheckVPN.GetNo().setOnClickListener(v->{

                        State_Resume=state_gdpr;
                        CheckResume=true;
                        startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
                    });
                    // Closes the dialog and repeats the whole check, which shows a fresh dialog if
                    // the VPN is still active without a CONNECTED report.
                    dialogCheckVPN.GetYes().setOnClickListener(v->{
                        dialogCheckVPN.Dismiss();
                        CheckVPN(state_gdpr);
                    });
                    dialogCheckVPN.Show();
                }

            }else{
                if(state_gdpr==1){
                    startActivity(new Intent(WelcomeActivity.this,GpdrActivity.class));
                    finish();
                }else if(state_gdpr==2){
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    intent.putExtra("CheckConnected",CheckConnected);
                    startActivity(intent);
                    finish();
                }
            }

        }else{
            if(state_gdpr==1){
                startActivity(new Intent(WelcomeActivity.this,GpdrActivity.class));
                finish();
            }else if(state_gdpr==2){
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                intent.putExtra("CheckConnected",CheckConnected);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // False on the first resume after onCreate, so the normal startup path is not run twice.
        if(CheckResume){
            CheckVPN(State_Resume);
        }
    }

    /**
     * Runs after each successful parse. When check_security is exactly true, the app signing hash
     * must equal the hash entry or the process exits. Both entries are found by exact name, and
     * the last match wins.
     */
    public void CheckHexa(){
        ModelData modelData = new ModelData("","","");
        ModelData modelData1 = new ModelData("","","");
        for (int i = 0; i < Constant.Datalist.size(); i++) {
            if(Constant.Datalist.get(i).getName().equals("check_security")){
                modelData=Constant.Datalist.get(i);
            }
            if(Constant.Datalist.get(i).getName().equals("hash")){
                modelData1=Constant.Datalist.get(i);
            }
        }
        if(modelData.getValue().equals("true")){
            String signatureHash = getCurrentSignatureHash(WelcomeActivity.this);
            if (!modelData1.getValue().equals(signatureHash)) {
                // A missing hash entry compares against the blank placeholder, and a null
                // signature hash equals no value, so both of these cases exit.
                System.exit(0);
                finish();
            }
        }
    }

    /**
     * Hashes the first signing certificate with SHA and renders it as lowercase hex, two digits
     * per byte. It returns null when there are no signatures or when the lookup or the digest
     * fails.
     */
    private static String getCurrentSignatureHash(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest sha = MessageDigest.getInstance("SHA");
                sha.update(signature.toByteArray());
                byte[] digest = sha.digest();
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // OR-ing 0x100 forces three hex digits so a leading zero survives: byte 0x0A
                    // gives 10a, and substring(1,3) keeps 0a.
                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                }
                return sb.toString();
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.fillInStackTrace();
        }
        return null;
    }

    public void CheckTimeZone(){
        // Sets the location to inside without consulting the device time zone.
        Constant.Location="inside";



    }

    /**
     * This is one half of a two-way handshake with SendRequest. Whichever of the 3 s timer and a
     * complete data load finishes second calls StartActivity, unless back has closed the screen.
     * Because Run starts only after the 1.5 s intro in Anim, navigation happens no sooner than
     * about 4.5 s after init.
     */
    public void Run(){

        try {
            // A three-second timer; only onFinish does work.
            new CountDownTimer(3000,1000){
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // If the data arrived first (checkOpen), this timer navigates; otherwise it
                    // sets checkFinish for SendRequest to see. With checkClose set, neither side
                    // navigates.
                    if(checkOpen && !checkClose) {
                        StartActivity();
                    }else {
                        checkFinish=true;
                    }
                }
            }.start();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Wraps SendRequest so a failure while building or queuing the request does not escape to init
     * or to the retry button.
     */
    public void GetData(){
        try {
            SendRequest();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Shared by both failure paths and not reset on success. Starting at 0, failures at counts 0
     * to 3 each resend, so the first request plus four retries run. The fifth failure shows the
     * network dialog and resets the count to 0.
     */
    int CountRetryError=0;
    public void SendRequest(){

        // POSTs to get1.php under Constant.BaseUrl. The reply must be a JSON object with token,
        // pads, server, data and url arrays; a missing array throws JSONException into the retry
        // path.
        StringRequest stringRequest= new StringRequest(Request.Method.POST,Constant.BaseUrl+"get1.php", response -> {

                try{
                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray jsonArrayToken= jsonObject.getJSONArray("token");
                    JSONArray jsonArrayPads= jsonObject.getJSONArray("pads");
                    JSONArray jsonArrayServer= jsonObject.getJSONArray("server");
                    JSONArray jsonArrayData= jsonObject.getJSONArray("data");
                    JSONArray jsonArrayUrl= jsonObject.getJSONArray("url");

                    // The url array is left out of this test and checked after parsing. When any
                    // of these four is empty, no list is changed, and no navigation or retry
                    // follows.
                    if(jsonArrayToken.length()>0 && jsonArrayPads.length()>0 && jsonArrayServer.length()>0 && jsonArrayData.length()>0){

                        //add token
                        Constant.TokenList.clear();
                        // Each list is cleared before filling, so a retry or a later load replaces
                        // entries rather than appending. Every field is cast to String, so the
                        // server must send these values as JSON strings.
                        for (int j = 0; j < jsonArrayToken.length(); j++) {
                            JSONObject jsonObject1= jsonArrayToken.getJSONObject(j);
                            String id=(String)jsonObject1.get("id");
                            String name=(String)jsonObject1.get("name");
                            String token=(String)jsonObject1.get("token");
                            String status=(String)jsonObject1.get("status");
                            String retry=(String)jsonObject1.get("retry");

                            ModelToken model = new ModelToken(id,name,token,status,retry);
                            Constant.TokenList.add(model);
                        }

//add pads
                        Constant.PadsList.clear();
                        for (int j = 0; j < jsonArrayPads.length(); j++) {
                            JSONObject jsonObject1= jsonArrayPads.getJSONObject(j);

                            String id=(String)jsonObject1.get("id");
                            String url=(String)jsonObject1.get("url");
                            String image=(String)jsonObject1.get("image");
                            String status=(String)jsonObject1.get("status");
                            String name=(String)jsonObject1.get("name");

                            ModelPads model = new ModelPads(id,name,url,image,status);
                            Constant.PadsList.add(model);
                        }

//add server
                        Constant.AllServerList.clear();
                        for (int j = 0; j < jsonArrayServer.length(); j++) {

                            JSONObject jsonObject1= jsonArrayServer.getJSONObject(j);

                            String id=(String)jsonObject1.get("id");
                            String server=(String)jsonObject1.get("server");
                            String country=(String)jsonObject1.get("country");
                            String flag=(String)jsonObject1.get("flag");
                            String ip=(String)jsonObject1.get("ip");
                            String ads=(String)jsonObject1.get("ads");

                            ModelServer model = new ModelServer(id,server,country,flag,ip,ads);
                            Constant.AllServerList.add(model);
                        }

//add data
                        Constant.Datalist.clear();
                        for (int j = 0; j < jsonArrayData.length(); j++) {

                            JSONObject jsonObject1= jsonArrayData.getJSONObject(j);

                            String id=(String)jsonObject1.get("id");
                            String name=(String)jsonObject1.get("name");
                            String value=(String)jsonObject1.get("value");

                            ModelData model = new ModelData(id,name,value);
                            Constant.Datalist.add(model);

                        }

//add url
                        Constant.UrlList.clear();
                        for (int j = 0; j < jsonArrayUrl.length(); j++) {

                            JSONObject jsonObject1= jsonArrayUrl.getJSONObject(j);

                            String id=(String)jsonObject1.get("id");
                            String url=(String)jsonObject1.get("url");

                            ModelUrl modelUrl = new ModelUrl(id,url);
                            Constant.UrlList.add(modelUrl);
                        }

                        // Runs before navigation is considered and may end the process, so a
                        // mismatched signature never reaches StartActivity.
                        CheckHexa();

                        // All five lists must hold entries; an empty url array stops here with no
                        // navigation or retry.
                        if(Constant.TokenList.size()>0 && Constant.PadsList.size()>0 && Constant.AllServerList.size()>0 && Constant.Datalist.size()>0 && Constant.UrlList.size()>0){

                            // The other half of the handshake in Run: if the timer has already
                            // ended, navigate now; otherwise set checkOpen for the timer.
                            if(checkFinish && !checkClose) {
                                StartActivity();
                            }else {
                                checkOpen=true;
                            }
                        }

                    }

                }catch (JSONException e){


                    try{
                        // Malformed JSON is retried through the same counter as network errors.
                        if(CountRetryError<=3){
                            SendRequest();
                            CountRetryError++;
                        }else{
                            CountRetryError=0;
                            try{
                                // The dialog's buttons, wired in init, either retry through
                                // GetData or exit.
                                runOnUiThread(()->{
                                    dialogCheckNetwork.Show();
                                });
                            }catch (Exception Ex){
                                Ex.fillInStackTrace();
                            }
                        }
                    }catch (Exception ex){
                        ex.fillInStackTrace();
                    }
                    e.printStackTrace();
                }

            },
            error ->{
              try{
                  if(CountRetryError<=3){
                      SendRequest();
                      CountRetryError++;
                  }else{
                      CountRetryError=0;
                      try{
                          runOnUiThread(()->{
                              dialogCheckNetwork.Show();
                          });
                      }catch (Exception e){
                          e.fillInStackTrace();
                      }

                  }
              }catch (Exception e){
                  e.fillInStackTrace();
              }
            }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("Secret",securityController.getSecuredKey(0));
                return params;
            }
        };
        // Volley performs the request off the main thread and delivers both listeners back on it.
        queue.add(stringRequest);
    }

    // Decodes "#"-separated char codes, each shifted up by one
    public String getIntent(String encoded){
        // Each part must parse as an integer. An empty input or an empty part makes parseInt throw
        // NumberFormatException, which is not caught here.
        String result="";
        for (String part: encoded.split("#")){
            int code = Integer.parseInt(part);
            char c = (char) (code-1);
            result= result + c;
        }
        return result;
    }

    /**
     * Entry point after the handshake. It compares the first entry whose name contains version
     * with the installed versionCode, then either shows the update dialog or goes on to StartGpdr
     * and CheckVPN(2).
     */
    public void StartActivity(){

        CheckTimeZone();

        try{
            ModelData modelData = new ModelData("","","");
            for (int i = 0; i < Constant.Datalist.size(); i++) {
                if(Constant.Datalist.get(i).getName().contains("version")){
                    modelData = Constant.Datalist.get(i);
                    break;
                }
            }

            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);

            // A blank name means no version entry and skips the update. A value that is not an
            // integer throws, is caught below, and no navigation follows. Example: a value of 12
            // with versionCode 11 shows the dialog, while 11 does not.
            if(!modelData.getName().isEmpty() && Integer.parseInt(modelData.getValue())>info.versionCode){
                modelData = new ModelData("","","");
                for (int i = 0; i < Constant.Datalist.size(); i++) {
                    if(Constant.Datalist.get(i).getName().equals("dialog_update")){
                        modelData = Constant.Datalist.get(i);
                        break;
                    }
                }
                // The dialog_update value is split on ##, and the click handlers read parts 4, 5
                // and 6, so the value needs at least seven parts.
                String[] split = modelData.getValue().split("##");
                DialogUpdate dialogUpdate = new DialogUpdate(WelcomeActivity.this,displayMetrics);
                // Language 1 gets English text; every other value gets Persian.
                if(Constant.Language==1){
                    dialogUpdate.SetTextTitle("New Powerful Servers");
                    dialogUpdate.SetTextDescription("Update hexa right now to add new servers");
                    dialogUpdate.SetTextNo("Get Free");
                    dialogUpdate.SetTextYes("Miss It");
                }else{
                    dialogUpdate.SetTextTitle("اضافه شدن سرور های قدرتمند جدید");
                    dialogUpdate.SetTextDescription("همین الان hexa رو اپدیت کن تا سرور های جدید اضافه بشه");
                    dialogUpdate.SetTextNo("رایگان بگیر");
                    dialogUpdate.SetTextYes("از دستش میدم");
                }
                // Opens a store page. When part 5 contains true, the link in part 6 is used;
                // otherwise the market URI for this package.
                dialogUpdate.GetYes().setOnClickListener(v->{
                    if(split[5].contains("true")){
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(split[6]));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The link in part 6 is opened through the Play Store package, or in a
                        // browser without the store. The other branch uses a market URI for this
                        // package and handles a missing store.
                        intent.setPackage("com.android.vending");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(intent.setPackage(null));
                        }
                    }else{
                        Uri uri1 = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(WelcomeActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                        }
                    }

                });
                dialogUpdate.GetNo().setOnClickListener(v->{
                    // When part 4 contains true the update is mandatory: the dialog is dismissed
                    // and shown again, so this button never leads on. Otherwise it continues like
                    // the path taken when no update exists.
                    if(split[4].contains("true")){
                        dialogUpdate.Dismiss();
                        dialogUpdate.Show();
                    }else{
                        if(StartGpdr()){
                            CheckVPN(2);
                        }
                    }
                });
                dialogUpdate.Show();
            }else{
                // No newer version, so the consent and VPN checks run straight away.
                if(StartGpdr()){
                    CheckVPN(2);
                }
            }

        }catch (Exception e){
            e.fillInStackTrace();
        }

    }

    /**
     * Hides the support action bar and tints the status bar with colorCenter. With no action bar,
     * requireNonNull throws and the status bar tint is skipped as well.
     */
    public void HideActionBar(){
        try {
            Objects.requireNonNull(getSupportActionBar()).hide();
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorCenter));
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Order matters. Views and displayMetrics must exist before Anim and ReSize use them, and the
     * queue and network dialog before GetData, whose failure path shows that dialog. One try
     * covers every step, so an early failure skips everything after it, including the request.
     */
    public void init(){
        try{
            sharedPreferences = getSharedPreferences("secret",MODE_PRIVATE);
            modelData = new ModelData("","","");

            activity = (RelativeLayout)findViewById(R.id.activity);
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            imgLogo = (ImageView)findViewById(R.id.imgLogo1);
            animationProgress = (LottieAnimationView)findViewById(R.id.animationProgress);
            animationProgress.playAnimation();
            tvTitle = (TextView)findViewById(R.id.tvTitle);
            space = (Space)findViewById(R.id.space);

            queue = Volley.newRequestQueue(WelcomeActivity.this);

            dialogCheckNetwork = new DialogCheckNetwork(WelcomeActivity.this,displayMetrics);
            // Retry starts a new request. The counter was reset to 0 before the dialog appeared,
            // so the full retry budget applies again.
            dialogCheckNetwork.GetYes().setOnClickListener(v->{
                dialogCheckNetwork.Dismiss();
                GetData();
            });
            // Declining ends the activity and then the whole process.
            dialogCheckNetwork.GetNo().setOnClickListener(v->{
                dialogCheckNetwork.Dismiss();
                finish();
                System.exit(0);
            });

            Anim();

            ReSize();

            GetData();

        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Starts the logo at double size and half opacity and eases it to normal over 1.5 s. The title
     * stays invisible until the 1.5 s timer fades it in over 3 s and starts Run.
     */
    public void Anim(){

        try{
            imgLogo.setScaleX(2);
            imgLogo.setScaleY(2);
            imgLogo.setAlpha(0.5f);

            imgLogo.animate().scaleX(1).setDuration(1500).start();
            imgLogo.animate().scaleY(1).setDuration(1500).start();
            imgLogo.animate().alpha(1).setDuration(1500).start();

            tvTitle.setAlpha(0);

            new CountDownTimer(1500,1000){
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    tvTitle.animate().alpha(1).setDuration(3000).start();
                    Run();
                }
            }.start();

        }catch (Exception e){
            e.fillInStackTrace();
        }

    }

    /**
     * Sizes views from the screen metrics filled in init. Example for a 1080 by 2340 pixel screen:
     * logo 432 square, progress 216 square, title 399 by 140, space 936 high.
     */
    public void ReSize(){
        imgLogo.getLayoutParams().width=(int)(displayMetrics.widthPixels*0.4);
        imgLogo.getLayoutParams().height=(int)(displayMetrics.widthPixels*0.4);

        animationProgress.getLayoutParams().width=(int)(displayMetrics.widthPixels*0.2);
        animationProgress.getLayoutParams().height=(int)(displayMetrics.widthPixels*0.2);

        tvTitle.getLayoutParams().width=(int)(displayMetrics.widthPixels*0.37);
        tvTitle.getLayoutParams().height=(int)(displayMetrics.widthPixels*0.13);

        space.getLayoutParams().height=(int)(displayMetrics.heightPixels*0.4);

        // The cast truncates before setTextSize, whose single-argument form takes scaled pixels:
        // 1080 times 0.017 is 18.36, giving 18.
        tvTitle.setTextSize((int)(displayMetrics.widthPixels*0.017));

        try {
            // Glide fills the logo view after its size has been set; any exception from the load
            // call is swallowed.
            Glide.with(WelcomeActivity.this)
                    .load(R.drawable.logo)
                    .into(imgLogo);
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Counts back presses inside a 2 s window.
     */
    int backPressCount=0;
    @Override
    public void onBackPressed() {
        // Example: presses at 0 s and 1.5 s close the screen. Presses at 0 s and 2.5 s show the
        // toast twice, because the first timer reset the count at 2 s.
        backPressCount++;
        if (backPressCount >= 2) {
            // Setting checkClose stops both Run and SendRequest from navigating after finish.
            checkClose=true;
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.exit_toast), Toast.LENGTH_SHORT).show();
        }

        new CountDownTimer(2000,1000){
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Once two presses have closed the screen, the count is left at 2.
                if (backPressCount < 2) {
                    backPressCount=0;
                }
            }
        }.start();
    }

}
