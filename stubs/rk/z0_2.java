// Stand-in for Kotlin's TypeSubstitutor: replaces a type whose constructor is a key of a.
package rk;

import java.util.Map;

public class z0_2 {
    private final Map<q0_2, a0_2> a;

    public z0_2(Map<q0_2, a0_2> a) {
        this.a = a;
    }

    public a0_2 i(a0_2 type, e1_2 variance) {
        a0_2 replacement = a.get(type.T0());
        return replacement == null ? type : replacement;
    }
}
