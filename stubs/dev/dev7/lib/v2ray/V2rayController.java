// Stand-in for the V2Ray engine's controller: no tunnel is built; it reports the engine's state and the device's traffic since the start in the CONNECTION_INFO broadcast, later, on the main thread, as the engine does.
package dev.dev7.lib.v2ray;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class V2rayController {

    public enum V2RAY_STATES {
        V2RAY_CONNECTED, V2RAY_DISCONNECTED, V2RAY_CONNECTING
    }

    /** Time the engine takes from CONNECTING to CONNECTED. */
    public static final long CONNECT_DELAY_MS = 1000;
    /** How often a running engine reports its traffic. */
    public static final long INFO_INTERVAL_MS = 1000;

    private static V2RAY_STATES state = V2RAY_STATES.V2RAY_DISCONNECTED;
    private static Handler handler;
    private static long rxAtStart, txAtStart;

    public static void StartV2ray(Context context, String remark, String config, ArrayList<String> blockedApps) {
        Context app = context.getApplicationContext();
        stopReports();
        handler = new Handler(Looper.getMainLooper());
        rxAtStart = bytes(TrafficStats.getTotalRxBytes());
        txAtStart = bytes(TrafficStats.getTotalTxBytes());
        state = V2RAY_STATES.V2RAY_CONNECTING;
        send(app, false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                state = V2RAY_STATES.V2RAY_CONNECTED;
                send(app, true);
                handler.postDelayed(this, INFO_INTERVAL_MS);
            }
        }, CONNECT_DELAY_MS);
    }

    public static void StopV2ray(Context context) {
        if (state == V2RAY_STATES.V2RAY_DISCONNECTED) {
            return;
        }
        stopReports();
        state = V2RAY_STATES.V2RAY_DISCONNECTED;
        send(context.getApplicationContext(), false);
    }

    private static void stopReports() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // Counts are sent as decimal strings, only while connected.
    private static void send(Context context, boolean withTraffic) {
        Intent intent = new Intent("CONNECTION_INFO");
        intent.setPackage(context.getPackageName());
        intent.putExtra("STATE", state);
        if (withTraffic) {
            intent.putExtra("DOWNLOAD_TRAFFIC", String.valueOf(bytes(TrafficStats.getTotalRxBytes()) - rxAtStart));
            intent.putExtra("UPLOAD_TRAFFIC", String.valueOf(bytes(TrafficStats.getTotalTxBytes()) - txAtStart));
        }
        context.sendBroadcast(intent);
    }

    // TrafficStats answers UNSUPPORTED (-1) where the device keeps no counts.
    private static long bytes(long count) {
        return Math.max(count, 0);
    }
}
