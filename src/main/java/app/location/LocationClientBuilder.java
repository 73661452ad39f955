package app.location;

import android.content.Context;
import android.os.Looper;

import api.Api;

/**
 * Creates the location service client for the API; options are always the no-options kind and are
 * otherwise unused.
 */
public final class LocationClientBuilder extends Api.ClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, common.ClientSettings clientSettings, Api.ApiOptions apiOptions, apiinternal.ConnectionCallbacks connectionCallbacks, apiinternal.OnConnectionFailedListener connectionFailedListener) {
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) apiOptions;
        return new LocationServiceClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
