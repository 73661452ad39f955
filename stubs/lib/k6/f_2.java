// Stand-in for Play Core's internal OnSuccessListener registration (Play Core 1.10; not served): the listener
// runs on the executor.
package k6;

import java.util.concurrent.Executor;

public final class f_2 {
    public final Executor a;
    public Object c;

    public f_2(Executor executor, Object listener) {
        this.a = executor;
        this.c = listener;
    }
}
