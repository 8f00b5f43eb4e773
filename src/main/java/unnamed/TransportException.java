package unnamed;

import java.io.IOException;

/** A failed send; its message is the reason's name. */
public class TransportException extends IOException {
    public final TransportError reason;

    public TransportException(TransportError reason, Throwable cause) {
        super(reason != null ? reason.name() : null, cause);
        this.reason = reason;
    }
}
