// Stand-in for kotlinx.coroutines' CompletedWithCancellation: a result with its cancellation handler.
package dl;

public class t_2 {
    public final Object a;
    public final ni.l_2 b;

    public t_2(Object a, ni.l_2 b) {
        this.a = a;
        this.b = b;
    }
}
