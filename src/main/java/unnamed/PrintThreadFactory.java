package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the print service's worker threads and makes them daemons. */
public final class PrintThreadFactory implements ThreadFactory {
    public final AtomicInteger count = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "SantaPrintService-job-" + this.count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
