/*
 * Null-safe comparison that orders null before any non-null value.
 */
package app.util.compare;

import org.jetbrains.annotations.Nullable;

public class ComparableUtilsKt {

    public static final <T extends Comparable<? super T>> int compareNullable(@Nullable T n1, @Nullable T n2) {
        // The same reference, including both null, compares equal without calling compareTo.
        if (n1 == n2) return 0;
        if (n1 == null) return -1;
        if (n2 == null) return 1;
        return n1.compareTo(n2);
    }
}
