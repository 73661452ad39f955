/*
 * Dialog button handler that asks the activity behind the helper to look up a city id from
 * coordinates, then closes the dialog.
 */
package apps.weathermon.weatherapp;

import android.app.Dialog;
import android.view.View;

public final class CallAndDismissListener implements View.OnClickListener {
	public final MainActivity.GeoDialogHelper host;
	public final Dialog dialog;
	
	public CallAndDismissListener(MainActivity.GeoDialogHelper helper, Dialog dialog1) {
		host = helper;
		dialog = dialog1;
	}
	
	@Override
	public final void onClick(View v) {
		host.activity.requestCityIdByCoords();
		dialog.dismiss();
	}
}
