/*
 * A one-shot message that is handed to a PlaybackWorker's handler. send may run once per instance.
 * If the worker is already released or its playback thread is dead, the message is marked done
 * instead of posted. markDone wakes any threads waiting on this object's monitor.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public boolean sent;
    public final PlaybackWorker player;
    public final MessageTarget target;
    public Object payload;
    public final Looper looper;
    public byte messageType;

    public PlayerMessage(PlaybackWorker player, MessageTarget target, Looper looper) {
        this.player = player;
        this.target = target;
        this.looper = looper;
    }

    public final void send() {
        // A second send fails this state check before anything is posted.
        StateChecks.checkState(!sent);
        sent = true;
        PlaybackWorker worker = this.player;
        if (worker.released || !worker.playbackLooper.getThread().isAlive()) {
            PlayerLog.warn("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            markDone(false);
            return;
        }
        // Posts this object as the message's payload with code 14, so the handler on the playback
        // looper receives it.
        worker.handler.obtainMessage(14, this).sendToTarget();
    }

    public final synchronized void markDone(boolean processed) {
        notifyAll();
    }
}
