// Stand-in for Kotlin's inheritEnhancement: the plain type model has no enhancement, so the new type stays.
package vf;

public class d_2 {
    public static rk.d1_2 L0(rk.d1_2 type, rk.a0_2 origin) {
        return type;
    }
}
