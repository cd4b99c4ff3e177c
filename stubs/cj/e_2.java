// Stand-in for Kotlin's ClassDescriptor: type parameters and kind.
package cj;

import java.util.List;

public class e_2 extends i_2 {
    private final f_2 kind;

    public e_2(f_2 kind, List<t0_2> typeParameters) {
        super(typeParameters);
        this.kind = kind;
    }

    public f_2 r() {
        return kind;
    }
}
