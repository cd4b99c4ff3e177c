// Stand-in for Kotlin's TypeParameterDescriptor: index, variance, upper bounds and its own type.
package cj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class t0_2 extends h_2 {
    private final int index;
    private final rk.e1_2 variance;
    private final rk.g0 defaultType;
    private final List<rk.a0_2> upperBounds = new ArrayList<>();

    public t0_2(int index, rk.e1_2 variance, zi.f_2 builtIns) {
        this.index = index;
        this.variance = variance;
        defaultType = new rk.g0(new rk.q0_2(this, Collections.emptyList(), builtIns),
                Collections.emptyList(), new dj.h_2(Collections.emptyList()), false);
    }

    /** Filled after creation, so a bound can refer back to this parameter. */
    public List<rk.a0_2> getUpperBounds() {
        return upperBounds;
    }

    public rk.g0 s() {
        return defaultType;
    }

    public rk.e1_2 o() {
        return variance;
    }

    public int l() {
        return index;
    }
}
