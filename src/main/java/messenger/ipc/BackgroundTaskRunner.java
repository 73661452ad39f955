/*
 * Runs one of several unrelated background jobs, chosen by the integer mode given at construction,
 * and casts the untyped target to the type that job needs. Mode 0 times out a request queue that
 * is still binding. Mode 2 runs a wrapped Runnable at default thread priority. Mode 3 notifies a
 * cancellation listener under its owner's lock. Any other mode walks the directories returned by
 * storage.e() and writes staleness markers.
 */
package messenger.ipc;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class BackgroundTaskRunner implements Runnable {
    /**
     * Picks the branch in run(). An unrecognised value falls through to the directory scan, so a
     * target of the wrong type only fails when run() casts it.
     */
    public final int mode;
    public final Object target;

    public BackgroundTaskRunner(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                RequestQueue requestQueue = (RequestQueue) this.target;
                synchronized (requestQueue) {
                    // The timeout message calls state 1 binding. Because the state is checked
                    // under the queue's lock, a bind that completed first (CallbackRunner mode 0
                    // sets state 2) turns this timeout into a no-op.
                    if (requestQueue.state == 1) {
                        requestQueue.disconnect(1, "Timed out while binding");
                    }
                }
                return;
            case 2:
                // Priority 0 is THREAD_PRIORITY_DEFAULT, which clears any priority left on the
                // reused thread before the wrapped task runs.
                android.os.Process.setThreadPriority(0);
                ((Runnable) this.target).run();
                return;
            case 3:
                // The listener is read and called while holding the owner's c lock, so a listener
                // set to null concurrently is seen before the call.
                synchronized (((e5.p_2) this.target).c) {
                    com.google.android.gms.tasks.OnCanceledListener listener = ((e5.p_2) this.target).d;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
                return;
            default:
                com.google.android.play.core.assetpacks.u storage = (com.google.android.play.core.assetpacks.u) this.target;
                for (File file : (ArrayList<File>) storage.e()) {
                    if (file.listFiles() != null) {
                        com.google.android.play.core.assetpacks.u.f(file);
                        long version = com.google.android.play.core.assetpacks.u.b(file, false);
                        // A marker is written only when the version read from the directory
                        // differs from storage.b.a(). When the two are equal, only the u.f calls
                        // run on this directory.
                        if (storage.b.a() != version) {
                            File marker = new File(new File(file, String.valueOf(version)), "stale.tmp");
                            try {
                                marker.createNewFile();
                            } catch (IOException unused) {
                                com.google.android.play.core.assetpacks.u.c.b("Could not write staleness marker.");
                            }
                        }
                        // listFiles() is called again after the marker may have been created, so
                        // this pass includes the version subdirectory that now holds stale.tmp.
                        for (File child : file.listFiles()) {
                            com.google.android.play.core.assetpacks.u.f(child);
                        }
                    }
                }
                return;
        }
    }

    /**
     * Shortcut for mode 2, wrapping a Runnable that run() will call at default priority.
     */
    public BackgroundTaskRunner(Runnable runnable) {
        this.mode = 2;
        this.target = runnable;
    }
}
