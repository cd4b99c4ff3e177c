// Stand-in for Kotlin's SimpleType: a constructor with its arguments.
package rk;

import java.util.List;

public class g0 extends d1_2 {
    private final q0_2 constructor;
    private final List<t0_2> arguments;
    private final dj.h_2 annotations;
    private final boolean nullable;

    public g0(q0_2 constructor, List<t0_2> arguments, dj.h_2 annotations, boolean nullable) {
        this.constructor = constructor;
        this.arguments = arguments;
        this.annotations = annotations;
        this.nullable = nullable;
    }

    @Override
    public q0_2 T0() {
        return constructor;
    }

    @Override
    public List<t0_2> S0() {
        return arguments;
    }

    @Override
    public boolean U0() {
        return nullable;
    }

    @Override
    public dj.h_2 x() {
        return annotations;
    }

    @Override
    public g0 X0(boolean nullable) {
        return new g0(constructor, arguments, annotations, nullable);
    }

    @Override
    public g0 Z0(dj.h_2 annotations) {
        return new g0(constructor, arguments, annotations, nullable);
    }
}
