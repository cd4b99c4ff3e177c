// Stand-in for a wall clock in microseconds.
package l4;

public interface j_2 {
    long c();
}
