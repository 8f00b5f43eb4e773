package unnamed;

import android.util.Log;

import com.brasatia.santaprinter.MainActivity;

// mode 0 ends the in-app review request. The review is optional, so its outcome is only logged.
public final class ReviewFlowListener {
    public final MainActivity activity;
    public final ServiceHandle handle;
    public final byte mode;

    public ReviewFlowListener(MainActivity activity, ServiceHandle handle, byte mode) {
        this.activity = activity;
        this.handle = handle;
        this.mode = mode;
    }

    public final void onComplete(PendingTask task) {
        if (task.isSuccessful()) {
            Log.i("SantaPrinter", "In-app review is available");
        } else {
            Log.w("SantaPrinter", "In-app review is not available", task.getError());
        }
    }
}
