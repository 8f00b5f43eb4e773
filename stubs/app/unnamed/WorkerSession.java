// Stand-in for a library worker session that MainActivity shuts down in onDestroy; nothing here starts one.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WorkerSession {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public Object context;

    public Object currentContext() {
        return this.context;
    }

    public void enqueue(Runnable task) {
        this.executor.execute(task);
    }
}
