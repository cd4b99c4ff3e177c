// Stand-in for Kotlin's KotlinType: constructor, arguments, nullability, unwrapped form, annotations.
package rk;

import java.util.List;

public abstract class a0_2 {
    public abstract q0_2 T0();

    public abstract List<t0_2> S0();

    public abstract boolean U0();

    public abstract d1_2 W0();

    public abstract dj.h_2 x();
}
