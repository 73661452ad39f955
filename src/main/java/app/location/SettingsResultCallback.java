package app.location;

import com.google.android.gms.internal.location.zzg;

import taskutil.TaskResults;

public final class SettingsResultCallback extends FusedLocationProviderCallbackStub {
    public final Object booleanValue;
    public final tasks.TaskCompletionSource source;

    @Override
    public final void onSettingsResult(zzg zzgVar) {
        // Completes the task with booleanValue on success, or with an error from the status.
        TaskResults.setResultOrError(zzgVar.b, this.booleanValue, this.source);
    }

    public SettingsResultCallback(Boolean bool, tasks.TaskCompletionSource taskSource) {
        this.booleanValue = bool;
        this.source = taskSource;
    }

    /**
     * Removal notices need no handling here.
     */
    @Override
    public final void onRemoveUpdates() {
    }
}
