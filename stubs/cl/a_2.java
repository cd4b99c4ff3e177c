// Stand-in for Kotlin's Duration and its companion object.
package cl;

public final class a_2 {
    public static final a_3 d = new a_3();

    public static final class a_3 {
    }
}
