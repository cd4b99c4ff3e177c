// Stand-in for the compiler's string-building helper: a builder holding two strings.
package a0;

public class f_2 {
    public static StringBuilder r(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
