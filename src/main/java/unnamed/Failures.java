/*
 * Both raise overloads throw IllegalStateException unconditionally, so code after a call never
 * runs.
 */
package unnamed;

/** Kotlin's error(): throws IllegalStateException. */
public final class Failures {
    private Failures() {
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    public static void raise() {
        throw new IllegalStateException();
    }
}
