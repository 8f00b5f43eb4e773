package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The cancel state of one queued print job: the flag a cancel sets, and the worker thread it
 * interrupts after setting the flag.
 */
public final class PrintSession {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public volatile Thread thread;

    public final void throwIfCancellationRequested() {
        if (this.cancelled.get()) {
            throw new PrintCancelledException();
        }
    }
}
