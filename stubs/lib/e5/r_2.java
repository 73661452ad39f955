// Stand-in for com.google.android.gms.tasks.zzl (package-private in play-services-tasks): an OnFailureListener
// registration; the listener is read and cleared under the lock c.
package e5;

import com.google.android.gms.tasks.OnFailureListener;

public final class r_2 {
    public final Object c = new Object();
    public OnFailureListener d;
}
