/*
 * Drives SavedStateRegistry's restore bookkeeping by setting its fields directly. A read before
 * restore fails, each key's bundle can be taken once, and the whole restored bundle is dropped
 * when its last key is taken. Provider keys must be unique.
 */
package app.savedstate;

import static org.junit.Assert.*;

import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateRegistryTest {
    @Test
    public void restoredStateIsReadOnceAndOnlyAfterRestore() {
        SavedStateRegistry registry = new SavedStateRegistry();
        // A new registry is not restored, so any read throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> registry.consumeRestoredStateForKey("a"));
        registry.isRestored = true;
        // Restored but with no bundle gives null, not an exception.
        assertNull(registry.consumeRestoredStateForKey("a"));
        Bundle state = new Bundle(), a = new Bundle();
        a.putInt("n", 7);
        state.putBundle("a", a);
        state.putBundle("b", new Bundle());
        registry.restoredState = state;
        assertEquals(7, registry.consumeRestoredStateForKey("a").getInt("n"));
        // Consuming removes the key, so a second read is null.
        assertNull(registry.consumeRestoredStateForKey("a"));
        // Key "b" is still pending, so the bundle is kept.
        assertNotNull(registry.restoredState);
        assertNotNull(registry.consumeRestoredStateForKey("b"));
        // Taking the last key, "b", clears restoredState.
        assertNull(registry.restoredState);
    }

    @Test
    public void keyRegistersOnce() {
        SavedStateRegistry registry = new SavedStateRegistry();
        registry.registerSavedStateProvider("a", Bundle::new);
        registry.registerSavedStateProvider("b", Bundle::new);
        // Registering "a" a second time throws; the earlier distinct key "b" did not.
        assertThrows(IllegalArgumentException.class, () -> registry.registerSavedStateProvider("a", Bundle::new));
    }
}
