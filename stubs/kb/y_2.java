// Stand-in for an elapsed-time source (a Duration from boot).
package kb;

public interface y_2 {
    long b();
}
