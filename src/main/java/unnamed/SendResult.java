package unnamed;

/** The outcome of a send: success, or the error it failed with. */
public final class SendResult {
    public static final SendResult SUCCESS = new SendResult(null, true);

    public final Exception error;
    public final boolean success;

    public SendResult(Exception error, boolean success) {
        this.error = error;
        this.success = success;
    }
}
