package androidx.lifecycle;

import android.app.Activity;

/**
 * One instance per activity. It keeps the process callbacks only to reach their shared owner.
 */
public final class ProcessActivityPostCallbacks extends EmptyActivityLifecycleCallbacks {

    public final ProcessActivityCallbacks callbacks;

    public ProcessActivityPostCallbacks(ProcessActivityCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
        // Post-resumed runs after the activity's own onResume.
        this.callbacks.owner.activityResumed();
    }

    @Override
    public final void onActivityPostStarted(Activity activity) {
        // Only the transition from zero to one started activity, after a sent ON_STOP, dispatches
        // ON_START and clears the stop flag, so it is not repeated.
        this.callbacks.owner.activityStarted();
    }
}
