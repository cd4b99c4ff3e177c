// Stand-in for the component factory: builds a component from a context.
package e3;

import android.content.Context;

public class i_2 {
    public static g_2 a(Context context) {
        return new g_2(context);
    }
}
