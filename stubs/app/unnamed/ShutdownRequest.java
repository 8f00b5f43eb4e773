// Stand-in for a library worker session that MainActivity shuts down in onDestroy; nothing here starts one.
package unnamed;

public final class ShutdownRequest implements Runnable {
    public final Object context;
    public final Object reason;
    public final WorkerSession session;

    public ShutdownRequest(Object context, Object reason, WorkerSession session) {
        this.context = context;
        this.reason = reason;
        this.session = session;
    }

    @Override
    public void run() {
        this.session.context = null;
    }
}
