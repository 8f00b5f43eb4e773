/*
 * Returns an object derived from binder.value, with the constructor's variant choosing how that
 * value is cast and wrapped. Variants 1, 2, 5, and 4 when it wraps, build a new wrapper on each
 * call. Variants 0 and 3, the default, and 4 when no wrap is needed return the value itself or an
 * object taken from it.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class SingletonProvider implements InstanceProvider {
    public final byte variant;
    public final Binder binder;

    public SingletonProvider(Binder binder, byte variant) {
        this.variant = variant;
        this.binder = binder;
    }

    @Override
    public final Object provide() {
        ExecutorService executorService;
        byte variant = this.variant;
        // Any variant outside 0 to 5 falls to the default, which expects binder.value to be a
        // Context.
        switch (variant) {
            case 0:
                // A value of the wrong type fails at the cast with ClassCastException.
                ComponentConfig config = (ComponentConfig) binder.value;
                Checks.checkNotNull(config);
                return config;
            case 1:
                ComponentContext componentContext = (ComponentContext) binder.value;
                return new ContextAdapter(componentContext, (byte) 28);
            case 2:
                ComponentService componentService = (ComponentService) binder.value;
                return new ServiceAdapter(componentService, (byte) 3);
            case 3:
                // getDir returns the private directory with this fixed name and creates it if it
                // is missing.
                File dir = ((Context) binder.value).getDir("yqzdkcache", Context.MODE_PRIVATE);
                Checks.checkNotNull(dir);
                return dir;
            case 4:
                ExecutorService delegate = (ExecutorService) binder.value;
                // An executor already of the listening type is returned as is, not wrapped twice.
                // This check comes first, so it wins over the scheduled case below.
                if (delegate instanceof ListeningExecutor) {
                    return (ListeningExecutor) delegate;
                }
                if (delegate instanceof ScheduledExecutorService) {
                    // Scheduled executors get the scheduled wrapper; every other executor gets a
                    // plain ListeningExecutor.
                    return new ScheduledListeningExecutor((ScheduledExecutorService) delegate);
                }
                return new ListeningExecutor(delegate);
            case 5:
                executorService = (ExecutorService) binder.value;
                return new ExecutorWrapper(executorService);
            default:
                DisplayMetrics displayMetrics = ((Context) binder.value).getResources().getDisplayMetrics();
                Checks.checkNotNull(displayMetrics);
                return displayMetrics;
        }
    }
}
