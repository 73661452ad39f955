/*
 * Runnable that ends a location request in LocationActivity: it clears requestInProgress and
 * removes locationCallback from locationClient. LocationFailureCallback posts it after showing an
 * error.
 */
package app.weather.callbacks;

import apps.weathermon.weatherapp.LocationActivity;

public final class ResetLocationRetryTask implements Runnable {

    public final LocationActivity activity;

    public ResetLocationRetryTask(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestInProgress = false;
        activity.locationClient.removeLocationUpdates(activity.locationCallback);
    }
}
