// Stand-in for kotlinx.coroutines' CompletedWithCancellation: a result with its cancellation handler.
package dl;

public class t_2 {
    public final Object a;
    public final kotlin.jvm.functions.Function1 b;

    public t_2(Object a, kotlin.jvm.functions.Function1 b) {
        this.a = a;
        this.b = b;
    }
}
