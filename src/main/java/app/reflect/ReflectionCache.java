/*
 * Holds three optional reflected Methods in an immutable holder, plus a shared all-null holder and
 * a mutable static slot for a cached one.
 */
package app.reflect;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReflectionCache {

    /**
     * An instance with all three methods null, created once when the class loads.
     */
    @NotNull
    public static final MethodHolder emptyHolder = new MethodHolder(null, null, null);
    /**
     * Null until a holder is stored; its accesses are not synchronized.
     */
    @Nullable
    public static MethodHolder cachedHolder;

    /**
     * Fields are final, so a holder never changes after construction; any of the three may be
     * null.
     */
    public static final class MethodHolder {
        @Nullable
        public final Method startMethod;
        @Nullable
        public final Method middleMethod;
        @Nullable
        public final Method endMethod;

        public MethodHolder(@Nullable Method startMethod, @Nullable Method middleMethod, @Nullable Method endMethod) {
            this.startMethod = startMethod;
            this.middleMethod = middleMethod;
            this.endMethod = endMethod;
        }
    }
}
