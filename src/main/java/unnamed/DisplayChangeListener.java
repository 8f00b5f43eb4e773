/*
 * Ignores displays being added or removed; each display change submits a new background task,
 * built with the argument 8, to the shared DisplayUpdates executor.
 */
package unnamed;

import android.hardware.display.DisplayManager;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        DisplayUpdates.executor.submit(new BackgroundTask((byte) 8));
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }
}
