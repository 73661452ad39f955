// Stand-in for the pending-call registry of com.google.android.gms.cloudmessaging.Rpc (its map is private there):
// request names to their pending task sources, locked on the map itself.
package messenger.ipc;

import androidx.collection.SimpleArrayMap;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskRegistry {
    public final SimpleArrayMap<String, TaskCompletionSource<?>> tasks = new SimpleArrayMap<>();
}
