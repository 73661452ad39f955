package app.location;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Client for the fused location API; API names the service and its client builder.
 */
public final class FusedLocationClient extends api.ApiClient implements locationapi.FusedLocationProvider {
    public static final api.Api API;

    static {
        api.Api.ClientKey clientKey = new api.Api.ClientKey();
        API = new api.Api("LocationServices.API", new LocationClientBuilder(), clientKey);
    }

    public FusedLocationClient(Context context) {
        super(context, API, api.Api.ApiOptions.NO_OPTIONS, api.ApiClient.Settings.DEFAULT_SETTINGS);
    }

    public final tasks.Task<Void> removeLocationUpdates(locationapi.LocationCallback callback) {
        String simpleName = locationapi.LocationCallback.class.getSimpleName();
        if (callback == null) {
            // Rejected before building the key, since the key is derived from the callback.
            throw new NullPointerException("Listener must not be null");
        }
        common.Checks.checkNotEmpty("Listener type must not be empty", simpleName);
        // Continuation runs on the calling thread, turning the unregister result into the returned
        // task.
        return unregisterListener(new apiinternal.ListenerHolder.ListenerKey(callback, simpleName), 2418).continueWith(new Executor() {
            @Override
            public final void execute(Runnable r) {
                r.run();
            }
        }, Helpers.directExecutor);
    }
}
