/*
 * Value type for a time range with a speed divisor. The constructor requires the start to come
 * before the end, and equals, hashCode and toString all use the same three fields.
 */
package unnamed;

import java.util.Objects;

public final class Segment {
    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;

    public Segment(int speedDivisor, long startTimeMs, long endTimeMs) {
        // The start must be strictly less than the end; for example, start 1000 with end 1000
        // fails this test before any field is set.
        Checks.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean same = false;
        // Compares exact classes rather than using instanceof; because Segment is final, only
        // Segments can match.
        if (obj != null && Segment.class == obj.getClass()) {
            Segment segment = (Segment) obj;
            if (this.startTimeMs == segment.startTimeMs && this.endTimeMs == segment.endTimeMs && this.speedDivisor == segment.speedDivisor) {
                same = true;
            }
        }
        return same;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal segments hash alike.
        return Objects.hash(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
    }

    @Override
    public final String toString() {
        return "Segment: startTimeMs=" + this.startTimeMs + ", endTimeMs=" + this.endTimeMs + ", speedDivisor=" + this.speedDivisor;
    }
}
