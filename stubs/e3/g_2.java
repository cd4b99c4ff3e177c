// Stand-in for the app's Crashlytics component: built from a context.
package e3;

import android.content.Context;

public class g_2 {
    public final Context a;

    public g_2(Context a) {
        this.a = a;
    }
}
