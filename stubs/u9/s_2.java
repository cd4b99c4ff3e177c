// Stand-in for CrashlyticsController: the app context and the user metadata.
package u9;

import android.content.Context;

public class s_2 {
    public Context a;
    public final m0_2 d = new m0_2();

    public s_2(Context a) {
        this.a = a;
    }
}
