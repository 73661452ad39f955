/*
 * Service callback for one removal: a settings result completes the task with null or an
 * ApiException, and a removal signal releases the RemoveUpdatesTask.
 */
package app.location;

import com.google.android.gms.internal.location.zzg;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveUpdatesResultCallback extends FusedLocationProviderCallbackStub {
    public final TaskCompletionSource completer;
    public final locationapi.ReleasableListener callback;

    @Override
    public final void onSettingsResult(zzg zzgVar) {
        TaskUtil.setResultOrApiException(zzgVar.getStatus(), null, this.completer);
    }

    public RemoveUpdatesResultCallback(TaskCompletionSource taskSource, RemoveUpdatesTask removeUpdatesTask) {
        this.completer = taskSource;
        this.callback = removeUpdatesTask;
    }

    @Override
    public final void onRemoveUpdates() {
        // Release posts RemoveUpdatesNotifier, which marks the registration inactive and
        // unregisters its key.
        this.callback.release();
    }
}
