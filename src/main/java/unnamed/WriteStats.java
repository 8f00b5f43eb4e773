package unnamed;

// Time spent writing a raw job to the printer, for the send log.
public final class WriteStats {
    public long writeMs;
}
