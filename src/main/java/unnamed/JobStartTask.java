package unnamed;

import android.printservice.PrintJob;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts a print job on the main thread (PrintJob.start requires it) unless it was cancelled,
 * stores whether it started and releases the waiting worker.
 */
public final class JobStartTask implements Runnable {
    public final PrintSession session;
    public final PrintJob job;
    public final AtomicBoolean result;
    public final CountDownLatch latch;

    public JobStartTask(PrintSession session, PrintJob job, AtomicBoolean result, CountDownLatch latch) {
        this.session = session;
        this.job = job;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public final void run() {
        try {
            this.result.set(!this.session.cancelled.get() && this.job.start());
        } catch (RuntimeException e) {
            this.result.set(false);
        } finally {
            this.latch.countDown();
        }
    }
}
