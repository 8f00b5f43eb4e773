package unnamed;

import androidx.savedstate.SavedStateRegistry;

public final class StateRegistry {
    public final SavedStateRegistry registry;

    public StateRegistry(SavedStateRegistry registry) {
        this.registry = registry;
    }

    // Replaces a provider already registered under the key instead of failing on it.
    public final void registerProvider(String key, SavedStateRegistry.SavedStateProvider provider) {
        this.registry.unregisterSavedStateProvider(key);
        this.registry.registerSavedStateProvider(key, provider);
    }
}
