// Stand-in for e7.l = com.google.firebase.messaging.FcmBroadcastProcessor (its bindToMessagingService is private): c = its lock, a() binds to the messaging service. There is no messaging service to bind to here, so the task completes at once.
package e7;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class l {
    public static final Object c = new Object();

    public static Task<Void> a(Context context, Intent intent) {
        return Tasks.forResult(null);
    }
}
