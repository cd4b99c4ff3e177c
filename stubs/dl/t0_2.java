// Stand-in for kotlinx.coroutines' Empty job state: active or not.
package dl;

public class t0_2 {
    public final boolean a;

    public t0_2(boolean a) {
        this.a = a;
    }
}
