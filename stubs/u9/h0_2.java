// Stand-in for Crashlytics' KeysMap: keeps the custom keys in a.
package u9;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class h0_2 {
    public final Map<String, String> a = new ConcurrentHashMap<>();

    public void b(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Custom attribute key must not be null.");
        }
        a.put(key, value == null ? "" : value);
    }
}
