/*
 * Holds restored saved state and a map of named state providers. consumeRestoredStateForKey hands
 * out each restored sub-bundle at most once, and only after isRestored has been set.
 * registerSavedStateProvider accepts each key only once.
 */
package app.savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.arch.core.internal.SafeIterableMap;

@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {
    public boolean isRestored;
    public boolean isSavingEnabled;
    public Bundle restoredState;
    /**
     * SafeIterableMap keeps insertion order and allows removals while it is being iterated.
     */
    public final SafeIterableMap<String, StateProvider> providers = new SafeIterableMap<>();

    public interface RecreateListener {
        void onRecreated(SavedStateRegistryOwner savedStateRegistryOwner);
    }

    public interface StateProvider {
        Bundle saveState();
    }

    /**
     * Returns the bundle stored under the key and removes that key, so a second call with the same
     * key returns null. When there is no restored state it also returns null.
     */
    public final Bundle consumeRestoredStateForKey(String str) {
        if (this.isRestored) {
            Bundle bundle = this.restoredState;
            if (bundle != null) {
                Bundle bundle2 = bundle.getBundle(str);
                Bundle bundle3 = this.restoredState;
                if (bundle3 != null) {
                    bundle3.remove(str);
                }
                Bundle bundle4 = this.restoredState;
                // Drop the restored state once every key has been consumed
                if (!(bundle4 != null && !bundle4.isEmpty())) {
                    this.restoredState = null;
                }
                return bundle2;
            }
            return null;
        }
        throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component".toString());
    }

    public final void registerSavedStateProvider(String str, StateProvider stateProvider) {
        // For a key that is already taken, putIfAbsent returns the existing provider, so the first
        // registration stays and the duplicate throws.
        if (!(this.providers.putIfAbsent(str, stateProvider) == null)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered".toString());
        }
    }
}
