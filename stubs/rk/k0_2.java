// Stand-in for Kotlin's StarProjectionImpl: a star for a type parameter, typed by its first bound.
package rk;

import java.util.List;

public class k0_2 implements t0_2 {
    private final cj.t0_2 c;

    public k0_2(cj.t0_2 c) {
        this.c = c;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public a0_2 getType() {
        List<a0_2> bounds = c.getUpperBounds();
        return bounds.isEmpty() ? c.s() : bounds.get(0);
    }
}
