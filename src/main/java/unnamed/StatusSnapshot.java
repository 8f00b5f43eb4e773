/*
 * Immutable summary of a TrackedState as a kind code with a count and an offset. fromState checks
 * flags in priority order, finished (3), stopped (2), idle (0), otherwise active (1), and only the
 * active kind carries the state's count and offset; the others hold zeros.
 */
package unnamed;

public final class StatusSnapshot {
    public final byte kind;
    public final int count;
    public final int offset;
    public StatusSnapshot(int kind, int count, int offset) {
        this.kind = (byte)kind;
        this.count = count;
        this.offset = offset;
    }
    public static StatusSnapshot fromState(TrackedState state) {
        StatusSnapshot progress;
        if (state.finished) {
            progress = new StatusSnapshot(3, 0, 0);
        } else {
            if (state.stopped) {
                progress = new StatusSnapshot(2, 0, 0);
            } else {
                if (state.idle) {
                    progress = new StatusSnapshot(0, 0, 0);
                } else {
                    progress = new StatusSnapshot(1, state.count, state.offset);
                }
            }
        }
        return progress;
    }
    public final boolean isKindThree() {
        return this.kind == 3;
    }
}
