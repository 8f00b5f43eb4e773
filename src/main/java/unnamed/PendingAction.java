package unnamed;

// A step that waits for the local network permission.
public interface PendingAction {
    void run();
}
