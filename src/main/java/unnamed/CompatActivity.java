/*
 * Gives MainActivity thin wrappers over AppCompatActivity. Each call passes its arguments straight
 * to the androidx method and wraps the result, so launchers and back callbacks stay tied to this
 * activity's lifecycle. The saved-state controller is made once, while the activity is
 * constructed.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * The app's activity base: AppCompatActivity, with the registry, listener, result and back-press
 * hooks under the names MainActivity calls.
 */
public abstract class CompatActivity extends AppCompatActivity {
    /**
     * A field initializer, so it runs during construction; getSavedStateRegistry already works
     * this early because androidx builds the registry in the ComponentActivity constructor.
     */
    public final SavedStateController savedStateController = new SavedStateController(new StateRegistry(getSavedStateRegistry()));

    public static final class SavedStateController {
        public final StateRegistry registry;

        public SavedStateController(StateRegistry registry) {
            this.registry = registry;
        }
    }

    public final void addContextAvailableListener(OnContextAvailableListener listener) {
        addOnContextAvailableListener(listener);
    }

    // Registered while the activity is constructed, before it is created, as androidx requires.
    public final ResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        // The argument order is swapped: this wrapper takes callback then contract, while androidx
        // takes contract then callback.
        return new ResultLauncher(registerForActivityResult(contract, callback));
    }

    public final BackDispatcher backPressedDispatcher() {
        return new BackDispatcher(getOnBackPressedDispatcher());
    }

    public static final class BackDispatcher {
        public final OnBackPressedDispatcher dispatcher;

        public BackDispatcher(OnBackPressedDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public final void addCallback(OnBackPressedCallback callback, LifecycleOwner owner) {
            // The owner comes second here but first in androidx. The callback is removed
            // automatically when the owner is destroyed.
            this.dispatcher.addCallback(owner, callback);
        }
    }
}
