/*
 * Notifier posted by RemoveUpdatesTask.release that marks its RemoveUpdatesCallback inactive and
 * unregisters the listener key through FusedLocationClient.
 */
package app.location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationCallback;

public final class RemoveUpdatesNotifier implements ListenerHolder.Notifier {
    public final RemoveUpdatesTask owner;

    @Override
    public final void notifyListener(Object obj) {
        LocationCallback locationCallback = (LocationCallback) obj;
        RemoveUpdatesCallback removeUpdatesCallback = (RemoveUpdatesCallback) this.owner.client;
        ListenerHolder.ListenerKey listenerKey;
        // active is cleared under the callback's lock, so a later accept sees it and settles with
        // TRUE without calling the service again.
        synchronized (removeUpdatesCallback) {
            removeUpdatesCallback.active = false;
            listenerKey = removeUpdatesCallback.registration.getListenerKey();
        }
        // A null key means the registration was already cleared, so nothing is unregistered.
        if (listenerKey != null) {
            removeUpdatesCallback.client.doUnregisterEventListener(listenerKey, 2441);
        }
    }

    public RemoveUpdatesNotifier(RemoveUpdatesTask removeUpdatesTask) {
        this.owner = removeUpdatesTask;
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
