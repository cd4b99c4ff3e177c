// Stand-in for the NekoBox engine's controller: keeps the engine's state for the process and reports each change later on the main thread; no tunnel is built.
package dev.dev7.lib.nekobox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import dev.dev7.lib.nekobox.utils.AppConfigs.CONNECTION_STATES;

public class NekoController {

    public interface StateListener {
        void onStateChanged(CONNECTION_STATES state, String profileName, String appName, String packageName, long duration, Throwable throwable);
    }

    /** Time the engine takes from CONNECTING to CONNECTED. */
    private static final long CONNECT_DELAY_MS = 1000;

    // The engine runs once per process, so a controller made later sees a running connection.
    private static CONNECTION_STATES engineState = CONNECTION_STATES.DISCONNECTED;
    private static String engineProfile = "";
    private static long connectedAt;

    private final Context context;
    private final StateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NekoController(Context context, int notificationIcon, StateListener listener) {
        this.context = context;
        this.listener = listener;
        if (engineState == CONNECTION_STATES.CONNECTED) {
            report(CONNECTION_STATES.CONNECTED);
        }
    }

    public void startConnection(String config, String profileName) {
        if (engineState == CONNECTION_STATES.CONNECTING || engineState == CONNECTION_STATES.CONNECTED) {
            return;
        }
        engineState = CONNECTION_STATES.CONNECTING;
        engineProfile = profileName;
        report(CONNECTION_STATES.CONNECTING);
        handler.postDelayed(() -> {
            if (engineState == CONNECTION_STATES.CONNECTING) {
                engineState = CONNECTION_STATES.CONNECTED;
                connectedAt = SystemClock.elapsedRealtime();
                listener.onStateChanged(CONNECTION_STATES.CONNECTED, engineProfile, appName(), context.getPackageName(), 0, null);
            }
        }, CONNECT_DELAY_MS);
    }

    public void stopConnection() {
        if (engineState != CONNECTION_STATES.CONNECTING && engineState != CONNECTION_STATES.CONNECTED) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        engineState = CONNECTION_STATES.DISCONNECTING;
        report(CONNECTION_STATES.DISCONNECTING);
        engineState = CONNECTION_STATES.DISCONNECTED;
        report(CONNECTION_STATES.DISCONNECTED);
    }

    private void report(CONNECTION_STATES state) {
        long duration = state == CONNECTION_STATES.CONNECTING ? 0 : SystemClock.elapsedRealtime() - connectedAt;
        handler.post(() -> listener.onStateChanged(state, engineProfile, appName(), context.getPackageName(), duration, null));
    }

    private String appName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
