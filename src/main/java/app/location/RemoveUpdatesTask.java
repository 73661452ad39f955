package app.location;

/**
 * Service-side listener token; release dispatches cleanup through the registration holder.
 */
public final class RemoveUpdatesTask extends locationapi.ListenerStub {
    public final RemoveUpdatesOwner client;

    @Override
    public final void release() {
        RemoveUpdatesCallback removeUpdatesCallback = (RemoveUpdatesCallback) this.client;
        apiinternal.ListenerHolder holder;
        synchronized (removeUpdatesCallback) {
            holder = removeUpdatesCallback.registration;
        }
        // Dispatched outside the lock so notifier code cannot deadlock on it.
        holder.dispatch(new RemoveUpdatesNotifier(this));
    }

    public RemoveUpdatesTask(RemoveUpdatesCallback removeUpdatesCallback) {
        this.client = removeUpdatesCallback;
    }
}
