package unnamed;

import android.printservice.PrintJob;

/** Ends a print job on the main thread: mode 0 cancels it, mode 1 completes it. */
public final class JobRunnable implements Runnable {
    public final PrintJob job;
    public final byte mode;

    public JobRunnable(PrintJob job, byte mode) {
        this.job = job;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.mode == 0) {
            this.job.cancel();
        } else {
            this.job.complete();
        }
    }
}
