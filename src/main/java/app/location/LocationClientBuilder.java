/*
 * Builder that FusedLocationClient.API uses to create a LocationServiceClient from the context,
 * looper, settings and connection listeners.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class LocationClientBuilder extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions> {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions apiOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The cast requires NoOptions; both clients pass Api.ApiOptions.NO_OPTIONS, and the value
        // is not used further.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) apiOptions;
        return new LocationServiceClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
