// Stand-in for e7.l0_2 = com.google.firebase.messaging.WithinAppServiceConnection (package-private in firebase-messaging); a_2 is its BindRequest, b the task finished when the intent is handled.
package e7;

import com.google.android.gms.tasks.TaskCompletionSource;

public class l0_2 {
    public static class a_2 {
        public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();
    }
}
