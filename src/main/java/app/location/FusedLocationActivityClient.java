package app.location;

import android.app.Activity;

/**
 * Same location API as FusedLocationClient, but bound to an activity.
 */
public final class FusedLocationActivityClient extends api.ApiClient {
    public FusedLocationActivityClient(Activity activity) {
        super(activity, activity, FusedLocationClient.API, api.Api.ApiOptions.NO_OPTIONS, api.ApiClient.Settings.DEFAULT_SETTINGS);
    }
}
