/*
 * Click handler for the location dialog's confirm button. It hides the button row, map, name,
 * input and details views, shows the progress bar, and then passes the activity's pendingCityData
 * to saveOrSearchCity.
 */
package app.weather.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.weathermon.weatherapp.LocationActivity;
import apps.weathermon.weatherapp.R;

public final class RetryClickListener implements View.OnClickListener {

    public final LocationActivity activity;
    public final ProgressBar progressBar;
    public final ImageView mapView;
    public final TextView locationNameView;
    public final EditText cityInput;
    public final TextView detailsView;

    public RetryClickListener(
            LocationActivity activity,
            ProgressBar progressBar,
            ImageView mapView,
            TextView locationNameView,
            EditText cityInput,
            TextView detailsView
    ) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.mapView = mapView;
        this.locationNameView = locationNameView;
        this.cityInput = cityInput;
        this.detailsView = detailsView;
    }

    @Override
    public void onClick(View v) {
        // The button row is looked up at click time in the dialog the activity holds at that
        // moment.
        RelativeLayout btnContainer = activity.dialog.findViewById(R.id.la_ll_btns);
        btnContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mapView.setVisibility(View.GONE);
        locationNameView.setVisibility(View.GONE);
        cityInput.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);

        // The views are hidden before this call, so only the spinner shows while it runs. The data
        // passed is the map that LocationLookupCallback filled with city_name, lat and lng.
        activity.saveOrSearchCity(activity.pendingCityData);
    }
}
