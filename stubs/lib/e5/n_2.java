// Stand-in for com.google.android.gms.tasks.zzc (package-private in play-services-tasks): the continueWith
// listener; c is the continuation, d the task it completes.
package e5;

import com.google.android.gms.tasks.Continuation;

public final class n_2 {
    public final Continuation c;
    public final x_2 d = new x_2();

    public n_2(Continuation continuation) {
        this.c = continuation;
    }
}
