// Stand-in for Kotlin's KotlinTypeFactory.flexibleType: equal bounds give the bound itself.
package rk;

public class b0_2 {
    public static d1_2 c(g0 lowerBound, g0 upperBound) {
        return lowerBound == upperBound ? lowerBound : new u_2(lowerBound, upperBound);
    }
}
