// Stand-in for Kotlin helpers: toDuration (a Duration is kept as nanoseconds here) and createFailure.
package ok;

public class d_2 {
    public static long V(long value, cl.c_2 unit) {
        return unit.a.toNanos(value);
    }

    public static Object i(Throwable exception) {
        return new ci.i_2.a_3(exception);
    }
}
