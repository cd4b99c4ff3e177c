// Stand-in for kotlinx.coroutines' Symbol: a named marker compared by reference.
package u9;

public class l0_2 {
    private final String a;

    public l0_2(String a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "<" + a + ">";
    }
}
