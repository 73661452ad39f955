/*
 * Runs short timeout and cleanup actions, chosen by mode, for the messenger queue, RPC tasks,
 * sign-in, wake locks and installed asset packs. Most branches are a single call. The wake-lock
 * branch force-releases the lock while holding the lock's own monitor. The default branch scans
 * storage for installed packs, maps each pack name with an assets directory to its location and to
 * a value from storage, gives that map to the registry and attaches two listeners to the task it
 * returns.
 */
package messenger.ipc;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.a2_2;
import com.google.android.play.core.assetpacks.g2_2;
import com.google.android.play.core.assetpacks.x_2;

import d4.b0_2;
import d4.m0_2;
import d4.n0_2;
import d4.y_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TaskDispatcher implements Runnable {
    public final int mode;
    public final Object target;

    public TaskDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            // Reason code 2 is also used when a send fails in MessengerQueueRunner.
            case 0:
                ((RequestQueue) this.target).disconnect(2, "Service disconnected");
                return;
            case 1:
                // trySetException returns false when the task has already completed, so a response
                // that arrived first is kept, and only a real timeout is logged.
                if (((TaskCompletionSource) this.target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 2:
                ((y_2) this.target).f();
                return;
            case 3:
                m0_2 callbacks = ((n0_2) this.target).g;
                // Error code 4 is ConnectionResult.SIGN_IN_REQUIRED, the same result the sign-in
                // branch of DeferredActionRunner reports for a missing accessor.
                ConnectionResult result = new ConnectionResult(4);
                ((b0_2) callbacks).b(result);
                return;
            case 4:
                d5.a_2 wakeLock = (d5.a_2) this.target;
                synchronized (wakeLock.a) {
                    // Everything below runs under wakeLock.a, so both b() checks, d(), the write
                    // to c and e() happen without interleaving with other holders of that monitor.
                    if (wakeLock.b()) {
                        String valueOf = String.valueOf(wakeLock.j);
                        Log.e("WakeLock", valueOf.length() != 0 ? valueOf.concat(" ** IS FORCE-RELEASED ON TIMEOUT **") : new String(valueOf + " ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.d();
                        if (wakeLock.b()) {
                            wakeLock.c = 1;
                            wakeLock.e();
                        }
                    }
                }
                return;
            default:
                a2_2 owner = (a2_2) this.target;
                g2_2 registry = (g2_2) owner.b.b();
                com.google.android.play.core.assetpacks.u storage = owner.a;
                HashMap packValues = new HashMap();
                HashMap packLocations = new HashMap();
                // An IOException from any pack aborts the whole scan. Locations found before it
                // are kept and later directories are skipped.
                try {
                    for (File file : (ArrayList<File>) storage.e()) {
                        String packPath = storage.m(file.getName());
                        x_2 location = null;
                        // A pack is recorded only when storage.m returns a path containing an
                        // assets directory. Its location then uses that path and the canonical
                        // assets path.
                        if (packPath != null) {
                            File assetsDir = new File(packPath, "assets");
                            if (!assetsDir.isDirectory()) {
                                com.google.android.play.core.assetpacks.u.c.b("Failed to find assets directory: %s", assetsDir);
                            } else {
                                location = new x_2(0, packPath, assetsDir.getCanonicalPath());
                            }
                        }
                        if (location != null) {
                            packLocations.put(file.getName(), location);
                        }
                    }
                } catch (IOException e2) {
                    com.google.android.play.core.assetpacks.u.c.b("Could not process directory while scanning installed packs: %s", e2);
                }
                // Values are looked up only for names that got a location, so both maps end with
                // the same keys.
                for (String packName : (Set<String>) packLocations.keySet()) {
                    packValues.put(packName, storage.i(packName));
                }
                k6.j_2 task = registry.a(packValues);
                Executor executor = (Executor) owner.d.b();
                com.google.android.play.core.assetpacks.u storage2 = owner.a;
                com.google.android.play.core.appupdate.j_2 callback = new com.google.android.play.core.appupdate.j_2(5, storage2);
                // Two listeners are queued on task.b, each followed by a call to task.b(), and
                // each runs on an executor taken from owner.d.
                task.b.d(new k6.f_2(executor, callback));
                task.b();
                Executor executor2 = (Executor) owner.d.b();
                q4.a_2 listener = q4.a_2.l;
                task.b.d(new k6.e_2(executor2, listener));
                task.b();
                return;
        }
    }
}
