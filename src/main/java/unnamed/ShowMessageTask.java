package unnamed;

import android.printservice.PrintJob;

/** Fails a print job with a message, on the main thread. Only mode 4 is built. */
public final class ShowMessageTask implements Runnable {
    public final PrintJob job;
    public final String message;
    public final byte mode;

    public ShowMessageTask(PrintJob job, String message, byte mode) {
        this.job = job;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public final void run() {
        this.job.fail(this.message);
    }
}
