// Stand-in for kotlinx.coroutines' ConcurrentLinkedListNode: a node with next and previous links.
package il;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class c_2 {
    public static final AtomicReferenceFieldUpdater<c_2, Object> c =
            AtomicReferenceFieldUpdater.newUpdater(c_2.class, Object.class, "next");
    volatile Object next;
    volatile c_2 prev;

    public c_2(c_2 prev) {
        this.prev = prev;
    }
}
