/*
 * Settles a task with a fixed Boolean from a settings result's status; RemoveUpdatesCallback
 * passes TRUE when it asks the service through setLocationRequest.
 */
package app.location;

import com.google.android.gms.internal.location.zzg;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SettingsResultCallback extends FusedLocationProviderCallbackStub {
    public final Object booleanValue;
    public final TaskCompletionSource source;

    @Override
    public final void onSettingsResult(zzg zzgVar) {
        TaskUtil.setResultOrApiException(zzgVar.getStatus(), this.booleanValue, this.source);
    }

    public SettingsResultCallback(Boolean bool, TaskCompletionSource taskSource) {
        this.booleanValue = bool;
        this.source = taskSource;
    }

    /**
     * A removal signal has no effect here; only onSettingsResult settles the task.
     */
    @Override
    public final void onRemoveUpdates() {
    }
}
