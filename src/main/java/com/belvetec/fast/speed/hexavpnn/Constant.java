package com.belvetec.fast.speed.hexavpnn;

import com.belvetec.fast.speed.hexavpnn.Models.ModelData;
import com.belvetec.fast.speed.hexavpnn.Models.ModelPads;
import com.belvetec.fast.speed.hexavpnn.Models.ModelServer;
import com.belvetec.fast.speed.hexavpnn.Models.ModelToken;
import com.belvetec.fast.speed.hexavpnn.Models.ModelUrl;

import java.util.ArrayList;
import java.util.List;

import dev.dev7.lib.nekobox.NekoController;

/**
 * State shared by the screens: the lists loaded from the config server by the splash, the chosen
 * language and server, and the running engine.
 */
public class Constant {

    // The config server; the system property "hexa.base_url" points the app at another one.
    public static String BaseUrl = System.getProperty("hexa.base_url", "http://127.0.0.1:8080/");

    public static List<ModelData> Datalist = new ArrayList<>();
    public static List<ModelToken> TokenList = new ArrayList<>();
    public static List<ModelPads> PadsList = new ArrayList<>();
    public static List<ModelServer> ServerList = new ArrayList<>();
    public static List<ModelServer> AllServerList = new ArrayList<>();
    public static List<ModelUrl> UrlList = new ArrayList<>();

    // 1 English, 2 Persian
    public static int Language = 1;
    public static String GPDR = "";
    public static String Location = "";

    public static ModelServer server;
    public static boolean Select_server = false;
    public static boolean CheckOpenServerActivity = false;

    public static NekoController nekoController;
}
