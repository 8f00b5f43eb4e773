/*
 * Converts between byte positions and playback times for a stream treated as having one fixed
 * bitrate, where time in microseconds is the bytes past dataStart times 8,000,000 divided by
 * bitrate. The constructor derives the data range, duration and end from the total size; a size of
 * -1 leaves the duration unset and the stream unseekable. getSeekPoints rounds a requested time
 * down to a frame boundary, clamps it inside the data, and also returns the following frame when
 * the rounded point falls before the target. A set seekTimeUs replaces the computed duration and,
 * for times at or past it, pins seeks to the last frame.
 */
package unnamed;

// -9223372036854775807L marks an unset time, -1L an unknown position
public final class ConstantRateSeeker implements StreamSeeker, SeekIndex {
    public final long dataSize;
    public final long dataStart;
    public final int bytesPerFrame;
    public final int bitrate;
    public final boolean cbr;
    public final long dataRange;
    public final long durationUs;
    public final long seekTimeUs;
    public final long dataEnd;
    public ConstantRateSeeker(long dataSize, long dataStart, int bitrate, int bytesPerFrame, boolean cbr, long seekTimeUs) {
        this.dataSize = dataSize;
        this.dataStart = dataStart;
        int frameSize;
        // An unknown frame size becomes 1, so rounding to frame boundaries in getSeekPoints
        // changes nothing.
        if (bytesPerFrame == -1) {
            frameSize = 1;
        } else {
            frameSize = bytesPerFrame;
        }
        this.bytesPerFrame = frameSize;
        this.bitrate = bitrate;
        this.cbr = cbr;
        if (dataSize == -1L) {
            this.durationUs = -9223372036854775807L;
            this.dataRange = -1L;
        } else {
            this.dataRange = dataSize - dataStart;
            // Example: size 1,016,000, start 16,000, bitrate 128,000 gives a range of 1,000,000
            // bytes and 1,000,000 × 8,000,000 / 128,000 = 62,500,000 µs; a negative range is
            // clamped to 0.
            this.durationUs = Math.max(0L, this.dataRange) * 8000000L / bitrate;
        }
        this.seekTimeUs = seekTimeUs;
        long end;
        if (dataSize == -1L) {
            end = -1L;
        } else {
            end = dataSize;
        }
        this.dataEnd = end;
    }
    @Override
    public final long getDurationUs() {
        long result;
        if (this.seekTimeUs != -9223372036854775807L) {
            result = this.seekTimeUs;
        } else {
            result = this.durationUs;
        }
        return result;
    }
    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        long seekTimeUs = this.seekTimeUs;
        int bitrate = this.bitrate;
        int bytesPerFrame = this.bytesPerFrame;
        long dataStart = this.dataStart;
        // Times at or past a set seekTimeUs map to the start of the last frame, never before
        // dataStart.
        if (seekTimeUs != -9223372036854775807L && timeUs >= seekTimeUs && this.dataEnd != -1L) {
            long endingPosition = Math.max(dataStart, this.dataEnd - (long) bytesPerFrame);
            // Since dataStart + bytesPerFrame - dataStart is one frame, this is seekTimeUs minus
            // one frame's play time, clamped to 0 below.
            long duration = seekTimeUs - Math.max(0L, dataStart + (long) bytesPerFrame - dataStart) * 8000000L / bitrate;
            SeekPosition point = new SeekPosition(Math.max(0L, duration), endingPosition);
            return new SeekPointPair(point, point);
        } else {
            if (this.dataRange != -1L) {
                // Example at 128,000 bps and 417-byte frames: 1,000,000 µs gives 16,000 bytes,
                // rounded down to 38 × 417 = 15,846, which is 990,375 µs; that is before the
                // target, so the next point is 16,263 at 1,016,437 µs.
                long position = timeUs * (long) bitrate / 8000000L;
                position = position / (long) bytesPerFrame * (long) bytesPerFrame;
                position = this.dataRange != -1L ? Math.min(position, this.dataRange - (long) bytesPerFrame) : position;
                position = dataStart + Math.max(position, 0L);
                long positionTimeUs = Math.max(0L, position - dataStart) * 8000000L / bitrate;
                SeekPosition point = new SeekPosition(positionTimeUs, position);
                if (this.dataRange != -1L && positionTimeUs < timeUs) {
                    position += (long) bytesPerFrame;
                    // The following frame is offered only if it starts inside the data, otherwise
                    // both points are the same.
                    if (position < this.dataSize) {
                        long nextTimeUs = Math.max(0L, position - this.dataStart) * 8000000L / bitrate;
                        SeekPosition nextPoint = new SeekPosition(nextTimeUs, position);
                        return new SeekPointPair(point, nextPoint);
                    }
                }
                return new SeekPointPair(point, point);
            } else {
                // With an unknown size the only seek point is the data start at time 0.
                SeekPosition start = new SeekPosition(0L, dataStart);
                return new SeekPointPair(start, start);
            }
        }
    }
    @Override
    public final long getTimeUs(long position) {
        // Positions before dataStart are clamped to time 0.
        return Math.max(0L, position - this.dataStart) * 8000000L / this.bitrate;
    }
    @Override
    public final boolean isSeekable() {
        boolean seekable;
        // Seeking needs a known size, since dataRange is -1 only when dataSize was -1.
        if (dataRange != -1L) {
            seekable = true;
        } else {
            seekable = false;
        }
        return seekable;
    }
    @Override
    public final long getDataEnd() {
        return this.dataEnd;
    }
    @Override
    public final int getBitrate() {
        return this.bitrate;
    }
    @Override
    public final boolean isCbr() {
        return this.cbr;
    }
}
