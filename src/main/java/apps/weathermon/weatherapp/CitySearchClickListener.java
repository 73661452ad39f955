/*
 * Dialog button handler that launches the city search activity from the helper's activity, then
 * dismisses the dialog holding the button.
 */
package apps.weathermon.weatherapp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

public final class CitySearchClickListener implements View.OnClickListener {
	public final MainActivity.GeoDialogHelper host;
	public final Dialog dialog;
	
	public CitySearchClickListener(MainActivity.GeoDialogHelper helper, Dialog dialog1) {
		host = helper;
		dialog = dialog1;
	}
	
	@Override
	public final void onClick(View v) {
		host.activity.startActivity(new Intent(host.activity, ActivityCitySearch.class));
		dialog.dismiss();
	}
}
