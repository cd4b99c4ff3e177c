// Stand-in for FirebaseCrashlytics: keeps the recorded non-fatal exceptions in b.
package l9;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps recorded exceptions in a list in memory, where FirebaseCrashlytics would queue them as
 * reports.
 */
public class g_2 {
    public final u9.x_2 a;
    public final List<Throwable> b = new CopyOnWriteArrayList<>();

    public g_2(u9.x_2 a) {
        this.a = a;
    }

    public void a(Throwable throwable) {
        if (throwable == null) {
            Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.");
            return;
        }
        b.add(throwable);
        Log.w("FirebaseCrashlytics", "Recorded non-fatal exception", throwable);
    }
}
