// Stand-in for Kotlin's TypeProjectionImpl: a type with its projection kind c.
package rk;

public class v0_2 implements t0_2 {
    public final e1_2 c;
    private final a0_2 type;

    public v0_2(a0_2 type) {
        this(e1_2.INVARIANT, type);
    }

    public v0_2(e1_2 c, a0_2 type) {
        this.c = c;
        this.type = type;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public a0_2 getType() {
        return type;
    }
}
