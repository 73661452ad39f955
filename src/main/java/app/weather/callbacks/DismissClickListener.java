/*
 * Click handler that closes the LocationActivity's dialog. It keeps the activity rather than the
 * dialog, so it dismisses whichever dialog the activity holds at click time.
 */
package app.weather.callbacks;

import android.view.View;

import apps.weathermon.weatherapp.LocationActivity;

public final class DismissClickListener implements View.OnClickListener {

    public final LocationActivity activity;

    public DismissClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
