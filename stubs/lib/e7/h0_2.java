// Stand-in for e7.h0_2 = com.google.firebase.messaging.TopicsSubscriber (package-private in firebase-messaging): e = tasks waiting per operation, h = the topics store, e() = sync. With no messaging backend here, a sync takes each queued operation as done.
package e7;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class h0_2 {
    public final Map<String, ArrayDeque<TaskCompletionSource<Void>>> e = new HashMap<>();
    public final f0_2 h = new f0_2();

    public void e() {
        String operation;
        while ((operation = pollOperation()) != null) {
            ArrayDeque<TaskCompletionSource<Void>> waiting;
            synchronized (e) {
                waiting = e.remove(operation);
            }
            if (waiting != null) {
                for (TaskCompletionSource<Void> task : waiting) {
                    task.trySetResult(null);
                }
            }
        }
    }

    private String pollOperation() {
        synchronized (h.a.d) {
            return h.a.d.poll();
        }
    }
}
