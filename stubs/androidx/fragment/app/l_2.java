// Stand-in for a shortened-name outside helper: builds a Bundle of two key-value pairs.
package androidx.fragment.app;

import android.os.Bundle;

public final class l_2 {
    public static Bundle c(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
