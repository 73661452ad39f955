/*
 * Remote call that cancels location updates for one registration: it reads and clears its
 * ListenerHolder, takes the matching RemoveUpdatesTask out of
 * LocationServiceClient.pendingListeners, and settles the task with TRUE or FALSE, asking the
 * service only while the registration is still active. Its active flag and registration are
 * guarded by this object's lock, which RemoveUpdatesNotifier and RemoveUpdatesTask also take.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.LocationParcelables;
import com.google.android.gms.location.zzm;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveUpdatesCallback implements RemoteCall<Api.Client, Object>, RemoveUpdatesOwner {
    public final FusedLocationClient client;
    public boolean active;
    public ListenerHolder registration;

    @Override
    public final void accept(Api.Client apiClient, Object obj) throws RemoteException {
        LocationServiceClient locationServiceClient = (LocationServiceClient) apiClient;
        TaskCompletionSource taskSource = (TaskCompletionSource) obj;
        ListenerHolder.ListenerKey listenerKey;
        boolean z;
        ListenerHolder holder;
        // The key and active flag are snapshotted under this lock before the holder is cleared.
        synchronized (this) {
            listenerKey = this.registration.getListenerKey();
            z = this.active;
            ListenerHolder ownHolder = this.registration;
            ownHolder.clear();
        }
        // No key, or below no pending task, means nothing is registered here, so the task succeeds
        // with FALSE rather than failing.
        if (listenerKey == null) {
            taskSource.setResult(Boolean.FALSE);
            return;
        }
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
            holder.clear();
            // Inactive means RemoveUpdatesNotifier already unregistered the key, so the task
            // succeeds with TRUE without a service call; otherwise the service is asked and its
            // callback supplies TRUE on a successful status.
            if (!z) {
                taskSource.setResult(Boolean.TRUE);
            } else if (locationServiceClient.hasRequiredFeature(zzm.zzj)) {
                // The service supports removal by id
                ((LocationManagerService) locationServiceClient.getService()).removeLocationUpdatesById(LocationParcelables.newZzdb(2, null, removeUpdatesTask, null, null, null), new BooleanResultCallback(Boolean.TRUE, taskSource));
            } else {
                ((LocationManagerService) locationServiceClient.getService()).setLocationRequest(LocationParcelables.newZzdf(2, null, null, removeUpdatesTask, null, new SettingsResultCallback(Boolean.TRUE, taskSource), null));
            }
        }
    }

    public RemoveUpdatesCallback(FusedLocationClient fusedLocationClient, ListenerHolder listenerHolder) {
        this.client = fusedLocationClient;
        this.active = true;
        this.registration = listenerHolder;
    }
}
