/*
 * Derives a target time from requested, pending and bound values, all starting unset. update
 * recomputes the target and, only when it changes, resets the derived output, offset, reset and
 * sync times.
 */
package unnamed;

public final class TimestampTracker {
    public final long startTimeUs;
    public final long durationUs;
    public long requestedTimeUs;
    public long pendingTimeUs;
    public long minTimeUs;
    public long maxTimeUs;
    public long offsetUs;
    public long lastOutputUs;
    public long resetUs;
    public long lastSyncUs;
    public long currentTimeUs;
    public float speed;

    public TimestampTracker(long startTimeUs, long durationUs) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        // -9223372036854775807L marks a value as unset; every check in update compares against it.
        this.requestedTimeUs = -9223372036854775807L;
        this.pendingTimeUs = -9223372036854775807L;
        this.minTimeUs = -9223372036854775807L;
        this.maxTimeUs = -9223372036854775807L;
        this.speed = 1.0f;
        this.lastSyncUs = -9223372036854775807L;
        this.currentTimeUs = -9223372036854775807L;
        this.lastOutputUs = -9223372036854775807L;
        this.offsetUs = -9223372036854775807L;
        this.resetUs = -9223372036854775807L;
    }

    // Uses the pending time if set, else the requested time clamped to [minTimeUs, maxTimeUs].
    public final void update() {
        long requested = this.requestedTimeUs;
        long target = -9223372036854775807L;
        // An unset request makes the target unset, whatever the pending and bound values hold.
        if (requested != -9223372036854775807L) {
            target = this.pendingTimeUs;
            if (target == -9223372036854775807L) {
                long min = this.minTimeUs;
                if (min != -9223372036854775807L && requested < min) {
                    requested = min;
                }
                long max = this.maxTimeUs;
                // For example, requested 5000 with min 1000 and max 4000 gives 4000, and requested
                // 500 gives 1000; an unset bound is ignored.
                target = (max == -9223372036854775807L || requested <= max) ? requested : max;
            }
        }
        // An unchanged target keeps the derived times, so repeated calls with the same inputs do
        // nothing.
        if (this.currentTimeUs != target) {
            this.currentTimeUs = target;
            this.lastOutputUs = target;
            this.offsetUs = -9223372036854775807L;
            this.resetUs = -9223372036854775807L;
            this.lastSyncUs = -9223372036854775807L;
        }
    }
}
