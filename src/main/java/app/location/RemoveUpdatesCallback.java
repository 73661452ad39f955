package app.location;

import api.Api;

import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzdf;

/**
 * Remote call that unregisters a location callback and completes the task with TRUE when something
 * was removed, FALSE otherwise.
 */
public final class RemoveUpdatesCallback implements apiinternal.RemoteCall, RemoveUpdatesOwner {
    public final FusedLocationClient client;
    public boolean active;
    public apiinternal.ListenerHolder registration;

    @Override
    public final void accept(Api.Client apiClient, Object obj) {
        LocationServiceClient locationServiceClient = (LocationServiceClient) apiClient;
        tasks.TaskCompletionSource taskSource = (tasks.TaskCompletionSource) obj;
        apiinternal.ListenerHolder.ListenerKey listenerKey;
        boolean z;
        apiinternal.ListenerHolder holder;
        // Key and flag are snapshotted and the holder cleared under the lock, so a second removal
        // sees a null key and reports FALSE.
        synchronized (this) {
            listenerKey = this.registration.listenerKey;
            z = this.active;
            apiinternal.ListenerHolder ownHolder = this.registration;
            ownHolder.listener = null;
            ownHolder.listenerKey = null;
        }
        if (listenerKey == null) {
            taskSource.setResult(Boolean.FALSE);
            return;
        }
        // The pending-listener map is locked for the whole removal so a concurrent registration
        // cannot slip between lookup and service call.
        synchronized (locationServiceClient.pendingListeners) {
            RemoveUpdatesTask removeUpdatesTask = (RemoveUpdatesTask) locationServiceClient.pendingListeners.remove(listenerKey);
            if (removeUpdatesTask == null) {
                taskSource.setResult(Boolean.FALSE);
                return;
            }
            RemoveUpdatesCallback removeUpdatesCallback = (RemoveUpdatesCallback) removeUpdatesTask.client;
            synchronized (removeUpdatesCallback) {
                holder = removeUpdatesCallback.registration;
            }
            holder.listener = null;
            holder.listenerKey = null;
            // Inactive means the service side already released the listener, so only local cleanup
            // is needed.
            if (!z) {
                taskSource.setResult(Boolean.TRUE);
            } else if (locationServiceClient.hasRequiredFeature(locationapi.LocationFeatures.REMOVE_UPDATES_BY_ID)) {
                // The service supports removal by id
                ((LocationManagerService) locationServiceClient.getService()).removeLocationUpdatesById(new zzdb(2, null, removeUpdatesTask, null, null, null), new BooleanResultCallback(Boolean.TRUE, taskSource));
            } else {
                ((LocationManagerService) locationServiceClient.getService()).setLocationRequest(new zzdf(2, null, null, removeUpdatesTask, null, new SettingsResultCallback(Boolean.TRUE, taskSource), null));
            }
        }
    }

    /**
     * Starts active; RemoveUpdatesNotifier clears the flag once the service reports removal.
     */
    public RemoveUpdatesCallback(FusedLocationClient fusedLocationClient, apiinternal.ListenerHolder listenerHolder) {
        this.client = fusedLocationClient;
        this.active = true;
        this.registration = listenerHolder;
    }
}
