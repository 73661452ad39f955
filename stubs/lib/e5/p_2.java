// Stand-in for com.google.android.gms.tasks.zzh (package-private in play-services-tasks): an OnCanceledListener
// registration; the listener is read and cleared under the lock c.
package e5;

import com.google.android.gms.tasks.OnCanceledListener;

public final class p_2 {
    public final Object c = new Object();
    public OnCanceledListener d;
}
