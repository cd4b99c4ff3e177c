// Stand-in for Kotlin's TypeConstructor: its parameters, classifier and built-ins; equal only to itself.
package rk;

import java.util.List;

public class q0_2 {
    private final cj.h_2 descriptor;
    private final List<cj.t0_2> parameters;
    private final zi.f_2 builtIns;

    public q0_2(cj.h_2 descriptor, List<cj.t0_2> parameters, zi.f_2 builtIns) {
        this.descriptor = descriptor;
        this.parameters = parameters;
        this.builtIns = builtIns;
    }

    public List<cj.t0_2> a() {
        return parameters;
    }

    public cj.h_2 d() {
        return descriptor;
    }

    public zi.f_2 p() {
        return builtIns;
    }
}
