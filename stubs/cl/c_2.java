// Stand-in for Kotlin's DurationUnit.
package cl;

import java.util.concurrent.TimeUnit;

public enum c_2 {
    MILLISECONDS(TimeUnit.MILLISECONDS);

    public final TimeUnit a;

    c_2(TimeUnit a) {
        this.a = a;
    }
}
