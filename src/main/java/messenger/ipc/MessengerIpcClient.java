/*
 * Process-wide client that takes Request objects, hands each one to the current RequestQueue, and
 * returns that request's Task. One shared instance is created lazily with the application context
 * and a scheduled executor backed by a one-thread pool. When the current queue refuses a request,
 * a fresh queue bound to this client replaces it and receives the request.
 */
package messenger.ipc;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

/**
 * Client for communicating with other processes.
 */
public final class MessengerIpcClient {
    public final ScheduledExecutorService executor;
    @GuardedBy("this")
    public RequestQueue queue;
    public final Context context;
    @GuardedBy("MessengerIpcClient.class")
    public static MessengerIpcClient instance;
    @GuardedBy("this")
    public int state;

    public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.queue = new RequestQueue(this);
        this.state = 1;
        this.executor = scheduledExecutorService;
        // Keeping only the application context means the singleton does not hold on to whatever
        // Activity or other context was passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Creation happens under the class lock, so only one instance is ever built, and only the
     * first caller's context is used.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        MessengerIpcClient messengerIpcClient;
        synchronized (MessengerIpcClient.class) {
            if (instance == null) {
                instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new com.google.android.gms.common.util.concurrent.NamedThreadFactory("MessengerIpcClient"))));
            }
            messengerIpcClient = instance;
        }
        return messengerIpcClient;
    }

    public synchronized Task enqueue(Request request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String valueOf = String.valueOf(request);
            StringBuilder sb = new StringBuilder(valueOf.length() + 9);
            sb.append("Queueing ");
            sb.append(valueOf);
            Log.d("MessengerIpcClient", sb.toString());
        }
        // When offer returns false, the queue is replaced and the request is offered to the new
        // one; the whole method holds this client's lock, matching the GuardedBy on queue.
        if (!this.queue.offer(request)) {
            this.queue = new RequestQueue(this);
            this.queue.offer(request);
        }
        // The Task returned is the one from the request's own taskSource, not one from the queue.
        return request.taskSource.getTask();
    }
}
