/*
 * Handles the JSON reply of a place lookup for a point given as latitude and longitude strings,
 * and updates the LocationActivity dialog. When the reply has a city field, it shows an address
 * line, fills the editable city name, stores the name and coordinates in the activity's
 * pendingCityData, loads a circular map image and wires the confirm button to RetryClickListener,
 * which submits that data. If there is no city, or a read in that step throws, it shows an error
 * and relabels the remaining button as close. In both cases ResetLocationTask runs half a second
 * later.
 */
package app.weather.callbacks;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.weathermon.weatherapp.LocationActivity;
import apps.weathermon.weatherapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationLookupCallback implements com.android.volley.Response.Listener<JSONObject> {

    public final LocationActivity activity;
    public final ProgressBar progressBar;
    public final TextView locationNameView;
    public final ImageView mapView;
    public final EditText cityInput;
    public final TextView detailsView;
    public final String latitude;
    public final String longitude;
    public final Button confirmButton;
    public final Button closeButton;

    public LocationLookupCallback(
            LocationActivity activity,
            ProgressBar progressBar,
            TextView locationNameView,
            ImageView mapView,
            EditText cityInput,
            TextView detailsView,
            String latitude,
            String longitude,
            Button confirmButton,
            Button closeButton
    ) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.locationNameView = locationNameView;
        this.mapView = mapView;
        this.cityInput = cityInput;
        this.detailsView = detailsView;
        this.latitude = latitude;
        this.longitude = longitude;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject city = (JSONObject) response;

        // The button row is shown before the reply is checked, so both the success path and the
        // error path display it.
        RelativeLayout btnContainer = activity.dialog.findViewById(R.id.la_ll_btns);
        btnContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        locationNameView.setVisibility(View.VISIBLE);

        // Only the city key decides success; a reply with state or locality but no city is treated
        // as not found.
        if (city.has("city")) {
            mapView.setVisibility(View.VISIBLE);
            cityInput.setVisibility(View.VISIBLE);
            detailsView.setVisibility(View.VISIBLE);

            try {
                // Parts go from broadest to narrowest, and each present part except locality gets
                // a trailing comma. For example, state "A", city "B" and suburb "C" with no
                // locality give "A, B, C, ", which keeps the trailing separator.
                locationNameView.setText(
                        new StringBuilder()
                                .append(city.has("state") ? city.getString("state") + ", " : "")
                                .append(city.has("district") ? city.getString("district") + ", " : "")
                                .append(city.has("city") ? city.getString("city") + ", " : "")
                                .append(city.has("suburb") ? city.getString("suburb") + ", " : "")
                                .append(city.has("locality") ? city.getString("locality") : "")
                                .toString()
                );

                // The editable name uses the narrowest part present: locality, then suburb, then
                // city, then district. The reply in the example above yields "C". The empty
                // fallback cannot be reached here, because this branch already found city.
                String cityName = city.has("locality") ? city.getString("locality") :
                        city.has("suburb") ? city.getString("suburb") :
                                city.has("city") ? city.getString("city") :
                                        city.has("district") ? city.getString("district") : "";

                cityInput.setText(cityName);
                // pendingCityData belongs to the activity. These three keys overwrite values from
                // any earlier lookup, and the confirm button later submits them.
                activity.pendingCityData.put("city_name", cityName);
                activity.pendingCityData.put("lat", latitude);
                activity.pendingCityData.put("lng", longitude);

                // The confirm button gets its listener only on this success path, so the error
                // paths leave it with whatever handler it had before.
                confirmButton.setOnClickListener(new RetryClickListener(
                        activity,
                        progressBar,
                        mapView,
                        locationNameView,
                        cityInput,
                        detailsView
                ));

                // The coordinates go into the map URL without encoding, at zoom 10. Glide crops
                // the image to a circle and ties the load to activity.activity.
                String mapUrl = "https://node-s.windy.com/imaker/map?c=" + latitude + "," + longitude + "&z=10";
                ((RequestBuilder<Drawable>) Glide.with(activity.activity)
                        .load(mapUrl)
                        .circleCrop())
                        .into(mapView);

            } catch (JSONException error) {
                // If a read or put above throws, the code falls back to the not-found state. The
                // map, input and details views shown earlier stay visible, and any keys already
                // put stay in pendingCityData.
                locationNameView.setText(activity.getString(R.string.la_error_search_location));
                confirmButton.setVisibility(View.GONE);
                closeButton.setText(activity.getString(R.string.la_btn_close));
            }
        } else {
            // When there is no city, only the error text is shown. The map, input and details
            // views keep the visibility they had before.
            locationNameView.setVisibility(View.VISIBLE);
            locationNameView.setText(activity.getString(R.string.la_error_search_location));
            confirmButton.setVisibility(View.GONE);
            closeButton.setText(activity.getString(R.string.la_btn_close));
        }

        // Runs after either branch: 500 ms later on the main thread, it clears requestInProgress
        // and removes location updates.
        new Handler(Looper.getMainLooper()).postDelayed(new ResetLocationTask(activity), 500);
    }
}
