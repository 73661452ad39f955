// Stand-in for com.google.android.gms.tasks.zzj (package-private in play-services-tasks): an OnCompleteListener
// registration; the listener is read and cleared under the lock c.
package e5;

import com.google.android.gms.tasks.OnCompleteListener;

public final class q_2 {
    public final Object c = new Object();
    public OnCompleteListener d;
}
