// Stand-in for Kotlin's UnwrappedType: copies with other nullability or annotations.
package rk;

public abstract class d1_2 extends a0_2 {
    @Override
    public d1_2 W0() {
        return this;
    }

    public abstract d1_2 X0(boolean nullable);

    public abstract d1_2 Z0(dj.h_2 annotations);
}
