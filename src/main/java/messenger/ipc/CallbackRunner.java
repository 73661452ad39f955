/*
 * Dispatches completion callbacks for the messenger request queue and for task chaining; mode
 * decides the branch and how source and target are read. Mode 0 finishes a service bind: it
 * installs a DispatchTask sender, moves the queue to state 2 and hands a MessengerQueueRunner to
 * the client executor to drain pending requests, or disconnects the queue when that fails. Modes 2
 * and 4 run a continuation on a finished task. When the continuation returns another task, they
 * register the continuation object as its success, failure and cancel listener so the chained
 * result settles with that task. Mode 3 delivers a completion listener, mode 5 forwards extraction
 * fields to pack storage, and the remaining modes deliver a task's stored failure.
 */
package messenger.ipc;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.j1_2;
import com.google.android.play.core.assetpacks.k1_2;

import e5.x_2;

import java.util.concurrent.CancellationException;

public final class CallbackRunner implements Runnable {
    public final int mode;
    /**
     * Holds the finished task, the bound binder or the extraction step; its type depends on mode.
     */
    public final Object source;
    public final Object target;

    public CallbackRunner(int mode, Object source, Object target) {
        this.mode = mode;
        this.source = source;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                RequestQueue requestQueue = (RequestQueue) this.source;
                IBinder iBinder = (IBinder) this.target;
                synchronized (requestQueue) {
                    // This is the default disconnect reason. It is kept when iBinder is null and
                    // replaced by the exception's message when building the sender throws.
                    String message = "Null service connection";
                    if (iBinder != null) {
                        try {
                            // new DispatchTask(iBinder) can throw RemoteException. The sender,
                            // state 2 and the drain are set only after it succeeds, so a failed
                            // bind never leaves the queue in state 2 without a sender.
                            requestQueue.sender = new DispatchTask(iBinder);
                            requestQueue.state = 2;
                            // The drain is handed to the client executor and the return skips the
                            // disconnect below. When the drain sends, it does so outside this
                            // lock.
                            requestQueue.client.executor.execute(new MessengerQueueRunner(requestQueue));
                            return;
                        } catch (RemoteException e2) {
                            message = e2.getMessage();
                        }
                    }
                    requestQueue.disconnect(0, message);
                }
                return;
            default:
                // The listener owner's b lock is held while the listener is read and called. The
                // completed task's own a lock is taken only briefly, to read its exception.
                synchronized (((k6.e_2) this.target).b) {
                    k6.a_2 failureListener = ((k6.e_2) this.target).c;
                    if (failureListener != null) {
                        k6.j_2 completedTask = (k6.j_2) this.source;
                        Exception exc;
                        synchronized (completedTask.a) {
                            exc = completedTask.e;
                        }
                        failureListener.b(exc);
                    }
                }
                return;
            case 2:
                e5.o_2 taskContinuation = (e5.o_2) this.target;
                Task nextTask;
                try {
                    // Mode 2 passes the whole Task to the Continuation, so the continuation
                    // handles failure or cancellation itself. Mode 4 below calls getResult()
                    // first.
                    nextTask = (Task) ((Continuation) taskContinuation.e).then((Task) this.source);
                } catch (RuntimeExecutionException wrapped) {
                    // The cause is unwrapped so that the chained task fails with the exception the
                    // continuation hit. A cause that is not an Exception, such as an Error, keeps
                    // the wrapper.
                    if (wrapped.getCause() instanceof Exception) {
                        taskContinuation.d.p((Exception) wrapped.getCause());
                        return;
                    }
                    taskContinuation.d.p(wrapped);
                    return;
                } catch (Exception failure) {
                    taskContinuation.d.p(failure);
                    return;
                }
                // A continuation must return a task to chain on. A null return fails the chain
                // with a NullPointerException instead of throwing on this thread.
                if (nextTask == null) {
                    taskContinuation.b(new NullPointerException("Continuation returned null"));
                    return;
                }
                // taskContinuation is registered on the next task for success, failure and
                // cancellation, each on the executor held in e5.k_2.b, so it is notified however
                // nextTask settles.
                e5.v_2 executor = e5.k_2.b;
                nextTask.addOnSuccessListener(executor, taskContinuation);
                nextTask.addOnFailureListener(executor, taskContinuation);
                nextTask.addOnCanceledListener(executor, taskContinuation);
                return;
            case 3:
                synchronized (((e5.q_2) this.target).c) {
                    OnCompleteListener completeListener = ((e5.q_2) this.target).d;
                    if (completeListener != null) {
                        completeListener.onComplete((Task) this.source);
                    }
                }
                return;
            case 4:
                e5.o_2 successContinuation = (e5.o_2) this.target;
                Task resultTask;
                try {
                    // getResult() on a failed task throws RuntimeExecutionException. The catches
                    // send that exception's cause to b(), send a CancellationException to c(), and
                    // send anything else thrown by then() to b().
                    resultTask = ((SuccessContinuation) successContinuation.e).then(((Task) this.source).getResult());
                } catch (RuntimeExecutionException wrapped) {
                    if (wrapped.getCause() instanceof Exception) {
                        successContinuation.b((Exception) wrapped.getCause());
                        return;
                    }
                    successContinuation.b(wrapped);
                    return;
                } catch (CancellationException unused) {
                    successContinuation.c();
                    return;
                } catch (Exception failure) {
                    successContinuation.b(failure);
                    return;
                }
                if (resultTask == null) {
                    successContinuation.b(new NullPointerException("Continuation returned null"));
                    return;
                }
                e5.v_2 listenerExecutor = e5.k_2.b;
                resultTask.addOnSuccessListener(listenerExecutor, successContinuation);
                resultTask.addOnFailureListener(listenerExecutor, successContinuation);
                resultTask.addOnCanceledListener(listenerExecutor, successContinuation);
                return;
            case 5:
                k1_2 extractionStep = (k1_2) this.source;
                j1_2 extractionTask = (j1_2) this.target;
                // Passes the task's d and e fields and its c field, cast to String, to the step's
                // storage through a(), in that order. Nothing is returned.
                com.google.android.play.core.assetpacks.u packStorage = extractionStep.a;
                String name = (String) extractionTask.c;
                packStorage.a(extractionTask.d, extractionTask.e, name);
                return;
        }
    }

    /**
     * Sets the same fields as the other constructor but takes target before source, so callers
     * must use the matching argument order.
     */
    public CallbackRunner(Object target, Object source, int mode) {
        this.mode = mode;
        this.target = target;
        this.source = source;
    }
}
