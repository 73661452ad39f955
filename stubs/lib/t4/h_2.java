// Stand-in for the app set ID store of com.google.android.gms:play-services-appset (not in the build): a is its
// context.
package t4;

import android.content.Context;

public final class h_2 {
    public final Context a;

    public h_2(Context context) {
        this.a = context;
    }
}
