// Stand-in for e7.c0_2 = com.google.firebase.messaging.SharedPreferencesQueue (package-private in firebase-messaging): c = item separator, d = the queue, e = the executor that persists it.
package e7;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class c0_2 {
    public final String c = ",";
    public final ArrayDeque<String> d = new ArrayDeque<>();
    public final Executor e = Runnable::run;
}
