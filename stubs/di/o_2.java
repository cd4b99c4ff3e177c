// Stand-in for Kotlin's CollectionsKt: first, getOrNull, joinToString, withIndex and contains.
package di;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public class o_2 {
    public static <T> T H0(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static <T> T K0(List<? extends T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** A null prefix, postfix or transform takes its default, as the call's mask says. */
    public static String O0(Iterable<?> items, CharSequence separator, CharSequence prefix,
                            CharSequence postfix, ni.l_2 transform, int mask) {
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                builder.append(separator);
            }
            builder.append(transform == null ? item : transform.invoke(item));
        }
        return builder.append(postfix == null ? "" : postfix).toString();
    }

    public static Iterable<t_2> j1(Iterable<?> items) {
        return new u_2(items);
    }

    public static boolean C0(Iterable<?> items, Object element) {
        for (Object item : items) {
            if (Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }
}
