/*
 * Keeps one shared EmptyHolder instance, created once when the class initializes.
 */
package unnamed;

public final class EmptyHolder {
    public static final EmptyHolder EMPTY;

    static {
        EmptyHolder holder = new EmptyHolder();
        EMPTY = holder;
    }
}
