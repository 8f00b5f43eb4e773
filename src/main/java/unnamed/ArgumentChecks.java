package unnamed;

/** The throwing branches of Kotlin's require and androidx's checkArgumentNonnegative. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalNegative() {
        throw new IllegalArgumentException();
    }
}
