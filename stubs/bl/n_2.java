// Stand-in for Kotlin's StringsKt: startsWith, with or without case.
package bl;

public class n_2 {
    public static boolean S0(String text, String prefix, boolean ignoreCase) {
        return ignoreCase ? text.regionMatches(true, 0, prefix, 0, prefix.length()) : text.startsWith(prefix);
    }
}
