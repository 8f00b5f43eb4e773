/*
 * Seek map that ignores its constructor values for these queries, reporting a duration of -1, a
 * seek position of 0 for any time and a fixed negative max input size.
 */
package unnamed;

public final class UnseekableSeekMap extends ConstantRateSeekMap implements PositionSeeker {
    public UnseekableSeekMap(long durationUs, long dataEndPosition) {
        super(durationUs, dataEndPosition);
    }

    @Override
    public final long getDurationUs() {
        return -1;
    }

    @Override
    public final long getSeekPositionUs(long timeUs) {
        return 0;
    }

    @Override
    public final int getMaxInputSize() {
        return -2147483647;
    }
}
