// Stand-in for com.google.android.play.core.tasks.OnFailureListener (Play Core 1.10; not served).
package k6;

public interface a_2 {
    void b(Exception exception);
}
