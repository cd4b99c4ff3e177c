// Stand-in for kotlinx.coroutines' IncompleteStateBox: a box around a state.
package dl;

public class d1_2 {
    public final Object a;

    public d1_2(Object a) {
        this.a = a;
    }
}
