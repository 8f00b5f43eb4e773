/*
 * Applies a playback mode change to a VideoController and reports it to the controller's remote
 * callback. Under the controller's lock it works out whether this is a first start and which mode
 * was entered, records started, then sends each matching notification in a fixed order: start,
 * mode 1, mode 2, mode 3, then the muted flag. A RemoteException is logged, not rethrown.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class ModeRunnable implements Runnable {
    public final VideoController target;
    public final int requestedMode;
    public final int newMode;
    public final boolean playWhenReady;
    public final boolean muted;

    public ModeRunnable(VideoController target, int requestedMode, int newMode, boolean playWhenReady, boolean muted) {
        this.target = target;
        this.requestedMode = requestedMode;
        this.newMode = newMode;
        this.playWhenReady = playWhenReady;
        this.muted = muted;
    }

    @Override
    public final void run() {
        boolean firstStart;
        VideoController controller = this.target;
        int requestedMode = this.requestedMode;
        int newMode = this.newMode;
        boolean playWhenReady = this.playWhenReady;
        boolean muted = this.muted;
        boolean modeChanged = false;
        // Holding the lock for the whole run keeps another run on the same controller from reading
        // started or sending notifications in between.
        synchronized (controller.lock) {
            boolean started = controller.started;
            // A first start needs a controller not yet started and a new mode of 1; for example,
            // started false with newMode 1 gives firstStart true, and started true gives false.
            if (started || newMode != 1) {
                firstStart = false;
            } else {
                firstStart = true;
                newMode = 1;
            }
            // Any difference counts as a change; for example, requestedMode 2 with newMode 1 sets
            // modeChanged and then changedToMode1.
            if (requestedMode != newMode) {
                modeChanged = true;
            }
            boolean changedToMode1 = false;
            if (modeChanged && newMode == 1) {
                changedToMode1 = true;
                newMode = 1;
            }
            boolean changedToMode2 = modeChanged && newMode == 2;
            boolean changedToMode3 = modeChanged && newMode == 3;
            // started is only ever set here, never cleared, so later runs with mode 1 are not
            // first starts.
            controller.started = started || firstStart;
            try {
                // keeps the RemoteException handler reachable for the compiler
                if (false) {
                    throw (RemoteException) null;
                }
                if (firstStart) {
                    VideoLifecycleProxy callback = controller.callback;
                    if (callback != null) {
                        callback.notifyStarted();
                    }
                }
                if (changedToMode1) {
                    RemoteProxy proxy = controller.callback;
                    if (proxy != null) {
                        // The change to mode 1 sends transaction code 2 with an empty request and
                        // no reply.
                        proxy.transactNoReply(proxy.obtainRequest(), 2);
                    }
                }
                if (changedToMode2) {
                    VideoLifecycleProxy callback = controller.callback;
                    if (callback != null) {
                        callback.notifyPaused();
                    }
                }
                if (changedToMode3) {
                    VideoLifecycleProxy callback = controller.callback;
                    if (callback != null) {
                        callback.notifyEnded();
                    }
                    // onEnded runs even when no callback is set.
                    controller.owner.onEnded();
                }
                // The muted flag is sent only when it differs from playWhenReady, as 1 or 0 under
                // code 5; for example, playWhenReady true and muted false writes 0.
                if (playWhenReady != muted) {
                    RemoteProxy proxy = controller.callback;
                    if (proxy != null) {
                        Parcel request = proxy.obtainRequest();
                        request.writeInt(muted ? 1 : 0);
                        proxy.transactNoReply(request, 5);
                    }
                }
            } catch (RemoteException e) {
                // A remote failure skips the notifications after it for this run; the lock is
                // still released on the normal exit path.
                AdLog.error("#007 Could not call remote method.", e);
            }
        }
    }
}
