package androidx.lifecycle;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public final class s_2 extends b_2 {

    public final r_2 this$0;

    public s_2(r_2 owner) {
        this.this$0 = owner;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Below API 29 the report fragment is found by tag and handed this owner's field i, as
        // per-activity callbacks are only registered from pre-create on newer releases.
        if (Build.VERSION.SDK_INT < 29) {
            int reportValue = t_2.c;
            t_2 reportFragment = (t_2) activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            reportFragment.b = this.this$0.i;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        r_2 owner = this.this$0;
        int count = owner.c - 1;
        owner.c = count;
        if (count == 0) {
            // The paused count reaching zero only schedules the delayed task on handler f; a
            // resume within 700 ms calls a() and can act before it runs.
            owner.f.postDelayed(owner.h, 700L);
        }
    }

    @Override
    public final void onActivityPreCreated(Activity activity, Bundle bundle) {
        // Each activity gets its own post-started and post-resumed listener, so the counters
        // update after the activity's own callbacks have run.
        activity.registerActivityLifecycleCallbacks(new s_2$a(this));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        r_2 owner = this.this$0;
        int count = owner.b - 1;
        owner.b = count;
        // ON_STOP is sent only when the last started activity stops and flag d is set; e then
        // marks it so the next start sends ON_START.
        if (count == 0 && owner.d) {
            owner.g.e(f_2.b_2.ON_STOP);
            owner.e = true;
        }
    }
}
