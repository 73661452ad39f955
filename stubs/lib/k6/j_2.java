// Stand-in for com.google.android.play.core.tasks.Task's implementation (Play Core 1.10; not served): lock a,
// listener queue b flushed by b(), failure e.
package k6;

public abstract class j_2 {
    public final Object a = new Object();
    public Queue b;
    public Exception e;

    public abstract void b();

    public interface Queue {
        void d(Object listener);
    }
}
