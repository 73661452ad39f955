package app.location;

/**
 * Status callback holding the value used to complete the task.
 */
public final class BooleanResultCallback extends apiinternal.StatusCallbackStub {
    public final Object value;
    public final tasks.TaskCompletionSource source;

    public BooleanResultCallback(Boolean bool, tasks.TaskCompletionSource taskSource) {
        this.value = bool;
        this.source = taskSource;
    }
}
