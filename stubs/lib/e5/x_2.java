// Stand-in for com.google.android.gms.tasks.zzw (package-private in play-services-tasks): the settable task a
// continuation completes; q sets its result, p its failure, r cancels it.
package e5;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class x_2 {
    public final CancellationTokenSource cancellation = new CancellationTokenSource();
    public final TaskCompletionSource source = new TaskCompletionSource(cancellation.getToken());

    public void p(Exception exception) {
        source.setException(exception);
    }

    public void q(Object result) {
        source.setResult(result);
    }

    public void r() {
        cancellation.cancel();
    }
}
