package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's equality and lateinit checks, called from decompiled Java. */
public final class Equality {
    private Equality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Throws kotlin.UninitializedPropertyAccessException("lateinit property NAME has not been initialized"). */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
