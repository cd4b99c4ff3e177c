// Stand-in for Kotlin's TypeUtils: contains, isNullableType and makeNullableAsSpecified.
package rk;

public class a1_2 {
    public static boolean c(a0_2 type, kotlin.jvm.functions.Function1 predicate) {
        if (type == null) {
            return false;
        }
        d1_2 unwrapped = type.W0();
        if (Boolean.TRUE.equals(predicate.invoke(unwrapped))) {
            return true;
        }
        if (unwrapped instanceof u_2) {
            return c(((u_2) unwrapped).d, predicate) || c(((u_2) unwrapped).e, predicate);
        }
        for (t0_2 argument : type.S0()) {
            if (!argument.a() && c(argument.getType(), predicate)) {
                return true;
            }
        }
        return false;
    }

    public static boolean i(a0_2 type) {
        d1_2 unwrapped = type.W0();
        return type.U0() || (unwrapped instanceof u_2 && i(((u_2) unwrapped).e));
    }

    public static a0_2 k(a0_2 type, boolean nullable) {
        return type.W0().X0(nullable);
    }
}
