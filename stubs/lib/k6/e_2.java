// Stand-in for Play Core's internal OnFailureListener registration (Play Core 1.10; not served): the listener c
// runs on the executor and is read under the lock b.
package k6;

import java.util.concurrent.Executor;

public final class e_2 {
    public final Executor a;
    public final Object b = new Object();
    public a_2 c;

    public e_2(Executor executor, a_2 listener) {
        this.a = executor;
        this.c = listener;
    }
}
