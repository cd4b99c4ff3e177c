// Stand-in for Kotlin's IndexingIterable: iterates values with their indices.
package di;

import java.util.Iterator;

public class u_2 implements Iterable<t_2> {
    private final Iterable<?> items;

    public u_2(Iterable<?> items) {
        this.items = items;
    }

    @Override
    public Iterator<t_2> iterator() {
        return new v_2(items.iterator());
    }
}
