// Stand-in for Kotlin's IndexedValue: an index and its value.
package di;

public class t_2 {
    public final int a;
    public final Object b;

    public t_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
