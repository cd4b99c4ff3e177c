// Stand-in for Kotlin's collectionSizeOrDefault (default 10).
package di;

import java.util.Collection;

public class k {
    public static int w0(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
