/*
 * Runs as soon as the activity has a context, which is before its views are inflated, so the
 * AppCompat delegate is ready in time for them. It reads back the state saved under the key
 * "androidx:appcompat".
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

// Installs the AppCompat view factory and creates the delegate with its restored state.
public final class AppCompatContextListener implements OnContextAvailableListener {
    public final AppCompatActivity activity;

    public AppCompatContextListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        AppCompatDelegate delegate = this.activity.getDelegate();
        // Done first, so that layouts inflated afterwards get AppCompat widgets.
        delegate.installViewFactory();
        // consumeRestoredStateForKey gives null on a fresh start. It hands the bundle out only
        // once, so a second call for the same key also gets null.
        delegate.onCreate(this.activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
    }
}
