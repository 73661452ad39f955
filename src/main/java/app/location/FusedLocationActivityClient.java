/*
 * Activity-bound client for the same FusedLocationClient.API, created with no options and default
 * settings.
 */
package app.location;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class FusedLocationActivityClient extends GoogleApi {
    public FusedLocationActivityClient(Activity activity) {
        super(activity, FusedLocationClient.API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
