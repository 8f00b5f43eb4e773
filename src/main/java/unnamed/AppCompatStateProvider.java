/*
 * Gives the saved-state registry a bundle filled by the AppCompat delegate each time the
 * activity's state is saved.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistry;

// Saves the AppCompat delegate's state with the activity's saved state.
public final class AppCompatStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final AppCompatActivity activity;

    public AppCompatStateProvider(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bundle saveState() {
        // A new bundle on each call, so nothing from an earlier save is carried over.
        Bundle bundle = new Bundle();
        this.activity.getDelegate().onSaveInstanceState(bundle);
        return bundle;
    }
}
