/*
 * Volley response listener for MainActivity with two modes. Mode 0 accepts a weather reply only if
 * it contains the v3-wx-observations-current key; it stores the reply in the static
 * MainActivity.worldWeatherJson, saves it as text under worlddata in the settings preferences and
 * binds it to the screen. Every other mode reads a location reply, sets the activity's lat, lng
 * and cityName, and then either asks in a dialog whether to show that city's forecast or opens a
 * location or city search screen.
 */
package app.weather.callbacks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import apps.weathermon.weatherapp.ActivityCitySearch;
import apps.weathermon.weatherapp.LocationActivity;
import apps.weathermon.weatherapp.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainResponseListener implements com.android.volley.Response.Listener<JSONObject> {

    public final int mode;
    public final MainActivity activity;

    public MainResponseListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        switch (mode) {
            case 0:
                JSONObject worldResponse = (JSONObject) response;

                try {
                    // A reply without this key is dropped silently: nothing is stored and no retry
                    // is made.
                    if (worldResponse.has("v3-wx-observations-current")) {
                        // The static field is set before bindCurrentWeather runs, so binding reads
                        // this reply; apply() writes the preferences in the background.
                        MainActivity.worldWeatherJson = worldResponse;
                        Log.i("%%%RE>", worldResponse.toString());
                        activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
                                .edit()
                                .putString("worlddata", MainActivity.worldWeatherJson.toString())
                                .apply();
                        activity.bindCurrentWeather();
                    }
                } catch (Exception error) {
                    // The catch covers Exception, so a failure inside bindCurrentWeather also
                    // triggers a new request by coordinates.
                    activity.requestWeatherByCoords();
                }
                break;
            default:
                JSONObject locationResponse = (JSONObject) response;
                String cityDisplay;

                try {
                    activity.lat = locationResponse.getString("latitude");
                    activity.lng = locationResponse.getString("longitude");
                    // The dialog label uses the fifth declination case when the array has at least
                    // five entries, and otherwise the plain name. A 3-entry array uses name; a
                    // 6-entry array uses index 4.
                    cityDisplay = locationResponse.getJSONArray("declination_cases").length() < 5 ?
                            locationResponse.getString("name") :
                            locationResponse.getJSONArray("declination_cases").getString(4);
                    activity.cityName = locationResponse.getString("name");

                    // A latitude containing "None" opens LocationActivity instead of the dialog.
                    // By this point lat, lng and cityName are already overwritten in both cases.
                    if (!activity.lat.contains("None")) {
                        activity.new GeoDialogHelper().show(
                                activity.context,
                                "Показать прогноз погоды в <b><u>" + cityDisplay + "</u></b>?"
                        );
                    } else {
                        activity.startActivity(new Intent(activity, LocationActivity.class));
                    }
                } catch (JSONException e) {
                    // A missing field, including declination_cases, opens ActivityCitySearch.
                    // Fields read before the failure stay set on the activity.
                    activity.startActivity(new Intent(activity, ActivityCitySearch.class));
                }
                break;
        }
    }
}
