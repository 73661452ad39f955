/*
 * Volley error listener for a location lookup that puts the LocationActivity dialog into an error
 * state. It shows the error message, hides the spinner and the retry button, and relabels the
 * other button as close. Half a second later, ResetLocationRetryTask clears the activity's
 * in-progress flag and stops location updates.
 */
package app.weather.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.weathermon.weatherapp.LocationActivity;
import apps.weathermon.weatherapp.R;

public final class LocationFailureCallback implements com.android.volley.Response.ErrorListener {

    public final LocationActivity activity;
    public final TextView statusView;
    public final ProgressBar progressBar;
    public final Button retryButton;
    public final Button closeButton;

    public LocationFailureCallback(
            LocationActivity activity,
            TextView statusView,
            ProgressBar progressBar,
            Button retryButton,
            Button closeButton
    ) {
        this.activity = activity;
        this.statusView = statusView;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.closeButton = closeButton;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(activity.getString(R.string.la_error_search_location));
        progressBar.setVisibility(View.GONE);

        // The button row is looked up in the dialog on every error. The dialog must already
        // contain it, or findViewById returns null and the next line throws.
        RelativeLayout btnContainer = activity.dialog.findViewById(R.id.la_ll_btns);
        btnContainer.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        closeButton.setText(activity.getString(R.string.la_btn_close));

        // The reset runs on the main thread 500 ms after the error state is shown, not at once, so
        // requestInProgress stays true during that delay.
        new Handler(Looper.getMainLooper()).postDelayed(new ResetLocationRetryTask(activity), 500);
    }
}
