package app.location;

/**
 * Runs on the listener side once the service has dropped the registration.
 */
public final class RemoveUpdatesNotifier implements apiinternal.ListenerHolder.Notifier {
    public final RemoveUpdatesTask owner;

    @Override
    public final void notifyListener(Object obj) {
        locationapi.LocationCallback locationCallback = (locationapi.LocationCallback) obj;
        RemoveUpdatesCallback removeUpdatesCallback = (RemoveUpdatesCallback) this.owner.client;
        apiinternal.ListenerHolder.ListenerKey listenerKey;
        synchronized (removeUpdatesCallback) {
            // Clearing active makes a later RemoveUpdatesCallback skip the service call.
            removeUpdatesCallback.active = false;
            listenerKey = removeUpdatesCallback.registration.listenerKey;
        }
        // A null key means removal already happened locally.
        if (listenerKey != null) {
            removeUpdatesCallback.client.unregisterListener(listenerKey, 2441);
        }
    }

    public RemoveUpdatesNotifier(RemoveUpdatesTask removeUpdatesTask) {
        this.owner = removeUpdatesTask;
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
