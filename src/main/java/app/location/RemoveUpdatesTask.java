/*
 * Listener stub that links a RemoveUpdatesCallback to the service and, on release, hands that
 * callback's registration a RemoveUpdatesNotifier.
 */
package app.location;

public final class RemoveUpdatesTask extends locationapi.ListenerStub {
    public final RemoveUpdatesOwner client;

    @Override
    public final void release() {
        RemoveUpdatesCallback removeUpdatesCallback = (RemoveUpdatesCallback) this.client;
        com.google.android.gms.common.api.internal.ListenerHolder holder;
        synchronized (removeUpdatesCallback) {
            // Only the field read holds the lock; notifying after it keeps the callback's monitor
            // free while the holder delivers.
            holder = removeUpdatesCallback.registration;
        }
        holder.notifyListener(new RemoveUpdatesNotifier(this));
    }

    public RemoveUpdatesTask(RemoveUpdatesCallback removeUpdatesCallback) {
        this.client = removeUpdatesCallback;
    }
}
