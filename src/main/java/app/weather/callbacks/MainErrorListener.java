/*
 * Volley error listener whose action depends on mode. In mode 0, MainActivity retries through
 * requestWeatherByCoords; in every other mode, LocationActivity is started.
 */
package app.weather.callbacks;

import android.content.Intent;

import apps.weathermon.weatherapp.LocationActivity;
import apps.weathermon.weatherapp.MainActivity;

public final class MainErrorListener implements com.android.volley.Response.ErrorListener {

    public final int mode;
    public final MainActivity activity;

    public MainErrorListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        switch (mode) {
            case 0:
                activity.requestWeatherByCoords();
                break;
            // Every non-zero mode takes this branch, negative values included.
            default:
                activity.startActivity(new Intent(activity, LocationActivity.class));
                break;
        }
    }
}
