// Stand-in for Kotlin's FlexibleType: a lower bound d and an upper bound e.
package rk;

import java.util.List;

public class u_2 extends d1_2 {
    public final g0 d;
    public final g0 e;

    public u_2(g0 d, g0 e) {
        this.d = d;
        this.e = e;
    }

    @Override
    public q0_2 T0() {
        return d.T0();
    }

    @Override
    public List<t0_2> S0() {
        return d.S0();
    }

    @Override
    public boolean U0() {
        return d.U0();
    }

    @Override
    public dj.h_2 x() {
        return d.x();
    }

    @Override
    public d1_2 X0(boolean nullable) {
        return b0_2.c(d.X0(nullable), e.X0(nullable));
    }

    @Override
    public d1_2 Z0(dj.h_2 annotations) {
        return b0_2.c(d.Z0(annotations), e.Z0(annotations));
    }
}
