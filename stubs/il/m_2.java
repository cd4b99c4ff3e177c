// Stand-in for Kotlin's Intrinsics.stringPlus: joins two strings.
package il;

public class m_2 {
    public static String d(String first, String second) {
        return first + second;
    }
}
