// Stand-in for Play Core's internal listener registration (Play Core 1.10; not served): c pairs the
// registry (target) with the listener (payload), guarded by the lock b.
package k6;

import messenger.ipc.DispatchTask;

public final class d {
    public final Object b = new Object();
    public DispatchTask c;
}
