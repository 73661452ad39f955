/*
 * One object plays three roles, and which role applies depends on the interface method that is
 * called. As a supplier it combines three other suppliers into an m1_2. As a cancellation listener
 * it removes a named task from a TaskRegistry and cancels that task's scheduled future. As an Sh
 * callback it completes a job work item and then calls onStartJob again. The fields are untyped
 * and cast differently in each role, so a method only works on an instance built with the matching
 * kinds of values.
 */
package messenger.ipc;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;

import com.google.android.play.core.assetpacks.m1_2;
import com.google.android.play.core.assetpacks.n1_2;
import com.yandex.metrica.ConfigurationJobService;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.yandex.metrica.impl.ob.Sh;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class CompositeTask implements OnTokenCanceledListener, h6.Supplier, Sh {
    public final Object holder; // TaskRegistry, JobParameters or h6.Supplier
    public final Object target; // ScheduledFuture, ConfigurationJobService or h6.Supplier
    public final Object key; // String, JobWorkItem or h6.Supplier

    public CompositeTask(Object holder, Object key, Object target) {
        this.holder = holder;
        this.target = target;
        this.key = key;
    }

    public CompositeTask(ConfigurationJobService service, JobParameters parameters, JobWorkItem item) {
        this.target = service;
        this.holder = parameters;
        this.key = item;
    }

    @Override
    public final Object get() {
        // The constructor order is holder, key, target, so the first, second and third constructor
        // arguments feed m1_2 in that same order.
        Object first = ((h6.Supplier) this.holder).get();
        Object second = ((h6.Supplier) this.key).get();
        e6.Metadata metadata = (e6.Metadata) ((h6.Supplier) this.target).get();
        return new m1_2((com.google.android.play.core.assetpacks.u) first, (n1_2) second, metadata);
    }

    @Override
    public final void onCanceled() {
        final TaskRegistry completionService = (TaskRegistry) this.holder;
        final String name = (String) this.key;
        final Future future = (ScheduledFuture) this.target;
        // The removal runs under the tasks map's monitor, so it cannot interleave with other code
        // that locks the same map.
        synchronized (completionService.tasks) {
            completionService.tasks.remove(name);
        }
        // Passing false lets a run that has already started finish, and only stops the future from
        // running if it has not started yet.
        future.cancel(false);
    }

    @Override
    public final void a() {
        // If completeWork throws, onStartJob is skipped; every failure is swallowed so this
        // callback never propagates an exception.
        try {
            ((JobParameters) holder).completeWork((JobWorkItem) key);
            ConfigurationJobService jobService = (ConfigurationJobService) target;
            jobService.onStartJob((JobParameters) holder);
        } catch (Throwable ignored) {}
    }
}
