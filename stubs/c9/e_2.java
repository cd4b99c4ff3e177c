// Stand-in for FirebaseApp: the default app and its components by class (Crashlytics included).
package c9;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private static e_2 instance;
    public final Map<Class<?>, Object> a = new HashMap<>();

    public static synchronized e_2 c() {
        if (instance == null) {
            instance = new e_2();
            instance.a.put(l9.g_2.class, new l9.g_2(new u9.x_2(new u9.s_2(null))));
        }
        return instance;
    }

    public <T> T b(Class<T> type) {
        return type.cast(a.get(type));
    }
}
