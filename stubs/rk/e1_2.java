// Stand-in for Kotlin's Variance.
package rk;

public enum e1_2 {
    INVARIANT, IN_VARIANCE, OUT_VARIANCE
}
