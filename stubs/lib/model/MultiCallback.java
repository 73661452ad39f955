// Stand-in for model.MultiCallback, an R8 group of library lambdas (Firebase Messaging, DivKit) merged into one class whose int kind picks the lambda. Kind 7 is the continuation FcmBroadcastProcessor adds after binding to the messaging service: it reports 403, the code for "delivered by binding".
package model;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Every kind returns 403 here without reading the task, whereas the merged class runs the lambda
 * that its kind picks.
 */
public final class MultiCallback implements Continuation {
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        return 403;
    }
}
