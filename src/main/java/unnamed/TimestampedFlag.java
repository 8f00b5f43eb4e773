/*
 * Immutable value pairing a count and an enabled flag with a timestamp, all set once by the
 * constructor.
 */
package unnamed;

public final class TimestampedFlag {
    public final long timestamp;
    public final boolean enabled;
    public final int count;

    public TimestampedFlag(int count, long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.count = count;
    }
}
