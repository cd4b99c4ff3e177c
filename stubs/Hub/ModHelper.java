// Stand-in for an injected modding library's hook: the activity calls it first thing in onCreate; it does nothing.
package Hub;

import android.content.Context;

public class ModHelper {

    public static void Mod(Context context) {
    }
}
