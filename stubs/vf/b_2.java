// Stand-in for Kotlin's TypeSubstitutionKt.replace: the same type with new arguments (mask 2: same annotations).
package vf;

import java.util.List;

public class b_2 {
    public static rk.g0 h0(rk.g0 type, List<rk.t0_2> arguments, dj.h_2 annotations, int mask) {
        return new rk.g0(type.T0(), arguments, (mask & 2) != 0 ? type.x() : annotations, type.U0());
    }
}
