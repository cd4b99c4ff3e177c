// Stand-in for Kotlin's ClassifierDescriptorWithTypeParameters.
package cj;

import java.util.List;

public class i_2 extends h_2 {
    private final List<t0_2> typeParameters;

    public i_2(List<t0_2> typeParameters) {
        this.typeParameters = typeParameters;
    }

    public List<t0_2> u() {
        return typeParameters;
    }
}
