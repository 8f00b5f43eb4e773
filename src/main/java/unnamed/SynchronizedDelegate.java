/*
 * Wraps a PlayerCore built in the constructor behind a ReadySignal. The signal is opened in a
 * finally block, and each public method first blocks on awaitOpen and then forwards to the
 * delegate, so no method reaches the delegate before construction has run to completion or failed.
 * Most methods return the delegate's result unchanged.
 */
package unnamed;

// Every call waits until the wrapped player has been constructed.
public final class SynchronizedDelegate extends PlayerBase {

    public final ReadySignal lock;
    public final PlayerCore delegate;
    public SynchronizedDelegate(PlayerConfig player) {
        super((byte)8);
        lock = new ReadySignal();
        try {
            delegate = new PlayerCore(player, this);
        } finally {
            // Opening in finally means the signal opens whether or not the PlayerCore constructor
            // throws.
            lock.open();
        }
    }
    @Override
    public final int getRepeatMode() {
        this.lock.awaitOpen();
        return this.delegate.getRepeatMode();
    }
    @Override
    public final boolean isPlaying() {
        this.lock.awaitOpen();
        return this.delegate.isPlaying();
    }
    @Override
    public final void flushBuffers() {
        this.lock.awaitOpen();
        this.delegate.checkThread();
    }
    @Override
    public final TrackGroupList getTrackGroups() {
        this.lock.awaitOpen();
        return this.delegate.getTrackGroups();
    }
    @Override
    public final int getBufferedCount() {
        this.lock.awaitOpen();
        return this.delegate.getBufferedCount();
    }
    @Override
    public final int getPlayerState() {
        this.lock.awaitOpen();
        return this.delegate.getPlayerState();
    }
    public final PlayerSettings getSettings() {
        this.lock.awaitOpen();
        delegate.checkThread();
        // Reads the info object of the current selection in the playback state and casts it, so
        // any other type there throws ClassCastException.
        return (PlayerSettings) delegate.playbackState.selection.info;
    }
    public final long getPositionUs() {
        this.lock.awaitOpen();
        return this.delegate.getPositionUs();
    }
    public final long getDurationUs() {
        this.lock.awaitOpen();
        return this.delegate.getDurationUs();
    }
    public final long getBufferedPositionUs() {
        this.lock.awaitOpen();
        return this.delegate.getBufferedPositionUs();
    }
    public final boolean isLoading() {
        this.lock.awaitOpen();
        return this.delegate.isLoading();
    }
    public final int getVolumeIndex() {
        this.lock.awaitOpen();
        return this.delegate.getVolumeIndex();
    }
    @Override
    public final void release() {
        this.lock.awaitOpen();
        this.delegate.checkThread();
    }
    @Override
    public final void seekTo(int windowIndex, long positionMs) {
        this.lock.awaitOpen();
        this.delegate.seekTo(windowIndex, positionMs);
    }
    @Override
    public final int getCurrentWindowIndex() {
        this.lock.awaitOpen();
        return this.delegate.getCurrentWindowIndex();
    }
}
