// Stand-in for Kotlin's IndexingIterator: pairs each value with its index.
package di;

import java.util.Iterator;

public class v_2 implements Iterator<t_2> {
    private final Iterator<?> iterator;
    private int index;

    public v_2(Iterator<?> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public t_2 next() {
        return new t_2(index++, iterator.next());
    }
}
