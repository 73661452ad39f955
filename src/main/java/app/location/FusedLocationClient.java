/*
 * Application-context client for the location API, whose static Api descriptor pairs
 * LocationClientBuilder with a fresh client key. removeLocationUpdates turns a LocationCallback
 * into a listener key and asks the GoogleApi base to unregister it.
 */
package app.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class FusedLocationClient extends GoogleApi implements locationapi.FusedLocationProvider {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        API = new Api("LocationServices.API", new LocationClientBuilder(), clientKey);
    }

    public FusedLocationClient(Context context) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task<Void> removeLocationUpdates(LocationCallback callback) {
        String simpleName = LocationCallback.class.getSimpleName();
        // A null callback is rejected before any key is built.
        if (callback == null) {
            throw new NullPointerException("Listener must not be null");
        }
        Preconditions.checkNotEmpty(simpleName, "Listener type must not be empty");
        // The key pairs the callback with the type name of LocationCallback, so it only matches a
        // registration made under that type. The continuation runs inline on the completing thread
        // and ignores the outcome, so the returned task succeeds with null whether or not
        // unregistering succeeded.
        return doUnregisterEventListener(ListenerHolders.createListenerKey(callback, simpleName), 2418).continueWith(new Executor() {
            @Override
            public final void execute(Runnable r) {
                r.run();
            }
        }, task -> null);
    }
}
