package unnamed;

import java.util.concurrent.CancellationException;

/** Thrown on a print worker once its job has been cancelled. */
public final class PrintCancelledException extends CancellationException {
    public PrintCancelledException() {
    }
}
