package androidx.lifecycle;

import android.app.Activity;

public final class s_2$a extends b_2 {

    public final s_2 this$1;

    public s_2$a(s_2 callbacks) {
        this.this$1 = callbacks;
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
        this.this$1.this$0.a();
    }

    @Override
    public final void onActivityPostStarted(Activity activity) {
        // Only the transition from zero to one started activity, after a sent ON_STOP, dispatches
        // ON_START and clears e, so it is not repeated.
        r_2 owner = this.this$1.this$0;
        int count = owner.b + 1;
        owner.b = count;
        if (count == 1 && owner.e) {
            f_2.b_2 event = f_2.b_2.ON_START;
            r_2 processOwner = this.this$1.this$0;
            processOwner.g.e(event);
            processOwner.e = false;
        }
    }
}
