// Stand-in for com.google.android.gms.tasks.zzu (package-private in play-services-tasks): the executor that runs
// task listeners on the calling thread.
package e5;

import java.util.concurrent.Executor;

public final class v_2 implements Executor {
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
