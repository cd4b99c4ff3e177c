package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.belvetec.fast.speed.hexavpnn.Constant;
import com.belvetec.fast.speed.hexavpnn.Models.ModelToken;
import com.jimbovpn.jimbo2023.app.App;

/**
 * What the connecting and disconnecting screens go by: the ad switches and unit ids of the config
 * server's token list (a switch is on when the token's status contains "true"; without a token it
 * is off and the unit is null), and the state of the active network.
 */
public final class AdGate {

    public enum Key {
        INT_CON_ACTIVE("interstitial_connect"),
        INTERSTITIAL_CONNECT_AD_UNIT("interstitial_connect"),
        // The main screen reads the connect rewarded ad under either name.
        REW_INT_CON_ACTIVE("reward_interstitial_connect", "reward_connect"),
        REWARD_INTERSTITIAL_CONNECT_AD_UNIT("reward_interstitial_connect", "reward_connect"),
        INT_DIS_ACTIVE("interstitial_disconnect"),
        INTERSTITIAL_DISCONNECT_AD_UNIT("interstitial_disconnect"),
        // The main screen has no disconnect rewarded ad; its token is named like the connect one.
        REW_INT_DIS_ACTIVE("reward_interstitial_disconnect"),
        REWARD_INTERSTITIAL_DIS_CONNECT_AD_UNIT("reward_interstitial_disconnect");

        private final String[] names;

        Key(String... names) {
            this.names = names;
        }

        public boolean getBoolean() {
            ModelToken token = token(names);
            return token != null && token.getStatus().contains("true");
        }

        public String getString() {
            ModelToken token = token(names);
            return token == null ? null : token.getToken();
        }
    }

    // The last token of a name wins, as in the main screen's initTokenAdmob.
    private static ModelToken token(String... names) {
        ModelToken found = null;
        for (ModelToken modelToken : Constant.TokenList) {
            for (String name : names) {
                if (modelToken.getName().equals(name)) {
                    found = modelToken;
                }
            }
        }
        return found;
    }

    public static boolean isInterstitialEnabled() {
        return Key.INT_CON_ACTIVE.getBoolean();
    }

    public static String interstitialAdUnitId() {
        return Key.INTERSTITIAL_CONNECT_AD_UNIT.getString();
    }

    public static boolean isRewardedInterstitialEnabled() {
        return Key.REW_INT_CON_ACTIVE.getBoolean();
    }

    public static String rewardedInterstitialAdUnitId() {
        return Key.REWARD_INTERSTITIAL_CONNECT_AD_UNIT.getString();
    }

    // The VPN is up when the active network runs over a VPN transport.
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isBlocked() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
    }
}
