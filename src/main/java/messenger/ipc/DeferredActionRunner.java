/*
 * Runs deferred actions for several clients, chosen by mode, with first and second cast to the
 * types each branch needs. Mode 0 is the per-request timeout scheduled by MessengerQueueRunner.
 * Mode 1 notifies a listener holder. Mode 2 completes sign-in by resolving an account accessor and
 * handing it, with the scopes, to the connection manager. Modes 3 and 5 complete a task from a
 * continuation or a Callable, and mode 4 reports a task's failure. Mode 6 drains the extraction
 * task queue, and the remaining modes unregister a listener. Branches that touch shared objects
 * take those objects' locks first.
 */
package messenger.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.g2_2;
import com.google.android.play.core.assetpacks.h0_2;
import com.google.android.play.core.assetpacks.h1_2;
import com.google.android.play.core.assetpacks.j1_2;
import com.google.android.play.core.assetpacks.o1_2;
import com.google.android.play.core.assetpacks.q1_2;
import com.google.android.play.core.assetpacks.r0_2;
import com.google.android.play.core.assetpacks.x1_2;
import com.google.android.play.core.assetpacks.z0_2;

import d4.b0_2;
import d4.m0_2;
import d4.n0_2;

import e5.x_2;

import java.util.Set;
import java.util.concurrent.Callable;

