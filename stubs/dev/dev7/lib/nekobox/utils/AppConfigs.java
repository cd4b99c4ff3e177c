// Stand-in for the NekoBox library's AppConfigs: the connection states its controller reports.
package dev.dev7.lib.nekobox.utils;

public class AppConfigs {

    public enum CONNECTION_STATES {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }
}
