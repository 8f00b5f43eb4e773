package unnamed;

/** A cancellation check (a Kotlin () -> Unit): throws when the work should stop. */
public interface CancelCheck {
    void check();
}