public final class DeferredActionRunner implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public DeferredActionRunner(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selected = this.mode;
        // Only the sign-in branch sets this. It stays null when the response carries no binder.
        IAccountAccessor accessor = null;
        switch (selected) {
            case 0:
                RequestQueue requestQueue = (RequestQueue) this.first;
                // Only the id is kept from the scheduled request. The lookup below decides whether
                // that request is still waiting.
                int requestId = ((Request) this.second).id;
                synchronized (requestQueue) {
                    Request request = requestQueue.activeRequests.get(requestId);
                    // A null entry means the request is no longer in activeRequests, so a timeout
                    // that arrives after it was removed does nothing.
                    if (request != null) {
                        // 31 is only the builder's initial capacity; it grows for longer ids.
                        StringBuilder sb = new StringBuilder(31);
                        sb.append("Timing out request: ");
                        sb.append(requestId);
                        Log.w("MessengerIpcClient", sb.toString());
                        // The request is removed before it is failed and before unbindIfIdle()
                        // runs, so neither of these sees it as still active.
                        requestQueue.activeRequests.remove(requestId);
                        request.fail(new RequestException("Timed out waiting for response", null));
                        requestQueue.unbindIfIdle();
                    }
                }
                return;
            case 1:
                d4.h_2 holder = (d4.h_2) this.first;
                ListenerHolder.Notifier callback = (ListenerHolder.Notifier) this.second;
                Object value = holder.b;
                // When the holder's value has been cleared, the failure callback runs instead of
                // passing null to notifyListener.
                if (value == null) {
                    callback.onNotifyListenerFailed();
                    return;
                }
                try {
                    callback.notifyListener(value);
                    return;
                } catch (RuntimeException e2) {
                    // The notifier hears of the failure and the exception is rethrown to whoever
                    // runs this Runnable.
                    callback.onNotifyListenerFailed();
                    throw e2;
                }
            case 2:
                n0_2 coordinator = (n0_2) this.second;
                zak signInResponse = (zak) this.first;
                Api.AbstractClientBuilder builder = n0_2.h;
                ConnectionResult connectionResult = signInResponse.zaa();
                // Error code 0 is ConnectionResult.SUCCESS. Both the sign-in result and the
                // resolve-account result must succeed before an accessor is looked for; any other
                // code is passed to the manager's b().
                if (connectionResult.getErrorCode() == 0) {
                    zav resolveResponse = signInResponse.zab();
                    Preconditions.checkNotNull(resolveResponse);
                    connectionResult = resolveResponse.zaa();
                    if (connectionResult.getErrorCode() == 0) {
                        m0_2 callbacks = coordinator.g;
                        IAccountAccessor resolved = resolveResponse.zab();
                        IBinder binder = resolved == null ? null : resolved.asBinder();
                        if (binder != null) {
                            // A binder from this process returns its local interface directly. For
                            // any other binder, Stub.asInterface wraps it in a proxy.
                            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (queryLocalInterface instanceof IAccountAccessor) {
                                accessor = (IAccountAccessor) queryLocalInterface;
                            } else {
                                accessor = IAccountAccessor.Stub.asInterface(binder);
                            }
                        }
                        Set scopes = coordinator.d;
                        b0_2 manager = (b0_2) callbacks;
                        // A missing accessor or a null scope set is reported as
                        // ConnectionResult(4), which is SIGN_IN_REQUIRED.
                        if (accessor == null || scopes == null) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            manager.b(new ConnectionResult(4));
                        } else {
                            manager.c = accessor;
                            manager.d = scopes;
                            // The accessor and scopes are stored in every success case, but
                            // getRemoteService is called now only when manager.e is true.
                            if (manager.e) {
                                manager.a.getRemoteService(accessor, scopes);
                            }
                        }
                    } else {
                        String valueOf = String.valueOf(connectionResult);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exc);
                        ((b0_2) coordinator.g).b(connectionResult);
                    }
                } else {
                    ((b0_2) coordinator.g).b(connectionResult);
                }
                ((Api.Client) coordinator.f).disconnect();
                return;
            case 3:
                Task sourceTask = (Task) this.first;
                e5.n_2 completion = (e5.n_2) this.second;
                // A canceled source task cancels the derived task through r() without running the
                // continuation.
                if (sourceTask.isCanceled()) {
                    completion.d.r();
                    return;
                }
                Object result;
                try {
                    // Unlike the chaining branches in CallbackRunner, the continuation's return
                    // value becomes the result directly through q(), and no further task is
                    // chained.
                    result = completion.c.then(sourceTask);
                } catch (RuntimeExecutionException wrapped) {
                    if (wrapped.getCause() instanceof Exception) {
                        completion.d.p((Exception) wrapped.getCause());
                        return;
                    }
                    completion.d.p(wrapped);
                    return;
                } catch (Exception failure) {
                    completion.d.p(failure);
                    return;
                }
                completion.d.q(result);
                return;
            case 4:
                synchronized (((e5.r_2) this.second).c) {
                    OnFailureListener failureListener = ((e5.r_2) this.second).d;
                    if (failureListener != null) {
                        // checkNotNull throws if the task reaching this listener has no exception,
                        // instead of passing null to onFailure.
                        Exception exception = ((Task) this.first).getException();
                        Preconditions.checkNotNull(exception);
                        failureListener.onFailure(exception);
                    }
                }
                return;
            case 5:
                // The Callable's value completes the task through q(). An Exception fails it
                // directly, and any other Throwable, such as an Error, is wrapped so that p()
                // still receives an Exception.
                try {
                    ((x_2) this.first).q(((Callable) this.second).call());
                    return;
                } catch (Exception e6) {
                    ((x_2) this.first).p(e6);
                    return;
                } catch (Throwable th) {
                    ((x_2) this.first).p(new RuntimeException(th));
                    return;
                }
            case 6:
                com.google.android.play.core.assetpacks.r_2 service = (com.google.android.play.core.assetpacks.r_2) this.first;
                Bundle bundle = (Bundle) this.second;
                z0_2 config = service.g;
                // The extraction loop runs only when config.c, evaluating a DispatchTask built
                // from config and the bundle, returns true. Otherwise this branch returns without
                // logging.
                if ((Boolean) config.c(new DispatchTask(2, config, bundle))) {
                    com.google.android.play.core.assetpacks.n0_2 extractor = service.h;
                    g1.p_2 logger = com.google.android.play.core.assetpacks.n0_2.k;
                    logger.a("Run extractor loop");
                    // The atomic flag allows only one loop at a time. A second trigger logs and
                    // returns, and the flag is cleared only when no task is left.
                    if (!extractor.j.compareAndSet(false, true)) {
                        logger.e("runLoop already looping; return");
                        return;
                    }
                    while (true) {
                        r0_2 nextTask;
                        try {
                            // When fetching the next task throws m0_2 and its b value is
                            // non-negative, that value is passed to the registry's d() and to
                            // extractor.a(). The loop then ends as if the queue were empty.
                            nextTask = extractor.i.a();
                        } catch (com.google.android.play.core.assetpacks.m0_2 lookupError) {
                            com.google.android.play.core.assetpacks.n0_2.k.b("Error while getting next extraction task: %s", lookupError.getMessage());
                            if (lookupError.b >= 0) {
                                ((g2_2) extractor.h.b()).d(lookupError.b);
                                extractor.a(lookupError.b, lookupError);
                            }
                            nextTask = null;
                        }
                        // Clearing the flag before returning lets the next trigger start a new
                        // loop.
                        if (nextTask == null) {
                            extractor.j.set(false);
                            return;
                        }
                        try {
                            // Each task class goes to its own handler field. An unknown class is
                            // logged and skipped, and the loop fetches the next task.
                            if (nextTask instanceof h0_2) {
                                extractor.b.a((h0_2) nextTask);
                            } else if (nextTask instanceof x1_2) {
                                extractor.c.a((x1_2) nextTask);
                            } else if (nextTask instanceof h1_2) {
                                extractor.d.a((h1_2) nextTask);
                            } else if (nextTask instanceof j1_2) {
                                extractor.e.a((j1_2) nextTask);
                            } else if (nextTask instanceof o1_2) {
                                extractor.f.a((o1_2) nextTask);
                            } else if (nextTask instanceof q1_2) {
                                extractor.g.a((q1_2) nextTask);
                            } else {
                                com.google.android.play.core.assetpacks.n0_2.k.b("Unknown task type: %s", nextTask.getClass().getName());
                            }
                        } catch (Exception taskError) {
                            // A failing task is logged and reported through its b value, but the
                            // loop does not stop; it moves on to the next task.
                            com.google.android.play.core.assetpacks.n0_2.k.b("Error during extraction task: %s", taskError.getMessage());
                            ((g2_2) extractor.h.b()).d(nextTask.b);
                            extractor.a(nextTask.b, taskError);
                        }
                    }
                } else {
                    return;
                }
            default:
                // Removes the listener held in registration.c from the registry's e collection.
                // The registration's b lock is taken first and the registry's f lock second,
                // always in that order.
                k6.d registration = (k6.d) this.second;
                synchronized (registration.b) {
                    DispatchTask pair = registration.c;
                    if (pair != null) {
                        h6.i_2 registry = (h6.i_2) pair.target;
                        k6.h_2 listener = (k6.h_2) pair.payload;
                        synchronized (registry.f) {
                            registry.e.remove(listener);
                        }
                    }
                }
                return;
        }
    }

    /**
     * Takes the same fields as the first constructor, with second before first.
     */
    public DeferredActionRunner(Object second, Object first, int mode) {
        this.mode = mode;
        this.second = second;
        this.first = first;
    }
}
