// Stand-in for kotlinx.coroutines' CompletedExceptionally: a state holding its exception.
package dl;

public class s_2 {
    public final Throwable a;

    public s_2(Throwable a) {
        this.a = a;
    }
}
