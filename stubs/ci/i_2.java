// Stand-in for Kotlin's Result: a failure holds its exception, any other value is a success.
package ci;

public class i_2 {
    public static Throwable a(Object result) {
        return result instanceof a_3 ? ((a_3) result).a : null;
    }

    public static final class a_3 {
        public final Throwable a;

        public a_3(Throwable a) {
            this.a = a;
        }
    }
}
