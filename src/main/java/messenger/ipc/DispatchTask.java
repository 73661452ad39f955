/*
 * Groups several unrelated operations in one class, where the constructor used decides which
 * method is meaningful. The IBinder constructor wraps a service binder as either a platform
 * Messenger or a zza wrapper. accept registers a location-updates listener through a fused
 * location client. b either checks a session against a z0_2 map or looks up entries by name.
 * getPayload lazily builds a value from a Function0, and a finishes a job. target and payload are
 * untyped and reinterpreted for each use, so calling a method on an instance built for another use
 * makes its casts fail.
 */
package messenger.ipc;

import android.app.job.JobParameters;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zza;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.LocationParcelables;
import com.google.android.gms.internal.location.zzdb;
import com.google.android.gms.internal.location.zzdd;
import com.google.android.gms.internal.location.zzdf;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.zzm;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.u0_2;
import com.google.android.play.core.assetpacks.w0;
import com.google.android.play.core.assetpacks.y0_2;
import com.google.android.play.core.assetpacks.z0_2;
import com.yandex.metrica.ConfigurationJobService;
import com.yandex.metrica.impl.ob.Sh;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

import app.location.LocationManagerService;
import kotlin.jvm.functions.Function0;

/**
 * Multi-purpose task; {@link #mode} selects what {@link #b()} computes.
 */
public final class DispatchTask implements RemoteCall<Api.Client, Object>, y0_2, Sh {
    /**
     * Set to 0 by the binder constructor, 5 by the Function0 constructor and 6 by the job
     * constructor; b treats 2 specially and handles every other value as the name lookup.
     */
    public final int mode;
    public final Object target;
    /**
     * Not final because getPayload fills it in lazily.
     */
    public Object payload;

    public DispatchTask(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(IBinder serviceBinder) throws RemoteException {
        this.mode = 0;
        // The binder's interface descriptor picks the wrapper; exactly one of target and payload
        // ends up non-null.
        String serviceKey = serviceBinder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(serviceKey)) {
            this.target = new Messenger(serviceBinder);
            this.payload = null;
        } else {
            // Any other descriptor is logged and the constructor throws RemoteException, so no
            // instance is produced for it.
            if (!"com.google.android.gms.iid.IMessengerCompat".equals(serviceKey)) {
                String value = String.valueOf(serviceKey);
                Log.w("MessengerIpcClient", value.length() != 0 ? "Invalid interface descriptor: ".concat(value) : new String("Invalid interface descriptor: "));
                throw new RemoteException();
            }
            this.payload = new zza(serviceBinder);
            this.target = null;
        }
    }

