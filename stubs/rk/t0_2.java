// Stand-in for Kotlin's TypeProjection: a star or a type.
package rk;

public interface t0_2 {
    boolean a();

    a0_2 getType();
}
