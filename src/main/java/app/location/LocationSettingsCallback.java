package app.location;

/**
 * Settings callback that completes completer with the check response.
 */
public final class LocationSettingsCallback extends SettingsCallbacksStub {
    public final tasks.TaskCompletionSource completer;

    public LocationSettingsCallback(tasks.TaskCompletionSource taskSource) {
        this.completer = taskSource;
    }
}
