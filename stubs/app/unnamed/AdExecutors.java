// Stand-in for Google Mobile Ads internals (not served here): no ad is loaded or shown.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();
    public static final Executor parallel = Executors.newSingleThreadExecutor();
}
