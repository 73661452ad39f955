// Stand-in for e7.j0_2 = com.google.firebase.messaging.WakeLockHolder (package-private in firebase-messaging). The stand-in takes no wake locks, so completing a wakeful intent has none to release.
package e7;

import android.content.Intent;

public class j0_2 {
    public static void a(Intent intent) {
    }
}
