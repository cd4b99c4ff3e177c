// Stand-in for Kotlin's KotlinBuiltIns.
package zi;

public class f_2 {
}