    @Override
    public final void accept(Api.Client clientHandle, Object taskCompletionSource) throws RemoteException {
        app.location.RemoveUpdatesCallback callback = (app.location.RemoveUpdatesCallback) this.target;
        LocationRequest request = (LocationRequest) this.payload;
        app.location.LocationServiceClient fusedLocationClient = (app.location.LocationServiceClient) clientHandle;
        TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) taskCompletionSource;
        Api api = app.location.FusedLocationClient.API;
        ListenerHolder clientKey;
        // The callback's current holder is read under the callback's own lock, because the same
        // field is swapped under that lock further down.
        synchronized (callback) {
            clientKey = callback.registration;
        }
        ListenerHolder.ListenerKey owner = clientKey.getListenerKey();
        // Whether the connected service has feature zzm.zzj decides both whether an existing task
        // is reused and which service call is made.
        boolean hasFeature = fusedLocationClient.hasRequiredFeature(zzm.zzj);
        // The lookup-or-insert and the service call all run inside the pendingListeners monitor,
        // so two registrations for the same listener key cannot interleave.
        synchronized (fusedLocationClient.pendingListeners) {
            app.location.RemoveUpdatesTask existing = (app.location.RemoveUpdatesTask) fusedLocationClient.pendingListeners.getOrDefault(owner, null);
            app.location.RemoveUpdatesTask task;
            // Without the feature, an existing task for this key is kept and its callback is
            // pointed at the new holder; the old holder is cleared only when it is a different
            // object.
            if (existing != null && !hasFeature) {
                app.location.RemoveUpdatesCallback existingCallback = (app.location.RemoveUpdatesCallback) existing.client;
                synchronized (existingCallback) {
                    ListenerHolder previousKey = existingCallback.registration;
                    if (previousKey != clientKey) {
                        previousKey.clear();
                        existingCallback.registration = clientKey;
                    }
                    task = existing;
                    existing = null;
                }
            } else {
                // Reached when nothing is registered for the key or when the feature is present;
                // the new task replaces any earlier entry in the map, and in the feature branch
                // the earlier task is still passed along in existing.
                task = new app.location.RemoveUpdatesTask(callback);
                fusedLocationClient.pendingListeners.put(owner, task);
            }
            String tag = owner.toIdString();
            if (hasFeature) {
                LocationManagerService service = (LocationManagerService) fusedLocationClient.getService();
                zzdb registration = LocationParcelables.newZzdb(2, existing, task, null, null, tag);
                service.requestLocationUpdates(registration, request, new app.location.BooleanResultCallback(null, taskCompletionSource2));
            } else {
                LocationManagerService service = (LocationManagerService) fusedLocationClient.getService();
                LocationRequest.Builder locationRequestBuilder = new LocationRequest.Builder(request);
                // Below Android R (API 30), the builder's zzb value is set to null before the
                // request is built.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    locationRequestBuilder.zzb(null);
                }
                LocationRequest request2 = locationRequestBuilder.build();

                zzdd updateRequest = LocationParcelables.newZzdd(request2, null, false, false, null, false, false, null, Long.MAX_VALUE);
                // Unlike the feature branch, where BooleanResultCallback receives only the
                // completion source, this result callback also receives the task.
                app.location.RemoveUpdatesResultCallback resultCallback = new app.location.RemoveUpdatesResultCallback(taskCompletionSource2, task);

                service.setLocationRequest(LocationParcelables.newZzdf(1, updateRequest, null, task, null, resultCallback, tag));
            }
        }
    }

    @Override
    public final Object b() {
        switch (this.mode) {
            // Mode 2 returns TRUE unless session_id is nonzero and present in manager.e. For a
            // known session it returns FALSE when c.d is 6; otherwise it returns TRUE only if
            // moving from c.d to the bundle's status is not a valid transition. For example,
            // session_id 0 or an unknown id returns TRUE without reading the status.
            case 2: {
                z0_2 manager = (z0_2) this.target;
                Bundle bundle = (Bundle) this.payload;
                int sessionId = bundle.getInt("session_id");
                if (sessionId != 0) {
                    HashMap sessions = manager.e;
                    Integer key = sessionId;
                    if (sessions.containsKey(key)) {
                        w0 session = (w0) manager.e.get(key);
                        if (session.c.d == 6) {
                            return Boolean.FALSE;
                        }
                        // The status is read under a key computed from "status" and the bundle,
                        // not under "status" itself.
                        int status = bundle.getInt(u0_2.X("status", z0_2.d(bundle)));
                        return Boolean.valueOf(!q4.StatusUtils.isValidTransition(session.c.d, status));
                    }
                }
                return Boolean.TRUE;
            }
            default: {
                // Here payload is the list of names to keep; names not in the list never appear in
                // the result.
                final z0_2 manager = (z0_2) this.target;
                final List list = (List) this.payload;
                // keeps, per requested name, the entry with the highest a
                HashMap hashMap = new HashMap<>();
                for (final w0 entry : (Collection<w0>) manager.e.values()) {
                    final String name = entry.c.a;
                    if (!list.contains(name)) {
                        continue;
                    }
                    final w0 previous = (w0) hashMap.get(name);
                    // A missing previous entry counts as -1 and ties keep the entry seen first. So
                    // an entry whose a is -1 or lower is never stored, and for a values 3, 5, 5
                    // the first 5 wins.
                    if (((previous == null) ? -1 : previous.a) >= entry.a) {
                        continue;
                    }
                    hashMap.put(name, entry);
                }
                return hashMap;
            }
        }
    }

    /**
     * payload holds the service and target holds the parameters, which is the layout a() reads.
     */
    public DispatchTask(ConfigurationJobService service, JobParameters params) {
        mode = 6;
        this.payload = service;
        this.target = params;
    }

    /**
     * payload starts as null and is filled in by getPayload from the factory.
     */
    public DispatchTask(Function0 dalFactory) {
        mode = 5;
        this.target = dalFactory;
    }

    public final Object getPayload() {
        // The factory runs only while payload is null, so a non-null result is cached and returned
        // on later calls.
        if (this.payload == null) {
            this.payload = ((Function0) this.target).invoke();
        }
        Object value = this.payload;
        // A factory that returns null, or payload being reset to null, ends in this exception
        // rather than a null return.
        if (value == null) {
            throw new ConcurrentModificationException("Set to null by another thread");
        }
        return value;
    }

    @Override
    public final void a() {
        // Reports the job as finished with wantsReschedule false; any exception is swallowed.
        try {
            ConfigurationJobService configurationJobService = (ConfigurationJobService) this.payload;
            JobParameters jobParams = (JobParameters) this.target;
            configurationJobService.jobFinished(jobParams, false);
        } catch (Throwable ignored) {}
    }
}
