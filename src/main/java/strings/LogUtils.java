package strings;

/**
 * Builds the texts that the analytics events carry.
 */
public final class LogUtils {

    /**
     * The prefix followed by the text, for the event parameter named key (e.g. "detail").
     */
    public static String concat(String prefix, String text, String key) {
        return prefix + text;
    }
}
