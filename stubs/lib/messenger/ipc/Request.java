// Stand-in for com.google.android.gms.cloudmessaging.zzq (package-private in play-services-cloud-messaging):
// one MessengerIpcClient request, completed through its TaskCompletionSource.
package messenger.ipc;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes the request's task: finish sets the result and fail sets the exception, each logged
 * first when MessengerIpcClient debug logging is enabled.
 */
public abstract class Request<T> {
    public final int id;
    public final TaskCompletionSource<T> taskSource = new TaskCompletionSource<>();
    public final int messageType;
    public final Bundle data;

    public Request(int id, int messageType, Bundle data) {
        this.id = id;
        this.messageType = messageType;
        this.data = data;
    }

    public abstract boolean isOneWay();

    public abstract void handleResult(Bundle bundle);

    public final void finish(T result) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Finishing " + this + " with " + result);
        }
        taskSource.setResult(result);
    }

    public final void fail(RequestException exception) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Failing " + this + " with " + exception);
        }
        taskSource.setException(exception);
    }

    @Override
    public String toString() {
        return "Request { what=" + messageType + " id=" + id + " oneWay=" + isOneWay() + "}";
    }
}
