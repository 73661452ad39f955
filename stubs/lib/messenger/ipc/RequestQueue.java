// Stand-in for com.google.android.gms.cloudmessaging.zzf (package-private in play-services-cloud-messaging):
// MessengerIpcClient's connection to the GMS messenger service, with its pending and active requests.
// State: 0 new, 1 binding, 2 bound, 3 unbinding, 4 closed.
package messenger.ipc;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * Routes MessengerIpcClient requests by state: the first offer binds to the GMS service and
 * schedules a BackgroundTaskRunner 30 seconds out, or fails and closes if binding fails; later
 * offers queue, in state 2 also starting a MessengerQueueRunner, and states 3 and 4 refuse.
 * Main-looper replies are matched by arg1, then failed as unsupported or passed to handleResult.
 * disconnect fails all requests; unbindIfIdle unbinds a bound, empty queue.
 */
public final class RequestQueue implements ServiceConnection {
    public int state = 0;
    public final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleReply));
    public DispatchTask sender;
    public final Queue<Request<?>> pendingRequests = new ArrayDeque<>();
    public final SparseArray<Request<?>> activeRequests = new SparseArray<>();
    public final MessengerIpcClient client;

    public RequestQueue(MessengerIpcClient client) {
        this.client = client;
    }

    public synchronized boolean offer(Request<?> request) {
        switch (state) {
            case 0:
                pendingRequests.add(request);
                state = 1;
                Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
                intent.setPackage("com.google.android.gms");
                if (!ConnectionTracker.getInstance().bindService(client.context, intent, this, 1)) {
                    disconnect(0, "Unable to bind to service");
                } else {
                    client.executor.schedule(new BackgroundTaskRunner(0, this), 30L, TimeUnit.SECONDS);
                }
                return true;
            case 1:
                pendingRequests.add(request);
                return true;
            case 2:
                pendingRequests.add(request);
                client.executor.execute(new MessengerQueueRunner(this));
                return true;
            default:
                return false;
        }
    }

    private boolean handleReply(Message message) {
        int id = message.arg1;
        Request<?> request;
        synchronized (this) {
            request = activeRequests.get(id);
            if (request == null) {
                Log.w("MessengerIpcClient", "Received response for unknown request: " + id);
                return true;
            }
            activeRequests.remove(id);
            unbindIfIdle();
        }
        Bundle data = message.getData();
        if (data.getBoolean("unsupported", false)) {
            request.fail(new RequestException("Not supported by GmsCore"));
        } else {
            request.handleResult(data);
        }
        return true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.executor.execute(new CallbackRunner(0, this, binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.executor.execute(new TaskDispatcher(0, this));
    }

    // Fails every pending and active request with the message; a closed queue stays closed.
    public synchronized void disconnect(int code, String message) {
        if (state == 1 || state == 2) {
            state = 4;
            ConnectionTracker.getInstance().unbindService(client.context, this);
            RequestException exception = new RequestException(message);
            for (Request<?> request : pendingRequests) {
                request.fail(exception);
            }
            pendingRequests.clear();
            for (int i = 0; i < activeRequests.size(); i++) {
                activeRequests.valueAt(i).fail(exception);
            }
            activeRequests.clear();
        } else if (state == 3) {
            state = 4;
        }
    }

    public synchronized void unbindIfIdle() {
        if (state == 2 && pendingRequests.isEmpty() && activeRequests.size() == 0) {
            state = 3;
            ConnectionTracker.getInstance().unbindService(client.context, this);
        }
    }
}
