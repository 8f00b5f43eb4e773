package unnamed;

// Set while the first data of a PDF job has not been written yet.
public final class FirstPayloadState {
    public boolean pending;
}
