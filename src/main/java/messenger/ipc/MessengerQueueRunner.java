/*
 * Drains the request queue over a bound Messenger connection, or in its other mode expires a
 * stored app set ID. Each turn of the drain loop takes one pending request under the queue lock,
 * moves it to activeRequests and schedules a 30 second DeferredActionRunner timeout. It then
 * builds and sends the Message after releasing the lock. The loop stops when the queue leaves
 * state 2 or has nothing pending, and a RemoteException from a send disconnects the queue. The
 * other mode reads the last-used time from private preferences and removes both stored keys once
 * that time has passed.
 */
package messenger.ipc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zza;

import java.util.concurrent.TimeUnit;

public final class MessengerQueueRunner implements Runnable {
    public final int mode;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                RequestQueue requestQueue = (RequestQueue) this.target;
                while (true) {
                    Request request;
                    synchronized (requestQueue) {
                        // State is checked again on every turn because a disconnect on another
                        // thread can change it between sends.
                        if (requestQueue.state != 2) {
                            return;
                        }
                        if (requestQueue.pendingRequests.isEmpty()) {
                            // When nothing is pending, unbindIfIdle() runs before the drain exits,
                            // while the lock is still held.
                            requestQueue.unbindIfIdle();
                            return;
                        }
                        request = (Request) requestQueue.pendingRequests.poll();
                        // The request is keyed by its id before it is sent, which is the key the
                        // timeout runner looks up.
                        requestQueue.activeRequests.put(request.id, request);
                        DeferredActionRunner deferredActionRunner = new DeferredActionRunner(0, requestQueue, request);
                        // The timeout is scheduled while the lock is still held.
                        // DeferredActionRunner mode 0 fails the request 30 seconds later only if
                        // it is still in activeRequests.
                        requestQueue.client.executor.schedule(deferredActionRunner, 30L, TimeUnit.SECONDS);
                    }
                    // The request is sent outside the lock
                    if (Log.isLoggable("MessengerIpcClient", 3)) {
                        String valueOf = String.valueOf(request);
                        // The capacity is the request's text length plus 8 for the "Sending "
                        // prefix.
                        StringBuilder sb = new StringBuilder(valueOf.length() + 8);
                        sb.append("Sending ");
                        sb.append(valueOf);
                        Log.d("MessengerIpcClient", sb.toString());
                    }
                    Context context = requestQueue.client.context;
                    Messenger messenger = requestQueue.messenger;
                    int what = request.messageType;
                    int requestId = request.id;
                    boolean oneWay = request.isOneWay();
                    Message obtain = Message.obtain();
                    // what carries the request type, arg1 the same id used as the activeRequests
                    // key, and replyTo the queue's own messenger.
                    obtain.what = what;
                    obtain.arg1 = requestId;
                    obtain.replyTo = messenger;
                    Bundle bundle = new Bundle();
                    // The bundle wraps the request's data together with the oneWay flag and this
                    // app's package name.
                    bundle.putBoolean("oneWay", oneWay);
                    bundle.putString("pkg", context.getPackageName());
                    bundle.putBundle("data", request.data);
                    obtain.setData(bundle);
                    try {
                        // The sender holds either a Messenger in target or a zza wrapper in
                        // payload. The Messenger is used when present, and having neither throws
                        // IllegalStateException.
                        DispatchTask dispatchTask = requestQueue.sender;
                        Messenger messenger2 = (Messenger) dispatchTask.target;
                        if (messenger2 != null) {
                            messenger2.send(obtain);
                        } else {
                            zza wrapper = (zza) dispatchTask.payload;
                            if (wrapper != null) {
                                wrapper.zza(obtain);
                            } else {
                                throw new IllegalStateException("Both messengers are null");
                            }
                        }
                    } catch (RemoteException e2) {
                        // Disconnect reason 2 is the same code TaskDispatcher uses when the
                        // service disconnects. The loop carries on, and its state check decides
                        // whether sending goes on.
                        requestQueue.disconnect(2, e2.getMessage());
                    }
                }
            default:
                t4.h_2 appSetIdStore = (t4.h_2) this.target;
                SharedPreferences sharedPreferences = appSetIdStore.a.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
                // -1 marks a missing timestamp. With no timestamp, expiryTime stays -1 and nothing
                // is cleared.
                long lastUsedTime = sharedPreferences.getLong("app_set_id_last_used_time", -1L);
                long expiryTime = -1;
                if (lastUsedTime != -1) {
                    // The stored ID expires 390 days after its last use
                    expiryTime = lastUsedTime + 33696000000L;
                }
                // Example: an ID last used at time T is kept at exactly T plus 390 days, and is
                // removed along with its timestamp one millisecond later.
                if (expiryTime != -1 && System.currentTimeMillis() > expiryTime) {
                    Context appContext = appSetIdStore.a;
                    // Each key is removed with its own synchronous commit(). A failed removal is
                    // only logged, and the second removal still runs.
                    if (!appContext.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id").commit()) {
                        String valueOf2 = String.valueOf(appContext.getPackageName());
                        Log.e("AppSet", valueOf2.length() != 0 ? "Failed to clear app set ID generated for App ".concat(valueOf2) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!appContext.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                        String valueOf3 = String.valueOf(appContext.getPackageName());
                        Log.e("AppSet", valueOf3.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(valueOf3) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public MessengerQueueRunner(RequestQueue requestQueue) {
        this.mode = 0;
        this.target = requestQueue;
    }

    /**
     * Sets mode 1. Any mode other than 0 runs the app set ID expiry branch.
     */
    public MessengerQueueRunner(t4.h_2 appSetIdStore) {
        this.mode = 1;
        this.target = appSetIdStore;
    }
}
