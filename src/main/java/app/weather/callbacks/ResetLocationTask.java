/*
 * Runnable that ends a location request in LocationActivity with the same two steps as
 * ResetLocationRetryTask. LocationLookupCallback posts it after handling any reply.
 */
package app.weather.callbacks;

import apps.weathermon.weatherapp.LocationActivity;

public final class ResetLocationTask implements Runnable {

    public final LocationActivity activity;

    public ResetLocationTask(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestInProgress = false;
        activity.locationClient.removeLocationUpdates(activity.locationCallback);
    }
}
