// Stand-in for com.google.android.gms.tasks.zzc (package-private in play-services-tasks): the continueWith
// listener; c is the continuation, d the source of the resulting task, cancelled through cancellation.
package e5;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class n_2 {
    public final Continuation c;
    public final CancellationTokenSource cancellation = new CancellationTokenSource();
    public final TaskCompletionSource d = new TaskCompletionSource(cancellation.getToken());

    public n_2(Continuation continuation) {
        this.c = continuation;
    }
}
