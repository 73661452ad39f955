// Stand-in for com.google.android.gms.tasks.zzd / zzo (package-private in play-services-tasks): the
// continueWithTask / onSuccessTask listener; e is the continuation, d the task it completes, b its failure
// and c its cancellation.
package e5;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class o_2 implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final Object e;
    public final x_2 d = new x_2();

    public o_2(Object continuation) {
        this.e = continuation;
    }

    public void b(Exception exception) {
        d.p(exception);
    }

    public void c() {
        d.r();
    }

    @Override
    public void onSuccess(Object result) {
        d.q(result);
    }

    @Override
    public void onFailure(Exception exception) {
        b(exception);
    }

    @Override
    public void onCanceled() {
        c();
    }
}
