// Stand-in for kotlinx.coroutines' Segment: an id in a linked list, a removed flag and unlinking.
package il;

public class t_2 extends c_2 {
    public final long e;
    public volatile boolean removed;

    public t_2(long e, t_2 prev) {
        super(prev);
        this.e = e;
    }

    public boolean e() {
        return removed;
    }

    /** Unlinks this segment: its predecessor then links to its successor. */
    public void g() {
        c_2 before = prev;
        Object after = c.get(this);
        if (before != null) {
            c.compareAndSet(before, this, after);
        }
        if (after instanceof c_2) {
            ((c_2) after).prev = before;
        }
    }
}
