// Stand-in for com.google.android.gms.tasks.zzd / zzo (package-private in play-services-tasks): the
// continueWithTask / onSuccessTask listener; e is the continuation, d the source of the resulting task.
package e5;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class o_2 implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final Object e;
    public final CancellationTokenSource cancellation = new CancellationTokenSource();
    public final TaskCompletionSource d = new TaskCompletionSource(cancellation.getToken());

    public o_2(Object continuation) {
        this.e = continuation;
    }

    @Override
    public void onSuccess(Object result) {
        d.setResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        d.setException(exception);
    }

    @Override
    public void onCanceled() {
        cancellation.cancel();
    }
}
