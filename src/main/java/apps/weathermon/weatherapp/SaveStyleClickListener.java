/*
 * Save button of the notification style dialog: stores the chosen flag and restarts the weather
 * service so it starts with the new stylePush value.
 */
package apps.weathermon.weatherapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class SaveStyleClickListener implements View.OnClickListener {
	public final MainActivity.PlaceholderHolder host;
	public final boolean[] styleFlag;
	public final Dialog dialog;
	
	public SaveStyleClickListener(MainActivity.PlaceholderHolder host1, boolean[] styleFlag1, Dialog dialog1) {
		host = host1;
		styleFlag = styleFlag1;
		dialog = dialog1;
	}
	
	@Override
	public final void onClick(View v) {
		host.activity.mainActivity.stopService(new Intent(host.activity.context, WeatherService.class));
		// Written between stop and start; apply updates the in-memory preferences at once, so the
		// restarted service reads the new value.
		host.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("stylePush", styleFlag[0]).apply();
		host.activity.mainActivity.startService(new Intent(host.activity.context, WeatherService.class));
		dialog.dismiss();
	}
}
