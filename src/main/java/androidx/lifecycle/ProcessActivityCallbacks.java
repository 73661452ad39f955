package androidx.lifecycle;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * Forwards each activity's created, paused and stopped events to the shared owner. Started and
 * resumed arrive through the per-activity post callbacks registered in pre-create.
 */
public final class ProcessActivityCallbacks extends EmptyActivityLifecycleCallbacks {

    public final ProcessLifecycleOwner owner;

    public ProcessActivityCallbacks(ProcessLifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Below API 29 the report fragment is found by tag and handed this owner's initialization listener, as
        // per-activity callbacks are only registered from pre-create on newer releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The tag must match the one the report fragment was added under. The cast and the
            // next call expect that fragment to be present.
            ReportFragment reportFragment = (ReportFragment) activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            reportFragment.setProcessListener(this.owner.mInitializationListener);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // The paused count reaching zero only schedules the delayed task on the owner's handler; a
        // resume within 700 ms calls activityResumed() and can act before it runs.
        this.owner.activityPaused();
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle bundle) {
        // Each activity gets its own post-started and post-resumed listener, so the counters
        // update after the activity's own callbacks have run.
        activity.registerActivityLifecycleCallbacks(new ProcessActivityPostCallbacks(this));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // ON_STOP is sent only when the last started activity stops and the pause was sent; the
        // stop flag then marks it so the next start sends ON_START.
        this.owner.activityStopped();
    }
}
