/*
 * A receiver with an empty onReceive, so any broadcast it gets has no effect.
 */
package apps.weathermon.weatherapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WeatherReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent i) {
	}
}
