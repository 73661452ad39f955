// Stand-in for e7.h_2, an R8 group of Firebase Messaging lambdas; as an Executor (kind 2 = Runnable::run) it runs the task on the calling thread.
package e7;

import java.util.concurrent.Executor;

public class h_2 implements Executor {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
