/*
 * Binder status callback that settles a task with a fixed Boolean once a Status arrives.
 */
package app.location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanResultCallback extends IStatusCallback.Stub {
    public final Object value;
    public final TaskCompletionSource source;

    public BooleanResultCallback(Boolean bool, TaskCompletionSource taskSource) {
        this.value = bool;
        this.source = taskSource;
    }

    @Override
    public final void onResult(Status status) {
        // A successful status completes source with value; any other status fails it with an
        // ApiException built from that status.
        TaskUtil.setResultOrApiException(status, this.value, this.source);
    }
}
