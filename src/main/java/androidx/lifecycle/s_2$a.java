package androidx.lifecycle;

import android.app.Activity;

public final class s_2$a extends EmptyActivityLifecycleCallbacks {

    public final s_2 this$1;

    public s_2$a(s_2 callbacks) {
        this.this$1 = callbacks;
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
        this.this$1.this$0.activityResumed();
    }

    @Override
    public final void onActivityPostStarted(Activity activity) {
        // Only the transition from zero to one started activity, after a sent ON_STOP, dispatches
        // ON_START and clears the stop flag, so it is not repeated.
        this.this$1.this$0.activityStarted();
    }
}
