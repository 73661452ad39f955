// Stand-in for com.google.android.gms.stats.WakeLock's internals (private there): lock a, held check b(),
// release d(), count c, release-all e(), tag j.
package d5;

public abstract class a_2 {
    public final Object a = new Object();
    public int c;
    public String j;

    public abstract boolean b();

    public abstract void d();

    public abstract void e();
}
