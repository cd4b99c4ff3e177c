// Stand-in for an outside dialog that was injected into the screen; it shows nothing.
package io.tooldroid.dialog;

import android.app.Activity;

public class ToolDroidDialog$101 {

    public ToolDroidDialog$101(Activity activity) {
    }
}
