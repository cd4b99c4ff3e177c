// Stand-in for Kotlin's Annotations: a list of annotations.
package dj;

import java.util.List;

public class h_2 {
    private final List<?> a;

    public h_2(List<?> a) {
        this.a = a;
    }

    public boolean isEmpty() {
        return a.isEmpty();
    }
}
