package app.location;

import com.google.android.gms.internal.location.zzg;

import taskutil.TaskResults;

/**
 * Completes a task from a settings result and releases the listener when the service reports
 * removal.
 */
public final class RemoveUpdatesResultCallback extends FusedLocationProviderCallbackStub {
    public final tasks.TaskCompletionSource completer;
    public final locationapi.ReleasableListener callback;

    @Override
    public final void onSettingsResult(zzg zzgVar) {
        // On success the task completes with a null result.
        TaskResults.setResultOrError(zzgVar.b, null, this.completer);
    }

    public RemoveUpdatesResultCallback(tasks.TaskCompletionSource taskSource, RemoveUpdatesTask removeUpdatesTask) {
        this.completer = taskSource;
        this.callback = removeUpdatesTask;
    }

    @Override
    public final void onRemoveUpdates() {
        this.callback.release();
    }
}
