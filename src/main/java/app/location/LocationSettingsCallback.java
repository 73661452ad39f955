/*
 * Holds the task that SettingsCallbacksStub completes with a LocationSettingsResponse when a
 * settings result arrives.
 */
package app.location;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationSettingsCallback extends SettingsCallbacksStub {
    public final TaskCompletionSource completer;

    public LocationSettingsCallback(TaskCompletionSource taskSource) {
        this.completer = taskSource;
    }
}
